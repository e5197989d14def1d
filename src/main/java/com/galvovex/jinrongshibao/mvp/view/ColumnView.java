package com.galvovex.jinrongshibao.mvp.view;

import com.galvovex.jinrongshibao.bean.NewColumn;

import java.util.ArrayList;

/** A service column and its sub-columns, shown as tabs. */
public interface ColumnView {
    void getServiceViewPagerColumns(NewColumn column, ArrayList<NewColumn> subColumns);

    void showLoading();

    void hideLoading();

    void showNetError();

    void showError(String message);
}
