/*
 * Drives the video page. buildDetailUrl composes the getArticle address, loadDetail fetches it and
 * parses the reply into a VideoDetailResponse, and loadStatCount fetches counts through
 * ArticleRepository. Results go to the attached VideoDetailView. detach cancels the pending detail
 * call and drops the view, and every callback checks for a null view first.
 */
package com.galvovex.jinrongshibao.video.presenter;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jinrongshibao.newsdetail.model.ArticleRepository;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.video.view.VideoDetailView;
import com.galvovex.jinrongshibao.videoPlayer.bean.VideoDetailResponse;

import retrofit2.Call;

/** Loads a video article and its counts for the video page. */
public class VideoDetailPresenter {
    private VideoDetailView view;
    /**
     * Holds only the most recent detail call; an earlier one can no longer be cancelled.
     */
    private Call call;

    public VideoDetailPresenter(VideoDetailView view) {
        this.view = view;
    }

    public void attach(VideoDetailView view) {
        this.view = view;
    }

    public void detach() {
        if (call != null) {
            call.cancel();
        }
        view = null;
    }

    public String buildDetailUrl(int id, int columnId) {
        // With id 12 and columnId 3 the tail is &aid=12&cid=3; the sid resource text is placed
        // directly after the question mark.
        return "https://h5.newsapp.example/api/getArticle?" + ReaderApplication.getInstace().getResources().getString(R.string.sid)
                + "&aid=" + id + "&cid=" + columnId;
    }

    public void loadDetail(String url) {
        // The returned handle is kept so detach can cancel it.
        call = HttpClient2.getInstance().request(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                VideoDetailResponse response = StringUtils.isEmpty(result) ? null : VideoDetailResponse.objectFromData(result);
                // A fileID of 0, which is also what Gson leaves when the field is absent, counts
                // as a failed load, and the raw text goes to showError.
                if (response != null && response.getFileID() != 0) {
                    view.getVideoDetailsData(response);
                } else {
                    view.showError(result);
                }
                // Loading is hidden after either outcome; a detached view gets no calls at all.
                view.hideLoading();
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.showNetError();
                    view.hideLoading();
                }
            }
        });
    }

    public void loadStatCount(String aid) {
        // Only onSuccess is overridden here, and this request is not kept, so detach does not
        // cancel it; the view check guards against a late reply.
        ArticleRepository.getInstance().loadConfig(aid, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (view != null && !StringUtils.isEmpty(result)) {
                    view.getArticleStatCount(ArticalStatCountBean.objectFromData(result));
                }
            }
        });
    }
}
