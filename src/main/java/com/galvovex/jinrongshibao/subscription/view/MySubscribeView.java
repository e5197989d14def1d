/*
 * Callbacks for the subscribed-columns screen: the raw reply text, plus loading and error states.
 */
package com.galvovex.jinrongshibao.subscription.view;

/** Gets the user's subscribed columns' JSON. */
public interface MySubscribeView {
    void getMySubscribe(String result);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();
}
