/*
 * Sends a follow or unfollow request and passes the server's reply straight to the caller's
 * callback. No request is kept here.
 */
package com.galvovex.jinrongshibao.subscribe.presenter;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.subscription.view.LoadDataView;

/** Follows ("1") or unfollows ("0") a subscription column for a user. */
public class SubFollowPresenter {

    private LoadDataView view;

    public SubFollowPresenter(LoadDataView view) {
        this.view = view;
    }

    /**
     * uid, cid, type and clientId go into the query as given, with cid sent as the cids parameter.
     * The reply reaches callback as raw text, unparsed, and since the Call is not kept it cannot
     * be cancelled through this class.
     */
    public void followColumn(String uid, String cid, String type, String clientId, RequestCallback<String> callback) {
        String url = "https://h5.newsapp.example/subscribe/subColumn?sid="
                + ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                + "&uid=" + uid + "&cids=" + cid + "&type=" + type + "&clientID=" + clientId;
        HttpClient2.getInstance().get(url, callback);
    }
}
