/*
 * Checks for installed apps by package name; each query method lists one or more packages, and the
 * alias only forwards.
 */
package com.galvovex.jinrongshibao.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the share target apps are installed. */
public class NetworkUtil {

    private static boolean installed(Context context, String... packages) {
        PackageManager pm = context.getPackageManager();
        for (String p : packages) {
            try {
                // Returns at the first package found; a missing package throws
                // NameNotFoundException, which moves on to the next, so false comes only when none
                // is installed.
                pm.getPackageInfo(p, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public static boolean isWechatClientAvailable(Context context) {
        return installed(context, "com.tencent.mm");
    }

    public static boolean isWeixinInstalled(Context context) {
        return isWechatClientAvailable(context);
    }

    public static boolean isQQClientAvailable(Context context) {
        return installed(context, "com.tencent.mobileqq", "com.tencent.tim");
    }
}
