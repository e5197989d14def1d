/*
 * Watches touches without taking them. On each press it records the point and animates a radius,
 * and dispatchDraw paints a translucent circle of that radius over the children. The animator
 * callback and the drawing code share the radius, the point and the paint, and the circle is
 * clipped to the view inset by ripplePadding.
 */
package com.galvovex.jinrongshibao.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that spreads a ripple of its colour from the touched point over its children.
 */
public class RippleView extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    private float radius;
    private int ripplePadding;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        paint.setAlpha(90);
    }

    /** The ripple's colour (drawn at a light alpha) and its inset from the view's edges, px. */
    public void setRippleColor(int color, int ripplePadding) {
        paint.setColor(color);
        // setColor replaces the alpha with the colour's own, so the light alpha of 90 out of 255
        // is set again after it.
        paint.setAlpha(90);
        this.ripplePadding = ripplePadding;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
            // Grows from 0 to the longer side over 300ms; in a 1080x300 view the radius reaches
            // 1080px.
            ValueAnimator animator = ValueAnimator.ofFloat(0, Math.max(getWidth(), getHeight()));
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    radius = (float) animation.getAnimatedValue();
                    if (animation.getAnimatedFraction() >= 1f) {
                        // On the last frame the radius drops to 0, so dispatchDraw stops painting
                        // and the ripple vanishes.
                        radius = 0;
                    }
                    invalidate();
                }
            });
            animator.start();
        }
        // Only observes the press and defers to the parent's decision, so children still receive
        // the touch.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the ripple lies on top of them.
        super.dispatchDraw(canvas);
        if (radius > 0) {
            canvas.save();
            canvas.clipRect(ripplePadding, ripplePadding, getWidth() - ripplePadding, getHeight() - ripplePadding);
            canvas.drawCircle(x, y, radius, paint);
            canvas.restore();
        }
    }
}
