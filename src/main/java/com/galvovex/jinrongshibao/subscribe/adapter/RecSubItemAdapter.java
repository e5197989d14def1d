/*
 * Feeds a list or grid with one row per map of string fields, and each row shows a column name and
 * its image. getView reads the "columnName" and "imgUrl" keys of the map at the given position.
 * The loadImages flag is fixed at construction and decides, for every row, whether Glide fetches
 * the image or only the placeholder drawable is shown.
 */
package com.galvovex.jinrongshibao.subscribe.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.RoundImageView;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecSubItemAdapter extends BaseAdapter {
    private Context context;
    Drawable placeholder;
    /**
     * Holds the caller's list by reference, so changes made to that list appear here the next time
     * the rows are drawn.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    boolean loadImages;

    public RecSubItemAdapter(Context context, ArrayList<HashMap<String, String>> items, Drawable placeholder, boolean loadImages) {
        ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
        this.context = context;
        this.items = items;
        this.placeholder = placeholder;
        this.loadImages = loadImages;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids only stay matched to items while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and no holder is stored as a tag, so nothing carries
        // over from a previous row.
        View view = View.inflate(context, R.layout.rec_sub_item_layout_new, null);
        HashMap<String, String> item = items.get(position);
        ItemHolder holder = new ItemHolder();
        holder.image = (RoundImageView) view.findViewById(R.id.item_sub_home_rec_iv1);
        holder.title = (TypefaceTextView) view.findViewById(R.id.item_sub_home_rec_tv1);
        // A missing or empty "columnName" leaves the title blank instead of passing null to
        // setText.
        String name = "";
        if (!StringUtils.isEmpty(item.get("columnName"))) {
            name = item.get("columnName");
        }
        holder.title.setText(name);

        if (!loadImages) {
            holder.image.setImageDrawable(placeholder);
        } else {
            // Glide shows the placeholder until the image at "imgUrl" arrives, and the RESOURCE
            // strategy caches the decoded, transformed result on disk rather than the source
            // bytes.
            Glide.with(context).load(item.get("imgUrl")).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholder).into(holder.image);
        }
        return view;
    }

    static class ItemHolder {
        RoundImageView image;
        TypefaceTextView title;
    }
}
