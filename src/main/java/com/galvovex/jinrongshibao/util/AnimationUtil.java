/*
 * Builds an entry animation for a view: it rises from one full own height below its place into
 * position while fading from transparent to opaque.
 */
package com.galvovex.jinrongshibao.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /** Slides up from the bottom while fading in, over the given milliseconds. */
    public static Animation enterAnimation(long duration) {
        AnimationSet set = new AnimationSet(true);
        // The y offset goes from 1 to 0 of the view's own height, so it starts one height lower
        // and ends in place, while x stays put.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(0, 1));
        set.setDuration(duration);
        return set;
    }
}
