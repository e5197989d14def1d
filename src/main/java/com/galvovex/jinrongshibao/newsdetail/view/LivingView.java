/*
 * Callbacks of the live page: loading shown or hidden, an error message, and the fetched live
 * list.
 */
package com.galvovex.jinrongshibao.newsdetail.view;

import com.galvovex.jinrongshibao.newsdetail.bean.LivingResponse;

/** What LivingDetailPresenter tells the live page. */
public interface LivingView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showList(LivingResponse response);
}
