/*
 * The one-argument constructor goes through the two-argument one, so in both cases the view drops
 * font padding after the app typeface is applied.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link TypefaceTextView} without the font's extra top and bottom padding, so lines sit tight.
 */
public class TypefaceTextViewNoPadding extends TypefaceTextView {

    public TypefaceTextViewNoPadding(Context context) {
        this(context, null);
    }

    public TypefaceTextViewNoPadding(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
