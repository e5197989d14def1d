/*
 * Sizes the view to the full width offered and scales the height by the drawable's aspect ratio.
 * When there is no drawable or its intrinsic size is unknown, it falls back to normal ImageView
 * measuring.
 */
package com.galvovex.jinrongshibao.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView as wide as its parent gives and as high as its picture's aspect ratio asks.
 */
public class SelfadaptionImageView extends AppCompatImageView {

    public SelfadaptionImageView(Context context) {
        super(context);
    }

    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // An intrinsic size of -1 or 0 means the drawable has no size, so the ratio cannot be
        // used.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // An 800x600 image in a 1080-wide spec gives 1080 * 600 / 800 = 810. Multiplying first
            // keeps integer precision.
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
