/*
 * BasePresenter whose only method, onStart, does nothing.
 */
package com.galvovex.jinrongshibao.subscribe.presenter;

import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;

public final class EmptyPresenter implements BasePresenter {


    @Override
    public void onStart() {

    }

}
