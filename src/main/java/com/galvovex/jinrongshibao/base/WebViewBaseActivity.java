/*
 * Builds and configures one web view in onCreate, ahead of the base class's creation, and ties the
 * Back key and activity teardown to it. Subclasses use webView, and mWebView names the same
 * instance; they may override isOpenCache.
 */
package com.galvovex.jinrongshibao.base;

import android.os.Bundle;
import android.view.KeyEvent;

import com.galvovex.jinrongshibao.common.CommonHelper;
import com.tencent.smtt.sdk.WebView;

/** A screen around one web view, made here before the view hooks run; Back goes back in it first. */
public abstract class WebViewBaseActivity extends BaseActivity {
    protected WebView webView;
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        webView = new WebView(this);
        mWebView = webView;
        // Order matters: the view is made and set up before super.onCreate, so the base class's
        // hooks can already use it.
        initWebView();
        super.onCreate(savedInstanceState);
    }

    /** Scripts and DOM storage on, and the app's user agent. */
    public void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(CommonHelper.getUserAgent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first, unless canBackFinish() is true; returning
        // true consumes the key so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack() && !canBackFinish()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Whether pages are cached by the web view. */
    public boolean isOpenCache() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

}
