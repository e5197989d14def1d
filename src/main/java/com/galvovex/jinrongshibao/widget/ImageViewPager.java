/*
 * Lets a pinch that leaves the pager with a pointer index it no longer has pass harmlessly. The
 * IllegalArgumentException that ViewPager's intercept throws is caught, and the event is then not
 * intercepted.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The gallery's pager. A pinch on a zoomed picture can hand the pager a pointer it has lost; such
 * a touch is dropped instead of ending the gallery.
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event with the child, so the zoom gesture carries on.
            return false;
        }
    }
}
