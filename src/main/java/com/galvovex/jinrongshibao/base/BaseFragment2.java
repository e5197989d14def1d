/*
 * Runs the column list fragments through fixed hooks and adds list helpers. onCreate passes one
 * argument Bundle to three hooks in turn, and registers with the default EventBus when either
 * EventBus flag is set; onDestroy unregisters only if that happened. onCreateView either inflates
 * and binds a fresh root and runs the view hooks, or rebinds a cached root without running them
 * again. Resume, pause, pager hint and hidden changes report through userVisible, which tracks
 * isUserVisible and firstVisibleDone. setupRefresh and showNoDataTip act on the list views for
 * subclasses.
 */
package com.galvovex.jinrongshibao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.widget.ListViewOfNews;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * The base of the column list fragments. The hooks come under several names; each is called at
 * its one place: arguments in onCreate (an empty Bundle when there are none), the layout and the
 * view hooks in onCreateView (the root view is kept when the subclass caches it), and the
 * visibility hooks as the page is shown to the user and hidden.
 */
public abstract class BaseFragment2 extends Fragment {
    protected Context mContext;
    protected Context context;
    protected Activity mActivity;
    protected Activity activity;
    protected ReaderApplication readApp = ReaderApplication.getInstace();
    /** The application, whose isMonitorTimerFinished the list presenters read. */
    protected ReaderApplication timerMonitor = readApp;
    protected CacheManager mCache;
    protected CacheManager cache;
    protected View rootView;
    protected boolean isRefresh;
    protected boolean isRefreshing;
    /**
     * isHasMore and hasMore both start true and setHasMoreState sets them together, so they agree
     * as long as subclasses change them through that method.
     */
    protected boolean isHasMore = true;
    protected boolean hasMore = true;
    protected boolean isShowLoading = true;
    /**
     * The last state userVisible accepted; onPause reads it so that a page never shown is not
     * reported hidden.
     */
    protected boolean isUserVisible;
    private boolean firstVisibleDone;
    /**
     * Set only after onCreate has registered, so onDestroy never unregisters a fragment that never
     * registered.
     */
    private boolean eventBusRegistered;

    /** Pull-to-refresh and load-more of a ListViewOfNews. */
    public interface RefreshLoadCallback {
        void onMyRefresh();

        void onMyGetBootom();
    }

