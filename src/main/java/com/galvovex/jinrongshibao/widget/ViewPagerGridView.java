/*
 * Splits a list of columns into pages of grids of column names for a ViewPager. The constructor
 * fixes the page size and installs an adapter that builds each page's grid when the pager asks for
 * it and removes it when the pager lets it go. Each page reads `columns` at the time it is built,
 * taking the slice that belongs to it.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.jinrongshibao.bean.NewColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * Column names in pages of grids: columnCount cells a row, rows rows a page.
 */
public class ViewPagerGridView extends ViewPager {

    public ViewPagerGridView(final Context context, final ArrayList<NewColumn> columns, final int columnCount, int rows) {
        super(context);
        // A page holds columnCount × rows names; the floor of 1 keeps the page-count division
        // below from dividing by zero when either argument is 0 or negative.
        final int perPage = Math.max(1, columnCount * rows);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Rounds up so a partly filled last page still counts: 10 columns with perPage 8
                // gives (10 + 7) / 8 = 2 pages, and an empty list gives 0.
                return (columns.size() + perPage - 1) / perPage;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // An identity check is enough because instantiateItem returns the grid view itself
                // as the page key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                List<String> names = new ArrayList<>();
                // Takes this page's slice, clamped to the list size: with 10 columns and perPage
                // 8, page 1 gets indexes 8 to 9.
                for (NewColumn column : columns.subList(page * perPage, Math.min(columns.size(), (page + 1) * perPage))) {
                    names.add(column.columnName);
                }
                MyGridView grid = new MyGridView(context);
                grid.setNumColumns(columnCount);
                grid.setGravity(Gravity.CENTER);
                grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
                container.addView(grid);
                // Returning the added grid makes destroyItem and isViewFromObject work on the same
                // object.
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
