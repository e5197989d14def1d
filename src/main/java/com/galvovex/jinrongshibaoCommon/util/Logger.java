/*
 * Thin wrappers over android.util.Log. info and i go to logInfo, while debug, d and log go to
 * logDebug; e and warn write errors and warnings directly.
 */
package com.galvovex.jinrongshibaoCommon.util;

import android.util.Log;

/** The app's log, under the callers' tags. */
public class Logger {

    public static void logInfo(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so every level still writes a
        // line for null input.
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void i(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void log(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
