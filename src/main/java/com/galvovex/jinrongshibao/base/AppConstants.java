/*
 * Holds the app's log tag. LOG_TAG is the same string under a second name.
 */
package com.galvovex.jinrongshibao.base;

public class AppConstants {
    public static final String TAG = "jinrongshibao";
    public static final String LOG_TAG = TAG;
}
