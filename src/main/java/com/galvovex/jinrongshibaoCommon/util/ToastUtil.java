/*
 * Shows a toast through the given context's application context; show and showToast give the short
 * form, and showLong gives the long one.
 */
package com.galvovex.jinrongshibaoCommon.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showShort(Context context, String text) {
        // The context must not be null, since getApplicationContext is called on it first.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        showShort(context, text);
    }

    public static void showToast(Context context, String text) {
        showShort(context, text);
    }

    public static void showLong(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }
}
