/*
 * Forces the frame's height from its width and a width-to-height ratio. The ratio comes from the
 * rfl_ratio attribute, setRatio or setRatioCusCode. onMeasure applies it when the ratio is
 * positive, using either a fixed pixel width from setRatio or the width the parent offers. A ratio
 * of 0 leaves normal FrameLayout measuring.
 */
package com.galvovex.jinrongshibao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galvovex.jinrongshibao.R;

/**
 * A FrameLayout whose height follows its width by a ratio (width / height), e.g. 1.778 for 16:9.
 */
public class RatioFrameLayout extends FrameLayout {
    /**
     * Width divided by height. Zero or less turns the forced sizing off.
     */
    private float ratio;
    /**
     * Pixels. Zero means use the parent's width. Once set by setRatio, it stays in force even
     * after setRatioCusCode.
     */
    private int fixedWidth;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        ratio = a.getFloat(R.styleable.RatioFrameLayout_rfl_ratio, 0);
        a.recycle();
    }

    /** Lays the frame out {@code widthDp} wide and {@code widthDp / ratio} high. */
    public void setRatio(float ratio, int widthDp) {
        this.ratio = ratio;
        // The dp width is converted to pixels. For example, 360 dp at density 3 gives 1080 px.
        this.fixedWidth = Math.round(widthDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    /** Takes the width/height ratio the ratio code stands for (RatioCodeProvider). */
    public void setRatioCusCode(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // With the parent's width of 1080 and a ratio of 1.778, the height is (int)(1080 /
            // 1.778) = 607. Both sizes become EXACTLY.
            int width = fixedWidth > 0 ? fixedWidth : MeasureSpec.getSize(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
