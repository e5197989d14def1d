/*
 * Animates a view's rotation to an absolute 180 or 0 degrees, so repeated calls with the same flag
 * do not spin it further.
 */
package com.galvovex.jinrongshibao.util;

import android.view.View;

public class ViewAnimUtils {

    /** Turns a drop-down arrow up (open) or back down, over the given milliseconds. */
    public static void rotateArrow(View arrow, boolean open, long duration) {
        arrow.animate().rotation(open ? 180f : 0f).setDuration(duration).start();
    }
}
