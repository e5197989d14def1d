/*
 * Keeps one lazily created Retrofit ApiService behind a singleton and passes requests through to
 * it, returning Call objects that the caller still has to execute or enqueue. getInstance fills
 * the static service field once. getAllColumns and downloadTemplateFile replace that field with a
 * fresh ApiFactory instance on every call, and later download and fetch calls use whichever
 * instance was stored last. Two methods only build request URLs as strings.
 */
package com.galvovex.jinrongshibao.api;

import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.network.api.service.ApiFactory;
import com.galvovex.jinrongshibao.network.api.service.ApiService;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class ApiManager {
    /**
     * volatile is what makes double-checked locking publish a fully built instance to other
     * threads; apiService is written before it, so a thread that sees the instance sees the service.
     */
    private static volatile ApiManager instance;   //声明成 volatile
    private static ApiService apiService;
    private ApiManager() {

    }

    /**
     * The outer null check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each creating a service.
     */
    public static ApiManager getInstance(){
        if (instance == null){
            synchronized (ApiManager.class){
                if (instance == null){
                    apiService = ApiFactory.create(ApiService.class);
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public Call<ResponseBody> download(String url) {
        return apiService.download(url);
    }

    public Call<String> fetch(String url) {
        return apiService.get(url);
    }

    /**
     * The arguments are appended to the query string as given and in this order; nothing is sent
     * until a caller requests the returned URL.
     */
    public String getConfigUrl(String sourceNameS, String uid, String deviceID, String source, String sign) {
        return "https://h5.readerapp.example/api/getConfigDy?&sid=" + sourceNameS + "&uid="+uid+"&deviceID="+deviceID+"&source="+source+"&sign="+sign;
    }

    public String getArticleStatUrl(String sid,String aid,String uid,String deviceID,String source,String sign){
        return "https://h5.readerapp.example/api/getArticleStatDy?&sid=" + sid + "&aid="+aid+"&uid="+uid+"&deviceID="+deviceID+"&source="+source+"&sign="+sign;
    }
    /**
     * Header values are read by the keys tenant, timeStamp, nonce, version and UserAgent, and any
     * missing key passes null to the service method.
     */
    public Call getAllColumns(String sid ,HashMap<String,String> header,String url){
        Logger.logInfo("getAllColumns","-getAllColumns-:"+sid);
        apiService = ApiFactory.create(ApiService.class);
        return apiService.getAllColumns(sid,header.get("tenant"),url,header.get("timeStamp"),
                header.get("nonce"),header.get("version"),header.get("UserAgent"));
    }

    public Call downloadTemplateFile(String url ,String tag ){
        Logger.logDebug("dTemplateFileUrl:","url: "+url);
        apiService = ApiFactory.create(ApiService.class);
        return apiService.downloadTemplate(url, CommonHelper.getTemplatePath());
    }
}
