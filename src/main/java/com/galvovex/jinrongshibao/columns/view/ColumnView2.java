/*
 * View side of ColumnPresenter; the presenter calls it only while it is attached.
 */
package com.galvovex.jinrongshibao.columns.view;

import com.galvovex.jinrongshibao.bean.NewColumn;

import java.util.ArrayList;
import java.util.HashMap;

/** A column's article list as ColumnPresenter delivers it. */
public interface ColumnView2 {
    /**
     * Replaces the shown rows; appendNewsData adds to them instead.
     */
    void setNewsData(ArrayList<HashMap<String, String>> dataLists);

    void appendNewsData(ArrayList<HashMap<String, String>> dataLists);

    /**
     * Gives the values to pass back into ColumnPresenter.loadPage for the next page.
     */
    void setPagingInfo(boolean hasMore, int lastDocId, int nextCursor, int nextOffset);

    void setColumnList(ArrayList<NewColumn> columns);

    void setLoadState(boolean isRefreshing, boolean hasMore);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showCloseApp();
}
