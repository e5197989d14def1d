package com.galvovex.jinrongshibao.mvp.view;

import com.galvovex.jinrongshibao.welcome.beans.ConfigResponse;

/** The splash screen as SplashPresenterImpl drives it. */
public interface SplashContract {
    void showLoading();

    void hideLoading();

    void showNetError();

    void showError(String error);

    void loadSplashData(ConfigResponse configResponse);

    void showCloseApp();
}
