/*
 * Reuses the news column list screen for video columns, adding setTabViewVisible, which passes its
 * flag straight to the inherited hideShowFullScreenViews.
 */
package com.galvovex.jinrongshibao.videoPlayer.ui;

import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnListActivity;

/** A video column opened from the service grid: the column list screen, whose bars hide in full screen. */
public class VideoListFragmentActivity extends NewsColumnListActivity {

    public void setTabViewVisible(boolean visible) {
        hideShowFullScreenViews(visible);
    }
}
