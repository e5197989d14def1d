/*
 * Runs pull-to-refresh, load-more and scroll-direction reporting on one ListView. A header row
 * that is hidden until pulled is fed by a four-state machine in onTouchEvent. A footer is added
 * only while a load-more is pending. The list registers itself as its own scroll listener and
 * forwards the events to any outside listener after its own handling. Callers must end a refresh
 * with stopRefresh or onRefreshComplete, and a load-more with finishLoading or
 * removeLoadingFooter. Until then, no new refresh or load-more is started.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.core.cache.CacheManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The news list: pulled down at its top it shows a refresh header and calls
 * {@link OnRefreshListener#onRefresh()}; scrolled to its last row it shows a loading footer and
 * calls {@link OnGetBottomListener#onGetBottom()}. It also reports the start and end of each
 * scroll up or down ({@link OnDetectScrollListener}).
 */
public class ListViewOfNews extends ListView implements AbsListView.OnScrollListener {
    /**
     * States go from DONE to PULL, then RELEASE, then REFRESHING. Lifting the finger in RELEASE
     * starts a refresh, and lifting it in PULL drops back to DONE.
     */
    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final LinearLayout header;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final TextView headerDate;
    private final LinearLayout footer;
    private final ProgressBar footerProgress;
    /**
     * 60 dp in pixels. It is both the header's height and half the drag distance needed to reach
     * RELEASE.
     */
    private final int refreshDistance;
    private int state = STATE_DONE;
    /**
     * -1 means no pull is being tracked, because the gesture did not start with the list at its
     * top.
     */
    private float downY = -1;
    /**
     * Records whether the footer is in the list, so it is added or removed at most once.
     */
    private boolean footerShown;
    /**
     * Blocks further onGetBottom calls until the caller clears it through removeLoadingFooter.
     */
    private boolean loadingMore;
    /**
     * The first visible position and its top offset from the last onScroll, compared to find the
     * scroll direction.
     */
    private int lastFirstItem;
    private int lastFirstTop;
    /**
     * 1 for scrolling down the list, -1 for up, 0 when idle.
     */
    private int scrollDirection;
    private OnRefreshListener onRefreshListener;
    private OnGetBottomListener onGetBottomListener;
    private OnDetectScrollListener onDetectScrollListener;
    private OnScrollListener onScrollListener;

    public ListViewOfNews(Context context) {
        this(context, null);
    }

    public ListViewOfNews(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ListViewOfNews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        refreshDistance = (int) (60 * density);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        header.addView(headerProgress, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding((int) (10 * density), 0, 0, 0);
        headerText = new TextView(context);
        headerDate = new TextView(context);
        headerDate.setTextSize(11);
        texts.addView(headerText);
        texts.addView(headerDate);
        header.addView(texts);
        header.setVisibility(View.GONE);
        LinearLayout headerHolder = new LinearLayout(context);
        // The header sits inside a holder row, so setting it GONE collapses the row's height.
        headerHolder.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshDistance));
        // Added as a non-selectable header, so it counts in getHeaderViewsCount and position 0 is
        // this row.
        addHeaderView(headerHolder, null, false);
        // Built once here and only attached by onScroll when a load-more starts.
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
        footerProgress = new ProgressBar(context);
        footer.addView(footerProgress, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
        TextView footerText = new TextView(context);
        footerText.setText(R.string.list_loading_more);
        footerText.setPadding((int) (10 * density), 0, 0, 0);
        footer.addView(footerText);
        // Must go through super, because the override below only stores the outside listener.
        // Without this call the list would get no scroll events.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnGetBottomListener(OnGetBottomListener listener) {
        this.onGetBottomListener = listener;
    }

    public void setOnDetectScrollListener(OnDetectScrollListener listener) {
        this.onDetectScrollListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stored instead of registered, so the list keeps its own callbacks and forwards to this
        // listener afterwards.
        this.onScrollListener = listener;
    }

    public void setLoadingColor(int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        headerProgress.setIndeterminateTintList(tint);
        footerProgress.setIndeterminateTintList(tint);
    }

