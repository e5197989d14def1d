/*
 * A web view client that hands links with an external scheme to another app through an ACTION_VIEW
 * intent. All other links go to the default handling.
 */
package com.galvovex.jinrongshibao.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galvovex.jinrongshibao.util.LinkUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** The app's web view client: links another app handles (tel:, weixin:, ...) open in that app. */
public class BaseWebViewClient extends WebViewClient {
    protected Context context;

    public BaseWebViewClient() {
    }

    public BaseWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The scheme is taken from the url by LinkUtil, and only schemes it reports as external
        // are handled here.
        if (!LinkUtil.isExternalScheme(LinkUtil.getScheme(url))) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        try {
            // The context given at construction wins; without one, the web view's own context is
            // used.
            Context ctx = context != null ? context : view.getContext();
            // NEW_TASK is added because the context may not be an Activity.
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
            // no app for the link
        }
        // Returning true keeps the web view from loading the link itself, even when no app could
        // open it.
        return true;
    }
}
