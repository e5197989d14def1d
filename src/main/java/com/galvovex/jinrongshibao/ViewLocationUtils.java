/*
 * Reports where a view sits on the whole screen, as a new two-element array holding x then y in
 * pixels.
 */
package com.galvovex.jinrongshibao;

import android.view.View;

/** A view's position on the screen, {x, y} in pixels. */
public class ViewLocationUtils {
    public static int[] getLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
