package com.galvovex.jinrongshibao.homeservice.view;

import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse;

/** The sectioned service grid: a column, its sections and their cells. */
public interface HomeServiceView {
    void renderColumns(ColumnClassifyResponse columnsResponse);

    void showLoading();

    void hideLoading();

    void showError(String error);
}
