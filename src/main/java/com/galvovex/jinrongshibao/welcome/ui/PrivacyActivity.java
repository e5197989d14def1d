/*
 * Builds the privacy page entirely in code as a vertical layout: title, text, agree button and
 * disagree button. The buttons use resource ids. Agreeing writes the check_user_privacy flag
 * through CacheManager before starting SplashActivity again, and both buttons finish this
 * activity. There is no layout file, so the page changes here.
 */
package com.galvovex.jinrongshibao.welcome.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.core.cache.CacheManager;

/**
 * First-run privacy page opened by SplashActivity: agreeing stores check_user_privacy=yes and
 * starts the splash again; declining closes the app.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        // 24 dp in pixels. At density 2 this is 48 px, giving a 144 px top padding.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad * 3, pad, pad);
        TextView title = new TextView(this);
        title.setText(R.string.privacy_title);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        root.addView(title);
        TextView text = new TextView(this);
        text.setText(R.string.privacy_text);
        text.setTextColor(Color.DKGRAY);
        text.setPadding(0, pad, 0, pad);
        root.addView(text);
        Button agree = new Button(this);
        // Fixed ids let the buttons be found by id despite the layout being built in code.
        agree.setId(R.id.privacy_agree);
        agree.setText(R.string.privacy_agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before SplashActivity starts, so the new splash reads "yes".
                CacheManager.get(PrivacyActivity.this).put("check_user_privacy", "yes");
                startActivity(new Intent(PrivacyActivity.this, SplashActivity.class));
                // Finishing removes this page, so Back from the new splash does not return here.
                finish();
            }
        });
        root.addView(agree);
        Button disagree = new Button(this);
        disagree.setId(R.id.privacy_disagree);
        disagree.setText(R.string.privacy_disagree);
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores nothing, only closes this page.
                finish();
            }
        });
        root.addView(disagree);
        setContentView(root);
    }
}
