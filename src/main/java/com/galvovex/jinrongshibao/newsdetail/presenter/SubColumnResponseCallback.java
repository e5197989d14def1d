/*
 * Handles the getSubColumns response. On success it caches the body under "news_special" plus the
 * unsigned URL and splits the JSON into column and list strings for the view. On failure, unless
 * skipCache is set, it replays a cached body through onResponse, or else reports failure to the
 * outer callback. All view work is skipped once the presenter's view is null.
 */
package com.galvovex.jinrongshibao.newsdetail.presenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SubColumnResponseCallback implements Callback {
    final SignedSubColumnCallback signedCallback;
    final String url;
    /**
     * When true, failures are ignored, with no cache fallback and no outer onFail.
     */
    final boolean skipCache;

    SubColumnResponseCallback(SignedSubColumnCallback signedCallback,String url,boolean skipCache) {
        this.signedCallback = signedCallback;
        this.url = url;
        this.skipCache = skipCache;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (skipCache) {
            //Nothing to do;
        } else if (signedCallback.callback != null && signedCallback.presenter.view != null) {//尝试使用缓存中的内容
            // The fallback reads the "news_special" entry written on success and hands it to the
            // view as a fresh answer would be.
            String json = signedCallback.presenter.cache.get("news_special" + url);
            // Null, empty and the literal text "null" all count as no cache.
            if (json != null && !"null".equalsIgnoreCase(json) && json.length() > 0) {
                // Wrapping the cached text as a success takes the normal path, which also rewrites
                // the cache entry.
                onResponse(call, Response.success(json));
            } else {
                // The outer callback gets an empty message, and loading is not hidden on this
                // path.
                signedCallback.callback.onFail("");
            }
        }

    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
            // The body's toString is used as the JSON text.
            String s =  response.body().toString();
            if (signedCallback.presenter.view != null) {
                if (s != null && !s.equals("")) {
                    // Cached under "news_special" plus the request URL without its signature.
                    signedCallback.presenter.cache.put("news_special"+url,s);


                    // Both fields are read before either is put, so a missing "column" or "list"
                    // leaves the map empty. getSpecialData still receives it right after the "no
                    // data" error.
                    HashMap<String, String> map = new HashMap<>();
                    try {
                        JSONObject json_obj=new JSONObject(s);
                        String mColumn =json_obj.getString("column");
                        String mColumnList = json_obj.getString("list");
                        map.put("parentColumn", mColumn);
                        map.put("columnDataList", mColumnList);
                    }catch (JSONException e){
                        signedCallback.presenter.view.showError("no data");
                    }
                    signedCallback.presenter.view.getSpecialData(map);
                } else {
                    signedCallback.presenter.view.showError("no data");
                }
                // Loading is hidden only while a view is attached.
                signedCallback.presenter.view.hideLoading();
            }
        }else{
            // Unsuccessful responses go through the same fallback as network failures, with null
            // arguments that onFailure only forwards.
            onFailure(null,null);
        }
    }

}
