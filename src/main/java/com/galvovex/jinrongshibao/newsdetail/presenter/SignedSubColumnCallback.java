/*
 * Second stage of a sub-column load. It receives a string from the first HttpClient2 request,
 * signs it with CipherUtil over device sign parameters, the column id and extraParam, and then
 * issues the ApiService getSubColumns request. The service and call are stored on the presenter so
 * that its cancel() can stop them. The response goes to SubColumnResponseCallback, with the URL
 * minus its signature used as the cache key.
 */
package com.galvovex.jinrongshibao.newsdetail.presenter;

import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.network.api.service.ApiFactory;
import com.galvovex.jinrongshibao.network.api.service.ApiService;
import com.galvovex.jinrongshibao.security.cipher.CipherUtil;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class SignedSubColumnCallback implements RequestCallback<String> {
    final SubColumnPresenter presenter;
    /**
     * Outer callback from loadSubColumns. SubColumnResponseCallback reaches it through this field.
     */
    final RequestCallback callback;
    final String columnId;
    /**
     * The type argument of loadSubColumns. It enters the signed string only, never the URL.
     */
    final String extraParam;

    SignedSubColumnCallback(SubColumnPresenter presenter, RequestCallback callback, String columnId, String extraParam) {
        this.presenter = presenter;
        this.callback = callback;
        this.columnId = columnId;
        this.extraParam = extraParam;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String unsignedUrl) {
        // The outer callback's onStart fires here, after the first request succeeds, not in
        // onStart above.
        if (callback != null) {
            callback.onStart();
        }
        // One map feeds both the signature and the request arguments, so they agree on nonce and
        // timestamp.
        HashMap<String, String> signParams = DeviceInfo.getSignParams(columnId);
        try {
            // The values are joined with no separator, in this fixed order. A missing key adds the
            // text "null".
            String sign = CipherUtil.sign(unsignedUrl, signParams.get("tenant")
                    + signParams.get("nonce")
                    + signParams.get("timeStamp")
                    + signParams.get("version")
                    + columnId
                    + extraParam
                    + signParams.get("deviceID")
                    + signParams.get("uid")
                    + signParams.get("source"));

            // The request URL below without its signature, which changes with each nonce and time
            // stamp; it is kept as the cache key for the response.
            String url=presenter.buildSubColumnsUrl(columnId, signParams.get("uid"), signParams.get("deviceID"), signParams.get("source"), "");
            presenter.service = ApiFactory.createService(ApiService.class);
            // Same URL as the cache key except for the sign value. The input string is passed
            // along as a request argument too.
            presenter.call = presenter.service.getSubColumns(presenter.buildSubColumnsUrl(columnId, signParams.get("uid"), signParams.get("deviceID"), signParams.get("source"), sign), signParams.get("tenant"), unsignedUrl, signParams.get("timeStamp"),
                    signParams.get("nonce"), signParams.get("version"), signParams.get("UserAgent"));
            // skipCache is false, so a failed response can fall back to the cached body.
            presenter.call.enqueue(new SubColumnResponseCallback(this,url,false));

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            // Signing errors take the same path as a failed first request.
            onFail(e.getMessage());
        }
    }

    /** A failed date request or signing is passed on, unless the presenter was cancelled. */
    @Override
    public void onFail(String msg) {
        if (callback != null && presenter.view != null) {
            callback.onFail(msg);
        }
    }
}
