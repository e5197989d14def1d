/*
 * Hosts one AskPoliticalFragment that fills the screen, passing the launch extras on as its
 * arguments so that isMyPolitical and thisAttID decide what it lists.
 */
package com.galvovex.jinrongshibao.political.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The 问政 screen opened from a service cell, or with isMyPolitical from the 问政 page's 我的问政: hosts AskPoliticalFragment. */
public class MyPoliticalListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("columnName"));
        // Skipped on restore, because the fragment manager re-creates the fragment itself.
        if (savedInstanceState == null) {
            AskPoliticalFragment fragment = new AskPoliticalFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                    .setPrimaryNavigationFragment(fragment).commit(); // back closes its ask form first
        }
    }
}
