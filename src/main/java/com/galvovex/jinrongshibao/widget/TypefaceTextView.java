/*
 * Every constructor ends in applyTypeface, which the button and edit text classes also call so
 * they get the same font.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galvovex.jinrongshibao.ReaderApplication;

/**
 * A TextView in the app's typeface (ReaderApplication.getTypeface()).
 */
public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(this);
    }

    static void applyTypeface(android.widget.TextView view) {
        ReaderApplication app = ReaderApplication.getInstace();
        // With no application instance or no loaded typeface, the view keeps its default font.
        Typeface typeface = app == null ? null : app.getTypeface();
        if (typeface != null) {
            // The current style is kept, so text set bold in XML stays bold in the app font; a
            // view with no typeface gets normal style.
            view.setTypeface(typeface, view.getTypeface() == null ? Typeface.NORMAL : view.getTypeface().getStyle());
        }
    }
}
