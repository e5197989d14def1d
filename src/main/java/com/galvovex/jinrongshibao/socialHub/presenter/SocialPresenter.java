package com.galvovex.jinrongshibao.socialHub.presenter;

import android.content.Context;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.callback.ResultCallback;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;

import org.json.JSONObject;

import java.util.HashMap;

/** Creates a circle on the server, and reads the circle module's settings. */
public class SocialPresenter {
    private final Context context;

    public SocialPresenter(Context context) {
        this.context = context;
    }

    public void createSocial(final ResultCallback<String> callback, String name, String description, String headerUrl, String bgUrl) {
        HashMap<String, String> params = new HashMap<>(DeviceInfo.getRequestParams());
        Account account = ReaderApplication.getInstace().getAccountInfo();
        params.put("uid", account == null ? "" : String.valueOf(account.getUid()));
        params.put("name", name);
        params.put("description", description);
        params.put("headerUrl", headerUrl);
        params.put("bgUrl", bgUrl);
        callback.onStart();
        HttpClient2.getInstance().post(DeviceInfo.BASE + "createSocial", params, successOnly(callback));
    }

    public void loadModuleConfig(ResultCallback<String> callback) {
        callback.onStart();
        HttpClient2.getInstance().get(DeviceInfo.BASE + "getSocialConfig?sid=" + DeviceInfo.getRequestParams().get("sid")
                + "&module=" + ReaderApplication.getInstace().socialModuleName, successOnly(callback));
    }

    /** The reply reaches onSuccess only when it says success; otherwise onError gets its msg. */
    private static RequestCallback<String> successOnly(final ResultCallback<String> callback) {
        return new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json;
                try {
                    json = new JSONObject(result);
                } catch (Exception e) {
                    callback.onFail(result);
                    return;
                }
                if (json.optBoolean("success")) callback.onSuccess(result);
                else callback.onFail(json.optString("msg"));
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        };
    }
}
