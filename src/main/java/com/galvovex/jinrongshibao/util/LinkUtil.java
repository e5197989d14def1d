/*
 * Link and window helpers. getScheme reduces a URL to its lowercased scheme, and isExternalScheme
 * decides from that scheme whether a link must leave the web view; the alias methods only forward.
 * shouldShowHelp compares the installed version code with the one stored in the "help"
 * preferences, and getDisplayName masks phone-like names.
 */
package com.galvovex.jinrongshibao.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.WindowManager;

/** Links: which open in another app, and the first-run help check. */
public class LinkUtil {

    public static String getScheme(String url) {
        if (StringUtils.isBlank(url)) {
            return "";
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return scheme == null ? "" : scheme.toLowerCase();
    }

    public static String parseLink(String url) {
        return getScheme(url);
    }

    /** Schemes the web pages' clients handle themselves: pay apps and the page's own bridges. */
    private static final java.util.List<String> HANDLED_SCHEMES = java.util.Arrays.asList(
            "weixin", "wechat", "alipay", "alipays", "goappreciate", "checkuserlogin");

    /** A scheme that the web view cannot load itself and no client handles (tel:, another app's scheme...). */
    public static boolean isExternalScheme(String scheme) {
        // The scheme must already be lowercased, as getScheme returns it; an empty scheme is never
        // external, while e.g. "tel" or "mailto" is.
        return !StringUtils.isEmpty(scheme) && !scheme.equals("http") && !scheme.equals("https") && !scheme.equals("file")
                && !scheme.equals("javascript") && !scheme.equals("about") && !scheme.equals("data")
                && !HANDLED_SCHEMES.contains(scheme);
    }

    public static boolean isOpenExternally(String scheme) {
        return isExternalScheme(scheme);
    }

    public static boolean isExternalLink(String scheme) {
        return isExternalScheme(scheme);
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * True on the first start of this app version, when the help pages are due; with markShown
     * the version is recorded so that they are not due again.
     */
    public static boolean shouldShowHelp(Context context, boolean markShown) {
        int version;
        try {
            // If the lookup fails for the app's own package, the method returns false and the help
            // is then not shown.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("help", Context.MODE_PRIVATE);
        // -1 is the default on a fresh install, so the first call with any real version code finds
        // the help due; a call with markShown false leaves it due for the next call.
        boolean due = prefs.getInt("shownVersion", -1) != version;
        if (due && markShown) {
            prefs.edit().putInt("shownVersion", version).apply();
        }
        return due;
    }

    /** A user name to show; an 11-digit phone number shows as 138****1234. */
    public static String getDisplayName(String name) {
        if (StringUtils.isEmpty(name)) {
            return "";
        }
        // Only exactly eleven digits starting with 1 are masked; the first three and the last four
        // characters stay and the four between become asterisks.
        return name.matches("1\\d{10}") ? name.substring(0, 3) + "****" + name.substring(7) : name;
    }
}
