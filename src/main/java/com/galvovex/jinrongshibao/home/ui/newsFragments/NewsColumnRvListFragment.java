/*
 * Fragment that shows one news column as a pull-to-refresh, load-more list and drives inline video
 * autoplay as the list scrolls or becomes visible. A ColumnPresenter created in initColumnData
 * fetches pages and calls back into setNewsData, appendNewsData, setPagingInfo and setColumnList.
 * Those callbacks fill newsList and columnList in place and push them to an RvNewsAdapter that is
 * created on the first page. Scroll listeners track the playing item through playingIndex and
 * scrollDirection and choose the next one once scrolling stops. EventBus handlers, registered on
 * first visibility and dropped in onDestroy, cover scroll-to-top, autoplay settings, subscription
 * changes, column reselection, seeking and cross-tab player switching, while orientation changes
 * move the current player between the list and a full-screen container.
 */
package com.galvovex.jinrongshibao.home.ui.newsFragments;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.ViewLocationUtils;
import com.galvovex.jinrongshibao.base.AppConstants;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseFragment2;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.columns.presenter.ColumnPresenter;
import com.galvovex.jinrongshibao.columns.view.ColumnView2;
import com.galvovex.jinrongshibao.home.ui.HomeActivity;
import com.galvovex.jinrongshibao.home.ui.adapter.RvNewsAdapter;
import com.galvovex.jinrongshibao.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.jinrongshibao.subscribe.ui.SubDetailActivityK;
import com.galvovex.jinrongshibao.util.NetworkUtil3;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.videoPlayer.ui.VideoListFragmentActivity;
import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse;
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;
import com.galvovex.jinrongshibao.widget.NewsColumnCallback;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsColumnRvListFragment extends BaseFragment2 implements ColumnView2, XRecyclerView.LoadingListener,NewsColumnCallback {

    @Bind(R.id.rvlist_linearlayout)
    LinearLayout rvlist_linearlayout;
    @Bind(R.id.fl_newslist_fragment)
    FrameLayout fl_newslist_fragment;
    XRecyclerView recyclerView;
    @Bind(R.id.video_layout)
    RelativeLayout video_layout;
    AVLoadingIndicatorView loadingIndicator;
    LinearLayout emptyView;
    TextView emptyText;
    ImageView emptyImage;
    /**
     * Stays null until the first setNewsData builds it; refreshColumn sets it back to null so the
     * next page builds a new one.
     */
    public RvNewsAdapter adapter = null;
    public Column column = null;
    public Column childColumn = null;
    //普通获取新闻用 docid,游标，偏移量
    private int lastDocId = 0;
    /**
     * The cursor starts at 0, -1 and 0, is replaced by setPagingInfo after each page, and is sent
     * back unchanged by loadNextPage.
     */
    private int lastCursor = -1;
    private int lastOffset = 0;
    /**
     * The list object is never reassigned; pages are cleared into or appended to it in place.
     */
    public ArrayList<HashMap<String, String>> newsList = new ArrayList<>();//列表异步显示的数据
    private ArrayList<NewColumn> columnList= new ArrayList<>();//栏目列表
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Default -1 when the bundle has no TopCount; setupAdapter picks the video-capable adapter
     * only when this is exactly 0.
     */
    private int topCount = -1;
    private Boolean hasVideoPlayer = false;
    private boolean isLoaded = false;
    /**
     * -1 means no item chosen yet; callers that autoplay fall back to 0 in that case.
     */
    public int playingIndex = -1;
    /**
     * Holds the player view moved into video_layout for landscape, so the portrait pass can
     * reattach it.
     */
    private AliyunVodPlayerView playerView;
    public boolean isFragmentVisible = false;
    /**
     * Set by an event with code 640 and cleared in onResume once the main player has been started.
     */
    public boolean needsResumePlay  = false;
    /**
     * 0 means no pending direction, 1 a downward scroll (dy < 0), 2 an upward one (dy > 0); the
     * idle scroll handler reads it and resets it to 0.
     */
    private int scrollDirection = 0;
    /**
     * Turned on and off by checkPlayOnVisibleChanged and gates the scroll-driven autoplay in the
     * video listener.
     */
    private boolean isPlayerEnabled = false;

    private int currentTabIndex;
    private int fragmentIndex;//栏目的下标
    /**
     * 获取传入的动参
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        Logger.logDebug("NewsColumnRvListFragment","getBundleExtras");
        // column is read without a presence check and is dereferenced throughout, so the bundle
        // must carry it; the other keys are optional and leave topCount at -1, hasVideoPlayer
        // false and fragmentIndex 0.
        column = (Column) bundle.getSerializable("column");
        if (bundle.containsKey("childColumn"))
            childColumn = (Column) bundle.getSerializable("childColumn");
        if (bundle.containsKey("TopCount"))
            topCount = bundle.getInt("TopCount");
        if(bundle.containsKey("videoPlayer"))
            hasVideoPlayer = bundle.getBoolean("videoPlayer");
        if (bundle.containsKey("fragmentIndex")){
            fragmentIndex=bundle.getInt("fragmentIndex");

        }
    }
    /**
     * 成员变量的初始化
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The layout is inflated only when no root view exists yet, so a cached root view is
        // reused and its children are simply looked up again.
        if (rootView == null) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.news_column_rvlist_fragment, null);
        }
        recyclerView = rootView.findViewById(R.id.recyclerView);
        loadingIndicator = rootView.findViewById(R.id.loadingIndicator);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyText = rootView.findViewById(R.id.empty_text);
        emptyImage = rootView.findViewById(R.id.empty_image);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(this);

        // With the gray theme, a zero-saturation color matrix turns the empty-state image
        // grayscale and both loaders use a fixed grey; otherwise the theme's color string is
        // parsed for them.
        if (theme.themeGray == 1) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
            // 灰度主题下空数据图片置灰
            emptyImage.setColorFilter(grayColorFilter);

            recyclerView.setLoadingColor(getResources().getColor(R.color.one_key_grey));
            loadingIndicator.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
        } else {
            loadingIndicator.setIndicatorColor(Color.parseColor(theme.themeColor));
            recyclerView.setLoadingColor(android.graphics.Color.parseColor(theme.themeColor));
        }
        // Captured once; it stays 0 when the host is not HomeActivity and is later compared with
        // HomeActivity.currentIndex to tell whether this list's bottom tab is on screen.
        if (getActivity() instanceof HomeActivity) {
            currentTabIndex = ((HomeActivity) getActivity()).currentIndex;
        }
        // Both calls need the views found above, and the presenter created here must exist before
        // any refresh or load-more callback casts and uses it.
        initColumnData();
        setupLocationCheck();
        Logger.logDebug("NewsColumnRvListFragment","initViewsAndEvents");
    }

    public void initColumnData() {
        presenter = new ColumnPresenter(mContext, this, column, readApp);
        presenter.onStart();
        // Tapping the empty state hides it and asks the presenter for a fresh first page.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.setVisibility(View.GONE);
                ((ColumnPresenter) presenter).refresh();
            }
        });
        Logger.logDebug("NewsColumnRvListFragment","initColumnData====");
    }
    /**
     * 列表滑动时通知上层栏目切换定位提示的显示
     */
    private void setupLocationCheck() {

        // The tip listener is added only when the resource flag is on, the parent is a
        // NewsViewPagerFragment and that parent has location checks enabled; otherwise the list
        // gets no such listener.
        if (!getResources().getBoolean(R.bool.isAutoCheckLocationColumn))
            return;

        if (getParentFragment()==null||!(getParentFragment() instanceof NewsViewPagerFragment))
            return;

        final NewsViewPagerFragment pagerFragment = (NewsViewPagerFragment) getParentFragment();
        if (!pagerFragment.locationCheckEnabled)
            return;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView1, int dx, int dy) {
                super.onScrolled(recyclerView1, dx, dy);
                // Content scrolling up (dy > 0) hides the parent's location tip; downward scrolls
                // and a dy of 0 show it again.
                if (dy > 0) {
                    pagerFragment.setLocationTipVisible(false);
                } else {
                    pagerFragment.setLocationTipVisible(true);
                }
            }
        });

    }

    private void setupAdapter() {
        //关联数据适配器
        if (adapter == null) {
            // The constructor that also takes the RecyclerView and the video flag is used only
            // when topCount is 0 and the column has a video player; the default topCount of -1
            // always selects the plain constructor.
            if (topCount == 0&&hasVideoPlayer) {
                adapter = new RvNewsAdapter(mContext, newsList, 0, column, "", hasVideoPlayer, recyclerView,this);
            } else
                adapter = new RvNewsAdapter(mContext, newsList, 0, column, "",this);
            adapter.columnIndex = column.getColumnId();
            adapter.columns = columnList;
            recyclerView.setCurrentColumnID(String.valueOf(column.getColumnId()));
            recyclerView.setAdapter(adapter);
        } else {
            // An existing adapter is refreshed in place and reset to position 0, since setNewsData
            // replaces the whole list before calling here.
            adapter.columns = columnList;
            adapter.setCurrentPosition(0);
            adapter.refreshNewsList(newsList, "");
            adapter.notifyDataSetChanged();
        }

        // The listener added on the previous call is removed first, so repeated calls from
        // setNewsData leave a single video listener on the list.
        if (videoScrollListener != null) {
            recyclerView.removeOnScrollListener(videoScrollListener);
        }
        videoScrollListener = new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs only while isUserVisibleFlag is false and the player is enabled; it watches
                // the item one position past playingIndex, and once that item is more than half
                // out of view it records the direction and releases the current holder so the idle
                // handler can pick a new item.
                if (isUserVisibleFlag || !isPlayerEnabled || adapter == null) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0) {
                    if (isViewHalfVisible(playingIndex  + 1, layoutManager, dy > 0, NewsColumnRvListFragment.this.recyclerView)) {
                        // Read at idle as an upward scroll, which selects findPlayIndexFromTop.
                        scrollDirection = 2;
                        Logger.logVerbose("NewsColumnRvListFragment","上滑消失了一半了"+playingIndex);
                        adapter.resetVideoHolder();
                    }
                } else if (dy < 0) {

                    //向下滚动
                    if (isViewHalfVisible(playingIndex  + 1, layoutManager, dy > 0, NewsColumnRvListFragment.this.recyclerView)) {
                        // Read at idle as a downward scroll; since dy > 0 is false here,
                        // isViewHalfVisible measures the item's bottom edge instead of its top.
                        scrollDirection = 1;
                        Logger.logVerbose("NewsColumnRvListFragment","下滑消失了一半了" + playingIndex);
                        adapter.resetVideoHolder();
                    }
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter == null) return;
                // 当RecyclerView在跳到不可见的ItemView后进行的强制释放播放
                if (isUserVisibleFlag && adapter.isSubPlayerPlaying()) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // A recycle position below 0 skips both checks. Otherwise the playing item is
                    // released once the first visible position minus one exceeds it, e.g. first
                    // visible 8 and recycled item 6 give 7 > 6.
                    if (adapter.getRecyclePosition() >= 0) {
                        if (layoutManager.findFirstVisibleItemPosition() - 1 > adapter.getRecyclePosition()) {
                            adapter.releaseBigVideo();
                        }

                        if (layoutManager.findViewByPosition(adapter.getRecyclePosition()) != null) {
                            View view = layoutManager.findViewByPosition(adapter.getRecyclePosition());
                            int[] location = ViewLocationUtils.getLocation(NewsColumnRvListFragment.this.recyclerView);
                            int recyclerViewTop = location[1];
                            int[] vieLocation = ViewLocationUtils.getLocation(view);
                            int y = vieLocation[1];

                            // Example: RecyclerView top at 200, item top at 1800 and a 1920 px
                            // screen give 2000 >= 1920, so the video is released.
                            if (y + recyclerViewTop >= ScreenUtil.getScreenHeight(mContext)) {
                                adapter.releaseBigVideo();
                            }
                        }
                    }
                }else if (!isUserVisibleFlag && newState == 0 && isPlayerEnabled) {

                    // 只在用户停止滚动时触发播放以避免快速滑动时的频繁触发
                    if (scrollDirection != 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Downward scrolls choose from the bottom edge and upward ones from the
                        // top; both write playingIndex.
                        switch (scrollDirection) {
                            case 1: // 向下滑动
                                findPlayIndexFromBottom(layoutManager);
                                break;
                            case 2: // 向上滑动
                                findPlayIndexFromTop(layoutManager);
                                break;
                        }
                        Logger.logDebug("NewsColumnRvListFragment", "onScrollStateChanged:应播放的下标为： " + (playingIndex - 1));
                        // playingIndex comes from layout positions, and one less is passed to
                        // playNextVideo; a value of -1 skips the call.
                        if(playingIndex!=-1){
                            adapter.playNextVideo(playingIndex-1,scrollDirection);
                        }
                        // 触发视频播放逻辑
                        if (scrollDirection != 0 && isPlayerEnabled && newState == 0) {
                            adapter.onScrollStopped(scrollDirection);
                        }

                        // 重置滚动方向
                        scrollDirection = 0;
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(videoScrollListener);
    }

    /**
     * Kept so setupAdapter can remove the listener it added on its previous call.
     */
    private RecyclerView.OnScrollListener videoScrollListener;

    /**
     * The host must be HomeActivity, otherwise the cast throws; setFullScreen calls this only
     * after that check.
     */
    public HomeActivity getHomeActivity() {
        HomeActivity activity = (HomeActivity) getActivity();
        return activity;
    }
    /**
     * 填入数据
     */
    @Override
    public void setNewsData(ArrayList<HashMap<String, String>> dataLists) {
        Logger.logDebug("NewsColumnRvListFragment","getNewData===="+new Date(System.currentTimeMillis()).toString());
        // Both branches replace newsList with the new page and rebuild the adapter; a non-empty
        // page also leaves refresh mode and hides the empty view, while an empty one shows it with
        // the no-data text.
        if (dataLists.size() > 0) {
            isRefresh = false;

            newsList.clear();
            newsList.addAll(dataLists);
            setupAdapter();

            if (emptyView != null) emptyView.setVisibility(View.GONE);
        }
        else {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.sub_detail_no_data);
            Logger.logVerbose("========","dataLists的长度："+dataLists.size());
            newsList.clear();
            newsList.addAll(dataLists);
            setupAdapter();
        }
        // The load time is cached per column id as a string of epoch milliseconds.
        mCache.put("key_news_column_update_time_"
                + column.columnId, "" + System.currentTimeMillis());
        if (recyclerView != null) {
            Logger.logVerbose("zzz","key_news_column_update_time_");
            // Ends the pull-to-refresh indicator once the page is in place.
            recyclerView.refreshComplete();
        }
        Logger.logDebug("NewsColumnRvListFragment","getNewData====");
    }
    /**
     * 获取更多数据的方法
     */
    @Override
    public void appendNewsData(ArrayList<HashMap<String, String>> newsList) {

        Date date = new Date(System.currentTimeMillis());

        if (recyclerView != null) {
            // The load-more footer is stopped first, whether or not the page brought any items.
            recyclerView.loadMoreComplete();
        }
        // The parameter shadows the field: items go onto this.newsList, and an empty page marks
        // the list as having no more data.
        if (newsList.size() > 0) {
            Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-getNextData-" + newsList.size());
            this.newsList.addAll(newsList);
            refreshAdapterView();
        } else {
            Logger.logVerbose("getNextData","没有更多数据");
            recyclerView.setNoMore(true);
        }
        Logger.logDebug("NewsColumnRvListFragment","getNextData====");
    }

    private void refreshAdapterView() {
        Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-updateAdapterView-dataLists.size-" + newsList.size());
        // Before the first page arrives there is no adapter, so appended items wait in newsList
        // until setupAdapter runs.
        if (adapter != null) {
            adapter.columns = columnList;
            adapter.refreshNewsList(newsList, "");
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 加载更多的数据
     */
    private void loadNextPage() {
        // Sends back the cursor stored by setPagingInfo; before any paging info arrives that is 0,
        // -1 and 0.
        Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG+"-getNextData-thisLastdocID:"+lastDocId);
        ((ColumnPresenter) presenter).loadPage(lastDocId, lastCursor, lastOffset);
    }
    @Override
    public void setPagingInfo(boolean hasMore, int lastDocId, int lastCursor, int lastOffset) {
        Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-setHasMoretData-" + hasMore + "," + lastDocId);
        // isHasMore comes from the base class; the three cursor values are kept for the next
        // loadNextPage call.
        this.isHasMore = hasMore;
        this.lastDocId = lastDocId;
        this.lastCursor = lastCursor;
        this.lastOffset = lastOffset;
        Logger.logDebug("NewsColumnRvListFragment","setHasMoretData====");
    }
    @Override
    public void setColumnList(ArrayList<NewColumn> columns) {
        // Cleared and refilled in place, since setupAdapter and refreshAdapterView assign this
        // same list object to adapter.columns.
        columnList.clear();
        for (NewColumn newColumn : columns){
            // Only shown columns with a style are kept, and only if the style ends with one of the
            // five listed suffixes; "新闻icon" needs its own test because it does not end with "新闻".
            if (newColumn.isHide == 0 && newColumn.columnStyle != null){
                if (newColumn.columnStyle.endsWith("新闻") ||
                        newColumn.columnStyle.endsWith("新闻icon") ||
                        newColumn.columnStyle.endsWith("外链") ||
                        newColumn.columnStyle.endsWith("报料") ||
                        newColumn.columnStyle.endsWith("关联订阅")
                        ){

                    columnList.add(newColumn);
                }
            }
        }
    }

    private BasePresenter presenter;
    private boolean isUserVisibleFlag;

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Without network only a toast is shown and the presenter is not called.
        if (NetworkUtil3.isNetworkAvailable(mContext)) {
            Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-onMyRefresh-");
            ((ColumnPresenter) presenter).refresh();
        } else {
            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
        }
        Logger.logDebug("NewsColumnRvListFragment","onRefresh====");
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        isRefresh = false;
        // Without network the footer is completed at once so the load-more spinner does not keep
        // running.
        if (NetworkUtil3.isNetworkAvailable(mContext)) {
            Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-onLoadMore-");
            loadNextPage();
        } else {
            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
            recyclerView.loadMoreComplete();
        }
        Logger.logDebug("NewsColumnRvListFragment","onLoadMore====");
    }

    /**
     * When true, the video listener skips scroll-driven autoplay, and at scroll changes it only
     * releases a sub player whose item has left the screen.
     */
    public void setUserVisibleFlag(boolean isUserVisibleFlag) {
        this.isUserVisibleFlag = isUserVisibleFlag;
    }

    @Override
    protected void onUserInvisible() {
        Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-onUserInvisible-");
        // Header scrolling stops while hidden; onUserVisible restarts it with
        // updateHeaderScrollDelay.
        if (adapter != null) {
            adapter.stopHeaderScroll();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // Subscriptions begin only on first visibility and end in onDestroy, so sticky events
        // posted earlier are delivered at this point.
        EventBus.getDefault().register(this);
        Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-onFirstUserVisible-");
        Logger.logDebug("NewsColumnRvListFragment","onFirstUserVisible");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListLocationViewToTop(EventMessages.ColumnTopEvent event) {
        // Removing the sticky event stops it from being delivered again on later registrations;
        // the list jumps to its first position only when visible and the target id matches
        // childColumn's id.
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null && event.targetColumnId != null && childColumn != null) {
            if ((isVisible()) && recyclerView != null && event.targetColumnId.equals("" + childColumn.columnId)) {
                recyclerView.scrollToPosition(0);
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(EventMessages.ColumnTopEvent event) {

        EventBus.getDefault().removeStickyEvent(event);
        Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-ListViewToTop-currentColumn-0-" + column.getColumnId() + "-isVisible()-" + isVisible());
        Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-ListViewToTop-currentColumn-1-" + column.getColumnId() + "-isHidden()-" + isHidden());
        Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-ListViewToTop-currentColumn-2-" + column.getColumnId() + "," + event.columnId);

        if (isVisible() && recyclerView != null && event.columnId.equalsIgnoreCase(""
                + column.columnId)) {
            Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-ListViewToTop-" + event.message);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logInfo("NewsColumnRvListFragment", "-onHiddenChanged-" +hidden);

        // Being shown again goes through setUserVisibleHint(true) so the same autoplay check runs;
        // being hidden releases the playing holder.
        if (!hidden) {
            setUserVisibleHint(true);
        } else {

            if (adapter != null) {
                //隐藏的时候 回收播放的播放器
                adapter.resetVideoHolder();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.logDebug("NewsColumnRvListFragment", "-setUserVisibleHint-" + isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        checkPlayOnVisibleChanged();
    }

    /**
     * 列表可见时自动播放，不可见时移除正在播放的视频
     */
    private void checkPlayOnVisibleChanged() {
        // A detached fragment does nothing.
        if (isDetached()) {
            return;
        }
        // Visible, resumed and with data: play at playingIndex, or 0 when none was chosen, and
        // enable scroll autoplay. Not visible: release the holder and disable it. Other states,
        // such as visible but not resumed or with an empty list, change nothing.
        if (isFragmentVisible && isResumed() && adapter != null && newsList.size() > 0) {
            adapter.autoPlayAt(playingIndex != -1 ? playingIndex : 0);
            setPlayerEnabled(true);
        } else if (!isFragmentVisible && adapter != null) {
            Logger.logVerbose("NewsColumnRvListFragment", "用户切换列表页至不可见，应移除正在播放的视频");
            adapter.resetVideoHolder();
            setPlayerEnabled(false);
        }
        Logger.logDebug("NewsColumnRvListFragment", "play");
    }

    @Override
    protected void onUserVisible() {
        Logger.logInfo(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-onUserVisible-" + column.getColumnName());
        Logger.logDebug("NewsColumnRvListFragment","onUserVisible");
        if(adapter!=null){
            Logger.logDebug("NewsColumnRvListFragment","onUserVisible");
            if (adapter != null) {
                adapter.updateHeaderScrollDelay();
            }


        }
    }


    @Subscribe(sticky = true)
    public void changeIsAutoPlay(EventMessages event) {
        // Code 630 enables autoplay only when the message is exactly "开启自动播放", and any other text
        // disables it; code 640 marks that onResume should restart the main player.
        if (event.code == 630 && adapter != null && hasVideoPlayer) {
            adapter.setAutoPlay(event.message.equals("开启自动播放"));
        }
        if(event.code == 640){
            needsResumePlay = true;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subMoreAddEV(EventMessages.SubscribeChangedEvent event) {
        if (adapter != null) {
            adapter.setSubscribeCallback(event);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshColumn(EventMessages.ColumnSelectEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Only bottom-tab selections are handled, and only when the cached tab tree exists.
        if (event != null && mCache.getAsObject("localTabBean") != null && event.type.equals("bottom_tab")) {
            ColumnClassifyResponse responseBean = (ColumnClassifyResponse) mCache.getAsObject("localTabBean");
            // Scans every top-level column's children for the selected id with style 新闻, 新闻icon or
            // 生活, ignoring case; each match overwrites childColumn, created if null, so with
            // duplicate ids the last one wins.
            for (int i = 0; i < responseBean.getColumns().size(); i++) {
                for (int j = 0; responseBean.getColumns().get(i).getColumns() != null && j < responseBean.getColumns().get(i).getColumns().size(); j++) {
                    if (("" + responseBean.getColumns().get(i).getColumns().get(j).getColumnID()).equals(event.columnId)

                            && ("新闻".equalsIgnoreCase(responseBean.getColumns().get(i).getColumns().get(j).getColumnStyle())
                            || "新闻icon".equalsIgnoreCase(responseBean.getColumns().get(i).getColumns().get(j).getColumnStyle())
                            || "生活".equalsIgnoreCase(responseBean.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {

                        if (childColumn == null) {
                            childColumn = new Column();
                        }
                        childColumn.columnStyle = responseBean.getColumns().get(i).getColumns().get(j).getColumnStyle();
                        childColumn.columnId = responseBean.getColumns().get(i).getColumns().get(j).getColumnID();
                        childColumn.setColumnName(responseBean.getColumns().get(i).getColumns().get(j).getColumnName());
                        childColumn.setColumnImgUrl(responseBean.getColumns().get(i).getColumns().get(j).getImgUrl());
                        childColumn.setFullNodeName(responseBean.getColumns().get(i).getColumns().get(j).getFullColumn());
                        childColumn.hasSubColumn = responseBean.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                        childColumn.topCount = responseBean.getColumns().get(i).getColumns().get(j).getTopCount();
                        childColumn.setDescription(responseBean.getColumns().get(i).getColumns().get(j).getDescription());

                    }
                }
            }
            // The cached columns and news items are then dropped, the no-data view shown and the
            // adapter discarded, so the next setNewsData builds and attaches a new adapter.
            if(columnList!=null){
                columnList.clear();
            }
            if (adapter!=null&&adapter.columns!=null) adapter.columns.clear();
            if (newsList != null) newsList.clear();

            showNoDataView(0, getResources().getString(R.string.sub_detail_no_data), 100);

            adapter = null;

            // The reload asks the presenter for a page with all three cursor values at 0, and is
            // skipped while the list view has not been set up.
            if (recyclerView != null) {
                ((ColumnPresenter) presenter).reloadPage(0, 0, 0);
            }


        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 同步列表中推荐订阅栏目的订阅状态
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessages.RefreshListEvent event) {
        // For each item that carries recommended subscriptions, the JSON is parsed, the entry
        // whose id matches has its state set, and the list is written back as JSON. A
        // subscribeStatus of "0" means not subscribed; any other value means subscribed.
        if (event != null && event.isRefresh && newsList != null) {
            for (int i = 0; i < newsList.size(); i++) {
                if (newsList.get(i).containsKey("recID") && newsList.get(i).containsKey("recSubs")) {
                    List<RecSubColumn.RecSubsBean> recSubs = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(newsList.get(i).get("recSubs").toString());
                    for (int j = 0; j < recSubs.size(); j++) {
                        String subColumnId = event.columnId;
                        if (subColumnId != null && subColumnId.equals("" + recSubs.get(j).getColumnID())) {
                            recSubs.get(j).setIsSubscribed(!event.subscribeStatus.equals("0"));
                        }
                    }
                    newsList.get(i).put("recSubs", new Gson().toJson(recSubs));
                }
            }
        }
    }

    @Override
    public void showError(String msg) {

    }


    @Override
    public void showCloseApp() {

        // The close dialog is shown only when the host activity is a BaseActivity.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showCloseAppDialog();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoEvent(EventMessages event) {
        // Code 6190 seeks the adapter's current video to the value in the message; an empty
        // message seeks to 0, and any other text must parse as a long.
        if (event.code == 6190 && adapter != null) {
            adapter.seekVideo(StringUtils.isEmpty(event.message) ? 0 : Long.valueOf(event.message));

        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(EventMessages.ColumnSwitchEvent event) {
        // Switches to the same index, and lists without an adapter or a video player, are ignored.
        if (event.fromIndex == event.toIndex) return;
        if (adapter == null ||!hasVideoPlayer) return;

        if (adapter != null) {
            // On this list's tab, the main player starts only if the parent pager also shows
            // fragmentIndex, and is released otherwise; a tab match under a parent that is not a
            // NewsViewPagerFragment changes nothing, while any other tab releases the player.
            if(currentTabIndex == event.toIndex){
                //当前显示了
                if(getParentFragment() instanceof  NewsViewPagerFragment){
                    NewsViewPagerFragment fragment = (NewsViewPagerFragment)getParentFragment();
                    //当前显示的栏目是同一个下标时候
                    if(fragmentIndex == fragment.getCurrentPosition()){
                        adapter.startMainPlayer();
                    }
                    else
                        //跨栏目移除视频
                        adapter.resetVideoHolder();
                }

            }else{
                //跨栏目移除视频
                adapter.resetVideoHolder();
            }

        }
    }

    /**
     * 暂停或继续播放视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(EventMessages.PlayerSwitchEvent event) {
        // Only "广播电视" switches are handled, and only for the list on HomeActivity's current tab
        // that has an adapter, a video player and isAutoPlayAllowed(); a playing event pauses the
        // main player and a stopped one restarts it.
        if (event.playerType.equals("广播电视")) {
            //如果是当前新闻列表
            if (getActivity() instanceof HomeActivity) {
                int index = ((HomeActivity) getActivity()).currentIndex;
                //列表不等于当前列表，或者没有视频播放器，或者不是播放模式
                if (currentTabIndex != index || adapter == null || !hasVideoPlayer || !isAutoPlayAllowed())
                    return;
                //执行停止视频
                if (event.playing) {
                    adapter.pauseMainPlayer();
                } else {
                    //播放视频
                    adapter.startMainPlayer();
                }
            }
        }
    }

    public boolean isCurrentlyShowing() {


        // True only when the adapter exists, the fragment is resumed and user-visible, the host is
        // HomeActivity on this list's tab, and either there is no NewsViewPagerFragment parent or
        // that parent's current position equals fragmentIndex.
        if (adapter == null || !isResumed() || !getUserVisibleHint()) return false;
        if (getActivity() instanceof HomeActivity) {
            int index = ((HomeActivity) getActivity()).currentIndex;
            Fragment fragmentUpper = getParentFragment();
            if ((getActivity() instanceof HomeActivity)
                    && currentTabIndex == index
                    && (fragmentUpper == null
                    || !(fragmentUpper instanceof NewsViewPagerFragment)
                    || fragmentIndex == ((NewsViewPagerFragment)getParentFragment()).getCurrentPosition())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerOnPageSelect(EventMessages event) {
        // Code 100 releases the adapter's large video.
        if (event != null && event.code == 100) {
            if (adapter != null) {
                adapter.releaseBigVideo();
            }
        }
    }

    public void setPlayerEnabled(boolean isPlayerEnabled) {
        this.isPlayerEnabled = isPlayerEnabled;
    }

    public boolean isViewHalfVisible(int i, LinearLayoutManager layoutManager, boolean b, RecyclerView recyclerView) {
        // Position i is a layout position, and an item without a laid-out view returns false; both
        // cases read adapter.firstLayoutHeight, so the adapter must be set.
        View view = layoutManager.findViewByPosition(i);
        if (view != null) {
            //向上滑动时检查上边界
            if (b) {
                //获取 父布局的上 绝对坐标值
                int[] position = ViewLocationUtils.getLocation(recyclerView);
                // Upward case: height 600 and firstLayoutHeight 100 give a limit of (600 - 100) /
                // 2 = 250, so an item whose top sits 300 px above the RecyclerView's top counts as
                // half gone.
                int y1 = position[1];
                //父布局底部的绝对坐标
                int y2 = y1 + recyclerView.getHeight();


                //获取子布局的绝对坐标
                int[] location = ViewLocationUtils.getLocation(view);
                //子布局的绝对坐标顶部
                int y = location[1];
                //子布局的绝对坐标底部
                int y3 = location[1] + view.getHeight();

                // 子布局顶部移出父布局超过一半
                if (y1 > y && y1 - y > (view.getHeight() - adapter.firstLayoutHeight) * 1.0f / 2.0f) {
                    return true;
                }
            } else {

                // 获取recyclerView 的父布局的上 绝对坐标值
                int[] position = ViewLocationUtils.getLocation(recyclerView);
                // Downward case: the item's bottom must pass the RecyclerView's bottom by more
                // than (height + firstLayoutHeight) / 2, which is 350 for the same numbers.
                int y1 = position[1];
                //父布局底部的绝对坐标
                int y2 = y1 + recyclerView.getHeight();

                //获取子布局的绝对坐标
                int[] location = ViewLocationUtils.getLocation(view);
                //子布局的绝对坐标顶部
                int y = location[1];
                //子布局的绝对坐标底部
                int y3 = location[1] + view.getHeight();

                //子布局底部移出父布局超过一半
                if (y3 > y2 && y3 - y2 > (view.getHeight() + adapter.firstLayoutHeight) * 1.0f / 2.0f) {
                    return true;
                }
            }
        }

        return false;
    }

    public void findPlayIndexFromTop(LinearLayoutManager layoutManager) {
        // The first visible item is kept unless more than (height - firstLayoutHeight) / 2 of it
        // has scrolled off the top, and then the next one is taken: height 600 and
        // firstLayoutHeight 100 give 250, so a top of -200 keeps it and -300 moves on.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(firstVisiblePosition);
        int height = view.getHeight();
        if (Math.abs(view.getTop()) < (height - adapter.firstLayoutHeight) * 1.0f / 2.0f) {
            Logger.logDebug("NewsColumnRvListFragment","第一个可见,应播放的下标为:" + firstVisiblePosition);
            playingIndex = firstVisiblePosition;
        } else {
            firstVisiblePosition++;
            Logger.logDebug("NewsColumnRvListFragment","第一个不可见，应播放的下标为:" + firstVisiblePosition);
            playingIndex = firstVisiblePosition;
        }
        // When isHidden() minus one equals the data size, the last position overrides the choice made
        // above.
        if (layoutManager.findLastVisibleItemPosition() - 1 == newsList.size()) {
            // Example: with 20 items and a last visible position of 21, 21 - 1 equals 20, so
            // playingIndex becomes 20 whatever was chosen above.
            Logger.logDebug("NewsColumnRvListFragment","应该播最后一个");
            playingIndex = layoutManager.findLastVisibleItemPosition() - 1;
        } else {
            Logger.logDebug("NewsColumnRvListFragment",layoutManager.findLastVisibleItemPosition() + "=====" + newsList.size());
        }
    }

    public void findPlayIndexFromBottom(LinearLayoutManager layoutManager) {
        // The last visible item is kept unless its bottom is more than half out by
        // isViewHalfVisible's rule, and then the one above it is taken.
        int lastVisiblePosition= layoutManager.findLastVisibleItemPosition();
        if (isViewHalfVisible(lastVisiblePosition, layoutManager, false, recyclerView)) {
            Logger.logVerbose("NewsColumnRvListFragment","底部的view 消失了一半了"+playingIndex);
            playingIndex = lastVisiblePosition - 1;
        } else {
            playingIndex = lastVisiblePosition;
            Logger.logVerbose("NewsColumnRvListFragment","底部的view 可以播放，"+playingIndex);
        }
        // Only when the first visible position is 1 can the choice move up to that item.
        if(layoutManager.findFirstVisibleItemPosition()-1 == 0){
            Logger.logDebug("NewsColumnRvListFragment","应该播第一个");
            View view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            int top = view.getTop();
            // When isAdded() is 1, the item there replaces the choice if its top offset is within half
            // of adapter.scrollOffset.
            if(Math.abs(top) > Math.abs( (adapter.scrollOffset * 1.f /2.f))){
                Logger.logDebug("NewsColumnRvListFragment","===============没到一半"+view.getTop());

            }else{
                Logger.logDebug("NewsColumnRvListFragment","===============到一半了啊"+view.getTop());
                // Example: scrollOffset 400 gives a limit of 200; a top of -150 is within it, so
                // position 1 is chosen, while -250 keeps the earlier choice.
                playingIndex = layoutManager.findFirstVisibleItemPosition();
            }


        }else{
            Logger.logDebug("第一个",layoutManager.findFirstVisibleItemPosition()+"===");
        }
    }
    public boolean isAutoPlayAllowed() {
        // Inside a NewsViewPagerFragment the result is the video flag of the pager's current page,
        // or false if that page is another fragment type, not this fragment's own flag; under any
        // other parent it is true.
        if (getParentFragment() instanceof NewsViewPagerFragment) {
            //如果存在二级

            if (((NewsViewPagerFragment) getParentFragment()).getCurrentFragment() instanceof NewsColumnRvListFragment) {
                return ((NewsColumnRvListFragment) ((NewsViewPagerFragment) getParentFragment()).getCurrentFragment()).hasVideoPlayer;
            } else
                return false;
        } else
            return true;
    }

    @Override
    protected boolean shouldLazyLoad() {
        return true;
    }

    @Override
    protected boolean shouldCacheView() {
        return true;
    }

    public boolean isLoaded() {
        return isLoaded;
    }
    public void setScrollDirection(int scrollDirection) {
        this.scrollDirection = scrollDirection;
    }
    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait passes true, so isfull below means the small, non-full-screen layout and false
        // means landscape full screen.
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }
    private void setFullScreen(boolean isfull) {
        // The two subscription detail screens lay out the player themselves through hideTopView
        // and return here, so nothing further runs for them.
        if (mActivity instanceof SubDetailActivityK) {
            if (adapter != null && adapter.getCurrentPlayerView() != null) {
                SubDetailActivityK activityK = ((SubDetailActivityK) mActivity);
                activityK.hideTopView(isfull,this,adapter.getCurrentPlayerView());
            }
            return;
        } else if (mActivity instanceof NewSubDetailActivityK) {
            if (adapter != null && adapter.getCurrentPlayerView() != null) {
                NewSubDetailActivityK activityK = (NewSubDetailActivityK) mActivity;
                activityK.hideTopView(isfull,this,adapter.getCurrentPlayerView());
            }
            return;
        }else
        if(getActivity() instanceof HomeActivity){
            // HomeActivity shows its tab bar only in portrait; VideoListFragmentActivity also gets
            // the opposite value as its full-screen flag.
            getHomeActivity().setTabViewVisible(isfull);
        }else if(getActivity() instanceof VideoListFragmentActivity){
            ((VideoListFragmentActivity) getActivity()).setTabViewVisible(isfull);
            ((VideoListFragmentActivity) getActivity()).changeFullFlag(!isfull);
        }

            if (adapter != null && adapter.getCurrentPlayerView() != null) {
                if (isfull) {
                    // Back in portrait, a player parked in video_layout is removed and the one
                    // saved in playerView on the landscape pass is handed back to the adapter; an
                    // empty video_layout moves nothing.
                    if (video_layout.getChildCount() > 0){
                        video_layout.removeAllViews();
                        adapter.attachPlayerView(playerView);
                    }


                    // HomeActivity's current pager fragment, when present, gets video mode true in
                    // portrait and false in landscape.
                    if(mActivity instanceof HomeActivity){
                        if(((HomeActivity) mActivity).getCurrentNewsViewPagerFragment()!=null)
                            ((HomeActivity) mActivity).getCurrentNewsViewPagerFragment().setVideoMode(true);
                    }


                } else {

                    AliyunVodPlayerView view = adapter.getCurrentPlayerView();
                    ViewGroup parent = (ViewGroup) view.getParent();
                    // Going landscape, every child of the player's current parent is removed, the
                    // player is kept in playerView and placed into video_layout; the player must
                    // have a parent for this to work.
                    parent.removeAllViews();

                    playerView = view;
                    video_layout.removeAllViews();
                    video_layout.addView(view);
                    if(mActivity instanceof HomeActivity){
                        if(((HomeActivity) mActivity).getCurrentNewsViewPagerFragment()!=null)
                        ((HomeActivity) mActivity).getCurrentNewsViewPagerFragment().setVideoMode(false);
                    }

                }

                // The list container and video_layout swap visibility; setAutoPlayEnabled and
                // setOpenGesture get true in landscape and false in portrait, the player and its
                // controls switch between Small and Full, and applyLayout applies the change.
                fl_newslist_fragment.setVisibility(isfull ? View.VISIBLE : View.GONE);
                 video_layout.setVisibility(isfull ? View.GONE : View.VISIBLE);
                adapter.setAutoPlayEnabled(!isfull);
                adapter.getCurrentPlayerView().setScreenMode(isfull ? AliyunScreenMode.Small : AliyunScreenMode.Full);

                adapter.getCurrentPlayerView().getmControlView().setScreenModeStatus(isfull ? AliyunScreenMode.Small : AliyunScreenMode.Full);
                adapter.getCurrentPlayerView().applyLayout();
                adapter.getCurrentPlayerView().setOpenGesture(!isfull);

            }

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo("NewsColumnRvListFragment", "-onResume-=====" +getUserVisibleHint());
        // Resuming while this list is on screen restarts autoplay at playingIndex or 0; a pending
        // request from code 640 also starts the main player unless a video already plays, and is
        // cleared only in that case.
        if(isCurrentlyShowing()){
            adapter.autoPlayAt(playingIndex == -1? 0 : playingIndex);
        }
        if (isCurrentlyShowing()&&needsResumePlay) {
            if (!adapter.isVideoPlaying()) {
                adapter.startMainPlayer();
                needsResumePlay = false;
            }
        }

    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onPause() {
        super.onPause();
        Logger.logInfo("NewsColumnRvListFragment", "-onPause-");
        // A playing video's holder is released and the sub player paused whenever the fragment
        // pauses.
        if (adapter!=null) {
            if(adapter.isVideoPlaying()) adapter.resetVideoHolder();
            adapter.pauseSubPlayer();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logVerbose("NewsColumnRvListFragment","onDestroy");
        if (adapter != null) {
            // The holder and the large video are released before the fragment stops listening to
            // EventBus.
            adapter.resetVideoHolder();
            adapter.releaseBigVideo();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideLoading() {
        // The indicator must already have been found by initViewsAndEvents.
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // isShowLoading comes from the base class and decides whether the indicator is shown.
        if (isShowLoading) {
            if (loadingIndicator != null)
                loadingIndicator.setVisibility(View.VISIBLE);
        }

        Logger.logDebug("NewsColumnRvListFragment","showLoading");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.news_column_rvlist_fragment;
    }

    @Override
    public void setLoadState(boolean refresh, boolean hasMoreData) {
        // The refresh and has-more flags are stored in base-class fields for later loads.
        this.isRefresh = refresh;
        if(this.isRefresh&& NetworkUtil3.isNetworkAvailable(mContext)){
            if (!NetworkUtil3.isNetworkAvailable(mContext)){
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
            }
        }
        this.isHasMore = hasMoreData;
        Logger.logDebug("NewsColumnRvListFragment","startLoadNetData====");
    }
}
