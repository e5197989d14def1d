/*
 * Turns a long press into a drag session on top of the full-height grid. The long-press handler
 * switches the adapter into editing and records the pressed position. onTouchEvent then swallows
 * every event until the finger lifts, asking CustomColumnGridAdapter.moveColumn to move the item
 * under the finger whenever it enters another cell. Taps are forwarded by position to the
 * DragGridListener. The adapter's static editable flag and this class's static isEditMode are
 * shared by all instances.
 */
package com.galvovex.jinrongshibao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.galvovex.jinrongshibao.home.ui.adapter.CustomColumnGridAdapter;

/**
 * The grid of the columns the user has chosen (column editor). A tap on a column is handed to the
 * {@link DragGridListener}; a long press turns editing on (the adapter then shows its delete icons
 * and sets {@link #isEditMode}), and while editing, dragging a column moves it among the others.
 */
public class DragGridView extends CustomGridView {
    /**
     * Static, so it is shared by every DragGridView. Moves happen only while it is true, even
     * during a drag.
     */
    public static boolean isEditMode = false;
    private DragGridListener listener;
    /**
     * INVALID_POSITION means no drag is active. Otherwise it is the current index of the item
     * being dragged.
     */
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.OnDragGridViewItemClick(position);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the adapter's static flag and redraws it, so every column shows its edit
                // state, before the drag begins.
                CustomColumnGridAdapter.editable = true;
                ((CustomColumnGridAdapter) getAdapter()).notifyDataSetChanged();
                dragPosition = position;
                // Stops the scrolling parent from taking the following moves away from the grid.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag, normal handling applies, and that handling is what detects taps and long
        // presses.
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            // A move needs a real cell different from the current one, and the adapter must accept
            // it. Otherwise the item stays where it is.
            if (isEditMode && to != INVALID_POSITION && to != dragPosition
                    && ((CustomColumnGridAdapter) getAdapter()).moveColumn(dragPosition, to)) {
                // Tracks the item to its new index, so the next move is measured from there.
                dragPosition = to;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dragPosition = INVALID_POSITION;
        }
        // Consumes every event during a drag, so the grid does not scroll or click.
        return true;
    }

    public void setDragGridViewItemClickListener(DragGridListener listener) {
        this.listener = listener;
    }

    public interface DragGridListener {
        void OnDragGridViewItemClick(int position);
    }
}
