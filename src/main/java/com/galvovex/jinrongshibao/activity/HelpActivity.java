/*
 * Builds a centred guide screen in code: the app icon above one button. The button forwards every
 * extra the guide was started with to the home screen and then closes the guide. A static weak
 * reference to the latest instance lets another screen close the guide through finishHelpActivity
 * without keeping it alive.
 */
package com.galvovex.jinrongshibao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.home.ui.HomeActivity;

import java.lang.ref.WeakReference;

/** The guide page shown once after install or update; its button goes on to the home screen with the splash's extras. */
public class HelpActivity extends AppCompatActivity {
    /**
     * The reference is weak so a finished guide can still be collected. Only the most recent
     * onCreate is tracked, and the field stays null until one runs.
     */
    private static WeakReference<HelpActivity> instanceRef;

    /** Called by the home screen once it shows, so the guide does not stay behind it. */
    public static void finishHelpActivity() {
        HelpActivity activity = instanceRef == null ? null : instanceRef.get();
        if (activity != null) {
            activity.finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceRef = new WeakReference<>(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // The isGray extra picks the grey background. Without it, the colour resource named for
        // the home toolbar line is used.
        root.setBackgroundColor(getResources().getColor(getIntent().getBooleanExtra("isGray", false) ? R.color.gray : R.color.toolbar_home_news_bottom_line_color));
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.icon);
        root.addView(logo);
        Button start = new Button(this);
        start.setId(R.id.help_start);
        start.setText(R.string.help_start);
        start.setTextColor(Color.BLACK);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpActivity.this, HomeActivity.class);
                // getExtras is null on a plain start, so extras are copied only when there is
                // something to copy.
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
                // Finishing takes the guide off the back stack, so pressing Back on the home
                // screen does not return here.
                finish();
            }
        });
        root.addView(start);
        setContentView(root);
    }
}
