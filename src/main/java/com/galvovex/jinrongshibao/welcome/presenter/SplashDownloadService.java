/*
 * Runs on the IntentService worker thread to load the app configuration for the splash screen,
 * reporting to the ResultReceiver passed in the starting Intent. With network available, it
 * optionally sets up push and asks AppCacheProvider for a fresh config. On success, it hands the
 * cached or the fresh text to loadAppConfig. Offline, loadOfflineConfig rebuilds the config from
 * the cache alone. Every message sent uses result code 8344 with a DownloadProgress value: 202
 * with the parsed ConfigResponse, 206 on failure, or 207 when the config asks to close the app.
 */
package com.galvovex.jinrongshibao.welcome.presenter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.api.AppCacheProvider;
import com.galvovex.jinrongshibao.push.GeTuiIntentService;
import com.galvovex.jinrongshibao.push.GeTuiPushService;
import com.galvovex.jinrongshibao.util.ColorUtil;
import com.galvovex.jinrongshibao.util.NetworkUtil3;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.welcome.beans.ConfigResponse;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.igexin.sdk.PushManager;

/**
 * 该类用以逐步下载所需数据，由onHandleIntent方法启动。
 * 
 * 当数据全部下载完成之后，返回给主线程
 * 
 */
public class SplashDownloadService extends IntentService {

    // 缓存管理
    public CacheManager cacheManager;
    private Context context;
    /**
     * The same Application object is later cast to ThemeData in loadAppConfig, and
     * applyServerConfig writes its public fields.
     */
    private ReaderApplication app = null;

    // IntentService结果回传的ResultReceiver
    private ResultReceiver resultReceiver = null;

    /**
     * IntentService needs a no-argument constructor so the system can create it; the string names
     * the worker thread.
     */
    public SplashDownloadService() {
        super("SplashDownloadService");
    }

