/*
 * Handles the server date requested by ArticleRepository.loadConfig. On success it signs with that
 * date, stores a new service and the signed call on the repository, and hands the reply to
 * ConfigResponseCallback. On failure it retries the date request once. The repository's
 * retryAllowed flag carries the retry state across listener instances, since each loadConfig call
 * creates a new listener.
 */
package com.galvovex.jinrongshibao.newsdetail.model;

import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.network.api.service.ApiFactory;
import com.galvovex.jinrongshibao.network.api.service.ApiService;
import com.galvovex.jinrongshibao.api.ApiManager;
import com.galvovex.jinrongshibao.security.cipher.CipherUtil;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class ConfigLoadListener implements RequestCallback<String> {
    final ArticleRepository repository;
    final RequestCallback callback;
    final String url;

    ConfigLoadListener(ArticleRepository repository, RequestCallback callback, String url) {
        this.repository = repository;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onSuccess(String date) {
        // A date arrived, so a later failure may retry again.
        repository.retryAllowed = true;
        if (callback != null) {
            callback.onStart();
        }
        //获取表头信息
        HashMap<String, String> headerData = DeviceInfo.getHeaderData(url);
        String signature="";

        try {
            // The signed text joins the header values and url with no separator in this order:
            // tenant, nonce, timeStamp, version, url, deviceID, uid, source. Changing the order
            // changes the signature.
            signature = CipherUtil.sign(date,
                    headerData.get("tenant")+ headerData.get("nonce")+headerData.get("timeStamp")+ headerData.get("version")+url+headerData.get("deviceID")+headerData.get("uid")+headerData.get("source"));
            repository.service = ApiFactory.create(ApiService.class);
            repository.call = repository.service.getSigned(
                    ApiManager.getInstance().getArticleStatUrl(headerData.get("sid"),  url, headerData.get("uid"), headerData.get("deviceID"), headerData.get("source"), signature),
                    headerData.get("tenant"), date, headerData.get("timeStamp"), headerData.get("nonce"),
                    headerData.get("uid"), headerData.get("version"), headerData.get("UserAgent"));
            // false means both success and failure are forwarded to callback.
            repository.call.enqueue(new ConfigResponseCallback(this, false));
        } catch (GeneralSecurityException e) {
            // A signing error skips the request and reports the exception message.
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(e.getMessage());
            }
        }
    }

    @Override
    public void onFail(String msg) {
        // A first failure triggers one retry. The flag is cleared after the retry is started and
        // set again once a date arrives or the retry fails too.
        if (repository.retryAllowed) {
            //请求失败时再请求一次
            Logger.logDebug("log", "第一次失败，再次请求一次.");
            repository.loadConfig(url, callback);
            repository.retryAllowed = false;
        } else {
            repository.retryAllowed = true;
            if (callback != null) {
                callback.onFail(msg);
            }
        }
    }

    @Override
    public void onStart() {

    }

}
