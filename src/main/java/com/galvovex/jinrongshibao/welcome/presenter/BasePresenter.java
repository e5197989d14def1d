/*
 * Declares the onStart hook that SplashPresenter inherits.
 */
package com.galvovex.jinrongshibao.welcome.presenter;

public interface BasePresenter {

	public void onStart();
}
