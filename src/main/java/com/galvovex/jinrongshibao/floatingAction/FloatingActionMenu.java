/*
 * Hides or shows every child except the last together; the last child toggles them, and the menu
 * starts closed once inflated.
 */
package com.galvovex.jinrongshibao.floatingAction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A column of action buttons under a toggle (the last child): the toggle opens and closes the
 * others; with setClosedOnTouchOutside a touch beside them closes the menu.
 */
public class FloatingActionMenu extends LinearLayout {
    private boolean opened;
    private boolean closeOnTouchOutside;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Wired after inflation because the children exist only then; an empty menu gets no
        // toggle.
        if (getChildCount() > 0) getChildAt(getChildCount() - 1).setOnClickListener(v -> toggle());
        show(false);
    }

    public void setClosedOnTouchOutside(boolean close) {
        closeOnTouchOutside = close;
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle() {
        show(!opened);
    }

    public void close() {
        show(false);
    }

    private void show(boolean open) {
        opened = open;
        // The toggle itself, the last child, is never hidden: with three children, only indices 0
        // and 1 change.
        for (int i = 0; i < getChildCount() - 1; i++) getChildAt(i).setVisibility(open ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only presses that reach the layout itself, not ones a child handles, close it, and that
        // press is consumed.
        if (closeOnTouchOutside && opened && event.getAction() == MotionEvent.ACTION_DOWN) {
            close();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
