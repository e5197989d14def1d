/*
 * Runs each screen's onCreate through a fixed sequence of overridable hooks with empty defaults.
 * For ids the first non-zero wins, and for titles the first non-null. Shared state set there, such
 * as the theme-derived dialogColor, the EventBus flag undone in onDestroy, and the fling detector
 * fed from dispatchTouchEvent, is what later methods rely on. Account, privacy, close-app, update,
 * scan, upload and analytics helpers are public for subclasses and fragments to call.
 */
package com.galvovex.jinrongshibao.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.common.OssUploadManager;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.util.NetworkUtils;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StatusBarUtils;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.welcome.beans.ConfigResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;

import butterknife.ButterKnife;

/**
 * The base of the app's screens. Subclasses name their hooks in several ways (getLayoutId,
 * getContentViewLayoutID, ...); onCreate calls every name of a role at that role's one place:
 * theme, arguments (an empty Bundle on a plain start), layout and binding, toolbar and title,
 * status bar, swipe-back, EventBus, views, data.
 */
public abstract class BaseActivity extends BaseAppCompatActivity {
    /**
     * mContext and context are both this activity, assigned first in onCreate before any hook can
     * read them.
     */
    protected Activity mContext;
    protected Activity context;
    protected ReaderApplication readApp;
    /**
     * Key-value cache used here for login, cache_config and the privacy consent key.
     */
    protected CacheManager mCache;
    protected Toolbar mToolbar;
    /**
     * Colour for dialogs and the status bar, computed in onCreate before any hook runs, so hooks
     * may read it.
     */
    protected int dialogColor;
    /**
     * Set by checkUpdate from the config. When true, the update dialog cannot be dismissed.
     */
    protected boolean forceUpdate;
    /**
     * False until initOSS's callback reports success.
     */
    protected boolean initSuccessOss;
    /**
     * Read by the fling detector and changed only through setSwipeBackEnable.
     */
    private boolean swipeBackEnable = true;
    /**
     * Records whether onCreate registered, so onDestroy unregisters only what was registered.
     */
    private boolean eventBusRegistered;
    /**
     * Built in onCreate and fed every touch by dispatchTouchEvent.
     */
    private GestureDetector gestureDetector;
    private OnPrivacyClickListener mOnPrivacyClickListener;

    /**
     * Told true when the user agrees in checkPrivacy. The shown code never passes false, because
     * declining just finishes.
     */
    public interface OnPrivacyClickListener {
        void onPrivacyClick(boolean isAgree);
    }

