/*
 * Feeds a list view one plain text row per special-topic section, showing that section's
 * sub-column name. The adapter keeps the caller's list itself rather than a copy, so edits to that
 * list show once the list view is told to refresh. Rows are recycled through convertView.
 */
package com.galvovex.jinrongshibao.newsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.jinrongshibao.newsdetail.NewsSpecialActivity;
import com.galvovex.jinrongshibao.newsdetail.bean.NewsSpecialDataResponse;

import java.util.ArrayList;

/** The special-topic page's sections, one row each with the sub-column's name. */
public class NewsSpecialAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<NewsSpecialDataResponse> dataList;
    private boolean hideReadCount;

    public NewsSpecialAdapter(NewsSpecialActivity activity, Context context, ArrayList<NewsSpecialDataResponse> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setHideReadCount(boolean hideReadCount) {
        this.hideReadCount = hideReadCount;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public NewsSpecialDataResponse getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so an id changes when a section is inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list view offers one; otherwise inflates the platform's
        // single-text layout, whose only text view is text1.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        // A section without a column shows an empty row rather than failing.
        NewsSpecialDataResponse.ColumnEntity column = getItem(position).getColumn();
        ((TextView) row.findViewById(android.R.id.text1)).setText(column == null ? "" : column.getColumnName());
        return row;
    }
}
