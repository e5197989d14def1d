/*
 * Adds nothing to ViewFlipper; both constructors forward, so flipping, interval and animations
 * come from how callers set up the flipper.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** The quick-news row that flips through its lines. */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
