/*
 * Drives the launch screen: it checks the privacy gate, loads the remote config and asks for
 * runtime permissions. It then shows a rotating startup advertisement as an image, a GIF or a
 * cached MP4 with a skip countdown, and finally opens the help screen, the login screen or
 * HomeActivity. Work passes through SplashHandler messages: 206 starts showing the chosen ad and
 * 207 asks to leave. Leaving happens only when the static flags agree: splashDone is set by a
 * timer, countdown, skip, ad tap or failure; initDone is set once permissions are settled and
 * presenter.startDownload has run; and exiting and splashStarted are both false. The
 * SplashContract callback loadSplashData receives the config, picks the ad and posts 206.
 */
package com.galvovex.jinrongshibao.welcome.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.activity.HelpActivity;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.base.PermissionActivity;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.common.ClickTracker;
import com.galvovex.jinrongshibao.common.StartupTasks;
import com.galvovex.jinrongshibao.api.AppCacheProvider;
import com.galvovex.jinrongshibao.mvp.view.SplashContract;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.home.ui.HomeActivity;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.util.ColorUtil;
import com.galvovex.jinrongshibao.util.DateUtils;
import com.galvovex.jinrongshibao.util.LinkUtil;
import com.galvovex.jinrongshibao.util.NetworkUtil3;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.VideoView;
import com.galvovex.jinrongshibao.welcome.beans.ConfigResponse;
import com.galvovex.jinrongshibao.welcome.presenter.SplashPresenter;
import com.galvovex.jinrongshibao.welcome.presenter.SplashPresenterImpl;
import com.galvovex.jinrongshibao.widget.materialdialogs.DialogAction;
import com.galvovex.jinrongshibao.widget.materialdialogs.MaterialDialog;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;

/**
 * The SplashContract callbacks (loading, errors, loadSplashData, showCloseApp) are implemented
 * below, and the presenter is built with this activity as its view.
 */
public class SplashActivity extends BaseActivity implements SplashContract {
    /**
     * Static weak reference to the most recently created instance, set in onCreate, so
     * finishSplashActivity can close it without keeping the activity alive.
     */
    private static WeakReference<SplashActivity> instanceRef = null;

