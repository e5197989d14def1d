/*
 * A single process-wide provider that fetches the app config and column lists through HttpClient2.
 * Column replies are kept by parent id in a concurrent map. A repeat getColumns therefore answers
 * synchronously from memory, with the same onStart-then-onSuccess order a network call gives,
 * until clearCache empties the map.
 */
package com.galvovex.jinrongshibao.api;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The start data: the app config and the column lists, each column list kept for the session once loaded. */
public class AppCacheProvider {
    private static AppCacheProvider instance;
    public final CacheManager cacheManager;
    /**
     * Both names point to the same CacheManager instance.
     */
    public final CacheManager cache;
    /**
     * Concurrent because network callbacks may write while another thread reads.
     */
    private final Map<String, String> columns = new ConcurrentHashMap<>();

    private AppCacheProvider() {
        cacheManager = cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    public static synchronized AppCacheProvider getInstance() {
        if (instance == null) instance = new AppCacheProvider();
        return instance;
    }

    /** Fetches the config (getConfigDy); the caller stores it as cache_config. */
    public void requestConfig(RequestCallback<String> callback) {
        // The config url is built from the device header's sid, uid, deviceID and source, with an
        // empty string as the last argument.
        HashMap<String, String> p = DeviceInfo.getHeaderData(null);
        HttpClient2.getInstance().get(ApiManager.getInstance().getConfigUrl(p.get("sid"), p.get("uid"), p.get("deviceID"), p.get("source"), ""), callback);
    }

    public void loadConfig(RequestCallback<String> callback) {
        requestConfig(callback);
    }

    /** The columns under parentId, from the server the first time and from memory after. */
    public void getColumns(final String parentId, final RequestCallback<String> callback) {
        // A cached hit still calls onStart first, so callers see one order on both paths.
        String cached = columns.get(parentId);
        if (cached != null) {
            callback.onStart();
            callback.onSuccess(cached);
            return;
        }
        HttpClient2.getInstance().getColumns(parentId, "", new RequestCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                // Null or empty replies are passed on but not stored, so the next call goes back
                // to the server.
                if (result != null && !result.isEmpty()) columns.put(parentId, result);
                callback.onSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /**
     * Only column lists are dropped. The config is never held here, so nothing else changes.
     */
    public void clearCache() {
        columns.clear();
    }
}
