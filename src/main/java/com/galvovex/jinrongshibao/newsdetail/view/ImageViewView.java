/*
 * Callbacks a gallery page implements: loading on and off, a message or a network error, the
 * fetched gallery detail, and the article's counts.
 */
package com.galvovex.jinrongshibao.newsdetail.view;

import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jinrongshibao.newsdetail.bean.ImageViewDetailResponse;

/** What ArticleDetailPresenter tells the gallery. */
public interface ImageViewView {
    void showLoading();

    void hideLoading();

    void showError(String error);

    void showNetError();

    void getImageViewData(ImageViewDetailResponse response);

    void getArticleStatCount(ArticalStatCountBean statCountBean);
}
