/*
 * Shows a single WebView with a local asset page chosen by a flag. A flag of "1" loads the waiting
 * page, "2" loads the error page, and any other value leaves the WebView blank. onCreateView
 * inflates the layout once and then calls loadInitialPage, which turns on JavaScript and DOM
 * storage before loading. onDestroy detaches and destroys the WebView.
 */
package com.belratix.newssdk.ui;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belratix.newssdk.R;
import com.belratix.newssdk.util.LogUtils;

public class OtherViewFragment extends BaseNewsFragment {
    private View rootView = null;
    private WebView webView;
    private String flag;
    /**
     * Only flg is kept; the other three arguments are not stored.
     */
    public OtherViewFragment(String queryStr, String searchType,
                             String url, String flg) {
        this.flag=flg;
    }


    /**
     * 加载等待或错误页面
     */
    private void loadInitialPage() {
        LogUtils.log("OtherViewFragment openRecom...");

        WebSettings wseting = webView.getSettings();
        wseting.setDomStorageEnabled(true);
        wseting.setJavaScriptEnabled(true);

        LogUtils.log("OtherViewFragment flg...="+flag);

        // The constant is written first, so a null flag simply matches neither branch.
        if ("1".equals(flag)) {

            webView.loadUrl("file:///android_asset/waiting.html");

        } else if ("2".equals(flag)) {
            webView.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy, and the field is then nulled, so
        // a second onDestroy skips this block.
        if(webView!=null){
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        LogUtils.log("OtherViewFragment onCreateView...");
        // Remote debugging of web contents is turned on only for debuggable app builds, and only
        // on API 19 and above, where this static method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (inflater.getContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // When the view is recreated, the cached root is returned, so the layout is not inflated
        // again and the page is not reloaded.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.belratix_fragment, container,
                false);
        webView = (WebView) rootView.findViewById(R.id.fragment_web);
        loadInitialPage();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("OtherViewFragment onCreate");
    }
}
