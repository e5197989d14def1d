/*
 * Callbacks of the topic page: its data as a string map, errors, and loading state.
 */
package com.galvovex.jinrongshibao.newsdetail.view;

import java.util.HashMap;

/** What SubColumnPresenter tells the special-topic page. */
public interface SubColumnView {
    void getSpecialData(HashMap<String, String> map);

    void showError(String msg);

    void showLoading();

    void hideLoading();

    void showNetError();
}
