/*
 * Drives the service and bookcase fragments through empty hooks, each called at a fixed point in
 * the Fragment lifecycle. onAttach stores the context, activity, CacheManager and the account as
 * it is at that moment. onViewCreated runs the init and load hooks in a fixed order once the view
 * exists. onResume, onPause, setUserVisibleHint and onHiddenChanged all report through the private
 * setVisible. setVisible keeps the visible and firstVisibleDone flags so that each real change
 * fires one set of hooks. Subclasses override only the hooks they need.
 */
package com.galvovex.jinrongshibao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;

import butterknife.ButterKnife;

/**
 * The base of the service and bookcase fragments. Arguments (an empty Bundle when there are
 * none) in onCreate; layout, binding, view and presenter hooks in onCreateView; data hooks after
 * the view exists; the visibility hooks when the page is shown (first time and later) and hidden.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Context context;
    protected Activity activity;
    /**
     * Set when the fragment object is constructed, before onAttach, so every hook can read it.
     */
    protected ReaderApplication readApp = ReaderApplication.getInstace();
    protected CacheManager mCache;
    protected CacheManager cache;
    /**
     * A snapshot taken in onAttach; getAccountInfo reads the application again on every call, so
     * the two can differ after the login changes.
     */
    protected Account account;
    /**
     * The last state setVisible accepted; it is compared with each new report so that repeated
     * reports are dropped.
     */
    private boolean visible;
    /**
     * Never reset, so onFirstVisible and lazyLoad run at most once per fragment instance.
     */
    private boolean firstVisibleDone;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        mContext = ctx;
        context = ctx;
        activity = getActivity();
        mCache = CacheManager.getInstance(ctx);
        cache = mCache;
        account = readApp.getAccountInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses never receive null. With no arguments set, an empty Bundle is passed, so its
        // getters return their defaults. readArguments runs before initParams.
        readArguments(getArguments() != null ? getArguments() : new Bundle());
        initParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutId();
        // With the default layout 0 nothing is inflated and Fragment's own onCreateView decides
        // the view, which may be null; binding is then skipped.
        View view = layout != 0 ? inflater.inflate(layout, container, false) : super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters to subclasses: views are set up before listeners are wired, and
        // presenters exist before initData and loadData, which may use them.
        initViews();
        initEvents();
        initPresenters();
        initPresenterAndView();
        initData();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, whether or not the page is currently shown to the user.
        onResumeData();
        // A resumed page counts as shown only when both its pager hint and its hidden flag allow
        // it; a hidden tab that resumes stays invisible.
        if (getUserVisibleHint() && !isHidden()) {
            setVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseData();
        // Pausing always reports hidden; if the page was already hidden, setVisible ignores the
        // report.
        setVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the hint is only stored; onResume reads it back, so a page marked
        // visible early still gets its hooks, once.
        if (isResumed()) {
            setVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            setVisible(!hidden);
        }
    }

    private void setVisible(boolean v) {
        // Repeated reports are dropped. If both onResume and setUserVisibleHint(true) arrive, the
        // page gets one visibility callback, not two.
        if (v == visible) {
            return;
        }
        visible = v;
        if (!v) {
            onFragmentHidden();
            return;
        }
        // First show: onFirstVisible, lazyLoad, then onFragmentVisible. Every later show:
        // onVisible, then onFragmentVisible. Every hide: onFragmentHidden only.
        if (!firstVisibleDone) {
            firstVisibleDone = true;
            onFirstVisible();
            lazyLoad();
        } else {
            onVisible();
        }
        onFragmentVisible();
    }

    /**
     * 0 means no layout; see onCreateView.
     */
    protected int getLayoutId() { return 0; }

    protected void readArguments(Bundle args) { }

    protected void initParams() { }

    protected void initViews() { }

    protected void initEvents() { }

    protected void initPresenters() { }

    protected void initPresenterAndView() { }

    protected void initData() { }

    protected void loadData() { }

    protected void lazyLoad() { }

    protected void onFirstVisible() { }

    protected void onVisible() { }

    protected void onFragmentVisible() { }

    protected void onFragmentHidden() { }

    protected void onResumeData() { }

    protected void onPauseData() { }

    /** Loads again after an error. */
    protected void reload() { }

    /**
     * Reads the application on every call, unlike the account field set in onAttach.
     */
    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }

    public Account getAccount() {
        return getAccountInfo();
    }
}
