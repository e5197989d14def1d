/*
 * Wraps one ListViewOfNews so subclasses supply only a NewsListCallback: setListView routes
 * pull-to-refresh and reach-bottom events to it and records in isRefresh which kind of load is
 * running. Load-more is gated by isHashMore, which addFootViewForListView sets, so a subclass
 * calls that after each page both to enable the next load-more and to show or hide the "no more"
 * foot.
 */
package com.galvovex.jinrongshibao.base;

import android.view.View;
import android.widget.TextView;

import com.galvovex.jinrongshibao.widget.ListViewOfNews;

/** A screen around one ListViewOfNews: refresh and load-more go to the NewsListCallback. */
public abstract class NewsListBaseActivity extends BaseActivity {
    protected ListViewOfNews listViewOfNews;
    protected boolean isRefresh;
    /**
     * Starts false, so reaching the bottom does nothing until addFootViewForListView(true) has
     * been called.
     */
    protected boolean isHashMore;
    protected boolean isFirst = true;
    private TextView footView;
    private TextView subFootView;

    public interface NewsListCallback {
        void onMyRefresh();

        void onMyGetBootom();
    }

    public void setListView(ListViewOfNews listView, NewsListCallback callback) {
        listViewOfNews = listView;
        listView.setOnRefreshListener(() -> {
            isRefresh = true;
            callback.onMyRefresh();
        });
        listView.setOnGetBottomListener(() -> {
            isRefresh = false;
            if (isHashMore) {
                callback.onMyGetBootom();
            }
        });
    }

    /** Shows the "no more" foot of the list when there is nothing more to load. */
    public void addFootViewForListView(boolean hasMore) {
        // Recorded before the null check, so the flag takes effect even when this is called before
        // setListView.
        isHashMore = hasMore;
        if (listViewOfNews == null) {
            return;
        }
        // Built and added once, not selectable; later calls only toggle it: hasMore false shows
        // it, true hides it.
        if (footView == null) {
            footView = new TextView(this);
            footView.setPadding(0, 30, 0, 30);
            footView.setGravity(android.view.Gravity.CENTER);
            footView.setText("没有更多了");
            listViewOfNews.addFooterView(footView, null, false);
        }
        footView.setVisibility(hasMore ? View.GONE : View.VISIBLE);
    }

    /** The end-of-list foot of a long subscription list, on the given background. */
    public void addFootViewForSubListView(boolean show, int backgroundColor) {
        if (listViewOfNews == null) {
            return;
        }
        if (subFootView == null) {
            subFootView = new TextView(this);
            subFootView.setPadding(0, 30, 0, 30);
            subFootView.setGravity(android.view.Gravity.CENTER);
            subFootView.setText("已经到底了");
            listViewOfNews.addFooterView(subFootView, null, false);
        }
        subFootView.setBackgroundColor(backgroundColor);
        subFootView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** 1: dark status bar text on a light bar. */
    public void setStatusBarStyle(int style) {
        // Any other value leaves the status bar as it is.
        if (style == 1) {
            setStatusBarTextDark();
        }
    }

    /**
     * Overridable switches: by default lazy loading is off and the rest are on.
     */
    protected boolean isLazyLoad() { return false; }

    protected boolean isLoadMoreEnabled() { return true; }

    protected boolean isLoadingEnabled() { return true; }

    protected boolean isPullRefreshEnabled() { return true; }

    protected boolean isRefreshEnabled() { return true; }
}
