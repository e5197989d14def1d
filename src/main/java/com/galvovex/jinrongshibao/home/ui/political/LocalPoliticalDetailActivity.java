/*
 * Hosts one HomePoliticalFragment for a local column picked in LocalPoliticalActivity's grid.
 * readArguments reads the column id and name, initData shows the name as the title, and initViews
 * adds the fragment to the container. The id goes to the fragment under the same key
 * HomePoliticalTabFragment uses for its pages.
 */
package com.galvovex.jinrongshibao.home.ui.political;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;

public class LocalPoliticalDetailActivity extends BaseActivity {

    @Bind(R.id.fl_local_political_detail_contaner)
    FrameLayout flLocalPoliticalDetailContaner;
    private int columnId;
    private String columnName;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_political_detail;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public int getThemeResId() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        setTitle(columnName);
    }

    @Override
    protected void readArguments(Bundle bundle) {

        // getInt yields 0 and getString null when a key is absent.
        columnId = bundle.getInt("localColumnId");
        columnName = bundle.getString("localColumnName");
    }

    @Override
    protected void initViews() {

        if (DeviceUtil.isTranslucentStatusSupported()) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Adding then clearing the translucent-status flag leaves it unset; only the
            // system-bar background flag remains set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Theme 0 with no color string is switched to 2, so Color.parseColor is reached only
            // with a non-empty themeColor.
            if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
                themeData.themeGray = 2;
            }
            // the resolved header color is not used further
            if (themeData.themeGray == 1) {
                getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                Color.parseColor(themeData.themeColor);
            } else {
                getResources().getColor(R.color.theme_color);
            }

        }

        getStatusBarHeight();

        // If the container already holds a fragment, for example after the activity is recreated
        // from saved state, a second one is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_local_political_detail_contaner) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment politicalFragment = new HomePoliticalFragment();
        Bundle bundle0 = new Bundle();
        // Only the id is passed. Unlike the pages built in HomePoliticalTabFragment, no column
        // name goes into this bundle.
        bundle0.putInt("thisAttID", columnId);
        politicalFragment.setArguments(bundle0);
        transaction.add(R.id.fl_local_political_detail_contaner,politicalFragment);
        transaction.commit();

    }

    @Override
    protected String getTitleText() {
        // Returns null; the title is set in initData instead.
        return null;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }
}
