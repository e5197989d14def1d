/*
 * Builds the app's user agent from its version and the device, and the request headers from
 * DeviceInfo. It also gives the token for a logged-in user and the path of the article page
 * templates. The header aliases all route through buildHeaders.
 */
package com.galvovex.jinrongshibao.common;

import android.os.Build;

import com.galvovex.jinrongshibao.ReaderApplication;

import java.util.HashMap;
import java.util.Map;

/** The app's user agent, the headers its web pages and requests carry, and the template folder. */
public class CommonHelper {

    /** e.g. "jinrongshibao/1.0 (Android 15; Pixel)". */
    public static String getUserAgent() {
        // If the package info cannot be read, the version is empty, giving for example
        // "jinrongshibao/ (Android 14; Pixel)".
        String version;
        try {
            ReaderApplication app = ReaderApplication.getInstace();
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        return "jinrongshibao/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** The headers a page of ours is loaded with: the device and user parameters. */
    public static Map<String, String> buildHeaders(String url) {
        // The header data is copied into a new HashMap, so changes a caller makes do not touch
        // DeviceInfo's map.
        return new HashMap<>(DeviceInfo.getHeaderData(url));
    }

    public static Map<String, String> getRequestHeaders(String url) {
        return buildHeaders(url);
    }

    public static Map<String, String> getHeaders(String url) {
        return buildHeaders(url);
    }

    public static Map<String, String> getRequestHeader() {
        // A null url asks DeviceInfo for the headers without any page address.
        return buildHeaders(null);
    }

    /** The logged-in user's token, "" when logged out. */
    public static String getToken() {
        // A logged-in user gets the "uid" entry of the header data; no account info gives "".
        return ReaderApplication.getInstace().getAccountInfo() != null ? DeviceInfo.getHeaderData(null).get("uid") : "";
    }

    /** Where the article page templates are kept (filesDir/FounderReader/localClientTemplate). */
    public static String getTemplatePath() {
        return ReaderApplication.getInstace().getFilesDir() + "/FounderReader/localClientTemplate";
    }
}
