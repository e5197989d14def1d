/*
 * Takes every touch away from its pages and handles it in onTouchEvent. There a finished gesture
 * is sorted into a tap for the stored map view or a sideways drag for the listener. The event's
 * axes are then swapped, so the base ViewPager reads a vertical swipe as a horizontal one.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.jinrongshibao.digital.epaper.ui.view.MapAreaView;

/**
 * A ViewPager paged by vertical swipes (the e-paper's pages in the vertical style). A tap goes to
 * the current page's MapAreaView; a mostly sideways drag is reported to the OnSwipeListener with
 * its length, and whether it went leftwards (from the right edge).
 */
public class VerticalViewPager extends ViewPager {
    public interface OnSwipeListener {
        int onEdgeDrag(float exactX, boolean isRightEdge);
    }

    private OnSwipeListener swipeListener;
    private Fragment curFragment;
    private MapAreaView mapView;
    private float downX, downY;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels the sideways slide and moves pages vertically instead: at position 1 a
                // page is shifted back by its width and down by its height, so the next page comes
                // in from below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    public void setTouchCallBackListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setCurFragment(Fragment fragment) {
        this.curFragment = fragment;
    }

    public void setImageView(MapAreaView mapAreaView) {
        if (this.mapView != null) {
            // Clears the previous map's selected areas and redraws it, so its highlights don't
            // remain once another page's map takes over.
            this.mapView.selectedAreas.clear();
            this.mapView.invalidate();
        }
        this.mapView = mapAreaView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always true, so children never receive touches; taps reach the map view only through
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // Less than 10px of movement in both directions counts as a tap; it goes to the map
            // view, and the pager never sees this lift.
            if (Math.abs(dx) < 10 && Math.abs(dy) < 10 && mapView != null) {
                mapView.onTouchEvent(event);
                return true;
            }
            if (Math.abs(dx) > Math.abs(dy) && swipeListener != null) {
                swipeListener.onEdgeDrag(Math.abs(dx), dx < 0);
            }
        }
        float x = event.getX(), y = event.getY();
        // Swaps the axes with scaling: in a 1080x1920 pager a touch at (0, 1920) becomes (1080,
        // 0). Taking the max with 1 avoids dividing by zero before layout.
        event.setLocation(y / Math.max(getHeight(), 1) * getWidth(), x / Math.max(getWidth(), 1) * getHeight());
        boolean handled = super.onTouchEvent(event);
        // Restores the original point so later handlers see the event unchanged.
        event.setLocation(x, y);
        return handled;
    }
}
