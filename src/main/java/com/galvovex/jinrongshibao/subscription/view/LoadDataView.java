/*
 * Callbacks a subscription screen implements so a presenter can show loading, error, network and
 * exception states and report a followed column.
 */
package com.galvovex.jinrongshibao.subscription.view;

/** A subscription screen that loads from the server and follows columns. */
public interface LoadDataView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();

    void showException(String msg);

    void subColFollow();
}
