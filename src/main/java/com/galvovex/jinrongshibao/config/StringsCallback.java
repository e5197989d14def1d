/*
 * Callback contract that delivers a tenant id and six configuration URLs together in a single
 * call.
 */
package com.galvovex.jinrongshibao.config;

public interface StringsCallback {
    void onValuesReady(String tenantId,
                       String accountVerifyUrl,
                       String mainUrl,
                       String mainIndexUrl,
                       String jifenUrl,
                       String commentH5Url,
                       String articleStatUrl);
}
