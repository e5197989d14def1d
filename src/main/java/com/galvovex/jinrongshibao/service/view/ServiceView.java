package com.galvovex.jinrongshibao.service.view;

import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;

/** The service grid: a column and its child columns. */
public interface ServiceView {
    void showServiceColumns(ColumnsResponse columnsResponse);

    void showLoading();

    void hideLoading();

    void showError(String error);
}
