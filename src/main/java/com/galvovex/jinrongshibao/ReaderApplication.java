/*
 * Holds app-wide state for the reader and sets up shared services at start. onCreate publishes the
 * instance and context, then starts the toast and share libraries. It derives the theme colour and
 * status-bar height and reads the login state. It also registers lifecycle callbacks that keep the
 * activity stack and a count of started activities. The many public fields are shared mutable
 * settings that the rest of the app reads and writes.
 */
package com.galvovex.jinrongshibao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;

import com.galvovex.jinrongshibao.base.ActivityStack;
import com.galvovex.jinrongshibao.bean.ConfigBean;
import com.galvovex.jinrongshibao.base.PermissionActivity;
import com.galvovex.jinrongshibao.util.ColorUtil;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse;
import com.galvovex.jinrongshibao.welcome.beans.IplbsAddressBean;

/**
 * The Application. Activities read {@link #applicationContext} and {@link #getInstace()} in field
 * initialisers, so both are set first thing in onCreate.
 */
public class ReaderApplication extends ThemeData {
    public static Context applicationContext;
    private static ReaderApplication instance;
    public static IplbsAddressBean iplbsAddressBean;
    public static int homeCurrentLocationId;
    public static ColumnClassifyResponse.ColumnBean homeLocationColumn;
    public static int currentColumnID;
    public static String appID;

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    public ConfigBean configBean = new ConfigBean();
    public String packageName;
    public boolean isDarkMode;
    public boolean isOneKeyGray;
    public boolean olderVersion;
    public boolean isMonitorTimerFronmBackground;
    public boolean isMonitorTimerFinished;
    public boolean isLoginOthers;
    public boolean isExistsHome;
    public boolean isAgreePrivacy;
    public int staBarHeight;
    public String createDeclare;
    public String socialModuleName;
    public String pubServer;
    public String contentTemplate;
    public String memberCenterServer;
    public String mallUrl;
    public String configUrl;
    public String closeAppTitle;
    public String closeAppContent;
    public String privateTitle;
    public String privateText;
    public String privateUpdateVersion;

    /**
     * Started minus stopped activities; a value above zero means some screen is visible.
     */
    private int startedActivities;

    public static ReaderApplication getInstace() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = this;
        packageName = getPackageName();
        com.hjq.toast.Toaster.init(this);
        com.mob.MobSDK.init(this); // ShareSDK, once: the share sheet and the mini-program check ask it for its platforms
        // The theme colour resource as hex text, which isThemeColor compares against.
        themeColor = ColorUtil.toHex(getResources().getColor(R.color.theme_color));
        staBarHeight = ScreenUtil.getStatusBarHeight(this);
        // Set once here from the cached account.
        isLogins = getAccountInfo() != null;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Every created activity is pushed and every destroyed one removed, so exitApp can
            // finish whatever is still open.
            public void onActivityCreated(Activity a, Bundle b) { ActivityStack.getInstance().push(a); }
            // One start and one stop per visible activity. When moving between screens, the next
            // screen starts before the previous one stops, so the count does not drop to zero.
            public void onActivityStarted(Activity a) { startedActivities++; }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { startedActivities--; }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { ActivityStack.getInstance().remove(a); }
        });
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    /** True when the colour is unset or is the theme colour itself. */
    public boolean isThemeColor(String color) {
        // The comparison ignores case, so "#ffffff" matches "#FFFFFF".
        return StringUtils.isEmpty(color) || color.equalsIgnoreCase(themeColor);
    }

    public boolean isAppOnForeground3(Context context) {
        // The answer comes only from the started-activity count, whatever context is passed.
        return startedActivities > 0;
    }

    public void exitApp() {
        ActivityStack.getInstance().finishAll();
    }

    /**
     * Asks for the permissions after showing the tip that says why they are needed; the callback
     * gets whether all were granted. Nothing is asked when they already are.
     */
    public void checkPrivacyAndStartPermissionRequest(final Activity activity, String tip, final PermissionCallback callback, final String... permissions) {
        // Starts true, so an empty permission list counts as granted and the callback gets true at
        // once.
        boolean granted = true;
        for (String p : permissions) {
            granted &= activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
        }
        // An activity that is not a PermissionActivity gets the current state without a request,
        // which may be false.
        if (granted || !(activity instanceof PermissionActivity)) {
            callback.onResult(granted);
            return;
        }
        // Back and outside taps cannot dismiss the dialog, so one of its two buttons always
        // answers the callback. Confirm hands the request to the PermissionActivity and relays its
        // grant or denial; Cancel reports false without asking.
        new AlertDialog.Builder(activity)
                .setMessage(tip)
                .setCancelable(false)
                .setPositiveButton(R.string.base_sure, (d, w) -> ((PermissionActivity) activity).checkPermissions(new PermissionActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        callback.onResult(true);
                    }

                    @Override
                    public void onDenied() {
                        callback.onResult(false);
                    }
                }, tip, permissions))
                .setNegativeButton(R.string.cancel, (d, w) -> callback.onResult(false))
                .show();
    }
}
