/*
 * Adds nothing to RoundImageView: both constructors forward, so the default radius and the
 * clipping come entirely from that class.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A rounded-corner image whose radius the list rows set (setRadius, px).
 */
public class RadioAndRoundImage extends RoundImageView {

    public RadioAndRoundImage(Context context) {
        super(context);
    }

    public RadioAndRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
