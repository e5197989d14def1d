package com.galvovex.jinrongshibao.mvp.base.view;

/** What every MVP view shows while a presenter loads. */
public interface BaseView {
    default void showLoading() { }

    default void hideLoading() { }

    default void showError(String msg) { }

    default void showException(String msg) { }

    default void showNetError() { }
}
