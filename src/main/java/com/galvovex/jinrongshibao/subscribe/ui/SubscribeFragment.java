/*
 * Exposes two pieces of list state that NewsListFragment keeps, the adapter in use and the column,
 * to code outside the fragment.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.home.ui.adapter.NewsAdapter;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment;

/**
 * A subscription column's list (the 'subscribe' bottom tab, and SubListActivityK's content): the
 * column's articles and subscription rows, as NewsListFragment loads them for the "column" argument.
 */
public class SubscribeFragment extends NewsListFragment {

    public NewsAdapter getAdapter() {
        // subAdapter wins whenever it is set; otherwise newsAdapter is returned.
        return subAdapter != null ? subAdapter : newsAdapter;
    }

    public Column getColumn() {
        return column;
    }
}
