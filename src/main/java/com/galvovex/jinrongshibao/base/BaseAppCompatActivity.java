/*
 * Holds the shared log tag strings; TAG_LOG is given TAG's value once, at class load.
 */
package com.galvovex.jinrongshibao.base;

/** The log tags the screens share. */
public abstract class BaseAppCompatActivity extends PermissionActivity {
    public static String TAG = "jinrongshibao";
    public static String TAG_LOG = TAG;
}