    /**
     * Adds nothing to RefreshLoadCallback; setLoadView takes this type and passes it to
     * setupRefresh.
     */
    public interface LoadView extends RefreshLoadCallback {
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        mContext = ctx;
        context = ctx;
        mActivity = getActivity();
        activity = mActivity;
        mCache = CacheManager.getInstance(ctx);
        cache = mCache;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three argument hooks get the same Bundle instance, in this order, so a key one of
        // them changes is seen by the next.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        readArguments(args);
        getBundleExtras(args);
        handleArguments(args);
        // Either flag is enough. Registration happens before any view exists, so a subscriber
        // method that touches views must allow for rootView being null.
        if (isBindEventBus() || isEventBusRegistered()) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root is reused only if one exists from an earlier onCreateView and a cache flag is on,
        // as when a page comes back from the back stack with isCacheView true. A reused root is
        // first removed from its old parent, since a view can have only one parent and adding it
        // again would throw.
        boolean cached = rootView != null && (isCacheView() || shouldCacheView());
        if (!cached) {
            int layout = getLayoutId();
            // With layout 0, rootView becomes null and the fragment has no view, but the init
            // hooks below still run.
            rootView = layout != 0 ? inflater.inflate(layout, container, false) : null;
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        if (rootView != null) {
            // Also runs for a reused root, so the bound fields point at the same views again.
            ButterKnife.bind(this, rootView);
        }
        // The four view hooks run once per root view, in this order. A cached root skips them, so
        // its listeners are not set twice.
        if (!cached) {
            initView();
            initViews();
            initViewsAndEvents();
            setupListeners();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page counts as shown only when its pager hint and its hidden flag both allow it.
        if (getUserVisibleHint() && !isHidden()) {
            userVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isUserVisible) {
            userVisible(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the hint is only stored; onResume reads it back.
        if (isResumed()) {
            userVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            userVisible(!hidden);
        }
    }

    private void userVisible(boolean visible) {
        // Repeated reports are dropped, so each real change fires exactly one hook.
        if (visible == isUserVisible) {
            return;
        }
        isUserVisible = visible;
        if (!visible) {
            onUserInvisible();
        } else if (!firstVisibleDone) {
            firstVisibleDone = true;
            onFirstUserVisible();
            // The lazy load runs only on the first show, and only if one of the three flags
            // returns true. With all three false, onFirstUserVisible is the only first-show hook.
            if (isLazyLoad() || shouldLazyLoad() || isLazyLoadEnabled()) {
                onLazyLoad();
            }
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only if onCreate registered; the flag stops a stray unregister.
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected int getLayoutId() { return 0; }

    protected void readArguments(Bundle args) { }

    protected void getBundleExtras(Bundle args) { }

    protected void handleArguments(Bundle args) { }

    protected void initView() { }

    protected void initViews() { }

    protected void initViewsAndEvents() { }

    protected void setupListeners() { }

    protected boolean isCacheView() { return false; }

    protected boolean shouldCacheView() { return false; }

    protected boolean isLazyLoad() { return false; }

    protected boolean shouldLazyLoad() { return false; }

    protected boolean isLazyLoadEnabled() { return false; }

    protected boolean isBindEventBus() { return false; }

    protected boolean isEventBusRegistered() { return false; }

    protected boolean isApplyStatusBarColor() { return false; }

    protected void onFirstUserVisible() { }

    protected void onUserVisible() { }

    protected void onUserInvisible() { }

    protected void onLazyLoad() { }

    protected void onRefresh() { }

    /** Pull-to-refresh and the bottom of the list go to the callback. */
    public void setupRefresh(ListViewOfNews listView, RefreshLoadCallback callback) {
        // The method references capture this callback object now: a null callback throws
        // NullPointerException here, not at the first pull, and a new callback needs another call.
        listView.setOnRefreshListener(callback::onMyRefresh);
        listView.setOnGetBottomListener(callback::onMyGetBootom);
    }

    public void setLoadView(ListViewOfNews listView, LoadView callback) {
        setupRefresh(listView, callback);
    }

    /**
     * Sets both flags so that either name reads the same value.
     */
    public void setHasMoreState(boolean more) {
        hasMore = more;
        isHasMore = more;
    }

    /**
     * Reads the application on every call; same result as getAccountInfo.
     */
    public Account getUser() {
        return readApp.getAccountInfo();
    }

    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }

    /**
     * Shows the no-data tip of the list layout (its layoutNodata/txtipContent or empty_view/empty_text
     * views); type 0, given when a list is cleared or filled, takes it down.
     */
    public void showNoDataTip(int type, String text, int marginTop) {
        // Until onCreateView has produced a root there is nothing to show, so the call is ignored.
        if (rootView == null) {
            return;
        }
        // Both id pairs are looked up by name at run time, so a layout with either pair works. A
        // name missing from the resources gets id 0 from getIdentifier, finds no view, and that
        // pair is skipped.
        for (String[] ids : new String[][]{{"layoutNodata", "txtipContent"}, {"empty_view", "empty_text"}}) {
            View box = rootView.findViewById(getResources().getIdentifier(ids[0], "id", rootView.getContext().getPackageName()));
            View label = rootView.findViewById(getResources().getIdentifier(ids[1], "id", rootView.getContext().getPackageName()));
            if (box != null) {
                // Any type other than 0 shows the box; type 1 with a message, for example, shows
                // it and sets the label. The label text is set even when the box is hidden.
                box.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
            }
            if (label instanceof TextView) {
                ((TextView) label).setText(text);
            }
        }
    }

    /**
     * Same as showNoDataTip.
     */
    public void showNoDataView(int type, String text, int marginTop) {
        showNoDataTip(type, text, marginTop);
    }
}
