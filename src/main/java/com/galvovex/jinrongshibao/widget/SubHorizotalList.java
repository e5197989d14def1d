package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.galvovex.jinrongshibao.common.EventMessages;

/**
 * A horizontal strip of column cells, each tagged with its column id; a follow change marks the
 * matching cell selected (followed) or not.
 */
public class SubHorizotalList extends HorizontalScrollView {

    public SubHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateSubscribeState(EventMessages.SubscribeChangedEvent event) {
        View cell = findViewWithTag(event.colsId);
        if (cell != null) {
            cell.setSelected(event.add);
        }
    }
}
