/*
 * Answers an appreciate link. handleUrl asks a WeChat API instance whether WeChat is installed and
 * shows a toast when it is not. It then passes the url to the PayCallback with false as the first
 * argument.
 */
package com.galvovex.jinrongshibao.wxapi;

import android.app.Activity;
import android.view.View;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.pay.callback.PayCallback;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Handles a page's appreciate link (goappreciate://...): the tip is paid through WeChat; without
 * WeChat the payment is reported as not made.
 */
public class ShareHandler {
    private final Activity activity;
    private final PayCallback callback;

    public ShareHandler(Activity activity, View anchor, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void handleUrl(String url) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort(activity, activity.getString(R.string.wx_not_installed));
        }
        // This runs whether or not WeChat is installed, so the callback always gets false with the
        // same url.
        callback.payCallback(false, url);
    }
}
