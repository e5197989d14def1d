/*
 * Builds a padded bar holding one centred, grey 14sp label on a light rounded background, with all
 * sizes taken from the screen density.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;

/**
 * The search box at the top of a news list (a list header); a tap opens the search.
 */
public class SearchBar extends LinearLayout {
    private final TextView box;

    public SearchBar(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int pad = Math.round(10 * density);
        // Vertical padding is half the horizontal, rounded down: at density 1.5 that is 15px at
        // the sides and 7px above and below.
        setPadding(pad, pad / 2, pad, pad / 2);
        box = new TypefaceTextView(context);
        box.setText(R.string.list_search_hint);
        box.setTextColor(Color.GRAY);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        box.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#F2F2F2"));
        // A 16dp radius is half the 32dp box height, so both ends are full semicircles.
        shape.setCornerRadius(16 * density);
        box.setBackground(shape);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(32 * density)));
    }

    /** Shows or hides the box; the bar keeps its place in the list. */
    public void setBarVisible(boolean visible) {
        // Only the box is hidden, so the bar's own padding still takes height.
        box.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
