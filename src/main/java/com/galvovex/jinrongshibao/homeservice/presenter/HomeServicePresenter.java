package com.galvovex.jinrongshibao.homeservice.presenter;

import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.homeservice.view.HomeServiceView;
import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse;

/** Loads a column with its sections (child columns) and their cells (grandchild columns). */
public class HomeServicePresenter {
    private HomeServiceView view;

    public HomeServicePresenter(HomeServiceView view) {
        this.view = view;
    }

    public void getColumnData(int columnId) {
        view.showLoading();
        HttpClient2.getInstance().getColumns(columnId + "", "", new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                view.hideLoading();
                ColumnClassifyResponse response = ColumnClassifyResponse.objectFromData(result);
                if (response == null || response.getColumns() == null) {
                    view.showError(result);
                } else {
                    view.renderColumns(response);
                }
            }

            @Override
            public void onFail(String msg) {
                if (view == null) return;
                view.hideLoading();
                view.showError(msg);
            }
        });
    }

    public void onDestroy() {
        view = null;
    }
}