    /**
     * Called only when the user presses the positive button of showScanDialog.
     */
    public interface ScanConfirmListener {
        void onConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        context = this;
        readApp = ReaderApplication.getInstace();
        mCache = CacheManager.getInstance(this);
        // Dark-mode theme hooks are tried first. If none gives a non-zero id, the ordinary hooks
        // are tried in order, ending with getThemeResId, whose default reports the current theme.
        // Example: getThemeId 0 and getThemeStyle 7 give 7.
        int theme = readApp.isDarkMode ? first(getDarkThemeId(), getDarkThemeStyle()) : 0;
        if (theme == 0) {
            theme = first(getThemeId(), getThemeStyle(), getThemeStyleId(), getActivityThemeResId(), getLayoutId2(), getThemeResId());
        }
        if (theme != 0) {
            // setTheme must come before super.onCreate and setContentView for the theme to shape
            // the views.
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        // The fade on open runs unless a subclass turns off either hook; both default to true.
        if (usePendingTransition() && toggleOverridePendingTransition()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // themeGray 1 gives grey. themeGray 0 with a non-empty themeColor uses that parsed colour.
        // Anything else falls back to theme_color. parseColor throws on a string it cannot read.
        dialogColor = readApp.themeGray == 1 ? getResources().getColor(R.color.one_key_grey)
                : readApp.themeGray == 0 && !StringUtils.isEmpty(readApp.themeColor) ? Color.parseColor(readApp.themeColor)
                : getResources().getColor(R.color.theme_color);

        // A plain start has no extras, so the hooks always receive a non-null Bundle. All ten
        // argument hooks get the same instance, in this order.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        getBundleExtras(extras);
        readArguments(extras);
        handleIntentExtras(extras);
        loadArguments(extras);
        loadExtras(extras);
        parseArguments(extras);
        initFromBundle(extras);
        readIntentArgs(extras);
        initExtras(extras);
        readBundleExtras(extras);
        // restoreState receives savedInstanceState unchanged, which is null on a first start.
        restoreState(savedInstanceState);

        // The older-version layout hooks count only when readApp.olderVersion is set. Otherwise,
        // or when they return 0, the usual layout hooks decide.
        int layout = readApp.olderVersion ? first(getOlderLayoutId(), getOlderContentViewLayoutID()) : 0;
        if (layout == 0) {
            layout = first(getContentLayoutId(), getContentViewLayoutID(), getLayoutId(), getLayoutResId());
        }
        // With no layout id, nothing is set or bound, so a screen that builds its views in code
        // must call setContentView itself.
        if (layout != 0) {
            setContentView(layout);
            // Binding runs after setContentView so annotated fields find their views, and before
            // every view hook below.
            ButterKnife.bind(this);
        }

        // Any one of these flags is enough to set up the toolbar. All default to false.
        if (hasToolbar() || isToolbarEnabled() || isToolbarShown() || isToolbarVisible() || hasActionBar() || hasTitleBar()
                || shouldShowTitleBar() || useDefaultTitleBar() || isShowPageTitle() || hasToolbarTitle()) {
            initToolbar();
        }
        // The activity title is set whether or not a toolbar exists. Null from every hook leaves
        // the current title.
        String title = firstText(getTitleText(), getActivityTitle(), getToolbarTitle(), getPageTitle(), getColumnName());
        if (title != null) {
            setTitle(title);
        }

        // Either flag hides the status bar through the window's fullscreen flag.
        if (isFullscreenMode() || isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Any immersive flag makes the status bar transparent and skips the colour step. Otherwise
        // the colour is applied only when both useStatusBarColor and isApplyStatusBarColor hold,
        // as they do by default.
        if (useTranslucentStatusBar() || isApplyStatusBarTranslucency() || isStatusBarTransparent() || isStatusBarTranslucent()
                || isTranslucentEnabled() || isTranslucentStatus() || isImmersive() || isImmersiveMode() || isImmersiveEnabled()
                || shouldUseImmersive()) {
            StatusBarUtils.setTransparentStatusBar(this);
        } else if (useStatusBarColor() && isApplyStatusBarColor()) {
            applyStatusBarColor();
        }
        if (isStatusBarDark()) {
            setStatusBarTextDark();
        }
        // These hooks run after the built-in status bar setup, so a subclass can override what was
        // done above.
        applyStatusBar();
        applyStatusBarStyle();
        setupStatusBar();
        setStatusBarColor();
        initStatusBar();

        // Swipe-back starts enabled only when both hooks agree. setSwipeBackEnable can change it
        // later.
        setSwipeBackEnable(isSwipeEnabled() && isSwipeBackEnabled());
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // A fling counts only when its horizontal speed is at least twice its vertical
                // speed. e1 can be null when the down event was not seen.
                if (!swipeBackEnable || e1 == null || Math.abs(vx) < Math.abs(vy) * 2) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // The finger must travel more than a quarter of the screen width. Example: on a
                // 1080-pixel screen, a 300-pixel drag right calls rightMoveEvent, while a
                // 200-pixel drag does nothing.
                if (dx > ScreenUtil.getScreenWidth(BaseActivity.this) / 4f) {
                    rightMoveEvent();
                    return true;
                } else if (-dx > ScreenUtil.getScreenWidth(BaseActivity.this) / 4f) {
                    leftMoveEvent();
                    return true;
                }
                return false;
            }
        });

        // EventBus throws when it registers an object with no subscriber methods, so only screens
        // that subscribe should turn these on.
        if (useEventBus() || isBindEventBusHere() || isEventBusEnabled()) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }

