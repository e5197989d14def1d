/*
 * Checks the signed config reply. A successful response whose body text is non-empty and parses as
 * a JSON object is passed on unchanged to the caller's callback. Every other outcome goes to
 * onFailure, which falls back to the cache_config entry in the repository cache or reports
 * onFail("").
 */
package com.galvovex.jinrongshibao.newsdetail.model;

import com.galvovex.jinrongshibao.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ConfigResponseCallback implements Callback {
    final ConfigLoadListener listener;
    final boolean isRetry;

    ConfigResponseCallback(ConfigLoadListener listener, boolean isRetry) {
        this.listener = listener;
        this.isRetry = isRetry;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if(response != null && response.isSuccessful()){
            String data = response.body().toString();
            if (!StringUtils.isEmpty(data)) {
                try {
                    // 校验是否为合法JSON
                    new JSONObject(data);
                    // With isRetry true, both success and failure stay silent; ConfigLoadListener
                    // passes false.
                    if (!isRetry&&listener.callback != null) {
                        listener.callback.onSuccess(data);
                    }
                } catch (Exception e) {
                    onFailure(null,null);
                    e.printStackTrace();
                }
            } else {
                onFailure(null,null);
            }
        }else{
            onFailure(null,null);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (!isRetry&&listener.callback != null) {
            String article = listener.repository.cache.getAsString("cache_config");
            // A cached value that is empty or the text "null" counts as absent.
            if (article != null && !"null".equalsIgnoreCase(article) && article.length() > 0) {
                listener.callback.onSuccess(article);
            } else {
                listener.callback.onFail("");
            }
        }
    }
}