    /** Shows the last refresh time of the column (cache key "key_news_column_update_time_" + id). */
    public void setDateByColumnId(int columnId) {
        // The cached value is read as epoch milliseconds. A missing or non-numeric value leaves
        // the previous date text unchanged.
        String time = CacheManager.getInstance(getContext()).getAsString("key_news_column_update_time_" + columnId);
        if (time != null && time.matches("\\d+")) {
            headerDate.setText(getResources().getString(R.string.list_last_update) + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time))));
        }
    }

    /** Shows the refresh header as refreshing; the caller does the refresh. */
    public void startRefresh() {
        setState(STATE_REFRESHING);
    }

    /**
     * Same as startRefresh.
     */
    public void setRefreshing() {
        setState(STATE_REFRESHING);
    }

    /** Ends a refresh or a load-more: the header and the loading footer go. */
    public void stopRefresh() {
        setState(STATE_DONE);
        // Also clears any pending load-more, so one call resets both.
        removeLoadingFooter();
    }

    public void onRefreshComplete() {
        stopRefresh();
    }

    /** Ends a load-more: the loading footer goes. */
    public void finishLoading() {
        removeLoadingFooter();
    }

    public void notifyLoadFinished() {
        removeLoadingFooter();
    }

    public void removeLoadingFooter() {
        // Cleared even when the footer is not shown, so onGetBottom can fire again on the next
        // scroll to the end.
        loadingMore = false;
        if (footerShown) {
            footerShown = false;
            removeFooterView(footer);
        }
    }

    public void scrollToTop() {
        // Position 0 is the header row, so this brings the list all the way back to the top.
        setSelection(0);
    }

    private void setState(int newState) {
        state = newState;
        // Only DONE hides the header. PULL and RELEASE show it with the spinner INVISIBLE, which
        // keeps its space so the text does not shift.
        header.setVisibility(newState == STATE_DONE ? View.GONE : View.VISIBLE);
        headerProgress.setVisibility(newState == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        headerText.setText(newState == STATE_RELEASE ? R.string.list_release_to_refresh : newState == STATE_REFRESHING ? R.string.list_refreshing : R.string.list_pull_to_refresh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked only if the gesture starts with the header row as the first
                // visible item.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // If the list reaches its top during the gesture, the pull starts from that point.
                if (downY < 0 && getFirstVisiblePosition() == 0) {
                    downY = ev.getY();
                }
                // Pulling is ignored during a refresh and when no refresh listener is set.
                if (downY >= 0 && state != STATE_REFRESHING && onRefreshListener != null) {
                    float dy = ev.getY() - downY;
                    if (dy > 0) {
                        // The finger travel is halved. At density 3 the threshold is 180 px, so a
                        // 400 px drag gives 200 and RELEASE, while 300 px gives 150 and PULL.
                        setState(dy / 2 >= refreshDistance ? STATE_RELEASE : STATE_PULL);
                    } else if (state != STATE_DONE) {
                        // Dragging back above the starting point hides the header again.
                        setState(STATE_DONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                // CANCEL is handled like UP, so a cancelled gesture in RELEASE still starts a
                // refresh.
                if (state == STATE_RELEASE) {
                    setState(STATE_REFRESHING);
                    onRefreshListener.onRefresh();
                } else if (state == STATE_PULL) {
                    setState(STATE_DONE);
                }
                break;
        }
        // Always passed on, so normal scrolling and clicks keep working during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling stops, the current direction ends and the next movement starts a new one.
        if (scrollState == SCROLL_STATE_IDLE && onDetectScrollListener != null) {
            if (scrollDirection > 0) {
                onDetectScrollListener.onScrollDownEnd();
            } else if (scrollDirection < 0) {
                onDetectScrollListener.onScrollUpEnd();
            }
            scrollDirection = 0;
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = getChildAt(0);
        int top = first == null ? 0 : first.getTop();
        // Scrolling down means the first row's index grows, or the index stays the same and its
        // top moves up. For example, if the index stays 3 and the top goes from -20 to -50, the
        // direction is 1.
        int direction = firstVisibleItem > lastFirstItem || (firstVisibleItem == lastFirstItem && top < lastFirstTop) ? 1
                : firstVisibleItem < lastFirstItem || top > lastFirstTop ? -1 : 0;
        lastFirstItem = firstVisibleItem;
        lastFirstTop = top;
        // On a change of direction, the old direction's end is reported before the new start.
        // Starting from 0, only the start is reported.
        if (direction != 0 && direction != scrollDirection && onDetectScrollListener != null) {
            if (scrollDirection > 0) {
                onDetectScrollListener.onScrollDownEnd();
            } else if (scrollDirection < 0) {
                onDetectScrollListener.onScrollUpEnd();
            }
            if (direction > 0) {
                onDetectScrollListener.onScrollDownStart();
            } else {
                onDetectScrollListener.onScrollUpStart();
            }
        }
        if (direction != 0) {
            // Kept through frames that show no movement, so a still frame does not count as a
            // change.
            scrollDirection = direction;
        }
        // Needs items beyond the header and footer rows, the last row visible, and no refresh in
        // progress. With 23 rows, one of them the header, a first visible position of 15 and 8
        // visible, 15 + 8 >= 23 triggers.
        if (onGetBottomListener != null && !loadingMore && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount && state != STATE_REFRESHING) {
            loadingMore = true;
            if (!footerShown) {
                footerShown = true;
                addFooterView(footer, null, false);
            }
            // Called once per pending load-more. The flag set just above blocks repeats until the
            // footer is removed.
            onGetBottomListener.onGetBottom();
        }
        if (onScrollListener != null) {
            // Forwarded after the list's own handling, with the same arguments.
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnGetBottomListener {
        void onGetBottom();
    }

    public interface OnDetectScrollListener {
        void onScrollUpStart();

        void onScrollUpEnd();

        void onScrollDownStart();

        void onScrollDownEnd();
    }
}
