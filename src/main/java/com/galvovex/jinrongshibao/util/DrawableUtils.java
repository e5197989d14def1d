package com.galvovex.jinrongshibao.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    /** A rounded rectangle in the colour, filled or outlined with a line of the given width. */
    public static GradientDrawable createGradientDrawable(int radius, int color, boolean filled, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(radius);
        gd.setColor(filled ? color : Color.TRANSPARENT);
        if (strokeWidth > 0) {
            gd.setStroke(strokeWidth, color);
        }
        return gd;
    }

    public static GradientDrawable createRoundRectDrawable(int radius, int color, boolean filled, int strokeWidth) {
        return createGradientDrawable(radius, color, filled, strokeWidth);
    }
}