        // View hooks run after the layout, toolbar and status bar are ready. The data hooks come
        // last, the Bundle version first.
        initViews();
        initView();
        initViewsAndEvents();
        setupViews();
        applyTheme();
        setupFragment();
        setupWebView();
        initData(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when onCreate registered, since unregistering an object that was never
        // registered is not needed.
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // The detector only observes, and the event still goes through normal dispatch, so
            // views keep receiving touches.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the first non-zero id, or 0 when all are 0.
     */
    private static int first(int... ids) {
        for (int id : ids) {
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    /**
     * Returns the first non-null text, or null. An empty string counts as set.
     */
    private static String firstText(String... texts) {
        for (String t : texts) {
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    // layout
    protected int getContentLayoutId() { return 0; }

    protected int getContentViewLayoutID() { return 0; }

    protected int getLayoutId() { return 0; }

    protected int getLayoutResId() { return 0; }

    protected int getOlderLayoutId() { return 0; }

    protected int getOlderContentViewLayoutID() { return 0; }

    // theme
    /** Overrides the framework's getter, so by default it still reports the current theme. */
    @Override
    public int getThemeResId() { return super.getThemeResId(); }

    protected int getThemeId() { return 0; }

    protected int getThemeStyle() { return 0; }

    protected int getThemeStyleId() { return 0; }

    protected int getActivityThemeResId() { return 0; }

    /**
     * onCreate reads this value in its theme chain, not as a layout.
     */
    protected int getLayoutId2() { return 0; }

    protected int getDarkThemeId() { return 0; }

    protected int getDarkThemeStyle() { return 0; }

    // title
    protected String getTitleText() { return null; }

    protected String getActivityTitle() { return null; }

    protected String getToolbarTitle() { return null; }

    protected String getPageTitle() { return null; }

    protected String getColumnName() { return null; }

    protected String getPageName() { return getClass().getSimpleName(); }

    // arguments
    protected void getBundleExtras(Bundle extras) { }

    protected void readArguments(Bundle extras) { }

    protected void handleIntentExtras(Bundle extras) { }

    protected void loadArguments(Bundle extras) { }

    protected void loadExtras(Bundle extras) { }

    protected void parseArguments(Bundle extras) { }

    protected void initFromBundle(Bundle extras) { }

    protected void readIntentArgs(Bundle extras) { }

    protected void initExtras(Bundle extras) { }

    protected void readBundleExtras(Bundle extras) { }

    protected void restoreState(Bundle savedInstanceState) { }

    // views and data
    protected void initViews() { }

    protected void initView() { }

    protected void initViewsAndEvents() { }

    protected void setupViews() { }

    protected void applyTheme() { }

    protected void setupFragment() { }

    protected void setupWebView() { }

    protected void initData(Bundle savedInstanceState) { }

    protected void initData() { }

    // toolbar
    protected boolean hasToolbar() { return false; }

    protected boolean isToolbarEnabled() { return false; }

    protected boolean isToolbarShown() { return false; }

    protected boolean isToolbarVisible() { return false; }

    protected boolean hasActionBar() { return false; }

    protected boolean hasTitleBar() { return false; }

    protected boolean shouldShowTitleBar() { return false; }

    protected boolean useDefaultTitleBar() { return false; }

    protected boolean isShowPageTitle() { return false; }

    protected boolean hasToolbarTitle() { return false; }

    protected boolean isHideToolbar() { return false; }

    protected boolean isBottomTabsEnabled() { return false; }

    /**
     * Defaults to true, so initToolbar makes the navigation click finish the screen unless a
     * subclass overrides this.
     */
    protected boolean hasBackButton() { return true; }

    // status bar
    protected boolean useTranslucentStatusBar() { return false; }

    protected boolean useStatusBarColor() { return true; }

    protected boolean isApplyStatusBarTranslucency() { return false; }

    protected boolean isApplyStatusBarColor() { return true; }

    protected boolean isStatusBarTransparent() { return false; }

    protected boolean isStatusBarTranslucent() { return false; }

    protected boolean isStatusBarDark() { return false; }

    protected boolean isTranslucentEnabled() { return false; }

    protected boolean isTranslucentStatus() { return false; }

    protected boolean isImmersiveMode() { return false; }

    protected boolean isImmersiveEnabled() { return false; }

    protected boolean shouldUseImmersive() { return false; }

    protected boolean isFullscreenMode() { return false; }

    protected boolean isFullScreen() { return false; }

    protected void applyStatusBar() { }

    protected void applyStatusBarStyle() { }

    protected void setupStatusBar() { }

    protected void setStatusBarColor() { }

    protected void initStatusBar() { }

    /** The layout's toolbar (id toolbar) gets the title and, with a back button, closes the screen. */
    public void initToolbar() {
        // Does nothing when the layout has no view with id toolbar or that view is not an
        // appcompat Toolbar. mToolbar then stays null.
        View bar = findViewById(R.id.toolbar);
        if (bar instanceof Toolbar) {
            mToolbar = (Toolbar) bar;
            // Uses the same title hooks as onCreate. Null leaves the toolbar untitled.
            mToolbar.setTitle(firstText(getTitleText(), getActivityTitle(), getToolbarTitle(), getPageTitle(), getColumnName()));
            if (hasBackButton()) {
                mToolbar.setNavigationOnClickListener(v -> finish());
            }
        }
    }

    /** The status bar in the theme colour (grey in the grey mode). */
    public void applyStatusBarColor() {
        // Translucent status must be cleared and the window must draw system bar backgrounds, or
        // setStatusBarColor has no visible effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(dialogColor);
    }

    public void initStatusBarColor() {
        applyStatusBarColor();
    }

    public void setStatusBar() {
        applyStatusBarColor();
    }

    public void setStatusBarLightMode() {
        // Replaces all system UI visibility flags with the light-status flag alone, giving dark
        // status icons and clearing any flags set earlier.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setStatusBarTextDark() {
        setStatusBarLightMode();
    }

    public int getStatusBarHeight() {
        return ScreenUtil.getStatusBarHeight(this);
    }

    // other switches
    protected boolean useEventBus() { return false; }

    protected boolean isBindEventBusHere() { return false; }

    protected boolean isEventBusEnabled() { return false; }

    protected boolean usePendingTransition() { return true; }

    protected boolean toggleOverridePendingTransition() { return true; }

    protected boolean isSwipeEnabled() { return true; }

    protected boolean isSwipeBackEnabled() { return true; }

    protected boolean canBackFinish() { return true; }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** A fling to the left. */
    public void leftMoveEvent() { }

    /** A fling to the right; the screens that allow it close themselves here. */
    public void rightMoveEvent() { }

    public void onNetConnected(NetworkUtils.NetType type) { }

    public void onNetDisConnect() { }

    public void cancelAction() { }

    // account
    public ReaderApplication getBaseApplication() {
        return readApp;
    }

    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }

    /** Stores the account JSON under "login", where getAccountInfo reads it. */
    public void updateAccountInfo(String accountJson) {
        mCache.put("login", accountJson);
    }

    // privacy and closing
    public void setmOnPrivacyClickListener(OnPrivacyClickListener listener) {
        mOnPrivacyClickListener = listener;
    }

    /**
     * The privacy dialog with the texts of the config. Agreeing is stored (the splash skips the
     * dialog next time) and reported to the listener; declining closes the screen.
     */
    public void checkPrivacy() {
        // The dialog cannot be cancelled, so the user must press one of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle(readApp.privateTitle)
                .setMessage(readApp.privateText)
                .setCancelable(false)
                .setPositiveButton(R.string.base_sure, (d, w) -> {
                    // Stores the privacy version the user agreed to, or "1" when the config names
                    // none.
                    mCache.put("cache_private_where_or_not_approve", StringUtils.isEmpty(readApp.privateUpdateVersion) ? "1" : readApp.privateUpdateVersion);
                    readApp.isAgreePrivacy = true;
                    if (mOnPrivacyClickListener != null) {
                        mOnPrivacyClickListener.onPrivacyClick(true);
                    }
                })
                .setNegativeButton(R.string.base_cancle, (d, w) -> finish())
                .show();
    }

    /** True when the cached config says the app is closed ("closeApp" is "1"). */
    public boolean shouldExitApp() {
        // Reads the config cached under cache_config rather than readApp.configResponse. When
        // objectFromData gives null, the answer is false.
        ConfigResponse config = ConfigResponse.objectFromData(mCache.getAsString("cache_config"));
        return config != null && "1".equalsIgnoreCase(config.closeApp);
    }

    /**
     * The only button exits the whole app through readApp, and the dialog cannot be cancelled.
     */
    public void showCloseAppDialog() {
        new AlertDialog.Builder(this)
                .setTitle(readApp.closeAppTitle)
                .setMessage(readApp.closeAppContent)
                .setCancelable(false)
                .setPositiveButton(R.string.base_sure, (d, w) -> readApp.exitApp())
                .show();
    }

    /** Compares the config's Android version with this build and offers the download. */
    public void checkUpdate(boolean showLatest) {
        ConfigResponse config = readApp.configResponse;
        if (config == null || StringUtils.isEmpty(config.getAndroidVer())) {
            return;
        }
        String current;
        try {
            current = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // forceUpdate is set before the version check, so it follows the config even when no
        // dialog appears.
        forceUpdate = config.getForceUpdate() == 1;
        // Offers the update only when the config's version is strictly newer. Example: config
        // "2.10" against installed "2.9" compares 10 with 9 and shows the dialog.
        if (current == null || compareVersions(config.getAndroidVer(), current) <= 0) {
            return;
        }
        // A forced update cannot be cancelled and has no cancel button. The positive button hands
        // the download url to a viewer through ACTION_VIEW.
        AlertDialog.Builder b = new AlertDialog.Builder(this)
                .setMessage(config.getAndroidDes())
                .setCancelable(!forceUpdate)
                .setPositiveButton(R.string.base_sure, (d, w) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getAndroidUrl()))));
        if (!forceUpdate) {
            b.setNegativeButton(R.string.base_cancle, null);
        }
        b.show();
    }

    /**
     * Compares dot-separated numbers part by part, treating missing parts as 0, so "1.2" equals
     * "1.2.0". Returns -1, 0 or 1 when a is older than, equal to or newer than b.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0, q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            // Strips every non-digit first, so "3beta" counts as 3. An empty result, or one too
            // large for an int, gives 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Leaving a screen opened from a push: the home screen opens when it is not running. */
    public void fromGetuiFinish() {
        // Checks by fully qualified name against the ActivityStack list, then always finishes this
        // screen.
        if (!ActivityStack.getInstance().contains("com.galvovex.jinrongshibao.home.ui.HomeActivity")) {
            startActivity(new Intent().setClassName(this, "com.galvovex.jinrongshibao.home.ui.HomeActivity"));
        }
        finish();
    }

    // analytics
    public void AnalysisColumnClickCount(String pageName, String eventId, String eventName) {
        // Writes a debug log line only; like the three methods below, it sends nothing over the
        // network.
        Logger.logDebug(TAG, "click " + pageName + " " + eventId + " " + eventName);
    }

    public void commitJifenUserBehavior(int articleId) {
        Logger.logDebug(TAG, "read " + articleId);
    }

    public void commitDataShowAnalysis(String columnName, String id) {
        Logger.logDebug(TAG, "show " + columnName + " " + id);
    }

    public void commitDataBackAnalysis(String columnName, String id) {
        Logger.logDebug(TAG, "back " + columnName + " " + id);
    }

    /** Fetches the upload settings; initSuccessOss tells whether uploads can start. */
    public void initOSS() {
        OssUploadManager.getInstance().init(new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                // A null reply counts as failure. Only onSuccess is overridden here, so a failure
                // leaves the flag as it was.
                initSuccessOss = ok != null && ok;
            }
        });
    }

