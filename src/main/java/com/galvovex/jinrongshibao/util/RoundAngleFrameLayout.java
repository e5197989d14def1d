/*
 * A FrameLayout that clips all child drawing to a rounded rectangle of its current size.
 */
package com.galvovex.jinrongshibao.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame whose content is clipped to rounded corners (8dp). */
public class RoundAngleFrameLayout extends FrameLayout {
    private final Path path = new Path();
    private final float radius;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to pixels: at density 3 the radius is 24px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt from the current size on each pass, so a resize needs no extra
        // bookkeeping.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting whatever the canvas draws
        // after the children.
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
