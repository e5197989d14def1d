package com.galvovex.jinrongshibao.mvp.presenter;

import android.content.Context;

import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.mvp.view.ColumnView;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;

/** Loads a service column's sub-columns for its tabs. */
public class ColumnPresenter2 {
    private final String columnId;
    private final ColumnView view;

    public ColumnPresenter2(Context context, String columnId, ColumnView view) {
        this.columnId = columnId;
        this.view = view;
    }

    public void loadServiceColumns() {
        view.showLoading();
        HttpClient2.getInstance().getColumns(columnId, "", new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                ColumnsResponse response = ColumnsResponse.objectFromData(result);
                if (response == null || response.columns == null) {
                    view.showError(result);
                } else {
                    view.getServiceViewPagerColumns(response.column, response.columns);
                }
            }

            @Override
            public void onFail(String msg) {
                view.hideLoading();
                view.showNetError();
            }
        });
    }
}
