/*
 * Callbacks that drive the article page's content, error, toast, loading and counts; refreshView
 * receives its result as Object, so implementations cast it.
 */
package com.galvovex.jinrongshibao.newsdetail.view;

import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;

/** What NewsDetailPresenter tells the article page. */
public interface NewsDetailView {
    void showContentLayout(boolean contentShow);

    void showError(boolean showError, Throwable e);

    void showToast(String msg);

    void refreshView(Object result);

    void setLoading(boolean showLoading);

    void getArticleStatCount(ArticalStatCountBean statCountBean);
}
