package com.galvovex.jinrongshibao.mvp.presenter;

import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.common.ArticleParser;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.mvp.view.ServiceNewsView;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** Loads a service column (by id) and its articles page by page. */
public class ServiceNewsPresenter {
    private ServiceNewsView view;
    private int lastFileId;

    public ServiceNewsPresenter(ServiceNewsView view, Column column) {
        this.view = view;
    }

    /** Loads the column itself; the view then asks for its first page. */
    public void loadNews(int columnId) {
        view.showLoading();
        HttpClient2.getInstance().getColumns(columnId + "", "", new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                ColumnsResponse response = ColumnsResponse.objectFromData(result);
                view.getServiceColumnsID(response == null ? null : response.column);
            }

            @Override
            public void onFail(String msg) {
                if (view == null) return;
                view.hideLoading();
                view.showNetError();
            }
        });
    }

    /** Page 0 starts again from the top; later pages continue after the last article loaded. */
    public void loadNews(int columnId, final int page, int count) {
        if (page == 0) lastFileId = 0;
        HttpClient2.getInstance().getArticles(columnId + "", lastFileId, count, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                view.hideLoading();
                ArrayList<HashMap<String, String>> list;
                try {
                    HashMap<String, Object> page = new HashMap<>();
                    page.put("articles", new JSONObject(result).getString("list"));
                    list = ArticleParser.parseArticleList(page, 0);
                } catch (Exception e) {
                    view.showError(e.getMessage());
                    return;
                }
                if (list.size() > 0) {
                    lastFileId = Integer.parseInt(list.get(list.size() - 1).get("fileID"));
                }
                view.getServiceNewListData(list);
                view.isHashNextPager(list.size() > 0, page + 1);
            }

            @Override
            public void onFail(String msg) {
                if (view == null) return;
                view.hideLoading();
                view.showError(msg);
            }
        });
    }

    public void detach() {
        view = null;
    }
}
