/*
 * An image button with only the two standard constructors, so it can be created in code or
 * inflated from XML; it adds no behaviour of its own.
 */
package com.galvovex.jinrongshibao.floatingAction;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/** A round action button of a FloatingActionMenu. */
public class FloatingActionButton extends AppCompatImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
