/*
 * Fetches two comment pages by URL, parses each into NewsComment and hands its list to the view.
 * The normal list also reports paging and drives the loading indicator. The pending calls are kept
 * so detachView can cancel them and drop the view, after which every callback does nothing.
 */
package com.galvovex.jinrongshibao.discuss.presenter;

import com.galvovex.jinrongshibao.comment.bean.NewsComment;
import com.galvovex.jinrongshibao.comment.view.CommentView;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;

import retrofit2.Call;

/** Loads the hot and the normal comments of an article for a comment list. */
public class CommentListPresenter {
    private CommentView view;
    /**
     * Only the latest call of each kind is kept, because starting another one replaces the
     * reference.
     */
    private Call hotCall;
    private Call call;

    public CommentListPresenter(CommentView view) {
        this.view = view;
    }

    public void start() {
    }

    public void requestHotComments(String url) {
        hotCall = HttpClient2.getInstance().request(url, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    NewsComment page = NewsComment.objectFromData(result);
                    // When parsing yields null, the view gets a null list.
                    view.getHotCommentsData(page == null ? null : page.getList());
                }
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    // Hot comments never show the loading indicator, and a failure still sends a
                    // null list before the error.
                    view.getHotCommentsData(null);
                    view.showError(msg);
                }
            }
        });
    }

    public void requestComments(String url) {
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
                NewsComment page = NewsComment.objectFromData(result);
                if (page != null) {
                    // Paging is updated only from a parsed page and before the list arrives, so
                    // the view knows whether more exists when it draws.
                    view.setHasMoretData(page.isHasMore(), page.getLastFileID());
                }
                view.getNomalCommentsData(page == null ? null : page.getList());
                // Loading is hidden last on both success and failure.
                view.hideLoading();
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.getNomalCommentsData(null);
                    view.showError(msg);
                    view.hideLoading();
                }
            }
        });
    }

    public void detachView() {
        if (hotCall != null) {
            hotCall.cancel();
        }
        if (call != null) {
            call.cancel();
        }
        view = null;
    }
}
