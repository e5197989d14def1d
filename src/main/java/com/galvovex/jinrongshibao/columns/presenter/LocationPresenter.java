/*
 * Fetches one column's data for a HomeColumnCallback and frames the request with showLoading and
 * hideLoading.
 */
package com.galvovex.jinrongshibao.columns.presenter;

import com.galvovex.jinrongshibao.api.AppCacheProvider;
import com.galvovex.jinrongshibao.columns.view.HomeColumnCallback;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;

/** Loads a column and its sub-columns (local/city columns) for the location pickers. */
public class LocationPresenter {
    private final HomeColumnCallback callback;

    public LocationPresenter(HomeColumnCallback callback) {
        this.callback = callback;
    }

    public void requestColumn(String columnId) {
        callback.showLoading();
        AppCacheProvider.getInstance().getColumns(columnId, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.hideLoading();
                // hideLoading runs first on both paths; the reply is passed on as the raw string,
                // and parsing is left to the callback.
                callback.getSunColumnsX(result);
            }

            @Override
            public void onFail(String msg) {
                callback.hideLoading();
                callback.showError(msg);
            }
        });
    }
}