    /** Consent given on a screen (not the privacy dialog) is stored as the dialog stores it. */
    public void initSDKMethod() {
        // Writes the same key and value as the privacy dialog's agree button, but does not set
        // readApp.isAgreePrivacy or call the listener.
        mCache.put("cache_private_where_or_not_approve", StringUtils.isEmpty(readApp.privateUpdateVersion) ? "1" : readApp.privateUpdateVersion);
    }

    public void checkReadPhoneStatusPermissions() {
        // The result callback does nothing, so a grant and a denial lead to the same outcome here.
        readApp.checkPrivacyAndStartPermissionRequest(this, "", granted -> { }, android.Manifest.permission.READ_PHONE_STATE);
    }

    /** Asks the server what a scanned QR link leads to. */
    public void ScanQrUrlData(String sid, String qrUrl, String msg, RequestCallback<String> callback) {
        // sid, url and msg are posted as form fields to scanQrCode, and the raw reply goes to the
        // callback unparsed.
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("url", qrUrl);
        params.put("msg", msg);
        HttpClient2.getInstance().post(DeviceInfo.BASE + "scanQrCode", params, callback);
    }

    /** The link in the server's answer to a scan ("url", else "data"); "" when there is none. */
    public String getScanQrJson2Str(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // "url" wins; without it "data" is tried, and then "" is returned. Invalid JSON also
            // gives "". Example: {"data":"x"} gives "x".
            return obj.optString("url", obj.optString("data", ""));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the given context rather than this activity. Cancel only closes the dialog, and
     * confirming calls the listener, which must not be null.
     */
    public void showScanDialog(Context context, ScanConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.scan_open_link)
                .setPositiveButton(R.string.base_sure, (d, w) -> listener.onConfirm())
                .setNegativeButton(R.string.base_cancle, null)
                .show();
    }
}
