/*
 * Hosts the tip-off fragment as the activity's whole content and hands it the launching intent's
 * extras as its arguments.
 */
package com.galvovex.jinrongshibao.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.jinrongshibao.home.ui.HomeBaoliaoFragment;

/** The 报料 (tip-off) screen opened from a service cell: the tip-off column's page. */
public class BaoLiaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment itself, so a new
        // instance here would replace the restored one and lose its state.
        if (savedInstanceState == null) {
            HomeBaoliaoFragment fragment = new HomeBaoliaoFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
