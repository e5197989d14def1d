/*
 * Shows one news column as a scrolling, paged list and manages the inline video players that
 * appear inside it. readArguments reads the column and its display styles. initView binds the
 * views and then takes one of two paths. If the fragment was entered from the bottom tab, it asks
 * a LocationPresenter for sub-columns, and getSunColumnsX picks childColumn. Otherwise it goes
 * straight to setupColumnList, which builds the ColumnPresenter. The presenter calls back through
 * setNewsData, appendNewsData, setColumnList and setPagingInfo, and bindAdapter shows dataList
 * through a SubAdapter or a NewsAdapter chosen by listStyle. Lifecycle callbacks, scroll position,
 * orientation and EventBus events (registered in initView, unregistered in onDestroy) release,
 * resume or move the adapters' players, switch sub-columns, update subscription flags and scroll
 * the list to the top.
 */
package com.galvovex.jinrongshibao.home.ui.newsFragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.AppConstants;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseFragment2;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.columns.presenter.ColumnPresenter;
import com.galvovex.jinrongshibao.columns.presenter.LocationPresenter;
import com.galvovex.jinrongshibao.columns.view.ColumnView2;
import com.galvovex.jinrongshibao.columns.view.HomeColumnCallback;
import com.galvovex.jinrongshibao.common.ArticleParser;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.home.ui.HomeActivity;
import com.galvovex.jinrongshibao.home.ui.LocationActivityK;
import com.galvovex.jinrongshibao.home.ui.adapter.NewsAdapter;
import com.galvovex.jinrongshibao.provider.ArticleCacheProvider;
import com.galvovex.jinrongshibao.search.ui.SearchNewsActivity;
import com.galvovex.jinrongshibao.subscribe.adapter.SubAdapter;
import com.galvovex.jinrongshibao.util.LocationUtil;
import com.galvovex.jinrongshibao.util.NetworkUtil3;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.videoPlayer.ui.VideoListFragmentActivity;
import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse;
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;
import com.galvovex.jinrongshibao.widget.ListViewOfNews;
import com.galvovex.jinrongshibao.widget.LocationBar;
import com.galvovex.jinrongshibao.widget.SearchBar;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.igexin.sdk.PushManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view (ColumnView2), as the pull-to-refresh and load-more target of the
 * base fragment (RefreshLoadCallback), and as the receiver of sub-column results from
 * LocationPresenter (HomeColumnCallback).
 */
