/*
 * Colours text selection highlights and, for inputs, the background tint; applyThemeColor defers
 * to tintEditText for EditText instances.
 */
package com.galvovex.jinrongshibao.util;

import android.content.res.ColorStateList;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtil {

    /** The text's cursor and highlight take the theme colour. */
    public static void applyThemeColor(TextView view, int color) {
        view.setHighlightColor(color);
        if (view instanceof EditText) {
            tintEditText((EditText) view, color);
        }
    }

    /** The underline (background tint) of an input in the colour. */
    public static void tintEditText(EditText view, int color) {
        // Replaces the background tint for every state with the one colour.
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
