/*
 * Turns an image view grey through the app's image filters.
 */
package com.galvovex.common.util;

import android.widget.ImageView;

import com.galvovex.jinrongshibaoCommon.util.ImageFilters;

/** The grey (mourning) mode of an icon; see ImageFilters. */
public class GrayFilterUtil {

    public static void setGray(ImageView view) {
        ImageFilters.applyGrayscale(view);
    }
}
