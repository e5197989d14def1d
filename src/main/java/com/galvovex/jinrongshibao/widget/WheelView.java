/*
 * A scrollable column of text rows acting as a picker. setItemsStringData rebuilds one TextView
 * per item and wires each to select itself. setSeletion recolours the rows so that only the
 * selected row is black. The listener is told about taps only, with the row index shifted by
 * `offset`; it is not told about calls to setSeletion.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: one row per item, the selected row highlighted. Positions it reports are the
 * item index plus the offset (the blank rows above the first item).
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout views;
    private List<String> items = new ArrayList<>();
    /**
     * Added to the row index before it is reported; setOffset only affects later taps.
     */
    private int offset;
    private int selectedIndex;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItemsStringData(List<String> list) {
        // The list is kept by reference, and click handlers read `items` when tapped, so they see
        // whatever list was set last.
        items = list;
        views.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(list.get(i));
            tv.setGravity(Gravity.CENTER);
            // The padding is in raw pixels, not dp, so row height varies with screen density.
            tv.setPadding(0, 24, 0, 24);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSeletion(index);
                    if (listener != null) {
                        // With offset 2, tapping the third row (index 2) reports 4 along with that
                        // row's text.
                        listener.onSelected(index + offset, items.get(index));
                    }
                }
            });
            views.addView(tv);
        }
        // Reapplies the previous selection to the new rows so the highlight survives a data
        // change. An index past the new list simply highlights nothing.
        setSeletion(selectedIndex);
    }

    public void setSeletion(int position) {
        // Any position is accepted. An out-of-range value leaves every row grey, and that value is
        // reapplied on the next setItemsStringData.
        selectedIndex = position;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == position ? Color.BLACK : Color.GRAY);
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }
}
