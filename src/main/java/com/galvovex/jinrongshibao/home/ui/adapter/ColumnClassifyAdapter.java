/*
 * Shows classification columns as rounded, outlined labels and highlights the one whose column ID
 * equals the ID passed to the constructor. The highlighted label takes the theme color for both
 * text and stroke, and every other label uses fixed dark text with a light gray stroke. The theme
 * color is worked out again from the application-wide ThemeData on each bind, and rows are
 * recycled through a holder kept in the view tag.
 */
package com.galvovex.jinrongshibao.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;

import java.util.ArrayList;

public class ColumnClassifyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and possibly null; getCount then reports 0, which keeps getItem and getView from
     * being called.
     */
    public ArrayList<ColumnClassifyResponse.ColumnsBean> columns;
    /**
     * Set only in the constructor, so moving the highlight means building a new adapter.
     */
    private int selectedColumnId;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private int themeColor;


    public ColumnClassifyAdapter(Context context, ArrayList<ColumnClassifyResponse.ColumnsBean> columns,
                                 int selectedColumnId) {
        this.context = context;
        this.columns = columns;
        this.selectedColumnId = selectedColumnId;
    }

    @Override
    public int getCount() {
        return columns != null ? columns.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ClassifyViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ClassifyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_location_item_layout, viewGroup, false);
            viewHolder.nameView = (TypefaceTextView) convertView.findViewById(R.id.home_location_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClassifyViewHolder) convertView.getTag();
        }

        ColumnClassifyResponse.ColumnsBean bean = columns.get(i);
        // A null entry is skipped, so the recycled view keeps the text and colors of the row it
        // last showed.
        if (bean != null) {
            // Same choice as in ChannelAdapter: 1 selects gray, 0 parses the custom color string,
            // any other value uses the theme_color resource.
            if (themeData.themeGray == 1) {
                //置灰
                themeColor = context.getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                themeColor = Color.parseColor(themeData.themeColor);
            } else {
                themeColor = context.getResources().getColor(R.color.theme_color);
            }

            // A plain int comparison: with selectedColumnId 5 only the bean whose ID is 5 is
            // highlighted, and if no ID matches, no label is.
            if (bean.getColumnID() == selectedColumnId) {
                viewHolder.nameView.setTextColor(themeColor);
                // A new drawable is built on each bind with a 10 px radius and a transparent fill,
                // so only the stroke and text color mark the selection.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(10);
                drawable.setStroke(1, themeColor);
                drawable.setColor(Color.TRANSPARENT);
                viewHolder.nameView.setBackgroundDrawable(drawable);
            } else {
                viewHolder.nameView.setTextColor(Color.parseColor("#333333"));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(10);
                drawable.setStroke(1, Color.parseColor("#D2D2D2"));
                drawable.setColor(Color.TRANSPARENT);
                viewHolder.nameView.setBackgroundDrawable(drawable);
            }
            viewHolder.nameView.setText(bean.getColumnName());

        }
        return convertView;
    }

    public class ClassifyViewHolder {
        TypefaceTextView nameView;
    }
}
