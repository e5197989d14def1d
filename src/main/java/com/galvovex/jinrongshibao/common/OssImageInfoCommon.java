/*
 * Fetches a picture's info JSON, parses it with Gson into width and height values kept as text,
 * and hands the result to a callback. A failed request, unparsable JSON or a reply missing either
 * dimension all reach the callback as null, so callers only need to test for null. Every finished
 * lookup, good or bad, bumps one static counter shared by all loaders. A caller that started n
 * lookups can use it to tell when the last one has finished.
 */
package com.galvovex.jinrongshibao.common;

import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** Reads a picture's size from its OSS image-info reply (the picture URL plus ?x-oss-process=image/info). */
public class OssImageInfoCommon {

    public static class OssImageInfoBean {
        @SerializedName("ImageWidth")
        private Value imageWidth;
        @SerializedName("ImageHeight")
        private Value imageHeight;

        public Value getImageWidth() {
            return imageWidth;
        }

        public Value getImageHeight() {
            return imageHeight;
        }

        public static class Value {
            /**
             * The dimension is kept as text exactly as the reply gives it.
             */
            private String value;

            public String getValue() {
                return value;
            }
        }
    }

    public interface OssImageInfoCallback {
        /** info is null when the lookup failed; pendingCount is the number of lookups finished so far. */
        void getOssImageInfo(OssImageInfoBean info, int pendingCount);
    }

    public static class OssImageInfoLoader {
        /**
         * Static, so it counts across every loader; this class only ever increments it.
         */
        public static int pendingCount = 0;
        private final OssImageInfoCallback callback;

        public OssImageInfoLoader(OssImageInfoCallback callback) {
            this.callback = callback;
        }

        public void load(String url) {
            // The suffix is appended as is, so url must not already carry a query string.
            HttpClient2.getInstance().request(url + "?x-oss-process=image/info", new RequestCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    OssImageInfoBean info;
                    try {
                        // Gson throws a RuntimeException on malformed text, and an empty body
                        // yields null; both cases end as null.
                        info = new Gson().fromJson(result, OssImageInfoBean.class);
                    } catch (RuntimeException e) {
                        info = null;
                    }
                    if (info != null && (info.getImageWidth() == null || info.getImageHeight() == null)) {
                        info = null;
                    }
                    // Pre-increment passes the count including this lookup, so the first lookup to
                    // finish reports 1.
                    callback.getOssImageInfo(info, ++pendingCount);
                }

                @Override
                public void onFail(String msg) {
                    callback.getOssImageInfo(null, ++pendingCount);
                }
            });
        }
    }
}
