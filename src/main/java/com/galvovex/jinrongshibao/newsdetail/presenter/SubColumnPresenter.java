/*
 * Starts the loading of a channel's sub-columns as two chained requests. An HttpClient2 request
 * comes first, and its result goes to SignedSubColumnCallback, which signs it and fires the API
 * call. service, call and view are package-private so the helper callbacks can store the API call
 * and check the view. cancel() stops both requests and clears the view, which the callbacks treat
 * as a cancellation.
 */
package com.galvovex.jinrongshibao.newsdetail.presenter;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.network.api.service.ApiService;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.newsdetail.view.SubColumnView;
import com.galvovex.jinrongshibao.welcome.presenter.BasePresenter;

import retrofit2.Call;

/**
 * 频道页
 */

public class SubColumnPresenter implements BasePresenter {
    /**
     * Written by SignedSubColumnCallback just before it starts the API call.
     */
    ApiService service;
    Call call;
    SubColumnView view;
    public CacheManager cache;
    /**
     * The first request; call is the signed request that follows.
     */
    private Call pendingCall;

    public SubColumnPresenter(SubColumnView view) {
        this.view = view;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }


    @Override
    public void onStart() {

    }

    public void loadSubColumns(final String columnId, final String type, final RequestCallback callback) {
        // type goes into the signature only; the URL always carries type=0.
        RequestCallback<String> signCallback = new SignedSubColumnCallback(this, callback, columnId, type);

        pendingCall = HttpClient2.getInstance().request(signCallback);
    }

    /**
     * With an empty sign, the result is the cache key. For example, cid "12" gives a URL ending in
     * "&sign=".
     */
    public String buildSubColumnsUrl(String cid, String uid, String deviceId, String source, String sign) {
        return "https://h5.newsapp.example/api/getSubColumns?" + ReaderApplication.getInstace().getResources().getString(R.string.sid) + "&cid=" + cid + "&type=0" + "&uid=" + uid + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
    }

    /**
     * Cancels pendingCall and the call started by SignedSubColumnCallback, which is stored in
     * call.
     */
    public void cancel() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        if (call != null) {
            call.cancel();
        }
        // A null view is what both callbacks check to drop late results.
        if (view != null) {
            view = null;
        }
    }
}
