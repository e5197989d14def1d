/*
 * The e-paper screen's presenter contract: attach a view before loadData and detach it when the
 * screen goes away.
 */
package com.galvovex.jinrongshibao.digital.mvp.presenter;

import com.galvovex.jinrongshibao.digital.mvp.view.EpaperView;

public interface EpaperPresenter {
    void attachView(EpaperView view);

    void detachView();

    /** Makes sure the papers are known, then shows the tab flg; date is the issue as "paperId:date". */
    void loadData(int flg, String date);
}
