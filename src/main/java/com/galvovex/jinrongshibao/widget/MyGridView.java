/*
 * Adds nothing to CustomGridView; both constructors pass straight through, so measuring and layout
 * come entirely from that class.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.jinrongshibao.view.CustomGridView;

/**
 * A full-height grid (see {@link CustomGridView}) for grids inside list headers.
 */
public class MyGridView extends CustomGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
