/*
 * Drives a ColumnView2 for one column. onStart shows loading and fires two independent requests,
 * the sub-column list and the first article page, whose replies may arrive in either order. Every
 * article load goes through request, which reports the loading state before the call. On the reply
 * it reports paging info and load state and then the rows, replacing the list on refreshes and
 * appending otherwise. onDestroy detaches the view, so late replies are dropped.
 */
package com.galvovex.jinrongshibao.columns.presenter;

import android.content.Context;

import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.columns.view.ColumnView2;
import com.galvovex.jinrongshibao.common.ArticleParser;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** Loads a column's sub-columns and its articles, page by page (after the last fileID). */
public class ColumnPresenter implements BasePresenter {
    private final Context context;
    /**
     * Null once onDestroy runs; every callback checks it first.
     */
    private ColumnView2 view;
    private final Column column;
    private boolean isRecommend;
    private String clientId = "";
    private String uid = "";

    public ColumnPresenter(Context context, ColumnView2 view, Column column, Object monitor) {
        this.context = context;
        this.view = view;
        this.column = column;
    }

    public ColumnPresenter(Context context, ColumnView2 view, Column column, boolean isRecommend,
                           String clientId, String uid, Object monitor) {
        this(context, view, column, monitor);
        this.isRecommend = isRecommend;
        this.clientId = clientId;
        this.uid = uid;
    }

    @Override
    public void onStart() {
        if (view == null) return;
        view.showLoading();
        loadColumns();
        refresh();
    }

    /**
     * Zero lastDocId, cursor and offset start from the top, and the reply replaces the list.
     */
    public void refresh() {
        request(0, 0, 0, true);
    }

    public void loadPage(int lastDocId, int cursor, int offset) {
        request(lastDocId, cursor, offset, false);
    }

    /**
     * Takes the same paging values as loadPage, but the reply replaces the list instead of being
     * appended.
     */
    public void reloadPage(int lastDocId, int cursor, int offset) {
        request(lastDocId, cursor, offset, true);
    }

    public void onDestroy() {
        view = null;
    }

    private void loadColumns() {
        // A failed request is ignored and leaves the view's column list unchanged.
        HttpClient2.getInstance().getColumns(column.columnId + "", "", new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ColumnsResponse response = ColumnsResponse.objectFromData(result);
                if (view != null && response != null && response.columns != null) {
                    view.setColumnList(response.columns);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void request(final int lastDocId, final int cursor, final int offset, final boolean refresh) {
        // The refreshing indicator shows only for refreshes; hasMore is kept true while the load
        // runs.
        if (view != null) view.setLoadState(refresh, true);
        // Only lastDocId and cursor go to the server; offset is just passed back to setPagingInfo
        // unchanged.
        HttpClient2.getInstance().getArticles(column.columnId + "", lastDocId, cursor, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                view.hideLoading();
                ArrayList<HashMap<String, String>> list;
                int rowNumber;
                try {
                    JSONObject object = new JSONObject(result);
                    // The reply's rowNumber becomes the next cursor; if the reply has none, the
                    // cursor that was sent is reused.
                    rowNumber = object.optInt("rowNumber", cursor);
                    HashMap<String, Object> page = new HashMap<>();
                    // ArticleParser takes the raw list JSON under the "articles" key of a map.
                    page.put("articles", object.optString("list"));
                    list = ArticleParser.parseArticleList(page, 0);
                } catch (Exception e) {
                    // A reply that fails to parse takes the same path as a network failure.
                    onFail(e.getMessage());
                    return;
                }
                // Any rows mean more may follow. A page whose last row has fileID "5123" gives
                // setPagingInfo(true, 5123, rowNumber, offset); an empty page gives hasMore false
                // and keeps lastDocId.
                boolean hasMore = list.size() > 0;
                int lastId = hasMore ? Integer.parseInt(list.get(list.size() - 1).get("fileID")) : lastDocId;
                view.setPagingInfo(hasMore, lastId, rowNumber, offset);
                view.setLoadState(false, hasMore);
                if (refresh) {
                    view.setNewsData(list);
                } else {
                    view.appendNewsData(list);
                }
            }

            @Override
            public void onFail(String msg) {
                if (view == null) return;
                view.hideLoading();
                // After a failed load-more, hasMore stays true so reaching the bottom can trigger
                // a retry; after a failed refresh it is false and the list is emptied.
                view.setLoadState(false, !refresh);
                view.showError(msg);
                if (refresh) {
                    view.setNewsData(new ArrayList<HashMap<String, String>>());
                }
            }
        });
    }
}
