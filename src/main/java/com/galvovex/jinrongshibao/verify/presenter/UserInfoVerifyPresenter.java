/*
 * Posts the sid resource value, the code and the name to the verification endpoint through
 * HttpClient2 and forwards the outcome to a VerifyResultListener. Success text and a failure
 * message that looks like JSON both reach verifyResult; any other failure becomes showNetError.
 */
package com.galvovex.jinrongshibao.verify.presenter;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.verify.view.VerifyResultListener;

import java.util.HashMap;

/** Checks a member's verification code and name with the server before registration. */
public class UserInfoVerifyPresenter {
    private static final String URL = "https://api.jinrongshibao.example/api/verifyUserInfo";
    private final VerifyResultListener listener;

    public UserInfoVerifyPresenter(VerifyResultListener listener) {
        this.listener = listener;
    }

    public void verify(String code, String name) {
        HashMap<String, String> params = new HashMap<>();
        // The sid comes from the post_sid string resource, read through the application instance.
        params.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        params.put("code", code);
        params.put("name", name);
        HttpClient2.getInstance().post(URL, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listener.verifyResult(result);
            }

            @Override
            public void onFail(String msg) {
                // A failure body that starts with { after trimming is treated as a server reply,
                // so the listener parses it like a success; a null or plain-text message means a
                // network problem.
                if (msg != null && msg.trim().startsWith("{")) {
                    listener.verifyResult(msg);
                } else {
                    listener.showNetError();
                }
            }
        });
    }
}
