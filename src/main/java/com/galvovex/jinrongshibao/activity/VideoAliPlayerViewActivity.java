/*
 * Fills the screen with an Aliyun player view and starts playing the url extra at once. When there
 * is no url, the player stays empty.
 */
package com.galvovex.jinrongshibao.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;

/** Plays one video (extra url) full screen. */
public class VideoAliPlayerViewActivity extends AppCompatActivity {
    private AliyunVodPlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        playerView = new AliyunVodPlayerView(this, this, 0xFF000000, false);
        root.addView(playerView);
        setContentView(root);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            UrlSource source = new UrlSource();
            source.setUri(url.substring(Math.max(0, url.indexOf("http"))));
            playerView.setAutoPlay(true);
            playerView.setLocalSource(source, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity goes. onCreate always assigns playerView, so it
        // is not null here.
        playerView.onDestroy();
        super.onDestroy();
    }
}
