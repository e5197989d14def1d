/*
 * Implemented by the video page; showLoading precedes each detail load, and hideLoading follows
 * every detail outcome: success, error or network failure.
 */
package com.galvovex.jinrongshibao.video.view;

import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jinrongshibao.videoPlayer.bean.VideoDetailResponse;

/** What VideoDetailPresenter tells the video page. */
public interface VideoDetailView {
    void getVideoDetailsData(VideoDetailResponse response);

    void getArticleStatCount(ArticalStatCountBean statCountBean);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();
}