public class NewsListFragment extends BaseFragment2 implements ColumnView2,
        BaseFragment2.RefreshLoadCallback, HomeColumnCallback {
    /**
     * Shown in portrait and hidden in landscape by setFullScreen, the reverse of videoContainer.
     */
    FrameLayout videoFrame;

    /**
     * In landscape it holds the player view taken out of its list row, so the video can fill the
     * screen; it is emptied again on return to portrait.
     */
    RelativeLayout videoContainer;

    LinearLayout noDataLayout; //无数据提示页面
    TextView noDataText;       //无数据提示文字
    ImageView noDataImage;

    /**
     * Only one of the two adapters is built by bindAdapter, depending on listStyle, so every use
     * checks both for null; refreshColumn sets both back to null so the next bindAdapter builds a
     * new one.
     */
    public NewsAdapter newsAdapter = null;
    public SubAdapter subAdapter = null;
    ListViewOfNews listView;//栏目的整个列表
    AVLoadingIndicatorView loadingView;
    public Column column = null; //顶级栏目
    /**
     * Set from the arguments, from getSunColumnsX, or from refreshColumn. setupColumnList hands it
     * to the presenter instead of column only when its style is 新闻, 新闻icon or 生活.
     */
    public Column childColumn = null;//底部选择的二级栏目, 如果有的话
    /**
     * Used only for the delayed hiding of the search bar posted in setupColumnList.
     */
    private Handler handler = new Handler();
    private boolean showSearchBar = false;
    private boolean isLocalColumn = false;

    /**
     * These three cursor values come from the presenter through setPagingInfo and are sent back
     * unchanged by loadNextPage; loadCachedPage also moves lastDocId forward from the fileID of
     * its last cached row.
     */
    private int lastDocId = 0; //下页刷接口
    private int nextCursor = -1;//下页刷接口
    private int nextOffset = 0; //下页刷接口
    /**
     * Counts how many cached pages are still unread. It is reset to the cache's page count on each
     * refresh, new data set and setupColumnList, and loadCachedPage counts it down towards 0.
     */
    private int cacheIndex;
    /**
     * The same list object is passed to whichever adapter exists, so it is cleared and refilled in
     * place rather than replaced.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    /**
     * Holds only the sub-columns that pass the style filter in setColumnList, and is given to the
     * adapter as its columnList.
     */
    private ArrayList<NewColumn> columnList = new ArrayList<>();

    private BasePresenter presenter;
    private ArticleCacheProvider articleCache;

    private String clientId;
    private String uid;
    /**
     * True only while the user is dragging with a finger. Idle and fling both set it to false,
     * which lets onScroll tell a user drag apart from momentum scrolling.
     */
    private boolean isTouchScrolling;
    private int scrollThreshold;

    private SearchBar searchBar;
    private LocationBar locationBar;
    /**
     * Within this class both flags are only ever set to true, in getSunColumnsX, once a child
     * column is matched by its stored ID or by a saved location name.
     */
    boolean hasBottomSelection; //是否已匹配了底部选择的二级栏目
    boolean hasChildMatch = false;
    /**
     * Holds the player that setFullScreen moved into videoContainer, so portrait mode can give it
     * back to the adapter and onDestroy can destroy it.
     */
    private AliyunVodPlayerView currentPlayerView;
    /**
     * This fragment's page index inside a NewsViewPagerFragment, compared with the pager's current
     * page before a player is started or released.
     */
    private int fragmentIndex;
    /**
     * Read once in initView from the HomeActivity's current tab. Tab-switch and player-switch
     * events are compared against it.
     */
    private int homeTabIndex;
    private String clickFrom;//从哪里进入的新闻栏目
    /**
     * When true, load-more reads pages from the local article cache instead of the network cursor,
     * and bindAdapter forces the top count to 0.
     */
    private boolean isRecommend = false;
    private int headStyle = 0;
    /**
     * A listStyle of 1 or 2 selects SubAdapter; any other value selects NewsAdapter. Both styles
     * default to integer resources when the arguments don't carry them.
     */
    private int listStyle = 0;
    public boolean isAudioList;
    /**
     * -1 means the argument was absent. Only the value 0 changes anything: it makes bindAdapter
     * pass a top count of 0, whatever it computed.
     */
    private int topCountOverride = -1;
    /**
     * The application context is cast to ThemeData so that initView can read themeGray and
     * themeColor.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected boolean isCacheView() {
        return true;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // column is required: onUserVisible, onResume, setNewsData and the EventBus handlers
        // dereference it without a null check.
        column = (Column) arguments.getSerializable("column");
        isAudioList = arguments.getBoolean("audioList");

        if (arguments.containsKey("childColumn")) {
            childColumn = (Column) arguments.getSerializable("childColumn");
        }
        showSearchBar = arguments.getBoolean("searchbar");
        if (arguments.containsKey("clickFrom")) {
            clickFrom = arguments.getString("clickFrom");

        }
        if (arguments.containsKey("topStyle")) {
            // Keys that are absent fall back to resource defaults for the styles and are left at
            // their field defaults for the rest.
            headStyle = arguments.getInt("topStyle");
        } else {
            headStyle = getResources().getInteger(R.integer.news_head_style);
        }
        if (arguments.containsKey("listStyle")) {
            listStyle = arguments.getInt("listStyle");
        } else {
            listStyle = getResources().getInteger(R.integer.news_list_style);
        }
        if (arguments.containsKey("TopCount")) {
            topCountOverride = arguments.getInt("TopCount");
        }
        if (arguments.containsKey("fragmentIndex"))
            fragmentIndex = arguments.getInt("fragmentIndex");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Returns before registering on EventBus, so a detached fragment never subscribes.
        if (isDetached()) {
            return;
        }
        // This registration is what lets the @Subscribe methods below run; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Inflates a root view only when the base class did not provide one, so the findViewById
        // calls below always have a view to search.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.news_column_list_fragment, null);
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        // This is derived from the status bar height and the display height. For a 60 px status
        // bar on a 1920 px display it is 1920 − 60 = 1860. onScroll compares window Y
        // positions of the playing video rows against this value.
        scrollThreshold = display.getHeight() - ScreenUtil.getStatusBarHeight(context);
        listView = (ListViewOfNews) rootView.findViewById(R.id.newslist_fragment);
        videoFrame = (FrameLayout) rootView.findViewById(R.id.fl_newslist_fragment);
        videoContainer = (RelativeLayout) rootView.findViewById(R.id.video_container);
        loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.loading_avi);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.layoutNodata);
        noDataText = (TextView) rootView.findViewById(R.id.txtipContent);
        noDataImage = (ImageView) rootView.findViewById(R.id.imageNoTip);
        //灰度模式
        if (themeData.themeGray == 1) {
            ColorMatrix ma = new ColorMatrix();
            ma.setSaturation(0);
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(ma);
            noDataImage.setColorFilter(cf);
            listView.setLoadingColor(getResources().getColor(R.color.one_key_grey));
            loadingView.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
        } else {
            // Color.parseColor throws IllegalArgumentException if themeColor is not a colour
            // string it understands.
            loadingView.setIndicatorColor(Color.parseColor(themeData.themeColor));
            listView.setLoadingColor(Color.parseColor(themeData.themeColor));
        }
        if (getActivity() instanceof HomeActivity) {
            homeTabIndex = ((HomeActivity) getActivity()).currentIndex;
        }

        setupScrollListener();
        // Entry from the bottom tab first fetches the column's sub-columns. getSunColumnsX then
        // picks childColumn and calls setupColumnList, so the presenter exists only after that
        // response arrives. Every other entry builds the presenter right away.
        if (clickFrom != null && !clickFrom.equals("") && clickFrom.equals("bottom_tab")) {
            final LocationPresenter locationPresenter = new LocationPresenter(this);
            locationPresenter.requestColumn(column.columnId + "");
        } else {
            setupColumnList();
        }
    }

    @Override
    protected void onUserVisible() {
        // Resumes whichever adapter exists when the page becomes visible to the user;
        // onUserInvisible below does the reverse.
        Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-onUserVisible-" + column.getColumnName());
        if (newsAdapter != null) {
            newsAdapter.onColumnVisible();
        }
        if (subAdapter != null)
            subAdapter.onColumnVisible();
    }

    @Override
    protected void onUserInvisible() {
        Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-onUserInvisible-");
        if (newsAdapter != null)
            newsAdapter.onColumnInvisible();
        if (subAdapter != null)
            subAdapter.onColumnInvisible();
    }

    @Override
    protected void onFirstUserVisible() {
        Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-onFirstUserVisible-");
    }


    @Override
    public void onMyRefresh() {
        if (newsAdapter != null)
            newsAdapter.stopPlayer();
        if (subAdapter != null)
            subAdapter.stopPlayer();
        articleCache = new ArticleCacheProvider(context);
        // Resetting the cache counter means a recommended column reads its cached pages again from
        // the newest one after each refresh.
        cacheIndex = articleCache.getPageCount();
        if (NetworkUtil3.isNetworkConnected(context)) {
            Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-onMyRefresh-");
            if (presenter != null)
                ((ColumnPresenter) presenter).refresh();
        } else {
            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
            // When offline, the pull-to-refresh header is stopped here, because no presenter
            // callback will arrive to stop it.
            if (listView != null) listView.stopRefresh();
        }
    }

    @Override
    public void onMyGetBootom() {
        if (NetworkUtil3.isNetworkConnected(context)) {
            if (isRecommend) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCachedPage();
                    }
                }, 500);
            } else {
                loadNextPage();
            }
        } else {
            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
            setHasMoreState(false);
        }
    }


    @Override
    public void setPagingInfo(boolean hasMore, int lastDocId, int nextCursor, int nextOffset) {
        Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-setHasMoretData-" + hasMore + "," + lastDocId);
        this.hasMore = hasMore;
        this.lastDocId = lastDocId;
        this.nextCursor = nextCursor;
        this.nextOffset = nextOffset;
        setHasMoreState(hasMore);
    }

    @Override
    public void getSunColumnsX(String response) {
        if (response == null || response.equals(""))
            return;
        ColumnClassifyResponse columnsObj = ColumnClassifyResponse.objectFromData(response);
        if (columnsObj != null) {
            String titleBackUpText = "";
            // This branch handles columns that have sub-columns. A grandchild is eligible when it
            // is not hidden and its style is 新闻, 新闻icon or 生活.
            if (columnsObj.getColumn() != null && columnsObj.getColumn().getHasSubColumn() > 0 && columnsObj.getColumns().size() > 0) {
                for (int i = 0; i < columnsObj.getColumns().size(); i++) {
                    if (columnsObj.getColumns().get(i).getIsHide() == 0 &&
                            columnsObj.getColumns().get(i).getColumns() != null &&
                            columnsObj.getColumns().get(i).getColumns().size() > 0) {
                        for (int j = 0; j < columnsObj.getColumns().get(i).getColumns().size(); j++) {
                            // If a bottom selection ID is cached, eligible grandchildren are
                            // matched only by that ID. Name matching against
                            // LocationUtil.getSavedNames() is used only when no ID is stored. The
                            // loops do not break, so when several grandchildren match, the last
                            // one in forward order wins.
                            if (cache.getString("selectBottomID") != null &&
                                    columnsObj.getColumns().get(i).getColumns().get(j).getIsHide() == 0 &&
                                    ("新闻".equalsIgnoreCase(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle()) ||
                                            "新闻icon".equalsIgnoreCase(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle()) ||
                                            "生活".equalsIgnoreCase(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                if (cache.getString("selectBottomID").equals("" + columnsObj.getColumns().get(i).getColumns().get(j).getColumnID())) {
                                    hasBottomSelection = true;
                                    hasChildMatch = true;
                                    if (childColumn == null)
                                        childColumn = new Column();
                                    childColumn.setColumnStyle(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                    childColumn.setColumnId(columnsObj.getColumns().get(i).getColumns().get(j).getColumnID());
                                    childColumn.setColumnName(columnsObj.getColumns().get(i).getColumns().get(j).getColumnName());
                                    childColumn.setColumnImgUrl(columnsObj.getColumns().get(i).getColumns().get(j).getImgUrl());
                                    childColumn.setFullNodeName(columnsObj.getColumns().get(i).getColumns().get(j).getFullColumn());
                                    childColumn.hasSubColumn = columnsObj.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                    childColumn.topCount = columnsObj.getColumns().get(i).getColumns().get(j).getTopCount();
                                    childColumn.setDescription(columnsObj.getColumns().get(i).getColumns().get(j).getDescription());
                                    titleBackUpText = columnsObj.getColumns().get(i).getColumns().get(j).getColumnName();
                                }
                            } else if (columnsObj.getColumns().get(i).getColumns().get(j).getIsHide() == 0 &&
                                    ("新闻".equalsIgnoreCase(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle()) ||
                                            "新闻icon".equalsIgnoreCase(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle()) ||
                                            "生活".equalsIgnoreCase(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                if (LocationUtil.getSavedNames().indexOf(columnsObj.getColumns().get(i).getColumns().get(j).getColumnName()) != -1) {
                                    hasBottomSelection = true;
                                    hasChildMatch = true;
                                    if (childColumn == null)
                                        childColumn = new Column();
                                    childColumn.setColumnStyle(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                    childColumn.setColumnId(columnsObj.getColumns().get(i).getColumns().get(j).getColumnID());
                                    childColumn.setColumnName(columnsObj.getColumns().get(i).getColumns().get(j).getColumnName());
                                    childColumn.setColumnImgUrl(columnsObj.getColumns().get(i).getColumns().get(j).getImgUrl());
                                    childColumn.setFullNodeName(columnsObj.getColumns().get(i).getColumns().get(j).getFullColumn());
                                    childColumn.hasSubColumn = columnsObj.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                    childColumn.topCount = columnsObj.getColumns().get(i).getColumns().get(j).getTopCount();
                                    childColumn.setDescription(columnsObj.getColumns().get(i).getColumns().get(j).getDescription());
                                    titleBackUpText = columnsObj.getColumns().get(i).getColumns().get(j).getColumnName();
                                }
                            }
                        }
                    }
                }
                // Fallback when nothing matched: the tree is walked backwards and every eligible
                // grandchild overwrites childColumn, so the first eligible one in forward order is
                // the one kept. Example: groups A[x, y] and B[z], all eligible, are visited z, y,
                // x, leaving x.
                if (!hasBottomSelection) {
                    for (int i = columnsObj.getColumns().size() - 1; i >= 0; i--) {
                        if (columnsObj.getColumns().get(i).getIsHide() == 0 &&
                                columnsObj.getColumns().get(i).getColumns() != null &&
                                columnsObj.getColumns().get(i).getColumns().size() > 0) {
                            for (int j = columnsObj.getColumns().get(i).getColumns().size() - 1; j >= 0; j--) {
                                if (columnsObj.getColumns().get(i).getColumns().get(j).getIsHide() == 0 &&
                                        !hasChildMatch &&
                                        ("新闻".equalsIgnoreCase(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle()) ||
                                                "新闻icon".equalsIgnoreCase(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle()) ||
                                                "生活".equalsIgnoreCase(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                    if (childColumn == null)
                                        childColumn = new Column();
                                    childColumn.columnStyle = (columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                    childColumn.columnId = (columnsObj.getColumns().get(i).getColumns().get(j).getColumnID());
                                    childColumn.setColumnName(columnsObj.getColumns().get(i).getColumns().get(j).getColumnName());
                                    childColumn.setColumnImgUrl(columnsObj.getColumns().get(i).getColumns().get(j).getImgUrl());
                                    childColumn.setFullNodeName(columnsObj.getColumns().get(i).getColumns().get(j).getFullColumn());
                                    childColumn.hasSubColumn = columnsObj.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                    childColumn.topCount = columnsObj.getColumns().get(i).getColumns().get(j).getTopCount();
                                    childColumn.setDescription(columnsObj.getColumns().get(i).getColumns().get(j).getDescription());
                                    titleBackUpText = columnsObj.getColumns().get(i).getColumns().get(j).getColumnName();
                                }
                            }
                        }
                    }
                }
                EventBus.getDefault().post(new EventMessages.ColumnTitleEvent(column.columnId, titleBackUpText));
                // Stored under localTabBean so that refreshColumn can later look up a bottom-tab
                // selection without another request.
                cache.put("localTabBean", columnsObj);
            } else if (columnsObj.getColumn() != null) {
                if (childColumn == null)
                    childColumn = new Column();
                childColumn.columnStyle = (columnsObj.getColumn().getColumnStyle());
                childColumn.columnId = (columnsObj.getColumn().getColumnID());
                childColumn.setColumnName(columnsObj.getColumn().getColumnName());
                childColumn.setColumnImgUrl(columnsObj.getColumn().getImgUrl());
                childColumn.setFullNodeName(columnsObj.getColumn().getFullColumn());
                childColumn.hasSubColumn = columnsObj.getColumn().getHasSubColumn();
                childColumn.topCount = columnsObj.getColumn().getTopCount();
                childColumn.setDescription(columnsObj.getColumn().getDescription());
                titleBackUpText = columnsObj.getColumn().getColumnName();
            }
            EventBus.getDefault().post(new EventMessages.ColumnTitleEvent(column.columnId, titleBackUpText));
            setupColumnList();
        }
    }

    @Override
    public void setLoadState(boolean isRefreshing, boolean hasMore) {
        this.isRefreshing = isRefreshing;
        if (isRefreshing && NetworkUtil3.isNetworkConnected(context)) {
            if (NetworkUtil3.isNetworkConnected(context))
                listView.startRefresh();
            else
                ToastUtil.showShort(context.getApplicationContext(), getResources().getString(R.string.network_error));
        }
        this.hasMore = hasMore;
    }

    @Override
    public void showLoading() {
        // Shows the loading indicator only while the page is visible to the user, so background
        // pages don't flash it.
        if (isUserVisible && loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showCloseApp() {
        Activity activity = this.activity;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showCloseAppDialog();
        }
    }

    @Override
    public void setColumnList(ArrayList<NewColumn> columnListIn) {
        if (!isDetached() && context != null) {
            columnList.clear();
            for (NewColumn sunColumn : columnListIn) {
                if (sunColumn.isHide == 0 && sunColumn.columnStyle != null &&
                        (sunColumn.columnStyle.endsWith("新闻") || sunColumn.columnStyle.endsWith("新闻icon") || sunColumn.columnStyle.endsWith("外链") ||
                                sunColumn.columnStyle.endsWith("报料") || sunColumn.columnStyle.endsWith("关联订阅") ||
                                sunColumn.columnStyle.endsWith("话题+") || sunColumn.columnStyle.endsWith("问答+") || sunColumn.columnStyle.endsWith("视频") ||
                                sunColumn.columnStyle.endsWith("电视") || sunColumn.columnStyle.endsWith("广播") || sunColumn.columnStyle.endsWith("跳转App") ||
                                sunColumn.columnStyle.endsWith("问政") || sunColumn.columnStyle.endsWith("话题详情"))) {
                    columnList.add(sunColumn);
                }
            }
        }
    }

    @Override
    public void setNewsData(ArrayList<HashMap<String, String>> dataLists) {
        if (!isDetached() && context != null) {
            articleCache = new ArticleCacheProvider(context);
            cacheIndex = articleCache.getPageCount();
            if (dataLists.size() > 0) {
                dataList.clear();
                dataList.addAll(dataLists);
                bindAdapter();
                isRefreshing = false;
                if (noDataLayout != null)
                    noDataLayout.setVisibility(View.GONE);
            } else {
                if (!isLocalColumn) {
                    if (dataList.size() == 0 && isUserVisible) {
                        if (noDataLayout != null) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            noDataText.setText(context.getResources().getString(R.string.sub_detail_no_data));
                        }
                    }
                } else {
                    dataList.clear();
                    dataList.addAll(dataLists);
                    bindAdapter();
                }
            }

            // The refresh time is stored in milliseconds as a string on every non-detached call,
            // including empty ones; checkUpdateTime reads it back to decide whether to
            // auto-refresh.
            cache.put("key_news_column_update_time_" + column.columnId, System.currentTimeMillis() + "");
            if (listView != null) listView.stopRefresh();
        }
    }

    @Override
    public void appendNewsData(ArrayList<HashMap<String, String>> dataLists) {
        if (!isDetached() && context != null) {
            if (dataLists.size() > 0) {
                Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-getNextData-" + dataLists.size());
                dataList.addAll(dataLists);
                updateAdapterView();
            }
        }
    }

    /**
     * Only updates an adapter that already exists. Before bindAdapter has run, appended rows stay
     * in dataList until the first bind shows them.
     */
    private void updateAdapterView() {
        Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-updateAdapterView-dataLists.size-" + dataList.size());
        if (listStyle == 1 || listStyle == 2) {
            if (subAdapter != null) {
                subAdapter.columnList = columnList;
                subAdapter.setData(dataList);
                subAdapter.notifyDataSetChanged();
            }
        } else {
            if (newsAdapter != null) {
                newsAdapter.columnList = columnList;
                newsAdapter.setData(dataList);
                newsAdapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the user's view releases any player an adapter holds, so a video on an
        // off-screen page does not keep playing or holding resources.
        if (!isVisibleToUser) {
            if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
                newsAdapter.releasePlayer();
            }
            if (subAdapter != null && subAdapter.getPlayerView() != null) {
                subAdapter.releasePlayer();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-onHiddenChanged-" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-onResume-");
        // Records this fragment's column as the application's current column each time the
        // fragment resumes.
        ReaderApplication.currentColumnID = column.columnId;
        if (newsAdapter != null)
            newsAdapter.resumePlayer();
        if (subAdapter != null)
            subAdapter.resumePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (newsAdapter != null)
            newsAdapter.stopPlayer();
        if (subAdapter != null)
            subAdapter.stopPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            newsAdapter.releasePlayer();
        }
        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            subAdapter.releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys a player left over from full-screen mode, then the presenter, and finally
        // unsubscribes from EventBus.
        if (currentPlayerView != null) {
            currentPlayerView.onDestroy();
            currentPlayerView = null;
        }
        if (presenter != null && presenter instanceof ColumnPresenter) {
            ((ColumnPresenter) presenter).onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, landscape included, is treated as a full-screen
        // request.
        boolean portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        setFullScreen(portrait);
    }

    //进入全屏和退出全屏功能实现
    private void setFullScreen(boolean portrait) {
        // Each known host activity hides or shows its own tabs and chrome. For the two list
        // activities, changeFullFlag gets true when leaving portrait.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setTabViewVisible(portrait);
        } else if (getActivity() instanceof VideoListFragmentActivity) {
            ((VideoListFragmentActivity) getActivity()).setTabViewVisible(portrait);
            ((VideoListFragmentActivity) getActivity()).
                    changeFullFlag(portrait ? false : true);
        } else if (getActivity() instanceof NewsColumnListActivity) {
            ((NewsColumnListActivity) getActivity()).hideShowFullScreenViews(portrait);
            ((NewsColumnListActivity) getActivity()).changeFullFlag(portrait ? false : true);
        }
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            ((NewsViewPagerFragment) getParentFragment()).setVideoMode(portrait);
        }
        if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            // Returning to portrait gives the stored player back to the adapter, but only if
            // videoContainer actually holds a view, so a rotation without a prior full-screen
            // switch changes nothing here.
            if (portrait) {
                if (videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                    newsAdapter.setPlayerView(currentPlayerView);
                }
            } else {
                // The player is taken out of its list row before being added to videoContainer,
                // because Android's addView throws IllegalStateException for a child that still
                // has a parent.
                AliyunVodPlayerView playerView = newsAdapter.getPlayerView();
                ((ViewGroup) playerView.getParent()).removeAllViews();
                // The full-screen player is remembered so portrait can restore it and onDestroy() can tear
                // it down.
                currentPlayerView = playerView;
                videoContainer.removeAllViews();
                videoContainer.addView(playerView);
            }
            if (getParentFragment() instanceof NewsViewPagerFragment) {
                if (portrait) {
                    ((NewsViewPagerFragment) getParentFragment()).setVideoMode(true);
                } else {
                    ((NewsViewPagerFragment) getParentFragment()).setVideoMode(false);
                }
            }
            // Portrait shows the list frame and hides videoContainer; landscape does the reverse.
            // The player's screen mode, control bar state and layout are switched to match.
            videoFrame.setVisibility(portrait ? View.VISIBLE : View.GONE);
            videoContainer.setVisibility(portrait ? View.GONE : View.VISIBLE);
            newsAdapter.getPlayerView().setScreenMode(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().applyLayout();
            //竖屏状态禁止手势操作
            newsAdapter.getPlayerView().setOpenGesture(portrait ? false : true);
            videoContainer.bringToFront();
        }
        // The same move as above for a SubAdapter player; it also records that player in
        // currentPlayerView.
        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            if (portrait) {
                if (videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                    subAdapter.setPlayerView(currentPlayerView);
                }
            } else {
                AliyunVodPlayerView playerView = subAdapter.getPlayerView();
                ((ViewGroup) playerView.getParent()).removeAllViews();
                currentPlayerView = playerView;
                videoContainer.removeAllViews();
                videoContainer.addView(playerView);
            }
            videoFrame.setVisibility(portrait ? View.VISIBLE : View.GONE);
            videoContainer.setVisibility(portrait ? View.GONE : View.VISIBLE);
            subAdapter.getPlayerView().setScreenMode(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().getmControlView().setScreenModeStatus(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().applyLayout();
            //竖屏状态禁止手势操作
            subAdapter.getPlayerView().setOpenGesture(portrait ? false : true);
            videoContainer.bringToFront();
        }
    }

    /**
     * Builds the presenter for either childColumn or column and installs the list's listeners and
     * header bars. Each call creates a new presenter and new listeners. A childColumn that is
     * present must have a non-null columnStyle, because equals is called on it.
     */
    public void setupColumnList() {
        if (this.column != null && this.column.columnStyle != null &&
                "本地".equalsIgnoreCase(this.column.columnStyle)) {
            isLocalColumn = true;
        } else {
            isLocalColumn = false;
        }
        if (this.column != null && this.column.columnStyle != null &&
                this.column.columnStyle.equals("推荐")) {
            isRecommend = true;
        } else {
            isRecommend = false;
        }
        // The push SDK's client ID and the logged-in user's ID (an empty string when there is no
        // user) are passed only to the recommended-column presenter.
        clientId = PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());// 获取个推的clientid
        uid = "";
        if (getUser() != null)
            uid = getUser().getUid() + "";
        if (isRecommend) {
            presenter = new ColumnPresenter(context, this, childColumn != null &&
                    (childColumn.columnStyle.equals("新闻") || childColumn.columnStyle.equals("新闻icon") || childColumn.columnStyle.equals("生活")) ? childColumn : column, isRecommend, clientId, uid, timerMonitor);
        } else {
            presenter = new ColumnPresenter(context, this, childColumn != null &&
                    (childColumn.columnStyle.equals("新闻") || childColumn.columnStyle.equals("新闻icon") || childColumn.columnStyle.equals("生活")) ? childColumn : column, timerMonitor);
        }
        presenter.onStart();
        articleCache = new ArticleCacheProvider(context);
        // Here the page count is read inside a try block; the other places that read it have no
        // such guard.
        try {
            cacheIndex = articleCache.getPageCount();
        } catch (Exception e) {
            e.printStackTrace();
        }


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger drag counts as touch scrolling. The search-bar logic in onScroll
                // uses this to react differently to drags and to flings.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isTouchScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isTouchScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isTouchScrolling = true;
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Playback is checked only after the first row has scrolled past. A playing video
                // is released once its row's window Y is at or above the top (≤ 0) or at or below
                // scrollThreshold.
                if (firstVisibleItem >= 1) {
                    //正在播放的视频滑出可视区域时关闭播放
                    if (newsAdapter != null && newsAdapter.isPlaying()) {
                        View ListTopView = newsAdapter.getTopVideoView();
                        if (ListTopView != null) {
                            int[] location = new int[2];
                            ListTopView.getLocationInWindow(location);
                            int inty = location[1];
                            if (inty <= 0 || inty >= scrollThreshold) {
                                newsAdapter.releasePlayer();

                                Logger.logDebug("newsColumnListFragment adapter onScroll",
                                        "向上滑动 不可见了，将其正在播放的视频关闭掉");
                            }
                        }
                        // The bottom video row is released only when it drops below
                        // scrollThreshold; its upper edge is not checked.
                        View ListBottomView = newsAdapter.getBottomVideoView();
                        if (ListBottomView != null) {
                            int[] location = new int[2];
                            ListBottomView.getLocationInWindow(location);
                            int inty = location[1];
                            if (inty >= scrollThreshold) {
                                newsAdapter.releasePlayer();

                                Logger.logDebug("newsColumnListFragment adapter onScroll",
                                        "向下滑动 不可见了，将其正在播放的视频关闭掉");
                            }
                        }
                    }
                    //正在播放的视频滑出可视区域时关闭播放
                    if (subAdapter != null && subAdapter.isPlaying()) {

                        View ListTopView = subAdapter.getTopVideoView();
                        if (ListTopView != null) {
                            int[] location = new int[2];
                            ListTopView.getLocationInWindow(location);
                            int inty = location[1];
                            if (inty <= 0 || inty >= scrollThreshold) {
                                subAdapter.releasePlayer();

                                Logger.logDebug("newsColumnListFragment subAdapter onScroll",
                                        "向上滑动 不可见了，将其正在播放的视频关闭掉");
                            }
                        }
                        View ListBottomView = subAdapter.getBottomVideoView();
                        if (ListBottomView != null) {
                            int[] location = new int[2];
                            ListBottomView.getLocationInWindow(location);
                            int inty = location[1];
                            if (inty >= scrollThreshold) {
                                subAdapter.releasePlayer();

                                Logger.logDebug("newsColumnListFragment subAdapter onScroll",
                                        "向下滑动 不可见了，将其正在播放的视频关闭掉");
                            }
                        }
                    }
                }
                // The list's tags serve as flags that a bar is showing. Once the first row is
                // scrolled off by anything other than a drag, the search bar hides and its tag is
                // cleared. For local columns, the location bar is made visible and its tag
                // cleared, so that happens once.
                if (firstVisibleItem >= 1) {
                    if (!isTouchScrolling && showSearchBar && listView.getTag(R.id.search_bar_id) != null) {
                        Logger.logDebug("====NewsColumnListF==111===", "" + listView.getHeaderViewsCount());
                        searchBar.setBarVisible(false);
                        Logger.logDebug("====NewsColumnListF==666===", "" + listView.getHeaderViewsCount());
                        listView.setTag(R.id.search_bar_id, null);
                        Logger.logDebug("onScroll", "GONE 3 : " + firstVisibleItem);
                    }
                    if (isLocalColumn && listView.getTag(R.id.location_bar_id) != null) {
                        locationBar.setBarVisible(true);
                        listView.setTag(R.id.location_bar_id, null);
                    }

                } else {
                    // Dragging while the top row is in view brings the search bar back and sets
                    // the tag again, so the next scroll past the top can hide it.
                    if (isTouchScrolling && showSearchBar) {
                        Logger.logDebug("====NewsColumnListF==222===", "" + listView.getHeaderViewsCount());
                        searchBar.setBarVisible(true);
                        listView.setTag(R.id.search_bar_id, searchBar);
                    }
                }
            }
        });
        // Tapping the empty-state layout hides it and asks the presenter to refresh; this requires
        // presenter to be set, which this method has just done.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataLayout.setVisibility(View.GONE);
                ((ColumnPresenter) presenter).refresh();
            }
        });
        setupRefresh(listView, this);
        listView.setHeaderDividersEnabled(false);
        // A new SearchBar is created on each call. Tapping it opens SearchNewsActivity with a
        // column ID of "0".
        searchBar = new SearchBar(context);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("columnId", "0");
                intent.setClass(getContext(), SearchNewsActivity.class);
                getContext().startActivity(intent);
            }
        });

        // The location bar is created once and reused. It is removed before being added, so
        // repeated setup does not stack two copies as headers.
        if (locationBar == null)
            locationBar = new LocationBar(context);
        if (isLocalColumn) {
            listView.removeHeaderView(locationBar);
            listView.addHeaderView(locationBar);
            listView.setTag(R.id.location_bar_id, locationBar);
        }
        locationBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, LocationActivityK.class);
                intent.putExtra("cid", "" + column.columnId);
                intent.putExtra("clickFrom", !StringUtils.isEmpty(clickFrom) ? clickFrom : "null");
                intent.putExtra("selectID", childColumn == null ? 0 : childColumn.columnId);
                // The current child ID (or "0" when there is none) is cached as selectBottomID,
                // which getSunColumnsX uses to match the chosen sub-column when the column is set
                // up again.
                cache.put("selectBottomID", childColumn == null ? "0" : childColumn.columnId + "");
                context.startActivity(intent);
            }
        });
        // The search bar is added as a header and tagged as visible. After 2000 ms it is hidden,
        // unless a scroll has already cleared the tag.
        if (showSearchBar) {
            Logger.logDebug("====NewsColumnListF==333===", "" + listView.getHeaderViewsCount());
            if (searchBar != null) {
                listView.removeHeaderView(searchBar);
            }
            listView.addHeaderView(searchBar);
            Logger.logDebug("====NewsColumnListF==555===", "" + listView.getHeaderViewsCount());
            listView.setTag(R.id.search_bar_id, searchBar);
            Runnable rin = new Runnable() {
                public void run() {
                    if (listView.getTag(R.id.search_bar_id) != null) {
                        Logger.logDebug("====NewsColumnListF==444===", "" + listView.getHeaderViewsCount());
                        searchBar.setBarVisible(false);
                        Logger.logDebug("====NewsColumnListF==777===", "" + listView.getHeaderViewsCount());
                        listView.setTag(R.id.search_bar_id, null);
                    }
                }
            };
            handler.postDelayed(rin, 2000);
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshColumn(EventMessages.ColumnSelectEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null && cache.getObject("localTabBean") != null && event.source.equals("bottom_tab")) {
            ColumnClassifyResponse columnsObj = (ColumnClassifyResponse) cache.getObject("localTabBean");
            for (int i = 0; i < columnsObj.getColumns().size(); i++) {
                for (int j = 0; columnsObj.getColumns().get(i).getColumns() != null && j < columnsObj.getColumns().get(i).getColumns().size(); j++) {
                    if (("" + columnsObj.getColumns().get(i).getColumns().get(j).getColumnID()).equals(event.columnId)) {
                        // Only news-type grandchildren (新闻, 新闻icon, 生活) can become childColumn. An
                        // existing childColumn object is updated in place rather than replaced.
                        if ("新闻".equalsIgnoreCase(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle()) ||
                                "新闻icon".equalsIgnoreCase(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle()) ||
                                "生活".equalsIgnoreCase(columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle())) {
                            if (childColumn == null)
                                childColumn = new Column();
                            childColumn.columnStyle = (columnsObj.getColumns().get(i).getColumns().get(j).getColumnStyle());
                            childColumn.columnId = (columnsObj.getColumns().get(i).getColumns().get(j).getColumnID());
                            childColumn.setColumnName(columnsObj.getColumns().get(i).getColumns().get(j).getColumnName());
                            childColumn.setColumnImgUrl(columnsObj.getColumns().get(i).getColumns().get(j).getImgUrl());
                            childColumn.setFullNodeName(columnsObj.getColumns().get(i).getColumns().get(j).getFullColumn());
                            childColumn.hasSubColumn = columnsObj.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                            childColumn.topCount = columnsObj.getColumns().get(i).getColumns().get(j).getTopCount();
                            childColumn.setDescription(columnsObj.getColumns().get(i).getColumns().get(j).getDescription());
                        }
                    }
                }
            }
            // Old rows and sub-columns are cleared and both adapters are dropped, so the next
            // bindAdapter builds a new adapter instead of updating the old one.
            if (columnList != null)
                columnList.clear();
            if (listStyle == 1 || listStyle == 2) {
                if (subAdapter != null && subAdapter.columnList != null)
                    subAdapter.columnList.clear();
            } else {
                if (newsAdapter != null && newsAdapter.columnList != null)
                    newsAdapter.columnList.clear();
            }
            if (dataList != null)
                dataList.clear();
            showNoDataTip(0, getResources().getString(R.string.sub_detail_no_data), 100);
            newsAdapter = null;
            subAdapter = null;
            // Reloads from the start with all three cursors at 0; presenter must already exist, or
            // this cast call fails.
            if (listView != null)
                ((ColumnPresenter) presenter).reloadPage(0, 0, 0);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessages.RefreshListEvent event) {
        if (event != null && event.isRefresh) {
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    // Rows that carry both recID and recSubs store their subscription list as a
                    // JSON string. It is parsed, the entry with the event's column ID is flagged
                    // (a status of "0" means unsubscribed, any other value subscribed), and the
                    // list is written back with Gson.
                    if (dataList.get(i).containsKey("recID") && dataList.get(i).containsKey
                            ("recSubs")) {
                        Logger.logDebug("===6666====", "===6666===" + dataList.get(i).toString());

                        List<RecSubColumn.RecSubsBean> recSubsBeanList = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(dataList.get(i).get
                                ("recSubs").toString());
                        for (int j = 0; j < recSubsBeanList.size(); j++) {
                            if (event.columnId != null &&
                                    event.columnId.equals("" + recSubsBeanList.get(j).getColumnID())) {
                                recSubsBeanList.get(j).setIsSubscribed(!event.subscribeStatus.equals("0"));
                                Logger.logDebug("===4444====", "===4444===" + dataList.get(i).toString());
                            }
                        }
                        dataList.get(i).put("recSubs", new com.google.gson.Gson().toJson(recSubsBeanList));
                    }
                }
            }

            // Only the adapter that matches the list style is notified, so the changed rows are
            // redrawn from the updated dataList.
            if (listStyle == 0) {
                if (newsAdapter != null)
                    newsAdapter.notifyDataSetChanged();
            } else if (listStyle == 1 || listStyle == 2) {
                if (subAdapter != null)
                    subAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(EventMessages.ColumnSwitchEvent event) {
        if (event.fromIndex != event.toIndex && newsAdapter != null && newsAdapter.getPlayerView() != null) {
            if (getParentFragment() instanceof NewsViewPagerFragment) {
                if (fragmentIndex == ((NewsViewPagerFragment) getParentFragment()).getCurrentPageIndex()) {
                    if (homeTabIndex == event.toIndex) {
                        newsAdapter.getPlayerView().start();
                    } else {
                        newsAdapter.releasePlayer();
                    }
                }
            } else {
                newsAdapter.releasePlayer();
                Logger.logDebug("aliplayer", "adapter aliplayer 直接销毁");
            }
        }

        if (event.fromIndex != event.toIndex && subAdapter != null && subAdapter.getPlayerView() != null) {
            if (getParentFragment() instanceof NewsViewPagerFragment) {
                if (fragmentIndex == ((NewsViewPagerFragment) getParentFragment()).getCurrentPageIndex()) {
                    if (homeTabIndex == event.toIndex) {
                        subAdapter.getPlayerView().start();
                    } else {
                        subAdapter.releasePlayer();
                    }
                }
            } else {
                subAdapter.releasePlayer();
                Logger.logDebug("aliplayer", "adapter aliplayer 直接销毁");
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(EventMessages.PlayerSwitchEvent event) {

        // This only reacts for the 广播电视 channel while this fragment's home tab is current. Playing
        // elsewhere calls pause() on every matching page, while the opposite case calls start() only on
        // the page whose index matches the event.
        if (event.channelName.equals("广播电视") && getActivity() instanceof HomeActivity
                && homeTabIndex == ((HomeActivity) getActivity()).currentIndex) {
            if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
                if (event.isPlaying) {
                    newsAdapter.getPlayerView().pause();
                } else if (fragmentIndex == event.fragmentIndex) {
                    newsAdapter.getPlayerView().start();
                }
            }
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(EventMessages.ColumnTopEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-ListViewToTop-currentColumn-0-"
                + column.getColumnId() + "-isVisible()-" + isVisible());
        Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-ListViewToTop-currentColumn-1-"
                + column.getColumnId() + "-isHidden()-" + isHidden());
        Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-ListViewToTop-currentColumn-2-"
                + column.getColumnId() + "," + event.columnId);

        if (isVisible() && listView != null && event.columnId.equalsIgnoreCase("" + column.columnId)) {
            Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-ListViewToTop-" + event.logText);
            listView.scrollToTop();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListLocationViewToTop(EventMessages.ColumnTopEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null && event.childColumnId != null && childColumn != null) {
            if (isVisible() && listView != null && event.childColumnId.equals("" + childColumn.columnId)) {
                listView.scrollToTop();
                EventBus.getDefault().post(new EventMessages.ColumnTitleEvent(column.columnId, childColumn.getColumnName()));
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogin(EventMessages.LoginEvent event) {
        if (event != null) {
            onMyRefresh();
            Logger.logDebug("=====NewsColumnListFragment====", "refreshListLogin");
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogout(EventMessages.LogoutEvent event) {
        if (event != null) {
            onMyRefresh();
            Logger.logDebug("=====NewsColumnListFragment====", "refreshListLogout");
        }
    }


    /**
     * While the list is being scrolled up or down, horizontal swiping of the parent pager is
     * turned off when the pager has video enabled, and it is turned back on when the scroll ends.
     * The listener is installed only when the parent is a NewsViewPagerFragment.
     */
    private void setupScrollListener() {
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            final NewsViewPagerFragment pager = (NewsViewPagerFragment) getParentFragment();
            listView.setOnDetectScrollListener(new ListViewOfNews.OnDetectScrollListener() {
                @Override
                public void onScrollDownStart() {
                    if (pager != null && pager.isVideoEnabled) {
                        pager.setVideoScrollEnabled(false);
                    }
                }

                @Override
                public void onScrollDownEnd() {
                    if (pager != null && pager.isVideoEnabled) {
                        pager.setVideoScrollEnabled(true);
                    }
                }

                @Override
                public void onScrollUpEnd() {
                    if (pager != null && pager.isVideoEnabled) {
                        pager.setVideoScrollEnabled(true);
                    }
                }

                @Override
                public void onScrollUpStart() {
                    if (pager != null && pager.isVideoEnabled) {
                        pager.setVideoScrollEnabled(false);
                    }

                }
            });
        }
    }

    private void loadNextPage() {
        // Sends back exactly the cursor values from the last setPagingInfo; before the first one
        // they are lastDocId 0, nextCursor -1 and nextOffset 0.
        Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-getNextData-thisLastdocID:"
                + lastDocId);
        ((ColumnPresenter) presenter).loadPage(lastDocId, nextCursor, nextOffset);
    }

    /**
     * Reads cached pages from the highest index down. With a page count of 3, calls read pages 2,
     * 1 and 0, and a fourth call turns load-more off. Each page is wrapped in the map shape
     * ArticleParser expects. A page string of two characters or fewer is passed with no articles
     * entry, and a page that parses to no rows also ends paging.
     */
    private void loadCachedPage() {
        if (cacheIndex >= 1) {
            cacheIndex--;
            String cachedData = articleCache.getPage(cacheIndex);
            setHasMoreState(true);
            HashMap<String, Object> result = new HashMap<>();
            result.put("version", "0");
            result.put("hasMore", true);
            if (cachedData != null && cachedData.length() > 2)
                result.put("articles", cachedData);
            ArrayList<HashMap<String, String>> data = ArticleParser.parseArticles(result, column.getColumnTopNum());
            int dataSize = data.size();
            if (dataSize > 0) {
                HashMap<String, String> lastData = data.get(dataSize - 1);
                if (lastData != null && lastData.containsKey("fileID")) {
                    // Integer.parseInt throws NumberFormatException if the stored fileID is not a
                    // decimal integer.
                    lastDocId = Integer.parseInt(lastData.get("fileID"));
                }
            } else {
                // Ending paging here also sets nextCursor and nextOffset to 0, while lastDocId
                // keeps its value.
                setPagingInfo(false, lastDocId, 0, 0);
            }
            appendNewsData(data);
            hideLoading();
        } else {
            setHasMoreState(false);
        }
    }

    private void bindAdapter() {
        // Top-count precedence: a non-zero ArticleParser.defaultTopCount wins; otherwise the
        // child's or the column's own count is used. Example: default 0 and column top number 5
        // gives 5; default 3 gives 3 whatever the column says. The result is then capped at the
        // row count (5 with 2 rows gives 2), and recommended columns get 0.
        int topCount = 0;
        if (isLocalColumn) {
            if (childColumn != null) {
                topCount = childColumn.topCount != 0 ? childColumn.topCount : ArticleParser.defaultTopCount;
                if (ArticleParser.defaultTopCount != 0)
                    topCount = ArticleParser.defaultTopCount;
            } else {
                topCount = ArticleParser.defaultTopCount;
            }
        } else {
            if (column != null && column.getColumnTopNum() != 0)
                topCount = column.getColumnTopNum();
            else
                topCount = ArticleParser.defaultTopCount;
            if (ArticleParser.defaultTopCount != 0)
                topCount = ArticleParser.defaultTopCount;
        }
        Logger.logDebug("ReaderHelper.topCount", "topCount:" + topCount);

        if (dataList.size() < topCount)
            topCount = dataList.size();
        if (isRecommend)
            topCount = 0;

        // The first bind creates the adapter, attaches it to the list and sets the divider height
        // and date key. Later binds only push the new top count, sub-columns and rows into the
        // existing adapter and notify it.
        if (listStyle == 1 || listStyle == 2) {
            if (subAdapter == null) {
                // A TopCount argument of 0 overrides the computed value and shows no top items.
                if (topCountOverride == 0)
                    subAdapter = new SubAdapter(context, dataList, 0, column, headStyle, listStyle, true);
                else
                    subAdapter = new SubAdapter(context, dataList, topCount, column, headStyle, listStyle, true);
                subAdapter.columnId = column.getColumnId();
                subAdapter.columnList = columnList;
                listView.setAdapter(subAdapter);
                subAdapter.setAudioList(isAudioList);
                listView.setDividerHeight(0);
                listView.setDateByColumnId(column.getColumnId());

            } else {
                subAdapter.columnList = columnList;
                if (topCountOverride == 0)
                    subAdapter.setTopCount(0);
                else
                    subAdapter.setTopCount(topCount);
                subAdapter.setAudioList(isAudioList);
                subAdapter.setData(dataList);
                subAdapter.notifyDataSetChanged();
            }
        } else {
            if (newsAdapter == null) {
                if (topCountOverride == 0)
                    newsAdapter = new NewsAdapter(context, dataList, 0, column);
                else
                    newsAdapter = new NewsAdapter(context, dataList, topCount, column);
                newsAdapter.columnId = column.getColumnId();
                newsAdapter.columnList = columnList;
                listView.setAdapter(newsAdapter);
                newsAdapter.setAudioList(isAudioList);
                listView.setDividerHeight(0);
                listView.setDateByColumnId(column.getColumnId());
            } else {
                newsAdapter.columnList = columnList;
                if (topCountOverride == 0)
                    newsAdapter.setTopCount(0);
                else {
                    newsAdapter.setTopCount(topCount);
                    newsAdapter.setAudioList(isAudioList);
                }
                newsAdapter.setData(dataList);
                newsAdapter.notifyDataSetChanged();
            }
        }

        // Runs only while the fragment is attached. The tip is first called with 0, and with 2
        // only when there are no sub-columns and no rows and the list does not have exactly one
        // footer.
        if (isAdded() && !isDetached()) {
            showNoDataTip(0, getResources().getString(R.string.map_no_data), 100);
            if (columnList.size() == 0 && dataList.size() == 0 && listView.getFooterViewsCount() != 1) {
                showNoDataTip(2, getResources().getString(R.string.map_no_data), 100);
            }
        }
    }

    /**
     * Refreshes the list when the timer monitor has finished or when enough time has passed since
     * the last stored update. Example: a resource value of 600000, a stored 1000000 and a current
     * time of 1700000 give 700000 ≥ 600000, so the list scrolls to the top and refreshes after 500
     * ms. Without a stored time nothing happens and the timer flag is left set.
     */
    public void checkUpdateTime() {
        Long thisTime = System.currentTimeMillis();
        String time = cache.getString("key_news_column_update_time_" + column.columnId);
        if (!StringUtils.isEmpty(time)) {
            Long lastTime = Long.valueOf(time);
            if (timerMonitor.isMonitorTimerFinished ||
                    thisTime - lastTime >= Integer.valueOf(getResources().getString(R.string.newsColumnUpdateTime))) {
                Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-updateDataRefresh-new-column-list-updata-");
                listView.scrollToTop();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onMyRefresh();
                    }
                }, 500);
            }
            // The finished flag is consumed after one check, so the timer triggers at most one
            // refresh until it sets the flag again.
            if (timerMonitor.isMonitorTimerFinished) {
                timerMonitor.isMonitorTimerFinished = false;
            }
        }
    }
}