    /**
     * 初始化该IntentService类所需变量。
     */
    @Override
    public void onCreate() {
        super.onCreate();

        app = (ReaderApplication) getApplication();

        context = app.getApplicationContext();

        // Sets the shared static appID from resources each time the service is created, before any
        // request runs.
        ReaderApplication.appID = context.getString(R.string.app_Id);

        cacheManager = CacheManager.getInstance(context);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without an Intent there is no receiver to report to, so nothing is done.
        if (intent == null) {
            return;
        }
        try {
        resultReceiver = intent.getParcelableExtra("receiver");

        boolean pushState = intent.getBooleanExtra("pushState", true);
        Logger.logDebug("=======SplashDownloadService===", resultReceiver.toString());
            String cacheConfig = "";
        // 网络可用
            if (NetworkUtil3.isNetworkAvailable(context)) {
            if (pushState) {
                /**
                 * 初始化推送
                 */
                PushManager.getInstance().initialize(getApplicationContext(),
                        GeTuiPushService.class);
                /**
                 * 注册接收推送消息的IntentService
                 */
                PushManager.getInstance().registerPushIntentService(
                        getApplicationContext(), GeTuiIntentService.class);
            }

            // Read before the network request so the callback can prefer the copy saved by an
            // earlier launch.
            cacheConfig = cacheManager.get("cache_config");


            // Leaves cacheConfig either as a cached value of nonzero length or as an empty string,
            // which the callback treats as no cache.
            if (!StringUtils.isEmpty(cacheConfig) && cacheConfig.length() > 0) {
                //先获取缓存Config
            } else {
                cacheConfig = "";
            }
            final String finalCacheConfig = cacheConfig;

            AppCacheProvider.getInstance().loadConfig(new RequestCallback<String>() {
                @Override
                public void onSuccess(String config) {
                    // finalCacheConfig was captured before this put. The fresh config is therefore
                    // saved for the next launch, while this launch uses the older cached copy when
                    // one exists. For example, a first launch with an empty cache uses the fresh
                    // config, and the second launch uses the one saved by the first.
                    cacheManager.put("cache_config", config);
                    // 有缓存时优先使用缓存的config
                    loadAppConfig(!StringUtils.isEmpty(finalCacheConfig)?finalCacheConfig:config);
                }

                @Override
                public void onFail(String errorMsg) {
                    // A failed request reports 206 even when a cached config exists.
                    Logger.logInfo("SplashDownloadService", "SplashDownloadService-4");
                    Bundle data = new Bundle();
                    data.putInt("DownloadProgress", 206);
                    resultReceiver.send(8344, data);
                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            // With no network, push setup and the request are skipped, and the answer comes from
            // the cache alone.
            loadOfflineConfig();
        }
        }catch (Exception e){
            // Any exception here is only printed; in that case no result reaches the receiver.
            e.printStackTrace();
        }

    }


    /**
     * 解析config并通知主界面
     * 
     * @param config
     */
    private void loadAppConfig(String config) {
        /** 获取config信息 */
        Logger.logInfo("SplashDownloadService", "SplashDownloadService-loadAppConfig-" + config);
        ConfigResponse configResponse;
        try {
            configResponse = config != null ? ConfigResponse.objectFromData(config) : null;
        } catch (Exception e) {
            configResponse = null;
            e.printStackTrace();
        }

        // A config that parses but has no theme is reported as 206, the same as a parse failure.
        boolean state = configResponse != null && configResponse.theme != null && config != null;
        if (state) {
            // This is the same Application instance as app, viewed as ThemeData, so the theme
            // fields set below are application-wide.
            ThemeData appData = (ThemeData) getApplication();// 保存config中的主题配置

            if (StringUtils.isEmpty(configResponse.theme.themeColor)) {
                // When the config has no themeColor, the theme_color resource is converted to a
                // hex string by ColorUtil.
                appData.themeColor = ColorUtil.toHex(getResources().getColor(R.color.theme_color));
            } else {
                appData.themeColor = configResponse.theme.themeColor;
            }
            appData.themeGray = configResponse.theme.themeGray;
            // 未配置灰度且未配置主题色时
            if (appData.themeGray == 0 && StringUtils.isEmpty(configResponse.theme.themeColor)) {
                // Example: a theme with themeGray 0 whose themeColor counts as empty ends with the
                // resource color and themeGray 2; the same theme with a themeColor keeps themeGray
                // 0.
                appData.themeGray = 2;
            }
            appData.themTopBg = configResponse.theme.themTopBg;
            appData.isHideAllReadCount = configResponse.theme.isHideAllReadCount;//是否隐藏所有阅读量
            appData.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;//是否隐藏所有时间
            appData.placeholderImg = configResponse.theme.placeholderImg;//无图占位图
            appData.placeVoice = configResponse.theme.placeVoice;
            appData.placeVideo = configResponse.theme.placeVideo;
            appData.configResponse = configResponse;
            // Runs before the closeApp check, so even a 207 result leaves the server settings
            // applied.
            applyServerConfig(configResponse);

            Bundle data = new Bundle();
            if ("1".equalsIgnoreCase(configResponse.closeApp)) {
                data.putInt("DownloadProgress", 207); //关闭APP
                resultReceiver.send(8344, data);//通知主界面service执行完毕
            } else {
                data.putInt("DownloadProgress", 202);
                data.putSerializable("configResponse", configResponse);
                resultReceiver.send(8344, data);//通知主界面service执行完毕
            }

        } else {

            Bundle data = new Bundle();
            data.putInt("DownloadProgress", 206);
            resultReceiver.send(8344, data);//通知主界面service执行完毕

        }
    }

    public void applyServerConfig(ConfigResponse configResponse) {
        // The public server address is fixed here and does not come from the config.
        app.pubServer = "https://h5.media-server.example/api/";
        Logger.logInfo("SplashDownloadService", "SplashDownloadService-setDefaultServerUrl-" + app.contentTemplate);

        app.memberCenterServer = configResponse.getUcUrl();
        app.mallUrl = configResponse.getMallUrl();
        app.configUrl = configResponse.getConfigUrl();

        app.privateTitle = configResponse.privateTitle;
        app.privateText = configResponse.privateText;
        app.privateUpdateVersion = configResponse.privateUpdateVersion;
        app.closeAppContent = configResponse.closeAppContent;
        app.closeAppTitle = configResponse.closeAppTitle;
    }

    public void loadOfflineConfig() {
        Logger.logInfo("SplashDownloadService", "离线模式");

        // Reads the same "cache_config" key through AppCacheProvider's CacheManager rather than
        // this service's instance.
        String cacheConfig = AppCacheProvider.getInstance().cacheManager.get("cache_config");
        ConfigResponse configResponse = cacheConfig != null && cacheConfig.length() > 0 ? ConfigResponse.objectFromData(cacheConfig) : null;
        // Unlike loadAppConfig, this path sets no theme fields and skips the closeApp check, so
        // any parsable cached config yields 202.
        if (configResponse != null) {
            applyServerConfig(configResponse);
            Bundle data = new Bundle();
            data.putInt("DownloadProgress", 202);
            data.putSerializable("configResponse", configResponse);
            resultReceiver.send(8344, data);//通知主界面service执行完毕

        } else {

            Bundle data = new Bundle();
            data.putInt("DownloadProgress", 206);
            resultReceiver.send(8344, data);//通知主界面service执行完毕

        }
    }

}
