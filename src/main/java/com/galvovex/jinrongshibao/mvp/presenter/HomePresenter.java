package com.galvovex.jinrongshibao.mvp.presenter;

import android.app.Activity;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.columns.view.HomeHeaderCallback;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.home.model.HomeWxResponse;

import retrofit2.Call;

/** Loads the home header's WeChat activity entries (getWxList) for HomeActivity. */
public class HomePresenter {
    private Activity activity;
    private HomeHeaderCallback callback;
    private Call call;

    public HomePresenter(Activity activity, HomeHeaderCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void initialize() {
        String url = "https://h5.newsapp.example/api/getWxList?sid=" + activity.getString(R.string.post_sid);
        call = HttpClient2.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.getWxActivityData(HomeWxResponse.objectFromData(result));
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    public void release() {
        if (call != null) {
            call.cancel();
        }
        callback = null;
    }
}
