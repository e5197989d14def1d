/*
 * Offers a network-availability check that defers entirely to NetworkUtil3, plus a NetType enum.
 */
package com.galvovex.jinrongshibao.util;

import android.content.Context;

public class NetworkUtils {

    public enum NetType {
        WIFI, MOBILE, NONE
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil3.isNetworkAvailable(context);
    }

}
