/*
 * Hosts a single EpaperFragment over the whole content area, passing along the intent's extras or
 * an empty Bundle.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** The e-paper as a screen of its own: EpaperFragment, given this intent's extras. */
public class EpapaerActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, because the fragment manager restores the existing fragment and
        // adding another would stack a second copy.
        if (savedInstanceState == null) {
            EpaperFragment fragment = new EpaperFragment();
            Bundle args = getIntent().getExtras();
            fragment.setArguments(args != null ? args : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
