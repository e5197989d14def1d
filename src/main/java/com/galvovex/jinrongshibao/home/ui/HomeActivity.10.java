package com.galvovex.jinrongshibao.home.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.PermissionActivity;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.common.ColumnCache;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.mvp.presenter.LocationPresenter;
import com.galvovex.jinrongshibao.mvp.view.HomeColumnCallback;
import com.galvovex.jinrongshibao.mvp.view.HomeHeaderCallback;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.tvcast.ui.TvCastDetailsFragment;
import com.galvovex.jinrongshibao.tvcast.ui.TvCastParentFragment;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.ColorUtil;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.LocationUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.DragGridView;
import com.galvovex.jinrongshibao.welcome.beans.ConfigResponse;
import com.galvovex.jinrongshibao.widget.tabSlideLayout.TabSlideLayout;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity
        implements View.OnClickListener,
        HomeMallView,
        NavigationDrawerFragment.NavigationDrawerCallback,
        DragGridView.DragGridListener,
        HomeHeaderCallback,
        HomeColumnCallback {

    /**
     * Static, so the flag outlives this activity and is shared by every instance; initData
     * overwrites it from the saved bundle on each start.
     */
    public static boolean isMagicWindowCome = false;

    ImageView scoreRankIcon;
    public ImageView imgNewsSubcribe;

    @Bind(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;

    @Bind(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;

    @Bind(R.id.ll_column_custmer)
    public View popViewSubScribe;

    public NavigationDrawerFragment mNavigationDrawerFragment;
    View tabDividerView;
    View subHeaderView;
    private FragmentManager fragmentManager;
    View customizeHeadView;
    TabSlideLayout newsTabSlideLayout;

    TextView searchText;

    ImageView bottomNavIconTwo;
    ImageView bottomNavIconThree;
    ImageView bottomNavIconFive;
    ImageView bottomNavIconSix;
    @Bind(R.id.toolbar_top_v2)
    View toolbar_top_v2;

    RelativeLayout leftUserNavLayout;
    ImageView leftMenuIcon;
    ImageView leftNavMenuGoneImg;
    private Bundle savedBundle;
    String currentTabTag;
    private String pendingUrl;
    private boolean fromGeTui = false;
    private ConfigResponse.AdvEntity adEntity;
    public int currentIndex = 0;

    private boolean hasAdArticleContent = false;

    private String defaultTabId = "0";

    private String firstColumnIndex = "1";
    // 可定制导航名称
    private String defaultTabTitle = "我的";
    // 可定制导航图标（选中图标链接）
    private String lastTabTag = null;
    // 可定制导航图标（未选中图标链接）
    private String currentLabel = null;
    private boolean isCompactTab = false;

    private ConfigResponse configResponse = new ConfigResponse();
    private boolean isConfigLoaded = false;
    private boolean isHomeMsgEnabled = false;

    int themeColor;
    private WebView creditWebView;

    GradientDrawable normalTabBackground = new GradientDrawable();

    private LocationPresenter newsPresenter;

    /**
     * Starts at -1, which no tab index equals, so the location auto-focus in setColumnSelected
     * cannot fire until this is set to a real column index.
     */
    private int currentColumnIndex = -1;

    boolean isTabSwitching = false;

    ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    private boolean isNavigationOpen = false;
    private Drawable defaultDrawable = null;

    private boolean hasLocationColumn = false;
    private boolean isAutoScroll = true;

    /**
     * Starts at -1 so the very first selection never counts as a reselection of the same tab and
     * always goes through showColumn.
     */
    public int lastCurrIndex = -1;

    @Override
    protected void initView() {
        readApp.isExistsHome = true;
        if (configResponse != null) {
            defaultTabId = configResponse.getUcTabisShow();
            // Only an empty string falls back to "0"; a null value stays null, and every later
            // "1".equals(defaultTabId) check treats it as hidden.
            if (defaultTabId != null && "".equals(defaultTabId)) {
                defaultTabId = "0";
            }
            // The configured tab position is used only when the tab is shown ("1"); in every other
            // case firstColumnIndex is null, not the field's initial "1".
            if ("1".equals(defaultTabId)) {
                firstColumnIndex = configResponse.getUcTabPosition();
            } else {
                firstColumnIndex = null;
            }
            defaultTabTitle = configResponse.getUcTabString();

            lastTabTag = configResponse.getUcTabIcon();
            currentLabel = configResponse.ucTabUncheckIcon;
            String ucTabOut = configResponse.ucTabOut;
            // Compact layout only for the exact string "1"; null or any other value means false.
            isCompactTab = (ucTabOut != null && ucTabOut.equals("1"));
        }

        currentTabTag = getResources().getString(R.string.isShowToolsBarHeader);

        isConfigLoaded = getResources().getBoolean(R.bool.tab_search_left);

        /*****************************************************************
         * ## 顶部搜索框
         *****************************************************************/
        initHeaderUI(currentTabTag, 0);
        customGridviewAbove.setDragGridViewItemClickListener(this);

        searchText.setVisibility(View.VISIBLE);
        popViewSubScribe.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();

        /*****************************************************************
         * ## 左侧导航栏数据绑定
         *****************************************************************/
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);

        // setup the mDrawer
        mNavigationDrawerFragment.setUp(this, mToolbar, R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout), defaultTabId);

        // 灰度模式下左侧抽屉的背景图也置灰
        if (themeData.themeGray == 1) {
            // In gray mode the drawer header background is desaturated to match the rest of the
            // gray theme.
            ImageFilters.applyGrayscale(mNavigationDrawerFragment.loginHeadLeftBg);
        }
    }

    // 登录后刷新动态链接页面
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(EventMessages.LoginEvent event) {
        // Reload only when the event carries a URL and the credit web view exists; the request
        // headers are built from the page the view currently shows. Because the subscription is
        // sticky, a login posted before registration is still delivered here.
        if (!StringUtils.isEmpty(event.url)) {
            if (creditWebView != null) {
                creditWebView.loadUrl(event.url, CommonHelper.getRequestHeaders(creditWebView.getUrl()));
                EventBus.getDefault().e(event);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        savedBundle = savedInstanceState;
        // savedInstanceState must be non-null here, because every extra is read from it directly
        // with no null check.
        fromGeTui = savedBundle.getBoolean("isFromGeTui");
        if (fromGeTui) {
            pendingUrl = savedBundle.getString("getuiData");
        }

        // 是否为具有广告提示的文章内容
        hasAdArticleContent = savedBundle.getBoolean("isHasAdArticalContent");
        if (hasAdArticleContent) {
            adEntity = (ConfigResponse.AdvEntity) savedBundle.getSerializable("AdArticalContent");
        }

        /******************************************************************************
         * ## 色彩色值获取
         *****************************************************************************/
        String config = mCache.getAsString("cache_config");
        // 从缓存中拿存储配置信息的对象
        if (config == null || "null".equalsIgnoreCase(config) || config.length() <= 0) {
            themeColor = getResources().getColor(R.color.theme_color);
            themeData.themeColor = ColorUtil.toHex(getResources().getColor(R.color.theme_color));
        } else {
            // A config already held by the application takes priority over parsing the cached
            // string again.
            if (themeData.configResponse != null) {
                configResponse = themeData.configResponse;
            } else {
                configResponse = ConfigResponse.objectFromData(config);
            }

            if (configResponse == null || configResponse.theme == null) {
                themeColor = getResources().getColor(R.color.theme_color);
                themeData.themeColor = ColorUtil.toHex(getResources().getColor(R.color.theme_color));
                // Value 2 is used when there is no theme block at all, the same as the case
                // handled below of gray 0 with no theme colour.
                themeData.themeGray = 2;

            } else {
                themeData = (ThemeData) this.getApplication();

                if (!StringUtils.isEmpty(configResponse.theme.themeColor)) {
                    themeData.themeColor = configResponse.theme.themeColor;
                    themeColor = Color.parseColor(themeData.themeColor);
                } else {
                    themeColor = getResources().getColor(R.color.theme_color);
                    themeData.themeColor = ColorUtil.toHex(getResources().getColor(R.color.theme_color));
                }

                // 灰度模式使用一键置灰的颜色
                if (configResponse.theme.themeGray == 1) {
                    // Gray mode overrides any parsed theme colour, so this assignment must stay
                    // after the themeColor parsing above.
                    themeColor = getResources().getColor(R.color.one_key_grey);
                }

                // themeGray为0且没有主题色时置为2
                themeData.themeGray = configResponse.theme.themeGray;
                // A gray value of 0 with an empty theme colour is stored as 2, so code reading
                // themeData.themeGray can tell this case apart from 0 with a colour.
                if (themeData.themeGray == 0 && StringUtils.isEmpty(configResponse.theme.themeColor)) {
                    themeData.themeGray = 2;
                }
                // 应用全局 顶部背景图
                if (!StringUtils.isEmpty(configResponse.theme.themTopBg)) {
                    themeData.themTopBg = configResponse.theme.themTopBg;
                }
                // 应用全局 是否隐藏所有阅读量、所有详情的文章发布时间
                themeData.isHideAllReadCount = configResponse.theme.isHideAllReadCount;
                themeData.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;

                String placeImg = configResponse.theme.placeholderImg;
                themeData.placeholderImg = placeImg;

                // 应用全局语音占位
                themeData.placeVoice = configResponse.theme.placeVoice;
                // 应用全局视频占位
                themeData.placeVideo = configResponse.theme.placeVideo;

                if (!StringUtils.isEmpty(placeImg)) {
                    cacheThemeImages(configResponse.theme.placeholderImg);
                }
                if (mCache != null && !StringUtils.isEmpty(themeData.themTopBg)) {
                    //记录上次的背景图，判断背景图是否有变化
                    if (!StringUtils.isEmpty(mCache.getAsString("theme_top_bg")) && mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)) {
                        // isTabSwitching here means the top background URL is the same as the last
                        // cached one. setColumnSelected relies on it to reuse toolbar_image.jpg
                        // instead of downloading again. On a change, the new URL is stored for the
                        // next launch.
                        isTabSwitching = true;
                    } else {
                        isTabSwitching = false;
                        mCache.put("theme_top_bg", themeData.themTopBg);
                    }

                }

                Logger.logDebug("========getThemTopBgState==", isTabSwitching + "");
                Logger.logDebug("========getThemeColor==", configResponse.theme.themeColor + "");
                Logger.logDebug("========getThemeGray==", configResponse.theme.themeGray + "");
                Logger.logDebug("========getThemTopBg==", configResponse.theme.themTopBg + "");
                Logger.logDebug("========getPlaceVoice==", configResponse.theme.placeVoice + "");
                Logger.logDebug("========getPlaceholderImg==", configResponse.theme.placeholderImg + "");
                Logger.logDebug("========getisHideAllReadCount==", configResponse.theme.isHideAllReadCount + "");
                Logger.logDebug("========getisHideAllPublishDate==", configResponse.theme.isHideAllPublishDate + "");
            }
        }

        /******************************************************************************
         * ## 魔窗相关代码块
         *****************************************************************************/
        isMagicWindowCome = savedBundle.getBoolean("magic_window_flag");
        if (isMagicWindowCome) {
            savedBundle.getString("magic_window_type");
            savedBundle.getString("magic_window_id");
        }
    }

    private void locateColumn(int columnId) {
        // The presenter is created once on first use and reused for later requests; the column id
        // is sent as its decimal string, for example 12 becomes "12".
        if (newsPresenter == null) {
            newsPresenter = new LocationPresenter(this);
        }
        newsPresenter.requestColumn(columnId + "");
    }


    private void applyTopBarStyle(boolean isOpen, ImageView menuDrawLeftIcon, Drawable drawable, LinearLayout linearLayout) {
        // Returns early so no views are changed on an activity that is finishing or destroyed, for
        // example when an async drawable arrives late.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        isNavigationOpen = isOpen;

        // The icon is replaced only when a drawable is given; with null, the previous image stays
        // but is still made visible. Dark mode and gray filters are applied to the new image only.
        if (this.isNavigationOpen) {
            if (drawable != null) {
                menuDrawLeftIcon.setImageDrawable(drawable);
                if (readApp.isDarkMode) {
                    ImageFilters.applyColorShift(menuDrawLeftIcon);
                }
                if (themeData.themeGray == 1) {
                    ImageFilters.applyGrayscale(menuDrawLeftIcon);
                }
            }

            menuDrawLeftIcon.setVisibility(View.VISIBLE);

            // Only the first tab hides the sub header and the v2 toolbar; other tabs keep them
            // while the top style is applied.
            if (currentIndex == 0) {
                subHeaderView.setVisibility(View.GONE);
                toolbar_top_v2.setVisibility(View.GONE);
            }
            tabDividerView.setVisibility(View.GONE);
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
            // All eight icons must be bound; if any one is null, none of them get the transparent
            // rounded background.
            if (leftUserNavLayout != null
                    && imgNewsSubcribe != null
                    && bottomNavIconTwo != null
                    && bottomNavIconThree != null
                    && leftMenuIcon != null
                    && leftNavMenuGoneImg != null
                    && bottomNavIconFive != null
                    && scoreRankIcon != null) {
                leftUserNavLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

                //在自定义的背景上需要添上有透明度的圆角背景
                imgNewsSubcribe.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, null));
                bottomNavIconTwo.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, null));
                bottomNavIconThree.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, null));
                leftMenuIcon.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, normalTabBackground));

                leftNavMenuGoneImg.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, null));
                bottomNavIconFive.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, null));
                scoreRankIcon.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, null));

            }
            if (newsTabSlideLayout != null) {
                // Inside this branch isNavigationOpen is true, so this line sets the tab strip
                // background to transparent.
                newsTabSlideLayout.setBackgroundColor(isNavigationOpen ? Color.TRANSPARENT : themeColor);
            }
        } else {
            // Closing only restores the header and divider visibility and hides the icon;
            // backgrounds set while open are not reset here.
            subHeaderView.setVisibility(View.VISIBLE);
            tabDividerView.setVisibility(View.VISIBLE);
            menuDrawLeftIcon.setVisibility(View.GONE);
        }
    }

    private void setColumnSelected(NewColumn newColumn, int currIndex) {
        // An empty or "null" column style shows a loading error and skips all tab handling; the
        // toolbar and header code after this block still runs.
        if ("".equalsIgnoreCase(newColumn.columnStyle) || "null".equalsIgnoreCase(newColumn.columnStyle)) {
            ToastUtil.showShort(mContext, mContext.getResources().getString(R.string.loading_error));
        } else {
            // A full showColumn happens unless the same tab is selected again. Reselecting a TV or
            // radio tab only refreshes the toolbar. Reselecting a news tab refreshes only the
            // toolbar when its current child is a TV cast page; otherwise the column is shown
            // again.
            if ((currIndex != lastCurrIndex) || !newColumn.columnStyle.equalsIgnoreCase("电视") && !newColumn.columnStyle.equalsIgnoreCase("广播")) {
                if ((currIndex != lastCurrIndex) || !newColumn.columnStyle.equalsIgnoreCase("新闻")) {
                    showColumn(newColumn, currIndex, lastCurrIndex);
                } else {

                    NewsViewPagerFragment vpf = getCurrentNewsViewPagerFragment();
                    if (vpf != null) {
                        Fragment f = vpf.getCurrentFragment();
                        // 电视直播详情或列表
                        if (f instanceof TvCastDetailsFragment || f instanceof TvCastParentFragment) {
                            setToolBarShowContent(newColumn);
                        } else {
                            showColumn(newColumn, currIndex, lastCurrIndex);
                        }
                    } else {
                        showColumn(newColumn, currIndex, lastCurrIndex);
                    }
                }
            } else {
                setToolBarShowContent(newColumn);
            }

            // This is updated only after the comparisons above, so they always see the previously
            // selected index.
            lastCurrIndex = currIndex;

            /*首页自动聚焦到定位频道*/
            boolean autoCheckLocationColumn = this.getResources().getBoolean(R.bool.isAutoCheckLocationColumn);
            if (autoCheckLocationColumn && (currIndex == currentColumnIndex) && hasLocationColumn && isAutoScroll) {
                // Cleared before the permission check, so the auto-focus is tried at most once
                // even if permission is denied.
                isAutoScroll = false;// 只在首次加载时自动定位
                // 0 is PackageManager.PERMISSION_GRANTED. The request is made only when both fine
                // and coarse location are missing; if either one is already granted, this block
                // does nothing.
                if (getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) != 0
                        && getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) != 0) {
                    checkPermissions(new PermissionActivity.PermissionCallback() {
                                         @Override
                                         public void onGranted() {
                                             LocationUtil locationUtil = new LocationUtil(readApp);
                                             // A location request is made only when location is
                                             // not already enabled. The listener is attached
                                             // either way, and locateHomeColumn runs when a fix
                                             // arrives.
                                             if (!locationUtil.isLocationEnabled()) {
                                                 locationUtil.requestLocation();
                                             }
                                             locationUtil.setOnLocatedListener(new LocationUtil.LocationCallback() {
                                                 @Override
                                                 public void onLocated() {
                                                     locateHomeColumn();
                                                 }
                                             });
                                         }

                                         @Override
                                         public void onDenied() {

                                         }
                                     }, getResources().getString(R.string.home_location),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                }

            }
        }

        if (getResources().getString(R.string.isShowToolsBarHeader).equals("1")) {
            // This reads the cached column list at index 0, so the list must be non-empty whenever
            // tab 0 is selected with this header flag set.
            if (currIndex == 0 && "新闻icon".equalsIgnoreCase(ColumnCache.getInstance().columns.get(currIndex).columnStyle)) {
                // 46dp becomes a pixel height through the screen density; for example, at density
                // 3.0 the header is 138 px.
                DensityUtil.setViewHeight(customizeHeadView, DensityUtil.dpToPx(HomeActivity.this, 46.0F));
            }
        }

        String isShowToolsBarHeader = getResources().getString(R.string.isShowToolsBarHeader);
        getResources().getString(R.string.isShowSearchIcon);
        getResources().getString(R.string.home_nomal_toolbar_search);
        if ("1".equals(defaultTabId)  ) {
            // The "my" shortcut icon appears only on the first tab, and only when the tab is
            // enabled and search-left is configured.
            if (bottomNavIconThree != null && isConfigLoaded) {
                bottomNavIconThree.setVisibility(currIndex == 0 ? View.VISIBLE : View.GONE);
            }
        }

        // The message icon appears only on the first tab, and only when home messages are enabled.
        imgWxHomeMsg.setVisibility(currIndex == 0 && isHomeMsgEnabled ? View.VISIBLE : View.GONE);
        if ((currIndex == 0)) {
            if (!StringUtils.isEmpty(themeData.themTopBg)
                    && "1".equalsIgnoreCase(isShowToolsBarHeader)
                    && (true == (mContext.getResources().getBoolean(R.bool.isShowLogoThemeColor)))) {
                //顶部背景图没有变化且已缓存就取缓存，否则重新下载
                if (isTabSwitching && new File(AppPaths.cacheDir + "/toolbar_image.jpg").exists()) {
                    Bitmap bitmap = BitmapUtil.loadBitmap(AppPaths.cacheDir + "/toolbar_image.jpg");
                    // Gray mode tints the cached bitmap with the one-key gray colour before it is
                    // shown.
                    if (themeData.themeGray == 1) {
                        bitmap = BitmapUtil.tintBitmap(bitmap, getResources().getColor(R.color.one_key_grey));
                    }
                    setToolbarBitmap(bitmap);
                } else {
                    downloadBitmap(themeData.themTopBg, "toolbar_image.jpg");
                }
            } else {
                updateToolbarBackground();
            }

        } else {
            updateToolbarBackground();
        }
    }

}
