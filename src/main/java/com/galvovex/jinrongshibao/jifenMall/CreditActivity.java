package com.galvovex.jinrongshibao.jifenMall;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The score mall page: shows the mall address passed as extra "url". The page reaches the app
 * through the "duiba_app" bridge; each call goes to the static creditsListener the opener set.
 */
public class CreditActivity extends Activity {
    public static CreditsListener creditsListener;
    protected WebView webView;

    public interface CreditsListener {
        void onShare(WebView webView, String shareUrl, String shareImage, String shareTitle, String shareSubtitle);

        void onCopyCode(WebView webView, String code);

        void onLoginClick(WebView webView, String currentUrl);

        void onCreditsUpdated(WebView webView, String credits);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Bridge(), "duiba_app");
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Called by the page; each call is handed to the listener on the main thread. */
    class Bridge {
        @JavascriptInterface
        public void share(final String url, final String image, final String title, final String subtitle) {
            runOnUiThread(() -> {
                if (creditsListener != null) creditsListener.onShare(webView, url, image, title, subtitle);
            });
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            runOnUiThread(() -> {
                if (creditsListener != null) creditsListener.onCopyCode(webView, code);
            });
        }

        @JavascriptInterface
        public void login() {
            runOnUiThread(() -> {
                if (creditsListener != null) creditsListener.onLoginClick(webView, webView.getUrl());
            });
        }

        @JavascriptInterface
        public void localRefresh(final String credits) {
            runOnUiThread(() -> {
                if (creditsListener != null) creditsListener.onCreditsUpdated(webView, credits);
            });
        }
    }
}
