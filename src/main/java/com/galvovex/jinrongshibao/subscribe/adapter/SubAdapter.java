package com.galvovex.jinrongshibao.subscribe.adapter;

import android.content.Context;

import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.home.ui.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/** The subscription-style article list (list styles 1 and 2): NewsAdapter's rows. */
public class SubAdapter extends NewsAdapter {
    public SubAdapter(Context context, ArrayList<HashMap<String, String>> dataList, int topCount, Column column,
                      int headStyle, int listStyle, boolean showColumnHead) {
        super(context, dataList, topCount, column);
    }
}
