/*
 * Lists columns as cards, each showing the column name, its description in parentheses when one is
 * set, and a tinted add icon; CustomColumnGridAdapter feeds it the columns the user has not
 * chosen. Rows are recycled through a holder kept in the view tag. On every bind the theme color
 * is worked out again from the application-wide ThemeData, and the row background becomes a
 * selector whose non-default states draw a stroke in that color. setColumns must run before the
 * list asks for its count, because getCount reads the list with no null check.
 */
package com.galvovex.jinrongshibao.home.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.StringUtils;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {
    /**
     * Set only through setColumns and held by reference, so the caller's list and this adapter
     * share one ArrayList.
     */
    private ArrayList<NewColumn> columns;

    /**
     * Reassigned on every getView, so it holds the color worked out for the most recently bound
     * row.
     */
    public int themeColor;
    private Context context;
    /**
     * Recomputed on every bind; used only to tint the add icon when night mode is off.
     */
    private int iconColor;
    private LayoutInflater inflater;

    private ThemeData themeData;

    /**
     * Fixed at construction, so a night-mode switch needs a new adapter.
     */
    private boolean mode_night = false;

    public ChannelAdapter(Context context, boolean mode_night) {
        // The returned instance is not stored.
        CacheManager.get(ReaderApplication.applicationContext);
        // The application object must implement ThemeData, or this cast throws ClassCastException.
        themeData = (ThemeData) ReaderApplication.applicationContext;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mode_night = mode_night;
    }

    public void setColumns(ArrayList<NewColumn> columns) {
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return columns.size();
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChannelViewHolder holder;
        if (view == null) {
            holder = new ChannelViewHolder();
            view = inflater.inflate(R.layout.channel_item, parent, false);
            holder.title = (TextView) view.findViewById(R.id.text_item);
            holder.subtitle = (TextView) view.findViewById(R.id.text_item_sub);
            holder.addIcon = (ImageView) view.findViewById(R.id.img_item_add);
            holder.container = (RelativeLayout) view.findViewById(R.id.lay_channel_item);
            view.setTag(holder);

        } else {
            holder = (ChannelViewHolder) view.getTag();
        }
        NewColumn columnName = getItem(position);

        holder.title.setText(columnName.columnName);
        // INVISIBLE rather than GONE keeps the subtitle's space, so rows with and without a
        // description keep the same layout.
        if (!StringUtils.isEmpty(columnName.description)) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText("(" + columnName.description + ")");
        } else {
            holder.subtitle.setVisibility(View.INVISIBLE);
        }

        // themeGray 1 selects the gray color, 0 parses the custom themeColor string, and any other
        // value falls back to the theme_color resource; parseColor throws IllegalArgumentException
        // on a string it cannot read.
        if (themeData.themeGray == 1) {
            //置灰
            themeColor = context.getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = context.getResources().getColor(R.color.theme_color);
        }
        int colorNew = 0;
        // When the toolbar icon color resource equals the theme color resource, the icon follows
        // the computed theme color; otherwise it keeps the fixed toolbar icon color.
        if (context.getResources().getColor(R.color.toolbar_icon_bg) == context.getResources().getColor(R.color.theme_color)) {
            colorNew = themeColor;
        } else {
            colorNew = context.getResources().getColor(R.color.toolbar_icon_bg);
        }
        iconColor = colorNew;
        // Gray mode overrides both cases above with white.
        if (themeData.themeGray == 1) {
            //置高亮颜色设为白色
         iconColor = context.getResources().getColor(R.color.white);
        }

        // Night mode swaps the two gray shades between title and subtitle.
        holder.title.setTextColor(
                mode_night ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        holder.subtitle.setTextColor(mode_night ? Color.parseColor("#333333") : Color.parseColor("#999999"));

        // In night mode the icon is always tinted gray, whatever the theme.
        holder.addIcon.setImageDrawable(BitmapUtil.tintDrawable(context.getResources().getDrawable(R.drawable.custom_column),
                ColorStateList.valueOf(mode_night ? Color.parseColor("#999999") : iconColor)));
        GradientDrawable background = new GradientDrawable();
        background.setColor(mode_night ? context.getResources().getColor(R.color.transparent) :
                context.getResources().getColor(R.color.button_bg_color_light));
        // GradientDrawable takes the radius and stroke width in pixels, not dp.
        background.setCornerRadius(8);
        background.setStroke(1, context.getResources().getColor(R.color.subscribe_item_disabled_stroke));

        GradientDrawable selectBackground = new GradientDrawable();
        selectBackground.setColor(mode_night ? context.getResources().getColor(R.color.transparent)
                : context.getResources().getColor(R.color.button_bg_color_light));
        selectBackground.setCornerRadius(8);
        selectBackground.setStroke(1, themeColor);
        // The plain bordered drawable goes in the first slot and the same theme-stroked drawable
        // fills the other three, so every non-default state looks alike.
        holder.container.setBackgroundDrawable(
                BitmapUtil.createSelector(context, background, selectBackground, selectBackground, selectBackground));

        return view;
    }

    @Override
    public NewColumn getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    private class ChannelViewHolder {
        private TextView title;
        private TextView subtitle;
        private ImageView addIcon;
        private RelativeLayout container;


    }
}
