/*
 * Single-method callback; the result arrives already parsed as a HomeWxResponse.
 */
package com.galvovex.jinrongshibao.columns.view;

import com.galvovex.jinrongshibao.home.model.HomeWxResponse;

/** Receives the home header's WeChat activity entries from HomePresenter. */
public interface HomeHeaderCallback {
    void getWxActivityData(HomeWxResponse result);
}
