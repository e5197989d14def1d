/*
 * Forwards tagged log lines to the app's Logger.
 */
package com.galvovex.common.log;

import com.galvovex.jinrongshibaoCommon.util.Logger;

/** The publishing screens' log; it writes through the app's Logger. */
public class LogUtils {

    public static void info(String tag, String msg) {
        Logger.logInfo(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.logDebug(tag, msg);
    }

    /**
     * Same as debug.
     */
    public static void d(String tag, String msg) {
        Logger.logDebug(tag, msg);
    }
}
