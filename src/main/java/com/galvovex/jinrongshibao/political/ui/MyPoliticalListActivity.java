package com.galvovex.jinrongshibao.political.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The 问政 screen opened from a service cell: the ask-the-government column ("column") page. */
public class MyPoliticalListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            AskPoliticalFragment fragment = new AskPoliticalFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
