package com.galvovex.jinrongshibao.util;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {

    /** A rounded rectangle with a fill colour and a border of the given colour and width. */
    public static GradientDrawable createRoundedBorder(int radius, int fillColor, int strokeColor, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(radius);
        gd.setColor(fillColor);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }
}
