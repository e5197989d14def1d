/*
 * A TabSlideLayout whose colours depend on the static subColumnStyle. The value is read only in
 * the constructor, so it must be set before a strip is inflated or created, and changing it later
 * does not restyle existing strips.
 */
package com.galvovex.jinrongshibao.widget.niceTabLayoutVp;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.galvovex.jinrongshibao.widget.tabSlideLayout.TabSlideLayout;

/**
 * The column tab strip of the home news pager. {@link #subColumnStyle} 1 draws the strip of a
 * sub-column page (white tabs on the coloured bar), 0 the main one; it is read when a strip is made.
 */
public class NiceTabLayout extends TabSlideLayout {
    public static int subColumnStyle = 0;

    public NiceTabLayout(Context context) {
        this(context, null);
    }

    public NiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These calls run after the superclass has read its XML attributes, so they override
        // colours set in layout.
        if (subColumnStyle == 1) {
            setTextSelectColor(Color.WHITE);
            setTextUnselectColor(Color.parseColor("#DDDDDD"));
            setIndicatorColor(Color.WHITE);
        }
    }
}
