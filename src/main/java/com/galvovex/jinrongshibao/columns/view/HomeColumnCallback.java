/*
 * Loading and error hooks around one column request; showNetError is optional and has an empty
 * default.
 */
package com.galvovex.jinrongshibao.columns.view;

/** Receives a column with its sub-columns (the getColumns reply) from LocationPresenter. */
public interface HomeColumnCallback {
    void getSunColumnsX(String response);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    default void showNetError() {
    }
}
