/*
 * Hosts the recommendation feed in a WebView with a thin colored progress bar. onCreate opens the
 * "CITY" SharedPreferences and takes the page URL from NewsSdk.getRecomUrl(), so it must run
 * before onCreateView. onCreateView inflates the layout once, sizes and colors the progress bar
 * from NewsSdk values, creates the ProgressHandler and then calls loadRecomPage. loadRecomPage
 * builds a WebViewBinder, applies the WebView settings and calls loadPageUrl. loadPageUrl installs
 * clients that drive the ProgressHandler and swap in a local page on load errors. Pause and resume
 * are forwarded to MAgent, and onDestroy tears down the WebView.
 */
package com.belratix.newssdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.ProgressHandler;
import com.belratix.newssdk.R;
import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.config.SdkConfigHandler;
import com.belratix.newssdk.util.LogUtils;
import com.belratix.newssdk.webjs.WebViewBinder;

import java.util.Map;

public class RecomViewFragment extends BaseNewsFragment {

    private WebView recomWebView;
    private String contentViewName;
    private String channelId;
    private String contentId;
    private SharedPreferences cityPrefs;
    private ProgressHandler progressHandler;
    private ProgressBar progressBar;

    private View rootView = null;


    /**
     * The config value goes to setDefaultMenuId, which only logs it. contentViewName is later used
     * as a key into NewsSdk.getContentViews(), and contentId is handed to the WebViewBinder.
     */
    public RecomViewFragment(String contentId, String contentViewName, SdkConfigHandler sdkConfigHandler) {
        LogUtils.log("RecomViewFragment :" + contentId);
        super.setDefaultMenuId(sdkConfigHandler.getConfigValue());
        this.contentViewName = contentViewName;
        this.contentId = contentId;

    }

    /**
     * 加载推荐页面
     */
    private void loadRecomPage() {
        LogUtils.log("RecomViewFragment openRecom...");
        LogUtils.log("queryStr=" + super.getQueryStr());
        LogUtils.log("type=" + super.getSearchType());
        LogUtils.log("searchMenuId=" + "");
        Map<String, Activity> list = NewsSdk.getContentViews();
        // contentViewName must map to a ContentViewActivity in that map, because both the cast and
        // the getClass call below need a non-null instance of it; only its Class is passed on.
        ContentViewActivity contentViewActivity = (ContentViewActivity) list.get(contentViewName);
        LogUtils.log("contentVCName=" + contentViewName);
        // Receives the page URL held in channelId, the host activity, this WebView, the content
        // activity class, contentId and the "CITY" preferences.
        WebViewBinder webViewBinder = new WebViewBinder(channelId, getActivity(), recomWebView, "", contentViewActivity.getClass(), contentId, cityPrefs);
        recomWebView.getSettings().setSupportZoom(true); //支持缩放
        recomWebView.getSettings().setLoadWithOverviewMode(true);
        recomWebView.getSettings().setUseWideViewPort(true);
        recomWebView.getSettings().setDefaultTextEncodingName("utf-8");// 设置默认为utf-8
        recomWebView.getSettings().setLoadsImagesAutomatically(true);  //支持自动加载图片

        // setMixedContentMode exists only from API 21.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            recomWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // MIXED_CONTENT_COMPATIBILITY_MODE,值为2。
        }
        recomWebView.getSettings().setJavaScriptEnabled(true); //设置WebView使用JAVASCRIPT脚本。
        recomWebView.setWebChromeClient(webChromeClient);  //拦截
        recomWebView.setWebViewClient(webViewClient);
        recomWebView.getSettings().setDomStorageEnabled(true);
        recomWebView.getSettings().setJavaScriptEnabled(true);
        recomWebView.getSettings().setAllowFileAccess(true);
        // With multiple windows on, window.open and target=_blank links are routed to
        // onCreateWindow below.
        recomWebView.getSettings().setSupportMultipleWindows(true);

