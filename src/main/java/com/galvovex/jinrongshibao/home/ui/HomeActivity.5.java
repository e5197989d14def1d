package com.galvovex.jinrongshibao.home.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.activity.HelpActivity;
import com.galvovex.jinrongshibao.analytics.NewsAnalytics;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.base.PermissionActivity;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.ActivationTracker;
import com.galvovex.jinrongshibao.common.ColumnCache;
import com.galvovex.jinrongshibao.config.ConfigManager;
import com.galvovex.jinrongshibao.api.AppCacheProvider;
import com.galvovex.jinrongshibao.digital.epaper.ui.EpapaerActivity;
import com.galvovex.jinrongshibao.digital.utils.ClickGuard;
import com.galvovex.jinrongshibao.home.model.HomeWxResponse;
import com.galvovex.jinrongshibao.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.jinrongshibao.jifenMall.HomeMallPresenter;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.mvp.presenter.HomePresenter;
import com.galvovex.jinrongshibao.mvp.view.HomeColumnCallback;
import com.galvovex.jinrongshibao.mvp.view.HomeHeaderCallback;
import com.galvovex.jinrongshibao.search.ui.SearchNewsActivity;
import com.galvovex.jinrongshibao.util.NetworkUtils;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.DragGridView;
import com.galvovex.jinrongshibao.welcome.ui.SplashActivity;
import com.galvovex.jinrongshibao.widget.manager.WidgetManager;
import com.galvovex.jinrongshibaoCommon.util.AppState;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.youzan.androidsdkx5.YouzanBrowser;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeMallView,
        NavigationDrawerFragment.NavigationDrawerCallback, DragGridView.DragGridListener, HomeHeaderCallback, HomeColumnCallback {
    public static boolean isMagicWindowCome = false;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    public int currentIndex = 0;
    @Bind(R.id.ll_column_custmer)
    public View popViewSubScribe;
    View customizeHeadView;
    ImageView headerLogoImage;
    ImageView headerSearchImage;
    ImageView headerMenuImage;
    private HomePresenter presenter;
    private HomeMallPresenter creditPresenter;
    private HomeWxResponse.WxListEntity wxListEntity;
    private RelativeLayout bottomNavRelativeLayout;
    private boolean isLocationResolved = false;
    private String currentLabel = null;
    private boolean isFirstLaunch = true;
    private HashMap<String, HomeWebViewFragment> webViewFragmentMap = new HashMap<>();
    private HashMap<String, HomeCacheFragment> cacheFragments = new HashMap<>();
    private boolean hasLocated = false;

    /**
     * Back handling goes in three tiers: web-view column fragments first, then cached column
     * fragments, then the default key handling. Once either map is non-empty, that tier alone
     * decides the outcome; the next tier is never consulted.
     */
    @Override
    public void onBackPressed() {
        int index = 0;
        // 当前可见的网页栏目先处理返回，无法再后退时才退出
        if (webViewFragmentMap != null && webViewFragmentMap.size() > 0) {
            ArrayList<NewColumn> columns = ColumnCache.getInstance().columns;
            for (NewColumn column : columns) {
                HomeWebViewFragment fragment = webViewFragmentMap.get("" + column.columnID);
                index++;
                // Only a fragment for which both H() and Q() hold can take over the back press.
                // index counts every column walked, so the size check below reads "this is the
                // last column".
                if (fragment != null && fragment.H() && fragment.Q()) {
                    // When the Youzan browser is present but pageGoBack() returns false, the back
                    // press ends here. The activity exits only if isLocationResolved is false,
                    // which is what a plain back key leaves it as. The header close button sets it
                    // to true, and then nothing further happens.
                    if (fragment.getYouzanBrowser() != null && !fragment.getYouzanBrowser().pageGoBack()) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-webView-youzan-onBackPressed-0-");
                        if (!isLocationResolved) {
                            callBackOnKeyDown();
                            Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-webView-youzan-onBackPressed-1-");
                        }
                        return;
                    }
                    // A qualifying fragment in the last column exits the page whenever the first
                    // check did not already return. Otherwise a browser that went back consumes
                    // the press.
                    if (index == columns.size()) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-webView-youzan-onBackPressed-2-");
                        callBackOnKeyDown();
                        return;
                    }
                    // If a browser exists, pageGoBack() already ran in the check above, so the
                    // press has been used. Without a browser the loop moves on to the next column.
                    if (fragment.getYouzanBrowser() != null) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-webView-youzan-onBackPressed-6-");
                        return;
                    }
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-webView-youzan-onBackPressed-7-");
                } else if (index == columns.size()) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-webView-youzan-onBackPressed-3-");
                    callBackOnKeyDown();
                }
            }
            // This return is unconditional, so a non-empty web-view map always keeps the
            // cached-fragment tier from running, even when no branch above acted.
            return;
        }
        // This mirrors the web-view tier, but reads the browser field of the cached fragment
        // directly. index carries over unchanged, because the earlier tier returned before it
        // could count anything.
        if (cacheFragments != null && cacheFragments.size() > 0) {
            ArrayList<NewColumn> columns = ColumnCache.getInstance().columns;
            for (NewColumn column : columns) {
                HomeCacheFragment cacheFragment = cacheFragments.get("" + column.columnID);
                index++;
                if (cacheFragment != null && cacheFragment.H() && cacheFragment.Q()) {
                    YouzanBrowser browser = cacheFragment.youzanBrowser;
                    if (browser != null && !browser.pageGoBack()) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-0-");
                        if (!isLocationResolved) {
                            callBackOnKeyDown();
                            Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-1-");
                        }
                        return;
                    }
                    if (index == columns.size()) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-2-");
                        callBackOnKeyDown();
                        return;
                    }
                    if (cacheFragment.youzanBrowser != null) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-6-");
                        return;
                    }
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-7-");
                } else if (index == columns.size()) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-3-");
                    callBackOnKeyDown();
                }
            }
            return;
        }
        // With no column fragments registered, back goes straight to the default handling.
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-5-");
        callBackOnKeyDown();
    }

    @Override
    @OnClick({R.id.ll_column_loading, 2131296967, 2131296998})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_news_home_search:
                // search_to_scan_state chooses what the search icon does: 0 opens search, and any
                // other value opens the scanner.
                if (getResources().getInteger(R.integer.search_to_scan_state) == 0) {
                    startActivity(new Intent(context, SearchNewsActivity.class).putExtra("columnId", "0"));
                    break;
                } else {
                    // A value other than 0 from checkPermission means not granted, since
                    // PERMISSION_GRANTED is 0. In that case the scanner opens only from the grant
                    // callback, and a denial leaves the press with no effect.
                    if (getPackageManager().checkPermission("android.permission.CAMERA", getPackageName()) != 0) {
                        checkPermissions(new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    startActivity(new Intent(context, ScanActivity.class));
                                } else {
                                    ToastUtil.showShort(context, getResources().getString(R.string.network_error));
                                }
                            }

                            @Override
                            public void onDenied() {
                            }
                        }, getResources().getString(R.string.camera_can), new String[]{"android.permission.CAMERA"});
                        break;
                    }
                }
                if (NetworkUtils.isNetworkAvailable(context)) {
                    startActivity(new Intent(context, ScanActivity.class));
                } else {
                    ToastUtil.showShort(context, getResources().getString(R.string.network_error));
                }
                break;

            case R.id.logo_right_btn_layout:
                // 扫描、电子报纸、自定义功能
                int type = getResources().getInteger(R.integer.logo_right_btn_type);
                if (type == 0) {
                    if (getPackageManager().checkPermission("android.permission.CAMERA", getPackageName()) != 0) {
                        checkPermissions(new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    startActivity(new Intent(context, ScanActivity.class));
                                } else {
                                    ToastUtil.showShort(context, getResources().getString(R.string.network_error));
                                }
                            }

                            @Override
                            public void onDenied() {
                            }
                        }, getResources().getString(R.string.camera_can), new String[]{"android.permission.CAMERA"});
                        break;
                    }
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        startActivity(new Intent(context, ScanActivity.class));
                    } else {
                        ToastUtil.showShort(context, getResources().getString(R.string.network_error));
                    }

                } else if (1 == type) {
                    // The fast-click guard stops a double tap from stacking two e-paper screens.
                    if (ClickGuard.isFastClick()) return;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(HomeActivity.this, EpapaerActivity.class);
                    bundle.putString("leftOrTab", "0");
                    bundle.putBoolean("isHomeLeft", true);
                    bundle.putBoolean("isBackVisible", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_pager));
                } else if (2 == type) {
                    String urlType2 = getResources().getString(R.string.logo_right_btn_type2_url);
                    // An empty configured URL stops this with a toast instead of opening a blank
                    // page.
                    if (StringUtils.isEmpty(urlType2)) {
                        ToastUtil.showShort(context, "请检查配置项中的链接地址");
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("columnName", getResources().getString(R.string.app_name));
                    bundle.putString("url", getResources().getString(R.string.logo_right_btn_type2_url));
                    intent.putExtras(bundle);
                    intent.setClass(context, HomeServiceWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            // 积分榜
            case R.id.img_score_rank:
                if (ClickGuard.isFastClick()) return;
                Intent intent = new Intent();
                // The score page needs both the login flag and account info. If either is missing,
                // the login screen opens instead, with isdetail set.
                if (readApp.isLogins && getAccountInfo() != null) {
                    Bundle bundle = new Bundle();
                    int uid = getAccountInfo().getUid();
                    String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                    // The uid and sid are appended as query parameters. For example, uid 15 gives
                    // ".../myScore?uid=15&sid=" followed by the configured sid.
                    bundle.putString("url", ConfigManager.getInstance().getWebUrl() + "/myScore?uid=" + uid + "&sid=" + sid);
                    bundle.putString("isInviteCode", "1");
                    bundle.putBoolean("isMall", true);
                    bundle.putString("columnName", "我的" + getResources().getString(R.string.scoreMallUnit));
                    intent.putExtras(bundle);
                    intent.setClass(this, HomeInviteCodeWebViewActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));
                }
                break;
            case R.id.rl_left_navagation_menu:
                // While the column-customising panel is open, this button closes it and refreshes
                // the tabs, so the drawer does not open on top of the panel.
                if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                    setCustomColumnLayoutHideShow(false);
                    if (getCurrentNewsViewPagerFragment() != null) {
                        getCurrentNewsViewPagerFragment().refreshTabs();
                    }
                    if (customizeHeadView != null) {
                        customizeHeadView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!mNavigationDrawerFragment.isDrawerOpen()) {
                        mNavigationDrawerFragment.openDrawer();
                        AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click", "主页左侧滑呼出按钮");
                    }
                }

                break;

            // webview 的关闭按钮
            case R.id.rl_left_youzan_back_menu:
                // Setting this flag makes onBackPressed leave the page open when the browser
                // cannot go back any further. The close button therefore only leaves web history,
                // and it never exits.
                isLocationResolved = true;
                onBackPressed();
                break;

            // 搜索
            case R.id.logo_left_search_lay:
            case R.id.rl_left_navagation_search:
            case R.id.rl_left_search_navagation_rly:
            case R.id.logo_left_search_ser_iv:
            case R.id.logo_left_search_tv:
            case R.id.img_news_subcribe_nice_search:
                Intent intent2 = new Intent();
                intent2.putExtra("columnId", "0");
                intent2.setClass(context, SearchNewsActivity.class);
                startActivity(intent2);
                break;

            case R.id.img_news_subcribe: // 订阅按钮
                if (getCurrentNewsViewPagerFragment() != null) {
                    getCurrentNewsViewPagerFragment().collapseSubscribe();
                    getCurrentNewsViewPagerFragment().refreshTabs();
                    // This toggles the customise panel. The header hides while the panel shows and
                    // comes back when it closes.
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.VISIBLE);
                        }
                        setCustomColumnLayoutHideShow(false);
                    } else {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.GONE);
                        }
                        setCustomColumnLayoutHideShow(true);
                    }
                }
                break;
            case R.id.img_news_subcribe_nice_tab: // 订阅按钮
                if (getCurrentNewsViewPagerFragment() != null) {
                    getCurrentNewsViewPagerFragment().collapseSubscribe();
                    getCurrentNewsViewPagerFragment().refreshTabs();
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.VISIBLE);
                        }
                        setCustomColumnLayoutHideShow(false);
                    } else {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.GONE);
                        }
                        setCustomColumnLayoutHideShow(true);
                    }
                }
                break;
            case R.id.logo_search_left_back:
                // This is null-checked here, unlike the other handlers, so a press while the view
                // is unbound does nothing.
                if (popViewSubScribe != null && popViewSubScribe.getVisibility() == View.VISIBLE) {
                    setCustomColumnLayoutHideShow(false);
                    if (getCurrentNewsViewPagerFragment() != null) {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.VISIBLE);
                        }
                        getCurrentNewsViewPagerFragment().refreshTabs();
                    }
                }
                break;
            case R.id.img_wx_home_msg: {
                Intent intent1 = new Intent(this, HomeWxHuodongActivity.class);
                Bundle bundle = new Bundle();
                // wxListEntity may still be null if no activity data has arrived, in which case
                // the extra carries null.
                bundle.putSerializable("wx_activity_key", wxListEntity);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            }

            case R.id.img_scoremall: {
                Intent intentScore = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("url", ConfigManager.getInstance().getWebUrl() + "/uc/ruleDefine?sc=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
                bundle.putString("columnName", getString(R.string.home_jifen_rule_tips));
                intentScore.putExtras(bundle);
                intentScore.setClass(context, HomeServiceWebViewActivity.class);
                startActivity(intentScore);
                break;
            }
            case R.id.ll_column_loading:
                loadAllColumns();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bottom navigation is rebuilt for the current index from the shared column cache, so
        // it has to stay consistent with currentIndex.
        refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate, so the first layout pass already runs in
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // This pairs with the unregister at the end of onDestroy. Registering twice would throw in
        // EventBus.
        EventBus.getDefault().register(this);
        if (getResources().getBoolean(R.bool.use_news_analytics)) {
            NewsAnalytics.getInstance(context).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != presenter)
            presenter.release();
        if (null != creditPresenter)
            creditPresenter.cancelRequest();

        // During onDestroy this is normally already true, so in practice the cache is cleared by
        // the unconditional call further down.
        if (!HomeActivity.this.isDestroyed()) {
            AppCacheProvider.getInstance().clearCache();
        }
        // These reset process-wide static and application state so that a later HomeActivity
        // starts fresh rather than inheriting location or monitor state.
        hasLocated = false;
        readApp.isExistsHome = false;
        ReaderApplication.homeCurrentLocationId = 0;
        ReaderApplication.homeLocationColumn = null;
        AppState.reset();
        AppState.release();
        WidgetManager.clear();

        readApp.isMonitorTimerFinished = false;
        readApp.isMonitorTimerFronmBackground = false;

        AppCacheProvider.getInstance().clearCache();
        com.luck.picture.lib.g0.i.a(this, 1);
        com.luck.picture.lib.g0.i.a(this, 2);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first key-down counts, so holding the key does not repeat the action. The
        // checks run in a fixed order: landscape to portrait, then close the drawer, then close
        // the panel, then the normal back press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onKeyDown-" + forceUpdate);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else {
                if (mNavigationDrawerFragment.isDrawerOpen()) {
                    mNavigationDrawerFragment.closeDrawer();
                    // Returning false lets the event continue after the drawer or panel closes.
                    // The same applies to the panel branch below.
                    return false;
                } else {
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        setCustomColumnLayoutHideShow(false);
                        if (getCurrentNewsViewPagerFragment() != null) {
                            if (customizeHeadView != null) {
                                customizeHeadView.setVisibility(View.VISIBLE);
                            }
                            getCurrentNewsViewPagerFragment().refreshTabs();
                        }
                        return false;
                    } else {
                        // Resetting the flag means a hardware back press exits when the browser
                        // has no history, which the close button does not do.
                        isLocationResolved = false;
                        onBackPressed();
                        return true;
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Presenters and location are set up only while the column cache is not loaded yet, so the
        // request is not repeated on every resume.
        if (!ColumnCache.getInstance().loaded) {

            refreshVisibleFragments();

            initPresenter();
            checkLocationColumn();
            if (readApp.isLogins && readApp.getAccountInfo() != null)
                ActivationTracker.getInstance().setUserId(readApp.getAccountInfo().getUid() + "");

        }
        // The static flag is consumed once per resume so that a later resume does not see it
        // again.
        if (isMagicWindowCome) {
            isMagicWindowCome = false;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On the first focus only, the splash and help screens are finished, now that this screen
        // is actually visible.
        if (hasFocus && isFirstLaunch) {
            isFirstLaunch = false;
            SplashActivity.finishSplashActivity();
            HelpActivity.finishHelpActivity();
        }
    }
}
