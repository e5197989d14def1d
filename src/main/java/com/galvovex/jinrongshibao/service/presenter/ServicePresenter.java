package com.galvovex.jinrongshibao.service.presenter;

import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.service.view.ServiceView;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;

/** Loads the service grid: the child columns of one column. */
public class ServicePresenter {
    private ServiceView view;

    public ServicePresenter(ServiceView view) {
        this.view = view;
    }

    public void loadColumns(int columnId) {
        view.showLoading();
        HttpClient2.getInstance().getColumns(columnId + "", "", new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                view.hideLoading();
                ColumnsResponse response = ColumnsResponse.objectFromData(result);
                if (response == null || response.columns == null) {
                    view.showError(result);
                } else {
                    view.showServiceColumns(response);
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

    public void detachView() {
        view = null;
    }
}