        // Called after all settings so that the page loads with them. It sets its own
        // WebViewClient and WebChromeClient, which replace the two assigned above.
        loadPageUrl(channelId, recomWebView, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("RecomViewFragment onDestroy=");
        // Same teardown as OtherViewFragment: detach from the parent, clear the WebView, destroy
        // it and null the field.
        if (recomWebView != null) {
            recomWebView.removeAllViews();
            ((ViewGroup) recomWebView.getParent()).removeView(recomWebView);
            recomWebView.setTag(null);
            recomWebView.clearHistory();
            recomWebView.destroy();
            recomWebView = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("RecomViewFragment onPause=");
        // The MAgent pause and resume calls are paired with this fragment's lifecycle and pass the
        // host activity.
        MAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("RecomViewFragment onResume=");
        MAgent.onResume(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is assigned in BaseNewsFragment.onCreate, so this line must stay after the super
        // call.
        cityPrefs = context.getSharedPreferences("CITY", Context.MODE_PRIVATE);
        LogUtils.log("RecomViewFragment onCreate...");
        this.channelId = super.getUrl();
        // The final value, NewsSdk.getRecomUrl(), is the URL that loadRecomPage loads.
        this.channelId = NewsSdk.getRecomUrl();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        LogUtils.log("RecomViewFragment onCreateView...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Reusing the cached root means the progress bar and ProgressHandler are built once and
        // the page is loaded once.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.belratix_fragment, container,
                false);
        recomWebView = (WebView) rootView.findViewById(R.id.fragment_web);
        WebSettings webSettings = recomWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        rootView.findViewById(R.id.p).setVisibility(View.GONE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.ProgressBar);
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        // The height from NewsSdk is used as a raw LayoutParams height in pixels and takes effect
        // through setLayoutParams below.
        params.height = NewsSdk.getProgressHeight();
        // NewsSdk.getProgressColor() must return a string that Color.parseColor accepts, such as
        // "#RRGGBB" or "#AARRGGBB"; otherwise parseColor throws IllegalArgumentException.
        setProgressStyle(progressBar, Color.parseColor("#ffffff"), Color.parseColor(NewsSdk.getProgressColor()));
        progressBar.setLayoutParams(params);
        // The ProgressHandler must exist before loadRecomPage, because the clients installed there
        // call it once loading starts.
        progressHandler = new ProgressHandler(progressBar);
        loadRecomPage();
        return rootView;
    }

    /**
     * Builds a three-layer drawable with the ids ProgressBar looks for. The background is
     * leftColor, held at full width. The progress layers are a left-anchored clip of rightColor.
     * ProgressBar sets the clip level from progress/max times 10000, so progress 40 of 100 gives
     * level 4000, and the left 40% shows in rightColor over the background.
     */
    public void setProgressStyle(ProgressBar progressBar, int leftColor, int rightColor) {

        ColorDrawable leftColorDrawable = new ColorDrawable(leftColor);
        ClipDrawable leftClipColor = new ClipDrawable(leftColorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Level 10000 is the full clip width, so the background layer always covers the whole bar.
        leftClipColor.setLevel(10000);
        ColorDrawable rightColorDrawable = new ColorDrawable(rightColor);
        ClipDrawable rightClipColor = new ClipDrawable(rightColorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] layers = new Drawable[3];
        layers[0] = leftClipColor;
        layers[1] = rightClipColor;
        layers[2] = rightClipColor;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        int backgroundID = android.R.id.background;
        int secondProgressID = android.R.id.secondaryProgress;
        int progressID = android.R.id.progress;
        layerDrawable.setId(0, backgroundID);
        layerDrawable.setId(1, secondProgressID);
        layerDrawable.setId(2, progressID);
        progressBar.setProgressDrawable(layerDrawable);
    }


    /**
     * Keeps default URL handling and cancels loading on any SSL certificate error.
     */
    WebViewClient webViewClient = new WebViewClient() {
        /**
         * 拦截连接在WebView中打开
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        /**
         * SSL证书错误时取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

    };
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Allow is true and retain is false, so any origin that asks is granted location for
            // this request, and the grant is not remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }

        /**
         * 用于在WebView中弹窗打开
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The current WebView is handed back as the new window, so a popup or new-window link
            // loads in this same view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

    };

    /**
     * 打开页面
     *
     * @param pageUrl
     */
    private void loadPageUrl(String pageUrl, WebView recomWebView, Activity activity) {
        LogUtils.log("RecomViewFragment pageUrl=" + pageUrl);
        if (recomWebView != null) {
            recomWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The progress animation starts only when NewsSdk.isShowProgress() allows it,
                    // and the same check gates the progress updates below.
                    if (NewsSdk.isShowProgress()) {
                        progressHandler.start();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    LogUtils.log("showDetailContent onReceivedError 出错啦...+" + failingUrl);
                    // The fragment's field is checked rather than the callback's view, so after
                    // onDestroy has nulled the field, no error page is loaded.
                    if (RecomViewFragment.this.recomWebView != null) {
                        RecomViewFragment.this.recomWebView.loadUrl("file:///android_asset/headnews_netfail.html");
                    }


                }
            });
            recomWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (NewsSdk.isShowProgress()) {
                        // newProgress runs from 0 to 100 and is forwarded unchanged.
                        progressHandler.setProgress(newProgress);
                    }
                }
            });
            recomWebView.loadUrl(pageUrl);
        }
    }
}
