/*
 * Posts the given map as a form and tells the view first (loading, outcome, audit state), then the
 * optional caller callback, on both success and failure.
 */
package com.galvovex.jinrongshibao.discuss.presenter;

import com.galvovex.jinrongshibao.comment.view.CommitCommentView;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;

import java.util.HashMap;

/**
 * Posts a comment (sid, rootID, sourceType, articleType, topic, content, userID, userName and,
 * for a reply, parentID) and reports the outcome to the page and to the caller's callback.
 */
public class CommitCommentPresenter {
    private CommitCommentView view;

    public CommitCommentPresenter(CommitCommentView view) {
        this.view = view;
    }

    public void commitComment(HashMap map) {
        // Same post, with no extra callback.
        commitComment(map, null);
    }

    public void commitComment(HashMap map, final RequestCallback<String> callback) {
        HttpClient2.getInstance().post("https://h5.newsapp.example/api/submitComment", map, new RequestCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.hideLoading();
                    // The third argument is the reply's auditState, or -1 when it is missing or
                    // the reply is not JSON.
                    view.isCommitCommentSucess(result, true, auditState(result));
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(msg);
                    // On failure the message takes the place of the reply and the audit state is
                    // -1.
                    view.isCommitCommentSucess(msg, false, -1);
                }
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * For example {"auditState":1} gives 1 and {} gives -1; parse errors are caught and also give
     * -1.
     */
    private static int auditState(String result) {
        try {
            return new org.json.JSONObject(result).optInt("auditState", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Callbacks after this skip the view but still reach the caller's callback.
     */
    public void detachView() {
        view = null;
    }
}
