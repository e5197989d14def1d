/*
 * Shows one large TextView titled 我的话题 as the whole screen, black on white, with no other content
 * or state.
 */
package com.galvovex.jinrongshibao.topicPlus.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** "我的话题": where a changed discussion leads back to. */
public class MyTopicPlusActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("我的话题");
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        title.setBackgroundColor(Color.WHITE);
        // Padding is in pixels rather than dp, so the gap around the title changes with screen
        // density. The larger top value pushes the text down.
        title.setPadding(40, 80, 40, 40);
        setContentView(title);
    }
}
