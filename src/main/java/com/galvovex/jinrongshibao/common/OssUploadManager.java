/*
 * Caches the upload settings text in a volatile field on one shared instance. init answers true at
 * once when the settings are already cached; otherwise it asks the server and caches any non-empty
 * reply. Every outcome, including a network failure, is reported through onSuccess with a boolean,
 * so callers never see onFail.
 */
package com.galvovex.jinrongshibao.common;

import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;

/**
 * The upload settings for the object store (endpoint, bucket, folders), fetched once from the
 * server; init reports whether they are there.
 */
public class OssUploadManager {
    private static final OssUploadManager INSTANCE = new OssUploadManager();
    private volatile String uploadParams;

    public static OssUploadManager getInstance() {
        return INSTANCE;
    }

    public void init(final RequestCallback<Boolean> callback) {
        if (uploadParams != null) {
            callback.onSuccess(true);
            return;
        }
        // Only sid is taken from the parameter map for this request.
        HttpClient2.getInstance().get(DeviceInfo.BASE + "getUploadParams?sid=" + DeviceInfo.getHeaderData(null).get("sid"), new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty reply counts as failure and leaves the cache empty, so the next
                // init asks the server again.
                boolean ok = result != null && !result.isEmpty();
                if (ok) {
                    uploadParams = result;
                }
                callback.onSuccess(ok);
            }

            @Override
            public void onFail(String msg) {
                callback.onSuccess(false);
            }
        });
    }

    /** The settings as the server sent them (JSON), or null before init succeeded. */
    public String getUploadParams() {
        return uploadParams;
    }
}
