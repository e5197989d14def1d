/*
 * Measures itself square and draws a ring one dp wide, in the text colour, behind the centred
 * text.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A {@link TypefaceTextView} whose text (a count) sits centred in a circle of the text's colour.
 */
public class TypefaceTextViewInCircle extends TypefaceTextView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TypefaceTextViewInCircle(Context context) {
        this(context, null);
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Squares to the larger side: text measured at 20x40 becomes 40x40.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour is read on each draw, so the ring follows text colour changes, state colours
        // included.
        circlePaint.setColor(getCurrentTextColor());
        // Subtracting the stroke width keeps the ring inside the view: a 40px view at density 2
        // gives a 2px stroke and a radius of 18.
        float radius = Math.min(getWidth(), getHeight()) / 2f - circlePaint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        super.onDraw(canvas);
    }
}