    @Bind(R.id.ivSpashGif)
    GifImageView ivSpashGif;
    @Bind(R.id.ivSpash)
    public ImageView ivSpash;
    @Bind(R.id.vdoViSpash)
    VideoView vdoViSpash;
    @Bind(R.id.flSplashWebview)
    FrameLayout flSplashWebview;
    @Bind(R.id.btnSplashSkip)
    TextView btnSplashSkip;
    @Bind(R.id.error_parent_layout)
    RelativeLayout error_parent_layout;
    @Bind(R.id.iv_error)
    ImageView errorIv;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.layout_content)
    FrameLayout layoutContent;
    /**
     * Timer that sends the 207 exit once the image ad's page time has passed; skip, ad tap, back,
     * cancel and every handled 207 cancel it.
     */
    private Timer countdownTimer;
    /**
     * RxJava countdown that updates the skip button text each second; its completion also ends the
     * ad phase.
     */
    private Subscription countdownSubscription;
    /**
     * displayWidth comes from Display.getSize and later decides the resize width of ad images and
     * the minimum width of the video.
     */
    int displayWidth = 0;
    int displayHeight = 0;
    /**
     * Used only for the aspect-ratio choice in initViews; the height comes from ScreenUtil rather
     * than from getSize.
     */
    float screenWidth = 0;
    float screenHeight = 0;
    /**
     * Video position saved in onPause; onResume seeks back to it only when it is above 0, so -1 or
     * 0 means nothing to restore.
     */
    private int resumePosition = -1;

    /**
     * The advertisement chosen by pickAdvertisement; it is forwarded to the next page only when it
     * was tapped.
     */
    ConfigResponse.AdvEntity adEntry;
    /**
     * Bitmap of the static ad, recycled in onDestroy if it is still valid.
     */
    private Bitmap splashBitmap;

    /**
     * Set when the user taps an ad that has a content URL; navigateNext then passes the ad on to
     * the next screen.
     */
    private boolean adClicked = false;
    private boolean showHelp = false;
    /**
     * Set as soon as navigateNext runs, so any later 207 fails the gate and cannot start a second
     * navigation.
     */
    private boolean splashStarted = false;
    /**
     * These three static flags outlive the instance within the process. exiting blocks navigation
     * once an exit has begun, splashDone says the ad phase is over, and initDone says permissions
     * are settled and startDownload has been called.
     */
    private static boolean exiting = false;
    private static boolean splashDone = false;
    private static boolean initDone = false;
    /**
     * Ad URLs resolved in loadSplashData and read later, when the 206 message is handled.
     */
    private String imageUrl = null;
    private String videoUrl = null;
    /**
     * Read from the is_need_login_into_app string resource; when it is on, leaving the splash
     * first checks for a logged-in account.
     */
    private boolean needLogin = false;

    private Bundle extras;
    private SplashPresenter presenter = null;
    /**
     * Created by the field initializer, so the handler binds to the looper of the thread that
     * constructs the activity, which is the main thread.
     */
    private SplashHandler handler = new SplashHandler(this);
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Non-null default, so navigateNext can serialize a config even if none has loaded; loadConfig
     * and loadSplashData replace it.
     */
    private ConfigResponse config = new ConfigResponse();

    // 权限
    private boolean hasStorage;
    /**
     * Cached by checkAndRequestPermissions and onActivityResult. On Android Q and later the
     * storage and phone-state flags are not re-read, so they keep their earlier values, which are
     * false at first.
     */
    private boolean hasPhoneState;
    private boolean hasLocation;

    /**
     * Push switch read from the checkStateMsg preferences (default true) and handed to
     * presenter.startDownload.
     */
    private boolean pushEnabled = true;

    private SharedPreferences prefs;
    public static final int PAGE_TYPE_PIC = 0;
    public static final int PAGE_TYPE_WEB = 1;
    /**
     * Aspect-ratio bucket chosen in initViews: 1 standard, 2 about 18:9, 3 about 19:9, 4 about
     * 20:9 and taller; it selects which ad image URL is used.
     */
    int screenRatioType = 1;// 标准屏

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected boolean useTranslucentStatusBar() {
        return false;
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    @Override
    protected boolean usePendingTransition() {
        return false;
    }

    @Override
    public int getThemeResId() {
        return R.style.SplashTheme;
    }

    @Override
    protected String getPageName() {
        return "Splash";
    }

    @Override
    protected void initViews() {
        // Swipe-back is disabled so the launch screen cannot be dismissed by a gesture.
        setSwipeBackEnable(false);
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        displayWidth = size.x;
        displayHeight = size.y;

        screenWidth = displayWidth;
        screenHeight = ScreenUtil.getScreenHeight(this);
        String whether_is_enter_login = mContext.getResources().getString(R.string.is_need_login_into_app);
        // Only the exact value "1" turns the login requirement on; an empty or any other value
        // leaves it off.
        needLogin = !StringUtils.isEmpty(whether_is_enter_login) && whether_is_enter_login.equals("1");
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-displayWith-" + displayWidth + "----displayWith2:" + screenWidth);
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-displayHeight-" + displayHeight + "----displayHeight2:" + screenHeight);
        //屏幕比例:1920 * 1080 =1.77778

        Logger.logDebug(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "屏幕比例：" + screenHeight / screenWidth);
        // Height divided by width picks the bucket. For example, 1920x1080 gives 1.78 (type 1),
        // 2160x1080 gives 2.0 (type 2), 2340x1080 gives about 2.17 (type 3), and 2520x1080 gives
        // about 2.33 (type 4). Any ratio below 2.0 counts as standard.
        if (screenHeight / screenWidth >= 2.0 && screenHeight / screenWidth < 2.111111111111111) {
            screenRatioType = 2;// 18:9 2:1
        } else if (screenHeight / screenWidth >= 2.111111111111111 && screenHeight / screenWidth < 2.222222222222222) {
            screenRatioType = 3;// 19:9 2.11:1
        } else if (screenHeight / screenWidth >= 2.222222222222222) {
            screenRatioType = 4;// 20:9 2.22:1
        } else {
            screenRatioType = 1;// 标准屏
        }
        Logger.logDebug(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "屏幕比例采用：" + screenRatioType);
    }

    @Override
    protected void getBundleExtras(Bundle e) {
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "SplashActivity getBundleExtras-extras " + e);

        // The launch extras are kept, then extended and forwarded to the help or home screen; when
        // they are null, navigateNext and goToHome create a new Bundle.
        extras = e;
    }

    @Override
    protected void initData() {
        prefs = getSharedPreferences("checkStateMsg", MODE_PRIVATE);
        // Read once here and passed on unchanged to every startDownload call.
        pushEnabled = prefs.getBoolean("pushState", true);
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-initData-pushState-" + pushEnabled);
        String isShowCheckUserPrivacy=getResources().getString(R.string.isShowCheckUserPrivacy);
        // The privacy screen comes first only when the isShowCheckUserPrivacy resource is "1" and
        // the cache has no "yes" under check_user_privacy. This activity then finishes and nothing
        // below runs.
        String check_user_privacy = mCache.getAsString("check_user_privacy");
        //首次进入APP，先打开隐私协议页
        if ("1".equals(isShowCheckUserPrivacy) && !"yes".equals(check_user_privacy)) {
            Intent privacyIntent = new Intent(SplashActivity.this, PrivacyActivity.class);
            startActivity(privacyIntent);
            finish();
            return;
        }
        // Posting to the decor view defers StartupTasks.run until the UI thread has finished its
        // current work.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                StartupTasks.run();
            }
        });
        //退出程序
        if (shouldExitApp()){
            // shouldExitApp comes from the base class. When it returns true, the flags block any
            // pending 207 navigation and the process is terminated.
            splashDone = false;
            exiting = true;
            finish();
            System.exit(0);
        }

        // The presenter receives the application context, not this activity, plus this activity as
        // the view for its callbacks.
        presenter = new SplashPresenterImpl(ReaderApplication.getInstace().getApplicationContext(), this);
        // The error views start hidden; showError reveals them, and tapping layout_error retries
        // loadConfig.
        layoutError.setVisibility(View.GONE);
        error_parent_layout.setVisibility(View.GONE);
        loadConfig();
    }

    /**
     * Message hub for the splash flow. The weak reference lets messages that arrive after the
     * activity has been collected be ignored.
     */
    private class SplashHandler extends Handler {
        WeakReference<Activity> activityRef = null;

        SplashHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            Activity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 206: // 闪屏广告
                        // In a 206 message, arg2 carries the ad kind and arg1 the page time in
                        // seconds; both are filled in loadSplashData.
                        handleSplashMessage(msg);
                        break;
                    case 207:
                        // Every handled 207 stops the page-time Timer, even when the gate below
                        // does not pass.
                        if (countdownTimer != null)
                            countdownTimer.cancel();
                        // Gate for leaving: the ad phase is over, no exit is in progress,
                        // navigation has not started and permissions are settled. Resetting
                        // splashDone means a second 207 from another path, such as the countdown
                        // and the video completion listener both firing, does nothing, and
                        // navigateNext also sets splashStarted.
                        if (splashDone && !exiting && !splashStarted && initDone) {
                            splashDone = false;
                            if (needLogin) {
                                checkLoginAndNavigate();
                            } else {
                                navigateNext();
                            }
                        }
                        break;
                }
            }
        }
    }

    // 需要登录才能进入APP时，未登录先打开登录页
    private void checkLoginAndNavigate() {
        // getAccountInfo is inherited. When it returns null, the login screen opens with
        // need_login_into_app set and the splash finishes; otherwise the normal route runs.
        if (getAccountInfo() == null) {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, NewLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("need_login_into_app", true);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            navigateNext();
        }
    }

    private void navigateNext() {
        // Set first, so any 207 handled from now on is rejected by the gate.
        splashStarted = true;
        if (extras == null) extras = new Bundle();
        // LinkUtil decides whether the help screen is due; the use_help boolean resource below can
        // still switch it off.
        showHelp = LinkUtil.shouldShowHelp(mContext, true);
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-isShowHelp-:" + showHelp);
        if (adClicked) {//Custom parameter will be transferred to the next page
            // The ad entity goes along only when the user tapped it.
            extras.putBoolean("isHasAdArticalContent", adClicked);
            extras.putSerializable("AdArticalContent", adEntry);
        }
        // The config is always forwarded; this is the empty default when no config has loaded.
        extras.putSerializable("configresponse", config);
        if (!getResources().getBoolean(R.bool.use_help)) {
            showHelp = false;
        }
        if (showHelp) {
            Intent intent = new Intent();
            intent.setClass(getApplication().getApplicationContext(), HelpActivity.class);
            if (extras != null) {
                // isGray is true only when themeGray is 1.
                extras.putBoolean("isGray", themeData.themeGray == 1);//关于灰色主题
                intent.putExtras(extras);
            }
            startActivity(intent);
            SplashActivity.this.finish();
        } else {
            // Without help, the home screen opens with an empty window type and id, so goToHome
            // adds no magic_window extras.
            goToHome("", "");
        }
    }

    @OnClick({R.id.btnSplashSkip, R.id.ivSpash, R.id.layout_error})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSplashSkip:
                // Skip stops both the Timer and the countdown, marks the ad phase done and asks to
                // leave.
                btnSplashSkip.setVisibility(View.GONE);
                if (countdownTimer != null)
                    countdownTimer.cancel();
                if (countdownSubscription != null) {
                    countdownSubscription.unsubscribe();
                }
                splashDone = true;
                // sendToTarget queues the 207 instead of running it inline, so the handler checks
                // the gate on its next turn.
                handler.obtainMessage(207).sendToTarget();
                break;
            case R.id.ivSpash:
                // A tap on the image counts as an ad click only when the ad has a content URL;
                // otherwise the tap is ignored.
                if (adEntry != null && (!StringUtils.isEmpty(adEntry.getContentUrl()))) {
                    btnSplashSkip.setVisibility(View.GONE);
                    if (countdownTimer != null)
                        countdownTimer.cancel();
                    splashDone = true;
                    adClicked = true;
                    handler.obtainMessage(207).sendToTarget();
                }
                break;
            case R.id.vdoViSpash:
                if (adEntry != null && (!StringUtils.isEmpty(adEntry.getContentUrl()))) {
                    btnSplashSkip.setVisibility(View.GONE);
                    if (countdownSubscription != null) {
                        countdownSubscription.unsubscribe();
                    }
                    vdoViSpash.stopPlayback();
                    vdoViSpash.destroyDrawingCache();
                    adClicked = true;
                    splashDone = true;
                    handler.obtainMessage(207).sendToTarget();
                }
            case R.id.layout_error:
                // Retry from the error screen: the content is shown again, the error icon turns
                // grey when themeGray is 1, and loadConfig runs again from the start.
                layoutContent.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                error_parent_layout.setVisibility(View.GONE);
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    // Saturation 0 renders the view in greyscale; the same filter is used on the
                    // ad views for the grey theme.
                    cm.setSaturation(0);
                    ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                    errorIv.setColorFilter(f);
                }
                loadConfig();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "开始加载配置文件");
    }

    @Override
    public void hideLoading() {
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "配置文件加载完成");
    }

    public void showException(String exception) {

    }

    @Override
    public void showNetError() {
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-showNetError-");
        showError("");
    }

    @Override
    public void showError(String error) {
        // The error text is only logged; the user sees the error layout, which can be tapped to
        // retry.
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-showError-" + error);
        layoutContent.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        error_parent_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadSplashData(ConfigResponse configResponse) {
        // The config is replaced even by null, and navigateNext then forwards whatever is stored
        // here.
        config = configResponse;
        if (configResponse != null) {
            if (!StringUtils.isEmpty(configResponse.getOfficialIcon())) {
                // officialicon is cached only when it is non-empty, so an older value survives a
                // config that lacks one.
                mCache.put("officialicon", configResponse.getOfficialIcon());
            }
        }

        ClickTracker.getInstance().init();
        // When there is no eligible ad, or the config is null, the splash ends at once through
        // 207.
        ConfigResponse.AdvEntity adEntryTmp = pickAdvertisement(configResponse);
        if (adEntryTmp != null) {
            adEntry = adEntryTmp;
            Message msg = handler.obtainMessage(206);
            int duration = adEntry.getPageTime();

            // The image that matches the aspect bucket is used, and an empty variant falls back to
            // the standard image URL.
            switch (screenRatioType) {
                case 1:
                    imageUrl = adEntryTmp.getImgUrl();
                    break;
                case 2:
                    imageUrl = adEntryTmp.getImgUrl189();
                    break;
                case 3:
                    imageUrl = adEntryTmp.getImgUrl199();
                    break;
                case 4:
                    imageUrl = adEntryTmp.getImgUrl209();
                    break;
            }
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrl = adEntryTmp.getImgUrl();
            }
            Logger.logDebug(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "--imageURL=======" + imageUrl);
            // A video URL ending in mp4 takes priority over the image. Its message carries no page
            // time, because the countdown later uses the video's own length.
            if (!StringUtils.isEmpty(adEntryTmp.getVideoUrl()) && adEntryTmp.getVideoUrl().endsWith("mp4")) {
                videoUrl = adEntryTmp.getVideoUrl();
                msg.arg2 = 7;
                msg.sendToTarget();
            } else {
                // An image ad needs more than one second of page time and a non-blank URL;
                // otherwise the splash ends at once. For example, pageTime 5 with an image posts
                // 206 with arg1 5 and arg2 5.
                if (duration > 1 && !StringUtils.isBlank(imageUrl)) {
                    msg.arg1 = duration;
                    msg.arg2 = 5;
                    msg.sendToTarget();
                } else {
                    splashDone = true;
                    handler.obtainMessage(207).sendToTarget();
                }
            }
        } else {
            splashDone = true;
            handler.obtainMessage(207).sendToTarget();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    final Intent data) {
        // 168 is the request code used when the denial dialog opens this app's system settings
        // page; on return, the permissions are checked again.
        if (requestCode == 168) {
            Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onActivityResult-1:");
            PackageManager pm = getPackageManager();

            // Below Android Q both flags are re-read; from Q on they keep their earlier values.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                hasStorage = (pm.checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getPackageName()) == PackageManager.PERMISSION_GRANTED);
                hasPhoneState = (pm.checkPermission(
                        Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED);
            }
            if (DeviceUtil.needsRuntimePermission()) {
                // Only storage, alone or together with phone state, is asked for again here. Once
                // storage is granted, the download starts and initDone is set.
                if (!hasStorage && !hasPhoneState) {
                    requestPermissionsFor(2, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
                } else if (!hasStorage) {
                    requestPermissionsFor(0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    presenter.startDownload(pushEnabled);
                    initDone = true;
                }
            } else {
                presenter.startDownload(pushEnabled);
                initDone = true;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestPermissionsFor(int intValue, String... requestPermissionStr) {
        // intValue only picks the explanation text: 0 storage, 1 phone, 3 location, and anything
        // else the combined storage and phone text. It also decides whether a denial blocks
        // startup: for 3 the denial is accepted and the flow continues.
        String message;
        if (intValue == 0) {
            message = getResources().getString(R.string.storage);
        } else if (intValue == 1) {
            message = getResources().getString(R.string.phone);
        } else if (intValue == 3) {
            message = getResources().getString(R.string.location);
        } else {
            message = getResources().getString(R.string.storage_phone);
        }
        // checkPermissions is inherited from the base activity and reports back through onDenied
        // or onGranted.
        checkPermissions(new PermissionActivity.PermissionCallback() {
            @Override
            public void onDenied() {
                if (intValue != 3) {
                    //不再提示权限申请时，提醒请打开权限
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onPermissionsDenied-");
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(
                            SplashActivity.this);
                    builder.positiveText(SplashActivity.this.getString(R.string.setting));
                    // The settings button opens this app's details page in system settings with
                    // request code 168, which leads back into onActivityResult.
                    builder.onPositive(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog,
                                                 DialogAction which) {
                            dialog.dismiss();
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:"
                                            + SplashActivity.this
                                            .getPackageName()));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                            startActivityForResult(intent, 168);
                        }
                    });
                    builder.negativeText(SplashActivity.this.getString(R.string.cancel));
                    // Cancel shuts the app down: pending 206 and 207 messages are removed, the
                    // handler is dropped, the countdowns are stopped, the flags are set to block
                    // navigation, and the process exits.
                    builder.onNegative(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog,
                                                 DialogAction which) {
                            dialog.dismiss();
                            if (handler != null) {
                                handler.removeMessages(207);
                                handler.removeMessages(206);
                                handler = null;
                            }

                            if (countdownTimer != null)
                                countdownTimer.cancel();
                            if (countdownSubscription != null) {
                                countdownSubscription.unsubscribe();
                            }
                            splashDone = false;
                            exiting = true;
                            finish();
                            System.exit(0);
                            ToastUtil.showShort(getApplicationContext(), "没有获取到权限，退出程序");
                        }
                    });
                    // The dialog cannot be cancelled, so the user must choose settings or cancel.
                    builder.cancelable(false);
                    builder.content(message);
                    builder.typeface(ReaderApplication.getInstace()
                                    .getTypeface(),
                            ReaderApplication.getInstace()
                                    .getTypeface());
                    builder.show();
                } else {
                    // A location denial does not stop startup: the download starts, initDone is
                    // set and a 207 is sent, which navigates only if splashDone is already true.
                    presenter.startDownload(pushEnabled);
                    initDone = true;
                    handler.obtainMessage(207).sendToTarget();
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-superPermission-");
                }
            }

            @Override
            public void onGranted() {
                // A grant ends the permission step in the same way. If the ad phase is still
                // running, this 207 fails the gate and the later ad-end 207 passes it.
                presenter.startDownload(pushEnabled);
                initDone = true;
                handler.obtainMessage(207).sendToTarget();
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-superPermission-");

            }
        }, message, requestPermissionStr);
    }

    private StateListDrawable createButtonBackground(int themeGray) {
        // Builds the skip button background: a rounded translucent dark shape normally, and a
        // rounded theme-coloured shape when pressed or focused. themeGray 1 uses the one_key_grey
        // colour, 0 parses themeData.themeColor, and any other value uses the theme_color
        // resource.
        GradientDrawable pressedDrawable = new GradientDrawable();
        GradientDrawable normalDrawable = new GradientDrawable();
        StateListDrawable bg = new StateListDrawable();
        normalDrawable.setColor(Color.parseColor("#50000000"));
        normalDrawable.setCornerRadius(8);
        if (themeGray == 1) {
            pressedDrawable.setColor(getResources().getColor(R.color.one_key_grey));
            pressedDrawable.setCornerRadius(8);

            // StateListDrawable uses the first entry whose states match, so the pressed entry must
            // stay ahead of the not-focused, not-pressed entry.
            bg.addState(new int[]{android.R.attr.state_pressed},
                    pressedDrawable);
            bg.addState(new int[]{-android.R.attr.state_focused,
                            -android.R.attr.state_pressed},
                    normalDrawable);
            bg.addState(new int[]{android.R.attr.state_focused},
                    pressedDrawable);
            bg.addState(new int[]{-android.R.attr.state_focused},
                    normalDrawable);
        } else if (themeGray == 0) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
            // onCreate and loadConfig fill themeColor from the resource or the config.
            pressedDrawable.setColor(Color.parseColor(themeData.themeColor));
            pressedDrawable.setCornerRadius(8);

            bg.addState(new int[]{android.R.attr.state_pressed},
                    pressedDrawable);
            bg.addState(new int[]{-android.R.attr.state_focused,
                            -android.R.attr.state_pressed},
                    normalDrawable);
            bg.addState(new int[]{android.R.attr.state_focused},
                    pressedDrawable);
            bg.addState(new int[]{-android.R.attr.state_focused},
                    normalDrawable);
        } else {
            pressedDrawable.setColor(mContext.getResources().getColor(R.color.theme_color));
            pressedDrawable.setCornerRadius(8);

            bg.addState(new int[]{android.R.attr.state_pressed},
                    pressedDrawable);
            bg.addState(new int[]{-android.R.attr.state_focused,
                            -android.R.attr.state_pressed},
                    normalDrawable);
            bg.addState(new int[]{android.R.attr.state_focused},
                    pressedDrawable);
            bg.addState(new int[]{-android.R.attr.state_focused},
                    normalDrawable);
        }
        return bg;
    }

    private void handleSplashMessage(Message msg) {
        // The button background is applied on every 206, before the network check.
        if (createButtonBackground(themeData.themeGray) != null) {
            btnSplashSkip.setBackgroundDrawable(createButtonBackground(themeData.themeGray));
        }
        // Without a network the ad is skipped and the splash ends right away.
        if (NetworkUtil3.isNetworkAvailable(mContext)) {
            if (msg.arg2 == 5 || msg.arg2 == 6) {
                // arg1 is the page time in seconds, so 5 schedules the exit 5000 ms later. The
                // TimerTask runs on the Timer's own thread, and sendToTarget hands the 207 over to
                // the handler's thread.
                long delay = (long) (msg.arg1) * 1000;
                countdownTimer = new Timer();
                countdownTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        splashDone = true;
                        handler.obtainMessage(207).sendToTarget();
                    }
                }, delay);
            }

            switch (msg.arg2) {
                case 5:
                    vdoViSpash.setVisibility(View.GONE);
                    ivSpash.setVisibility(View.VISIBLE);

                    // The last path segment of the URL serves as the cache key and the download
                    // file name; for example, .../img/a.jpg gives a.jpg.
                    String[] arrURL4 = imageUrl.split("/");
                    String splashFileKey = arrURL4[arrURL4.length - 1];
                    // A GIF is passed on with its original URL, and the static view is hidden
                    // because ivSpashGif shows it.
                    if (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) {
                        ivSpash.setVisibility(View.GONE);
                        showSplashImage(msg.arg1, imageUrl, splashFileKey);
                    } else {
                        // Other images are requested resized: 720 wide by default, or 1024 when
                        // the display is at least 1080 pixels wide and Wi-Fi is connected. This
                        // branch only sees non-GIF URLs, so the webp form of the query is the one
                        // appended.
                        int maxWidthTarget = 720;// 目标大小
                        String requestUrl;
                        if (displayWidth >= 1080 && NetworkUtil3.isWifiConnected(mContext)) {
                            maxWidthTarget = 1024;
                            requestUrl = imageUrl + ((imageUrl != null && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_lfit,w_" + maxWidthTarget + ",limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_lfit,w_" + maxWidthTarget + ",limit_0/auto-orient,0/format,webp");
                        } else {
                            requestUrl = imageUrl + ((imageUrl != null && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_lfit,w_" + maxWidthTarget + ",limit_1/auto-orient,0" : "?x-oss-process=image/resize,m_lfit,w_" + maxWidthTarget + ",limit_1/auto-orient,0/format,webp");
                        }
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-download splash image:" + requestUrl);
                        showSplashImage(msg.arg1, requestUrl, splashFileKey);
                    }

                    break;
                case 6:
                    // Case 6 hides both ad views; its exit comes from the Timer scheduled above.
                    ivSpash.setVisibility(View.GONE);
                    vdoViSpash.setVisibility(View.GONE);
                    break;
                case 7: {// 播放视频
                    // Case 7 plays the cached MP4, and no Timer is scheduled for it.
                    ivSpash.setVisibility(View.GONE);
                    playSplashVideo(videoUrl);
                    break;
                }
                case 8: {
                    ivSpash.setVisibility(View.GONE);
                    String magicURL = (String) msg.obj;
                    break;
                }

            }
        } else {
            splashDone = true;
            handler.obtainMessage(207).sendToTarget();
        }
    }

    private void showSplashImage(int duration, final String imageURL, final String splashFileName) {
        Boolean isContainsGif = imageURL.endsWith(".gif");
        Boolean isContainsGif2 = imageURL.endsWith(".GIF");
        // GIFs go to GifImageView, stretched to fill. A cached local file path is looked up under
        // the file name plus "gif".
        if (isContainsGif || isContainsGif2) {
            ivSpashGif.setScaleType(ImageView.ScaleType.FIT_XY);
            String path = mCache.getAsString(splashFileName + "gif");
            if (StringUtils.isEmpty(path)) {
                // When the GIF is not cached, the file is downloaded, its path is cached with a
                // lifetime of 24*60*60, and the GIF is shown on the UI thread. If the local file
                // cannot be decoded, the cache entry is removed so the next launch downloads it
                // again.
                HttpClient2.getInstance().downloadFile(imageURL, splashFileName, new RequestCallback<String>() {
                    @Override
                    public void onSuccess(final String path) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-download-splash-path-result:" + path);
                        if (path != null && !path.equals("")) {
                            mCache.put(splashFileName + "gif", path, 24 * 60 * 60);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Animation animation = new AlphaAnimation(0.0f, 1.0F);
                                        animation.setDuration(500);
                                        btnSplashSkip.setVisibility(View.VISIBLE);
                                        btnSplashSkip.setAnimation(animation);
                                        ivSpashGif.setVisibility(View.VISIBLE);
                                        ivSpashGif.setImageDrawable(new GifDrawable(path));
                                    } catch (IOException e) {
                                        mCache.remove(splashFileName + "gif");
                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // A failed download only clears the cache key; the page-time Timer still
                        // ends the splash.
                        mCache.remove(splashFileName + "gif");
                    }

                    @Override
                    public void onStart() {

                    }
                });

            } else {
                // When the GIF is cached, it shows at once and the countdown starts with the page
                // time.
                try {
                    Animation animation = new AlphaAnimation(0.0f, 1.0F);
                    animation.setDuration(500);
                    btnSplashSkip.setVisibility(View.VISIBLE);
                    btnSplashSkip.setAnimation(animation);
                    ivSpashGif.setVisibility(View.VISIBLE);
                    ivSpashGif.setImageDrawable(new GifDrawable(path));
                    startCountdown(duration);

                } catch (IOException e) {
                    mCache.remove(splashFileName + "gif");
                }
            }
            // The grey theme is applied to the GIF view here, whether or not the image has loaded
            // yet.
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                ivSpashGif.setColorFilter(f);
            }
        } else {
            // Static images are looked up in the cache as a Bitmap under the file name; a recycled
            // bitmap counts as missing.
            splashBitmap = mCache.getAsBitmap(splashFileName);
            if (splashBitmap != null && !splashBitmap.isRecycled()) {
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-splashBitmap-mCache-1");
                Animation animation = new AlphaAnimation(0.0f, 1.0F);
                animation.setDuration(500);
                ivSpash.setImageBitmap(splashBitmap);
                ivSpash.startAnimation(animation);
                btnSplashSkip.setVisibility(View.VISIBLE);
                btnSplashSkip.setAnimation(animation);
                startCountdown(duration);
            } else {
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-splashBitmap-mCache-0");
                // When the image is not cached, the bitmap is downloaded and shown on the UI
                // thread. On this path the countdown text is not started and the Timer from
                // handleSplashMessage ends the splash; a failed download ends it at once.
                HttpClient2.getInstance().downloadBitmap(imageURL, splashFileName, new RequestCallback<Object>() {

                    @Override
                    public void onSuccess(final Object data) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-downloadSplashImg-onSuccess:");
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The callback delivers its result as Object, so it is cast to
                                // Bitmap here.
                                splashBitmap = (Bitmap) data;
                                Animation animation = new AlphaAnimation(0.0f, 1.0F);
                                animation.setDuration(500);
                                btnSplashSkip.setVisibility(View.VISIBLE);
                                btnSplashSkip.setAnimation(animation);
                                ivSpashGif.setVisibility(View.GONE);
                                ivSpash.setImageBitmap(splashBitmap);
                                ivSpash.startAnimation(animation);
                            }
                        });

                    }

                    @Override
                    public void onFail(Object data) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-downloadSplashImg-onFail:" + data);
                        splashDone = true;
                        handler.obtainMessage(207).sendToTarget();
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                ivSpash.setColorFilter(f);
            }
        }

    }

    private void startCountdown(final int duration) {
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + ",video-duration:" + duration);
        // Any running countdown is cancelled first, so only one countdown drives the button.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        // 每秒发出剩余秒数，共 duration + 1 次
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {

                    @Override
                    public Integer call(Long aLong) {
                        // Tick n shows duration minus n. With duration 5, ticks 0 to 5 show 5, 4,
                        // 3, 2, 1, 0, and take(6) then completes.
                        return duration  - aLong.intValue();
                    }
                })
                .take(duration + 1)
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        // This runs on the main thread because of observeOn, so the button text
                        // can be set directly.
                        btnSplashSkip.setText(getResources().getString(R.string.splashSkipButtonText) + integer + "s");
                    }

                    @Override
                    public void onCompleted() {
                        // Completion stops any video, marks the ad phase done and asks to leave.
                        // When the Timer also sends a 207, the gate's reset of splashDone lets
                        // only the first one navigate.
                        vdoViSpash.stopPlayback();
                        vdoViSpash.destroyDrawingCache();
                        splashDone = true;
                        handler.obtainMessage(207).sendToTarget();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * @param videoUrl
     *            mp4 地址
     */
    private void playSplashVideo(String videoUrl) {
        String[] fileName = videoUrl.split("/");
        String filePath = fileName[fileName.length - 1];
        // The video is looked up in the download folder by the last segment of its URL. A
        // zero-length file is deleted right away.
        File videoFile = new File(AppPaths.downloadDir + "/" + filePath);
        if (videoFile.length() == 0) {
            videoFile.delete();
        }
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "，video-path:" + videoFile.getPath());
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "，video-name:" + filePath);
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "，video-exists:" + videoFile.exists());
        if (!videoFile.exists()) {
            // 视频未缓存：直接进入APP，后台下载供下次使用
            splashDone = true;
            handler.obtainMessage(207).sendToTarget();
            // A successful download is only logged and serves the next launch; a failure sends
            // another 207, which the gate ignores after the first navigation.
            HttpClient2.getInstance().downloadFile(videoUrl, filePath, new RequestCallback<String>() {

                @Override
                public void onSuccess(String data) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-downloadSplashImg-onSuccess:" + data);
                }

                @Override
                public void onFail(String data) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-downloadSplashImg-onFail:" + data);
                    splashDone = true;
                    handler.obtainMessage(207).sendToTarget();
                }

                @Override
                public void onStart() {

                }
            });
        } else {
            // When the video is cached, playback starts immediately and the video and content fade
            // in over one second.
            vdoViSpash.destroyDrawingCache();
            vdoViSpash.setVideoPath(videoFile.getAbsolutePath());
            Logger.logInfo(BaseAppCompatActivity.TAG, "videoView.setVideoPath(filePath):--->:" + videoUrl);
            vdoViSpash.start();
            Animation animation = new AlphaAnimation(0.0f, 1.0F);
            animation.setDuration(1000);
            vdoViSpash.setVisibility(View.VISIBLE);
            vdoViSpash.setAnimation(animation);
            layoutContent.setAnimation(animation);
            // 缓冲完成后可以响应
            vdoViSpash.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The player reports milliseconds, so 5400 ms gives a 5-second countdown.
                    int duration = mp.getDuration() / 1000;
                    ivSpash.setVisibility(View.GONE);
                    layoutContent.setBackgroundColor(getResources().getColor(R.color.black));
                    btnSplashSkip.setText(String.valueOf(duration));
                    // 播放比例处理
                    int videoWidth = vdoViSpash.getVideoWidth();
                    int videoHeight = vdoViSpash.getVideoHeight();
                    // The video is widened to at least the display width, and its height follows
                    // the aspect ratio. For example, 720x1280 on a 1080-wide display gives ratio
                    // 0.5625 and a size of 1080x1920.
                    float ratio = videoWidth / (float) videoHeight;
                    videoWidth = videoWidth < displayWidth ? displayWidth : videoWidth;
                    videoHeight = (int) ((videoWidth) / ratio);
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "--onPrepared-width:" + videoWidth + ",height:" + videoHeight);
                    if (videoWidth != 0 && videoHeight != 0)
                        vdoViSpash.setVideoSize(videoWidth, videoHeight);
                    Animation animation = new AlphaAnimation(0.0f, 1.0F);
                    animation.setDuration(1000);
                    btnSplashSkip.setVisibility(View.VISIBLE);
                    btnSplashSkip.setAnimation(animation);
                    // 缓冲结束后开始倒计时
                    startCountdown(duration);
                }
            });
            vdoViSpash.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The end of playback ends the splash even if the countdown has not reached
                    // zero.
                    splashDone = true;
                    handler.obtainMessage(207).sendToTarget();
                }
            });
        }
        // A touch on the video counts as an ad click when a content URL exists; returning false
        // lets the view still handle the touch.
        vdoViSpash.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "--00000000--");
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "--111111--");
                if (adEntry != null && (!StringUtils.isEmpty(adEntry.getContentUrl()))) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "--2222222--");
                    btnSplashSkip.setVisibility(View.GONE);
                    if (countdownSubscription != null) {
                        countdownSubscription.unsubscribe();
                    }
                    vdoViSpash.stopPlayback();
                    vdoViSpash.destroyDrawingCache();
                    adClicked = true;
                    splashDone = true;
                    handler.obtainMessage(207).sendToTarget();

                }
                return false;
            }
        });

    }

    private ConfigResponse.AdvEntity pickAdvertisement(ConfigResponse configResponse) {
        // The current time as a string, parsed by DateUtils in the same way as the ads' start and
        // end times.
        String current = DateUtils.getCurrentTime();
        if (configResponse != null && configResponse.getAdv() != null && configResponse.getAdv().size() > 0) {
            ArrayList<ConfigResponse.AdvEntity> startUpAdList = new ArrayList<ConfigResponse.AdvEntity>();
            for (int i = 0; i < configResponse.getAdv().size(); i++) {
                ConfigResponse.AdvEntity startUpAd = null;
                startUpAd = (ConfigResponse.AdvEntity) configResponse.getAdv().get(i);
                Timestamp startTime = DateUtils.parseTimestamp(startUpAd.getStartTime());
                Timestamp endTime = DateUtils.parseTimestamp(startUpAd.getEndTime());
                Timestamp currentTime = DateUtils.parseTimestamp(current);
                long longTime1 = DateUtils.getTimeDiff(startTime, currentTime);
                long longTime2 = DateUtils.getTimeDiff(currentTime, endTime);
                // An ad is eligible when both time differences are positive and its page time is
                // over one second.
                if (longTime1 > 0 && longTime2 > 0) {
                    //页面显示时长需大于1秒
                    if (startUpAd.getPageTime() > 1) {
                        startUpAdList.add(startUpAd);
                    }
                }
            }
            if (startUpAdList.size() > 0) {
                // 轮流展示：缓存下次要展示的广告序号
                String advIndex = mCache.getAsString("current_start_ad");
                int index;
                if (!StringUtils.isEmpty(advIndex)) {
                    index = Integer.valueOf(advIndex);
                } else {
                    index = 0;
                }
                // The stored index moves up by one and wraps to 0 after the last eligible ad. With
                // three ads, stored "0" shows ad 0 and stores "1", and stored "2" shows ad 2 and
                // stores "0". A stale "5" left after the list shrank stores "0" and shows ad 0.
                if (index >= startUpAdList.size() - 1) {
                    mCache.put("current_start_ad", "0");
                } else {
                    mCache.put("current_start_ad", String.valueOf(index + 1));
                }
                if (index > startUpAdList.size() - 1) {
                    index = 0;
                }
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "cur-pos:" + index);
                return startUpAdList.get(index);
            }
        }
        return null;
    }

    /**
     * 跳转到首页
     *
     * @param windowType 类型
     * @param windowId   id
     */
    private void goToHome(String windowType, String windowId) {
        Intent intent = new Intent();
        intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
        if (extras == null) {
            extras = new Bundle();
        }
        // The window id and type are added only when both are non-empty.
        if (!"".equals(windowId) && !"".equals(windowType)) {
            extras.putString("magic_window_id", windowId);
            extras.putString("magic_window_type", windowType);
            extras.putBoolean("magic_window_flag", true);
        }
        // A push marked isFromManyGeTui is re-flagged as isFromGeTui, and getuiData is put back
        // under the same key with the same value.
        if (extras.getBoolean("isFromManyGeTui")) {

            extras.putBoolean("isFromGeTui", true);
            extras.putString("getuiData", extras.getString("getuiData"));

        }

        // HomeActivity receives the launch extras together with the ad flags and the config added
        // along the way.
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void rightMoveEvent() {
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vdoViSpash != null)
            vdoViSpash.destroyDrawingCache();
        if (flSplashWebview != null)
            flSplashWebview.removeAllViews();
        // The presenter is cast to its implementation to reach onDestroy.
        if (presenter != null)
            ((SplashPresenterImpl) presenter).onDestroy();
        // The splash bitmap is recycled only while it is still valid, so a second call does
        // nothing.
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
        }
        System.gc();
    }

    @Override
    public void showCloseApp() {
        Logger.logDebug("CloseApp", "close app");
        // showCloseAppDialog is inherited from the base activity.
        showCloseAppDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*提前设置主题色*/
        instanceRef = new WeakReference<SplashActivity>(this);
        // The resource theme colour is written before any config arrives; loadConfig may replace
        // it later with the config's colour.
        themeData.themeColor = ColorUtil.toHex(getResources().getColor(R.color.theme_color));
    }

    /**
     * Finishes the most recently created instance if it has not been collected, and does nothing
     * otherwise.
     */
    public static void finishSplashActivity() {
        if (instanceRef != null && instanceRef.get() != null) {
            instanceRef.get().finish();
        }

    }

    /**
     * Cache for isAllScreenDevice; every call after the first returns the stored answer.
     */
    private static volatile boolean screenChecked = false;
    private static volatile boolean allScreenDevice = false;

    /**
     * Judges the real display by its long-to-short side ratio, where 1.97 or more counts. For
     * example, 2340x1080 gives 2.17 (true) and 1920x1080 gives 1.78 (false); orientation does not
     * matter because the longer side is always divided by the shorter.
     */
    public static boolean isAllScreenDevice() {
        if (screenChecked) {
            return allScreenDevice;
        }
        // screenChecked is set before any work, so an early return (unsupported device or no
        // WindowManager) fixes the answer at false for later calls.
        screenChecked = true;
        allScreenDevice = false;

        if (DeviceUtil.isAllScreenUnsupported()) {
            allScreenDevice = false;
            return allScreenDevice;
        }

        WindowManager wm = (WindowManager) ReaderApplication.getInstace().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return false;
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // getRealSize includes the system bars, unlike the getSize call in initViews.
        display.getRealSize(point);
        int width = point.x;
        int height = point.y;
        float shortSize = (width < height ? width : height);
        float longSize = (width >= height ? width : height);

        if (longSize / shortSize >= 1.97f) {
            allScreenDevice = true;

        }
        return allScreenDevice;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video is paused and its position remembered; onResume restarts from there when the
        // position is above 0.
        vdoViSpash.pause();
        resumePosition = vdoViSpash.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumePosition > 0) {
            vdoViSpash.seekTo(resumePosition);
            vdoViSpash.start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app: pending messages are removed, the handler is dropped, the
        // countdowns are stopped, the flags are set to block navigation, and the process ends.
        super.onBackPressed();
        if (handler != null) {
            handler.removeMessages(207);
            handler.removeMessages(206);
            handler = null;
        }
        if (countdownTimer != null)
            countdownTimer.cancel();
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        splashDone = false;
        exiting = true;
        finish();
        System.exit(0);
    }

    private void readPushMetadata() {
        // Reads push identifiers from the manifest meta-data only to log them; the secret and the
        // key appear in the log masked as "***", and any exception is printed and ignored.
        String pkgName = getApplicationContext().getPackageName();
        if (!StringUtils.isEmpty(pkgName)) {
            try {
                PackageManager packageManager = getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                if (applicationInfo.metaData != null) {
                    String push_appid = applicationInfo.metaData.getString("PUSH_APPID");
                    String push_appsecret = applicationInfo.metaData.getString("PUSH_APPSECRET");
                    String push_appkey = applicationInfo.metaData.getString("PUSH_APPKEY");
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-initData-pushState,appid:" + push_appid + ",appsecret:" + (push_appsecret != null ? "***" : null) + ",appkey:" + (push_appkey != null ? "***" : null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadConfig() {
        try {
            // When that approval is cached and a network is available, the config request is
            // skipped and the permission step runs directly.
            String where_or_not_approve = mCache.getAsString("cache_private_where_or_not_approve");
            if (!StringUtils.isEmpty(where_or_not_approve) && NetworkUtil3.isNetworkAvailable(mContext)) {//说明点击了同意
                checkAndRequestPermissions();
            } else if (NetworkUtil3.isNetworkAvailable(mContext)){//请求后台接口

                // Otherwise the config is fetched, and the raw result is cached under cache_config
                // before parsing, even when it is null.
                AppCacheProvider.getInstance().requestConfig(new RequestCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        mCache.put("cache_config", result);
                        if (result != null) {
                            try {
                                config = ConfigResponse.objectFromData(result);
                                if (!StringUtils.isEmpty(result) && config != null) {
                                    ThemeData themeData = (ThemeData) getApplication();
                                    // A theme in the config sets the app colours. An empty theme
                                    // colour falls back to the theme_color resource, and themeGray
                                    // 0 with an empty colour becomes 2, which
                                    // createButtonBackground treats as resource-coloured.
                                    if (config.theme != null) {
                                    if (StringUtils.isEmpty(config.theme.themeColor)) {
                                        themeData.themeColor = ColorUtil.toHex(getResources().getColor(R.color.theme_color));
                                    } else {
                                        themeData.themeColor = config.theme.themeColor;
                                    }
                                    themeData.themeGray = config.theme.themeGray;
                                    if (config.theme.themeGray == 0 && StringUtils.isEmpty(config.theme.themeColor)) {
                                        themeData.themeGray = 2;
                                    }
                                    }
                                    // readApp is inherited; it receives the privacy title, text
                                    // and version before the inherited checkPrivacy runs.
                                    readApp.privateTitle = config.privateTitle;
                                    readApp.privateText = config.privateText;
                                    readApp.privateUpdateVersion = config.privateUpdateVersion;
                                    checkPrivacy();
                                } else {
                                    showError(mContext.getString(R.string.loading_error));
                                }
                            } catch (Exception e) {
                                // Parse errors end on the same error screen as a failed request.
                                e.printStackTrace();
                                showError(mContext.getString(R.string.loading_error));
                            }
                        } else {
                            showError(mContext.getString(R.string.loading_error));
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        Logger.logInfo("onFail , checkPrivacy", "result:" + result);
                        showError(mContext.getString(R.string.loading_error));
                    }

                    @Override
                    public void onStart() {

                    }
                });
            } else {
                // With no network the error screen is shown, and tapping it retries.
                showError(mContext.getString(R.string.loading_error));
            }
        }catch (Exception e){
            Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-checkPrivacy-" + e.getMessage());
        }
        // The listener is set on every loadConfig call; agreeing to the privacy terms runs the
        // permission step.
        setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
            @Override
            public void onPrivacyClick(boolean isAgree) {
                checkAndRequestPermissions();
            }
        });

    }
    /**
     * 检查敏感权限
     */
    private void checkAndRequestPermissions() {
        // Push metadata is logged before the permission checks.
        readPushMetadata();
        PackageManager pm = getPackageManager();

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            hasStorage = (pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED);
            hasPhoneState = (pm.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED);
        }
        // Location counts as granted only when both fine and coarse location are granted.
        hasLocation = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED && pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-permission:" + hasStorage + "," + hasPhoneState + "," + hasLocation);
        if (DeviceUtil.needsRuntimePermission()) {
            // The order of the checks picks a single request: all three missing asks for storage
            // and phone state together, then storage alone, then phone state alone. Location is
            // not requested here. For example, storage and phone missing with location granted
            // asks for storage alone.
            if (!hasStorage && !hasPhoneState && !hasLocation) {
                requestPermissionsFor(2, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
            } else if (!hasStorage) {
                requestPermissionsFor(0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (!hasPhoneState) {
                requestPermissionsFor(1, Manifest.permission.READ_PHONE_STATE);
            } else {
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-initData-pushState,appid------------1:");
                // When everything is granted, or the device needs no runtime permissions, the
                // download starts and initDone is set without a 207; the ad-end 207 later passes
                // the gate.
                presenter.startDownload(pushEnabled);
                initDone = true;
            }
        } else {
            Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-initData-pushState,appid------------1:");
            presenter.startDownload(pushEnabled);
            initDone = true;
        }
    }
}
