/*
 * Works out the web base address once and keeps it in a static field shared by the whole process.
 * getWebUrl reads the config response that was cached under cache_config and takes its webUrl. If
 * that is missing, null or the text null, it falls back to a built-in default. Later calls return
 * the stored string without reading the cache again.
 */
package com.galvovex.jinrongshibao.config;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.welcome.beans.ConfigResponse;

public class ConfigManager {
    /**
     * Static and shared by every instance. An empty value means the address has not been worked
     * out yet, and getWebUrl checks for exactly that.
     */
    private static String webUrl = "";

    public CacheManager cacheManager;

    /**
     * 单例模式
     */
    private static volatile ConfigManager instance = null;

    //拒绝别的实例化，即私有化该类的构造方法
    private ConfigManager() {
    }

    /**
     * 获取 ConfigManager 单例对象
     */
    public static ConfigManager getInstance() {
        // Double-checked locking. The outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer one from each building an
        // instance. Because the field is volatile, other threads see the finished object.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    // 单例 end

    private String fetchWebUrl() {
        // The cache handle is made on first use from the application instance.
        if (cacheManager == null) {
            cacheManager = CacheManager.getInstance(ReaderApplication.getInstace());
        }
        String configResponseStr = cacheManager.getString("cache_config");
        ConfigResponse configResponse = null;
        if (configResponseStr != null && configResponseStr.length() > 0) {
            configResponse = ConfigResponse.objectFromData(configResponseStr);
        }
        // A response that is absent or unparsable, a null webUrl, or the literal text null in any
        // letter case all select the default.
        if (configResponse != null && configResponse.webUrl != null && !configResponse.webUrl.equalsIgnoreCase("null")) {
            webUrl = configResponse.webUrl;
        }else{
            // Removing the api path segment leaves only the host root as the fallback.
            webUrl = "https://h5.example/api/".replace("/api/", "");
        }

        return webUrl;
    }

    public String getWebUrl() {
        if (webUrl.length() <= 0) {
            webUrl = fetchWebUrl();
        }
        return webUrl;
    }
}
