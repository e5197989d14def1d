/*
 * Builds a full-width popup half the given screen height, whose only content is a white text view
 * with the empty-list message; showing it is left to the caller.
 */
package com.galvovex.jinrongshibao.pay.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;

/** The list of an article's appreciations, over the lower part of the screen. */
public class PayPopupWindow extends PopupWindow {

    public PayPopupWindow(Activity activity, int screenHeight, String articleId) {
        super(activity);
        TextView list = new TextView(activity);
        list.setText(activity.getString(R.string.pay_list_empty));
        // Padding values are in pixels.
        list.setPadding(48, 48, 48, 48);
        // Opaque white keeps the transparent window background from showing through.
        list.setBackgroundColor(0xFFFFFFFF);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // For example, a screen height of 1920 gives a 960-pixel popup; odd heights round down.
        setHeight(screenHeight / 2);
        // A background, here fully transparent, combined with outside touch lets a touch outside
        // the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
