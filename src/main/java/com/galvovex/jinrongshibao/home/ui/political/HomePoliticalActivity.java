/*
 * Passes its launch arguments unchanged to the one fragment it adds, and takes the screen title
 * from theParentColumnName in them.
 */
package com.galvovex.jinrongshibao.home.ui.political;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.base.BaseActivity;

/** Hosts the 政情 page (HomePoliticalFragment) for the column given as "thisAttID". */
public class HomePoliticalActivity extends BaseActivity {
    private Bundle arguments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_political;
    }

    @Override
    public int getThemeResId() {
        return R.style.MyAppTheme;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Kept both for the title and to be passed whole to the fragment.
        arguments = bundle;
    }

    @Override
    protected String getTitleText() {
        return arguments == null ? null : arguments.getString("theParentColumnName");
    }

    @Override
    protected void initViews() {
        // A fragment already in the container, as after the fragment manager restores state, is
        // kept, so a second one is not stacked on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_home_political_contaner) != null) {
            return;
        }
        Fragment politicalFragment = new HomePoliticalFragment();
        politicalFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_home_political_contaner, politicalFragment).commit();
    }
}
