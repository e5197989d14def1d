package com.galvovex.jinrongshibao.home.ui.newsFragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.AppConstants;
import com.galvovex.jinrongshibao.base.BaseFragment3;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.common.BaseWebChromeClient;
import com.galvovex.jinrongshibao.common.BaseWebViewClient;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.pay.callback.PayCallback;
import com.galvovex.jinrongshibao.util.LinkUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.ScrollWebView;
import com.galvovex.jinrongshibao.wxapi.ShareHandler;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.tencent.smtt.sdk.WebView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsWebViewFragment extends BaseFragment3 implements PayCallback {
    // 栏目
    private Column column = null;

    /**
     * Column page address from the "URL" argument; it is loaded in initView and later serves as
     * the reference host in isSameHost.
     */
    private String url;

    @Bind(R.id.fl_news_webview)
    FrameLayout flNewsWebview;//用于显示整个栏目

    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    /**
     * themeGray == 1 selects the grey resource colour; any other value makes the code parse
     * themeColor as a colour string.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    // 回到页面时需要把用户信息传给网页
    private boolean pendingLoginCheck = false;

    @Override
    protected void readArguments(Bundle arguments) {
        // The arguments must carry a "column" entry, because column is dereferenced below without
        // a null check.
        this.column = ((Column) arguments.getSerializable("column"));
        if (arguments.containsKey("theParentColumnID")) {
            arguments.getInt("theParentColumnID");
        }
        url = arguments.getString("URL");

        column.getColumnName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_webview_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        Logger.logInfo(AppConstants.TAG, AppConstants.TAG + ",m_url:" + url);
        // 设置WebViewClient
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        flNewsWebview.addView(webView);
        // Headers are built from the view's current URL, not from the target url being loaded.
        webView.loadUrl(url, CommonHelper.buildHeaders(webView.getUrl()));

        if (themeData.themeGray == 1) {
            proNewslist.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
        } else {
            // Color.parseColor throws IllegalArgumentException if themeColor is not a valid colour
            // string.
            proNewslist.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
        }
        setupScrollListener();
    }

    @Override
    protected void initListeners() {

    }

    // 网页滚动时通知外层的NewsViewPagerFragment
    private void setupScrollListener() {
        // No listener is attached if the resource flag is off, the parent is missing or of another
        // type, or the parent has autoHideTopBar false.
        if (!getResources().getBoolean(R.bool.isAutoCheckLocationColumn))
            return;
        if (getParentFragment() == null)
            return;
        if (!(getParentFragment() instanceof NewsViewPagerFragment))
            return;

        NewsViewPagerFragment wrapFrag = (NewsViewPagerFragment) getParentFragment();
        if (!wrapFrag.autoHideTopBar)
            return;


        webView.setScrollViewListener(new ScrollWebView.ScrollListener() {
            @Override
            public void onScrollChanged(WebView webView, int scrollX, int scrollY, int oldX, int oldY) {
                Logger.logDebug("log", "y===:" + scrollY + "-----------oldY:" + oldY);

                // Scrolling down or staying level hides the bar, and only scrolling up shows it.
                // For example, 200 to 350 hides it, 350 to 300 shows it, and 300 to 300 hides it.
                if (scrollY >= oldY) {
                    wrapFrag.setTopBarVisible(false);
                } else {
                    wrapFrag.setTopBarVisible(true);
                }
            }
        });
    }


    @Override
    protected void initObservers() {

    }


    @Override
    protected void initRequests() {

    }


    private class PageWebViewClient extends BaseWebViewClient {
        private PageWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext());
        }

        @Override
        public void onPageFinished(WebView webView, String url) {

        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

            // The tint is reapplied on every page start, so a theme value changed since initView
            // takes effect on the next load.
            if (themeData.themeGray == 1) {
                proNewslist.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
            } else {
                proNewslist.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
            }

            proNewslist.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base result is ignored; the branches below decide the return value.
            super.shouldOverrideUrlLoading(view, url);
            // External schemes are handed to the system. If no app handles the intent, the URL is
            // only logged and still returns true, so it is not loaded here.
            if (!StringUtils.isEmpty(url) && LinkUtil.isOpenExternally(LinkUtil.getScheme(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.logDebug("shouldOverrideUrlLoading ", "no activity for " + url);
                }
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                //加载登录
                pendingLoginCheck = true;
                Account account = getAccountInfo();
                if (account == null) {
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    postUserInfoToWeb();
                }
            } else if (url.contains("goappreciate://")) {
                // Repeated fast taps are swallowed by returning true.
                if (ClickGuard.isFastClick()) return true;
                new ShareHandler(activity, activity.findViewById(R.id.linkandadvdetail_ll), NewsWebViewFragment.this).handleUrl(url);
            } else if (StringUtils.isUrl(url)) {
                // The hit test tells a tapped link apart from other navigation. Tapped http(s)
                // anchors open in a separate activity and return true to stop this view. Other
                // types return false so this view loads the URL.
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult != null) {
                    int type = hitTestResult.getType();
                    Logger.logInfo(AppConstants.TAG, AppConstants.TAG + "-BaseFragment-hitType-" + type);
                    if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {// 链接或带图片的链接
                        if (!StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            intent.putExtras(bundle);

                            intent.setClass(context, HomeServiceWebViewActivity.class);
                            activity.startActivity(intent);
                        }
                        return true;
                    } else {
                        // For UNKNOWN_TYPE the URL is also loaded explicitly, so the request
                        // carries the built headers.
                        if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                            view.loadUrl(url, CommonHelper.buildHeaders(view.getUrl()));
                        }
                        return false;
                    }
                } else {
                    // With no hit test result, the URL is loaded explicitly with headers and false
                    // is returned.
                    view.loadUrl(url, CommonHelper.buildHeaders(view.getUrl()));
                    return false;
                }
            }
            // Every other URL, including the handled schemes above, is consumed so the web view
            // does not navigate to it.
            return true;
        }
    }

    private class ProgressChromeClient extends BaseWebChromeClient {

        private ProgressChromeClient() {
            super(NewsWebViewFragment.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Tint and visibility are skipped while the bar is not bound.
            if (proNewslist != null) {
                if (themeData.themeGray == 1) {
                    proNewslist.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
                } else {
                    proNewslist.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
                }

                // Only exactly 100 hides the bar, so 99 keeps it visible.
                if (newProgress == 100) {
                    proNewslist.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    proNewslist.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.removeAllViews();
            // Cleanup runs before super.onDestroyView. Passing true to clearCache also removes
            // disk-cached files.
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearHistory();
            webView.clearAnimation();
            webView.freeMemory();
            webView.clearMatches();
        }

        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared here even when postUserInfoToWeb posts nothing for lack of an
        // account, so a cancelled login does not repost on later resumes.
        if (pendingLoginCheck) {
            postUserInfoToWeb();
            pendingLoginCheck = false;
        }
        webView.onResume();
    }

    private void postUserInfoToWeb() {
        Account account = getAccountInfo();
        // With no account, nothing is posted and the flag is left as it was.
        if (account != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pendingLoginCheck = false;
                    // The account is injected only while the view is still on the column URL's
                    // host. After the user navigates to another site, nothing is sent.
                    if (!isSameHost(webView.getUrl(), url))
                        return;
                    String password = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("password", "0");
                    // The script URL comes from Account.postUserInfoScript and runs in the current
                    // page.
                    webView.loadUrl(Account.postUserInfoScript(account, password, webView.getUrl()), CommonHelper.buildHeaders(webView.getUrl()));
                }
            });
    }

    /**
     * Hosts are compared ignoring case. A null URL, or a page URL with no host such as
     * "about:blank", gives false.
     */
    private boolean isSameHost(String pageUrl, String columnUrl) {
        if (pageUrl == null || columnUrl == null)
            return false;
        String pageHost = Uri.parse(pageUrl).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(columnUrl).getHost());
    }

    @Override
    public void payCallback(boolean success, String order) {
        // Failed payments are not reported to the page.
        if (webView != null && success) {
            // The order string is passed in single quotes to the page's appreciateResult function.
            webView.loadUrl("javascript: appreciateResult('" + order + "')", CommonHelper.buildHeaders(webView.getUrl()));
        }
    }
}
