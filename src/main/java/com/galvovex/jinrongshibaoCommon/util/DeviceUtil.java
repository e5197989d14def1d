/*
 * Answers questions about the running device through static checks. Most compare the Android API
 * level, read once, against a fixed threshold, so several methods with different names give the
 * same answer. The rest look at the maker, the screen size class, the memory class and external
 * storage, and build the app's storage paths; getDiskCachePath and getImageDir both start from
 * getStorageDir.
 */
package com.galvovex.jinrongshibaoCommon.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;

import com.galvovex.jinrongshibao.ReaderApplication;

import java.io.File;

/** What the device and its Android version support. */
public class DeviceUtil {
    /**
     * Read once when the class loads; the level cannot change while the app runs.
     */
    private static final int SDK = Build.VERSION.SDK_INT;

    // API 17: Activity.isDestroyed
    public static boolean canCheckDestroyed() { return SDK >= 17; }

    public static boolean supportsIsDestroyed() { return SDK >= 17; }

    public static boolean isApi17OrAbove() { return SDK >= 17; }

    public static boolean hasJellyBeanMr1() { return SDK >= 17; }

    // API 19: immersive and stable layout flags
    public static boolean isAboveKitKat() { return SDK >= 19; }

    public static boolean supportsStableLayout() { return SDK >= 19; }

    public static boolean supportsSystemUiFlags() { return SDK >= 19; }

    public static boolean isImmersiveSupported() { return SDK >= 19; }

    // API 21: status bar colour, transitions, mixed content
    public static boolean isTranslucentStatusSupported() { return SDK >= 21; }

    public static boolean canSetStatusBarColor() { return SDK >= 21; }

    public static boolean canTintStatusBar() { return SDK >= 21; }

    public static boolean isLollipop() { return SDK >= 21; }

    public static boolean isLollipopOrAbove() { return SDK >= 21; }

    public static boolean isLollipopOrLater() { return SDK >= 21; }

    public static boolean isStatusBarTintSupported() { return SDK >= 21; }

    public static boolean shouldTintStatusBar() { return SDK >= 21; }

    public static boolean supportsStatusBarColor() { return SDK >= 21; }

    public static boolean supportsStatusBarTint() { return SDK >= 21; }

    public static boolean supportsSceneTransition() { return SDK >= 21; }

    public static boolean needsMixedContent() { return SDK >= 21; }

    // API 23: runtime permissions, light status bar
    public static boolean isAboveMarshmallow() { return SDK >= 23; }

    public static boolean needsRuntimePermission() { return SDK >= 23; }

    public static boolean isLightStatusBarSupported() { return SDK >= 23; }

    public static boolean supportsLightStatusBar() { return SDK >= 23; }

    // API 24: starting an activity outside a task needs FLAG_ACTIVITY_NEW_TASK from here on
    public static boolean needNewTaskFlag() { return SDK >= 24; }

    /** Before API 24 the real display size is not used to tell full-screen panels. */
    public static boolean isAllScreenUnsupported() { return SDK < 24; }

    // API 29: scoped storage; saved pictures go to the gallery and the temporary file is dropped
    public static boolean shouldCopyToGallery() { return SDK >= 29; }

    public static boolean shouldDeleteTempFile() { return SDK >= 29; }

    public static boolean isMiuiDevice() {
        // Calling equalsIgnoreCase on the literal makes a null maker give false rather than an
        // exception, and a maker written in any case, such as Xiaomi, matches.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isTablet() {
        // The mask keeps only the size bits, and since SMALL < NORMAL < LARGE < XLARGE the check
        // is true for large and extra-large screens. It reads the system resources, so the app's
        // own configuration overrides do not affect it.
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLowEndDevice() {
        // ReaderApplication.applicationContext must be set before the first call; a missing
        // service gives false.
        ActivityManager am = (ActivityManager) ReaderApplication.applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean isExternalStorageReady() {
        // Only the fully mounted state counts; storage that is mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's own files directory on external storage, or internal when there is none. */
    public static String getStorageDir(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files directory is used then.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static String getDiskCachePath(Context context) {
        return getStorageDir(context);
    }

    public static String getImageDir(Context context) {
        File dir = new File(getStorageDir(context), "cache");
        // The path is returned whether mkdirs creates the folder, finds it already there, or
        // fails.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
