/*
 * Callback for UserInfoVerifyPresenter; showNetError, which the presenter also calls, comes from
 * BaseView.
 */
package com.galvovex.jinrongshibao.verify.view;

import com.galvovex.jinrongshibao.mvp.base.view.BaseView;

/** Gets the server's verification reply ({success, otherID, isRegister, msg}) as JSON text. */
public interface VerifyResultListener extends BaseView {
    void verifyResult(String result);
}
