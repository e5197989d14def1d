/*
 * Scroll listener for the special page list. It sets the activity's isScroll flag when the user
 * drags or flings, so ScrollRunnable treats the movement as manual rather than tap-driven. On each
 * scroll it stops a playing inline video whose top view has left the window, or whose bottom view
 * has passed scrollThreshold. It then runs a ScrollRunnable while the list has a first child.
 */
package com.galvovex.jinrongshibao.newsdetail;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import com.galvovex.jinrongshibaoCommon.util.Logger;

class ScrollListener implements AbsListView.OnScrollListener {

    SparseArray recordSp;
    int lastFirstVisible;//最后一次滚动时的第一个可见的位置

    final NewsSpecialActivity activity;

    {
        recordSp = new SparseArray(0);
        lastFirstVisible = 0;
    }

    ScrollListener(NewsSpecialActivity a) {
        activity = a;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The idle state is ignored, so the flag stays true after a manual scroll until a tab tap
        // clears it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
                scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            activity.isScroll = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (activity.newsAdapter != null) {
            if (activity.newsAdapter.isPlaying()) {
                View videoView = activity.newsAdapter.getTopVideoView();
                if (videoView != null) {
                    int[] location = new int[2];
                    videoView.getLocationInWindow(location);
                    // Stops playback unless 0 < y < scrollThreshold. isTop records that the top
                    // video caused the stop.
                    if (!(location[1] > 0 && location[1] < activity.scrollThreshold)) {
                        activity.newsAdapter.stopPlayer();
                        activity.isTop = true;
                        Logger.logDebug("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");

                    }
                }

                View videoView2 = activity.newsAdapter.getBottomVideoView();
                if (videoView2 != null) {
                    int[] location2 = new int[2];
                    videoView2.getLocationInWindow(location2);
                    // The bottom video stops only once it reaches the threshold; isTop is then set
                    // to false.
                    if (location2[1] >= activity.scrollThreshold) {
                        activity.newsAdapter.stopPlayer();
                        activity.isTop = false;
                        Logger.logDebug("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");

                    }
                }
            }
        }
        // onScroll runs on the main thread, so runOnUiThread runs the runnable at once rather than
        // queuing it.
        if (view.getChildAt(0) != null) {
            activity.runOnUiThread(new ScrollRunnable(this, firstVisibleItem));
        }

    }
}
