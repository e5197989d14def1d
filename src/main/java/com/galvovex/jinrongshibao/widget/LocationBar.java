/*
 * Builds a horizontal bar in code: a 14sp city label that takes all spare width, with a 14sp link
 * after it, both inset 10dp from the bar's edges. The city is read once from LocationUtil while
 * the bar is built, so a later change of location shows only in a newly built bar.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.util.LocationUtil;
import com.galvovex.jinrongshibao.util.StringUtils;

/**
 * The bar at the top of a local column's list: the located city and a "switch city" link; a tap
 * opens the city picker.
 */
public class LocationBar extends LinearLayout {
    private final TextView cityView;

    public LocationBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        cityView = new TypefaceTextView(context);
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // An empty result shows the no-location string in place of a city name.
        String city = LocationUtil.getCity();
        cityView.setText(StringUtils.isEmpty(city) ? getResources().getString(R.string.map_no_location) : city);
        // Width 0 with weight 1 lets the label take whatever the link leaves, which pushes the
        // link to the far end.
        addView(cityView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView change = new TypefaceTextView(context);
        change.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        change.setText(R.string.map_change_city_title);
        addView(change);
    }

    /** Shows or hides the bar's content; the bar keeps its place in the list. */
    public void setBarVisible(boolean visible) {
        // Only the children are hidden, so the bar's own padding still takes height in the list.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
