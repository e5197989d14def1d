/*
 * Shows a paged, pull-to-refresh news list for one service column and lets a video in that list
 * switch between the list and a full-screen container. readIntentArgs sets the column id, name and
 * column object, initView creates the presenter, and initData asks it for the first load. The
 * presenter answers through the ServiceNewsView methods: getServiceColumnsID supplies the column,
 * getServiceNewListData hands over rows, and isHashNextPager records whether another page exists
 * and which one. The list's refresh and bottom callbacks feed pageIndex and the row count back
 * into loadNews, while orientation changes move the adapter's player view between the list and
 * video_layout.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.base.NewsListBaseActivity;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.ExchangeColumnBean;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.ArticleParser;
import com.galvovex.jinrongshibao.mvp.presenter.ServiceNewsPresenter;
import com.galvovex.jinrongshibao.mvp.view.ServiceNewsView;
import com.galvovex.jinrongshibao.home.ui.adapter.NewsAdapter;
import com.galvovex.jinrongshibao.util.LinkUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.ListViewOfNews;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeServiceNewsListActivity extends NewsListBaseActivity implements ServiceNewsView,NewsListBaseActivity.NewsListCallback {
    @Bind(R.id.lv_home_service_newlist)
    ListViewOfNews lvHomeServiceNewlist;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    //----------视频----------//
    @Bind(R.id.video_layout)
    RelativeLayout video_layout;
    @Bind(R.id.parent_layout)
    LinearLayout parent_layout;
    private NewsAdapter newsAdapter;
    private AliyunVodPlayerView videoPlayerView;
    private int loadingColor;
    private ServiceNewsPresenter presenter;
    /**
     * Stays 0 when the intent has no "thisAttID" key.
     */
    private int columnId = 0;
    private String columnName;
    /**
     * The same list object is handed to NewsAdapter and refilled in place, so the adapter sees
     * every change after notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<>();
    /**
     * Set only from isHashNextPager's toPager and sent back on the next load-more request.
     */
    private int pageIndex = 0;//跳到第几页
    private Column column;
    private ThemeData themeData;
    @Bind(R.id.layout_error)
    LinearLayout layout_error;
    /**
     * Holds the value last passed to switchScreenMode: true in portrait, when the player sits in
     * the list, and false in landscape, when it fills video_layout.
     */
    private boolean isFullScreen;
    public HomeServiceNewsListActivity(){
        // The cast requires the application context to be a ThemeData; otherwise construction
        // throws ClassCastException.
        themeData= (ThemeData) ReaderApplication.applicationContext;
        isFullScreen=false;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.home_service_newlist_activity;
    }
    @Override
    protected boolean isToolbarVisible() {
        return false;
    }
    @Override
    protected int getThemeId() {
        return R.style.TopicDetailTheme;
    }
    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }
    @Override
    protected boolean isLazyLoad() {
        return true;
    }
    @Override
    protected boolean isEventBusEnabled() {
        // Nothing here subscribes, and EventBus refuses a subscriber without @Subscribe methods.
        return false;
    }
    @Override
    protected void readIntentArgs(Bundle intent) {
        // The id arrives as a string; a present but non-numeric value makes parseInt throw
        // NumberFormatException.
        columnId = intent.containsKey("thisAttID") ? Integer.parseInt(intent.getString("thisAttID")) : 0;
        columnName = intent.getString("columnName");
        column= ExchangeColumnBean.exchangeNewColumn((NewColumn) intent.getSerializable("column"));
    }
    @Override
    protected void initView() {
        // 修改状态栏
        if (DeviceUtil.shouldTintStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // themeGray 1 selects grey, 0 parses themeColor (which must be a valid color string
            // for Color.parseColor), and any other value uses the theme color resource.
            if (themeData.themeGray == 1) {
                loadingColor = getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                loadingColor = Color.parseColor(themeData.themeColor);
            } else {
                loadingColor = getResources().getColor(R.color.theme_color);
            }
            setStatusBarColor();
        }
        // When the status bar is not tinted, loadingColor is still 0 here.
        lvHomeServiceNewlist.setLoadingColor(loadingColor);
        //下拉刷新上拉加载
        setListView(lvHomeServiceNewlist,this);

        // initData, the list callbacks and onDestroy all dereference presenter, so they depend on
        // this having run first.
        presenter = new ServiceNewsPresenter(this,column);

    }

    @Override
    public void getServiceColumnsID(NewColumn columnMsg) {
        // With no usable column name the current columnId is reloaded from page 0 instead.
        if(columnMsg==null|| StringUtils.isEmpty(columnMsg.columnName)){
            onMyRefresh();
        }else {
            column=ExchangeColumnBean.exchangeNewColumn(columnMsg);
            if (column !=null){
                columnId=column.columnId;
                columnName=column.columnName;
                tvHomeTitle.setText(columnName);
                // The offset is the number of rows already held, so this asks for the rows that
                // follow them.
                presenter.loadNews(columnId,pageIndex,newsList.size());
            }
        }
    }

    @Override
    public void getServiceNewListData(ArrayList<HashMap<String, String>> newsList) {
        // A refresh replaces the rows; a load-more appends to them.
        if(isRefresh){
            this.newsList.clear();
        }
        this.newsList.addAll(newsList);
        // When no rows remain, the error layout is shown and an existing adapter is emptied so old
        // rows disappear; no adapter is created in this case.
        if(this.newsList.size()<=0){
            layout_error.setVisibility(View.VISIBLE);
            if (newsAdapter != null) {
                newsAdapter.setData(this.newsList);
                newsAdapter.notifyDataSetChanged();
            }
        }else{
            layout_error.setVisibility(View.GONE);
            // The first non-empty result creates and attaches the adapter through refreshList.
            refreshList();
        }
        // Called on both branches so the list ends its refresh or load-more state.
        lvHomeServiceNewlist.notifyLoadFinished();
    }

    @Override
    protected String getColumnName() {
        return columnName;
    }

    private NewsAdapter createAdapter() {
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-currentColumn-" + columnId);

        // The column's own value is used only when ArticleParser's default is 0. For example, a
        // column value of 3 with a default of 5 gives 5, 3 with 0 gives 3, and a null column or
        // column value 0 gives the default.
        int columnTopNum = 0;
        if (column != null && column.getColumnTopNum() != 0) {
            columnTopNum = column.getColumnTopNum();
            if (ArticleParser.defaultColumnTopNum != 0)
                columnTopNum = ArticleParser.defaultColumnTopNum;
        } else {
            columnTopNum = ArticleParser.defaultColumnTopNum;
        }
        NewsAdapter adapter = new NewsAdapter(this, newsList,columnTopNum, column);
        adapter.columnId = columnId;
        return adapter;
    }
    @Override
    protected void initData() {
        presenter.loadNews(columnId);
    }

    // isHashNextPager为false说明已经到头了
    @Override
    public void isHashNextPager(boolean isHashNextPager, int toPager) {
        // isHashMore gates onMyGetBootom, so after a false value scrolling to the bottom sends no
        // request.
        isHashMore = isHashNextPager;
        pageIndex = toPager;
        addFootViewForListView(isHashNextPager);
    }
    private void setupListAdapter() {
        newsAdapter = createAdapter();
        if(newsAdapter != null) lvHomeServiceNewlist.setAdapter(newsAdapter);
        lvHomeServiceNewlist.setDateByColumnId(columnId);
    }
    private void refreshList() {
        if (newsAdapter != null) {
            newsAdapter.setData(newsList);
            Logger.logDebug("===","==="+this.column.getTopCount());
            newsAdapter.notifyDataSetChanged();
        } else {
            setupListAdapter();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        switchScreenMode(isFullScreen);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
        // The adapter's player is released before this activity's own moved player is destroyed.
        if (newsAdapter != null) {
            newsAdapter.releasePlayer();
        }
        if (videoPlayerView != null) {
            videoPlayerView.onDestroy();
            videoPlayerView = null;
        }
    }
    //点击返回切换为竖屏
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //如果是全屏操作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In landscape the back key only rotates to portrait and is consumed, so the activity
            // stays open.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //设置竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }else {
                // In portrait the key is turned into a normal back press and still reported as
                // handled.
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onMyGetBootom() {
        if(isHashMore){
            presenter.loadNews(columnId,pageIndex,newsList.size());
        }
    }

    @Override
    public void onMyRefresh() {
        // Page 0 with offset 0 starts the list over; getServiceNewListData then replaces the rows
        // if isRefresh is set.
        presenter.loadNews(columnId,0,0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (newsAdapter != null) {
            // Only a playing video is paused, so a stopped player is left alone.
            if(newsAdapter.isPlaying()){
                newsAdapter.getPlayerView().pause();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // With the player in landscape mode the same window setting that switchScreenMode(false)
        // made is applied again on return.
        if(!isFullScreen){
            if (videoPlayerView != null) {
                LinkUtil.setFullScreen(this,isFullScreen);
            }
        }
    }
    /**
     * This and the two callbacks below ignore msg and show one fixed retry toast, then hide the
     * initial spinner.
     */
    public void showException(String msg) {
        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // The spinner appears only while isFirst is set; any themeGray other than 1 here parses
        // themeColor, unlike initView.
        if (isFirst) {
            if (themeData.themeGray == 1) {
                contentInitProgressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
            } else {
                contentInitProgressbar.setIndicatorColor(Color.parseColor(themeData.themeColor));
            }
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }
    @Override
    public void leftMoveEvent() {

    }
    @Override
    public void rightMoveEvent() {

    }
    //视频切换屏幕
    private void switchScreenMode(boolean b) {
        // b true puts the player back in the list and shows parent_layout; b false takes the
        // adapter's player out of its row, puts it in video_layout and hides the list.
        isFullScreen = b;
        if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            //非全屏
            if (b) {
                LinkUtil.setFullScreen(this,true);
                // The player is handed back only if video_layout actually holds it.
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    newsAdapter.setPlayerView(videoPlayerView);
                }
            } else {
                //全屏
                LinkUtil.setFullScreen(this,false);
                videoPlayerView = newsAdapter.getPlayerView();
                ((ViewGroup) videoPlayerView.getParent()).removeAllViews();
                video_layout.removeAllViews();
                video_layout.addView(videoPlayerView);
            }


            parent_layout.setVisibility(b ? View.VISIBLE : View.GONE);
            video_layout.setVisibility(b ? View.GONE : View.VISIBLE);
            // Screen mode and control state follow b, and gestures are enabled only in full mode.
            newsAdapter.getPlayerView().setScreenMode(b ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(b ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().applyLayout();
            newsAdapter.getPlayerView().setOpenGesture(!b);

        }

        if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            //非全屏
            if (b) {
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    newsAdapter.setPlayerView(videoPlayerView);
                }
            } else {
                //全屏
                videoPlayerView = newsAdapter.getPlayerView();
                ((ViewGroup) videoPlayerView.getParent()).removeAllViews();
                video_layout.removeAllViews();
                video_layout.addView(videoPlayerView);
            }


            parent_layout.setVisibility(b ? View.VISIBLE : View.GONE);
            video_layout.setVisibility(b ? View.GONE : View.VISIBLE);
            newsAdapter.getPlayerView().setScreenMode(b ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(b ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().applyLayout();
            newsAdapter.getPlayerView().setOpenGesture(!b);

        }
    }
    @OnClick(R.id.layout_error)
    public void onViewClicked(View view) {
        // Only the error layout is handled; clicking it repeats the initial load.
        switch (view.getId()) {
            case R.id.layout_error:
                initData();
                break;
        }
    }
}
