/*
 * Sets colour filters on an ImageView. A null view is ignored, and each call replaces any filter
 * the view had before.
 */
package com.galvovex.jinrongshibaoCommon.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/** Colour filters for images: grey (the mourning mode) and inverted for the dark mode. */
public class ImageFilters {

    public static void applyGrayscale(ImageView view) {
        if (view == null) {
            return;
        }
        ColorMatrix m = new ColorMatrix();
        // Saturation 0 maps every pixel to its grey value.
        m.setSaturation(0);
        view.setColorFilter(new ColorMatrixColorFilter(m));
    }

    public static void setGray(ImageView view) {
        applyGrayscale(view);
    }

    public static void applyGrayFilter(ImageView view) {
        applyGrayscale(view);
    }

    public static void applyColorShift(ImageView view) {
        if (view == null) {
            return;
        }
        // Each of red, green and blue becomes 255 minus itself, so 200 becomes 55, while alpha
        // stays as it is.
        ColorMatrix m = new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
        view.setColorFilter(new ColorMatrixColorFilter(m));
    }
}
