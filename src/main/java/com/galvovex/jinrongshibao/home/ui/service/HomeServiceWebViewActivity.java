/*
 * Shows one web page, given by the "url" extra, in an embedded WebView with a themed toolbar, a
 * loading indicator and an error panel with a retry tap. getBundleExtras reads the URL and column
 * name, setupViews colours the toolbar and appends device and theme query parameters to that URL,
 * and initData loads it with headers from CommonHelper. PageClient and ChromeClient drive the
 * indicator and the error panel through the shared pageLoaded and loadFailed flags. PageClient
 * also routes every link itself: payment and app schemes go to other apps, http(s) reloads here,
 * and checkuserlogin either opens login or pushes account data into the page. needsUserInfoRefresh
 * carries that login request across the login screen so onResume can finish it, and payCallback
 * reports a successful payment back to the page's script.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.base.WebViewBaseActivity;
import com.galvovex.jinrongshibao.common.BaseWebChromeClient;
import com.galvovex.jinrongshibao.common.BaseWebViewClient;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.LinkUtil;
import com.galvovex.jinrongshibao.util.NetworkUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.NewShareAlertDialog;
import com.galvovex.jinrongshibao.wxapi.ShareHandler;
import com.galvovex.jinrongshibao.pay.callback.PayCallback;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

public class HomeServiceWebViewActivity extends WebViewBaseActivity implements PayCallback {
    /**
     * Start URL from the "url" extra. setupViews appends query parameters to it, and
     * isStartPageHost compares its host with the page currently shown.
     */
    private String pageUrl;
    /**
     * Toolbar title and share title. When it is empty, ChromeClient shows the page's own title
     * instead, and sharing is skipped.
     */
    private String columnName;
    /**
     * Assigned only when the extras contain "columnID", otherwise it stays null; it is passed
     * twice to the share dialog.
     */
    private String columnId;
    // Set when the page asked for the login state; user info is pushed to the page on resume
    private boolean needsUserInfoRefresh = false;
    /**
     * Becomes true at the first onPageFinished that sees no connection-level failure, and from
     * then on every finish hides the error panel; the retry tap resets it.
     */
    private boolean pageLoaded = false;
    /**
     * Set by onReceivedError for connect, timeout and host lookup errors; while it is true
     * onPageFinished cannot mark the page loaded, so the error panel stays up until a retry.
     */
    private boolean loadFailed = false;
    @Bind(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @Bind(R.id.img_right_share)
    ImageView img_right_share;
    @Bind(R.id.img_left_close)
    ImageView img_left_close;
    /**
     * Holds the WebView: setupViews adds it, onDestroy removes it, and showError hides this whole
     * container while the error panel is visible.
     */
    @Bind(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @Bind(R.id.av_loading_indicator_view)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.error_iv)
    ImageView errorIv;
    /**
     * Application context cast to ThemeData. Its themeGray picks the colours everywhere here: 1
     * uses one_key_grey, 0 parses themeColor, and any other value uses the theme_color resource.
     */
    private ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
    /**
     * Assigned only on Lollipop and above, from the themeGray rule above.
     */
    private int primaryColor;
    /**
     * Tint for every toolbar icon, derived in setupViews from primaryColor and the toolbar_icon_bg
     * resource.
     */
    private int iconColor;

    /**
     * Missing "url" or "columnName" extras leave the fields null; later code checks for empty or
     * null before using them.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        this.columnName = bundle.getString("columnName");
        this.pageUrl = bundle.getString("url");
        if (bundle.containsKey("columnID")) {
            this.columnId = bundle.getString("columnID");
        }
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-m_url-" + this.pageUrl);
    }

    @Override
    protected String getColumnName() {
        return this.columnName;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * Also called by the retry tap, so a retry reloads the start URL, not the last page the user
     * navigated to. Headers are built from the WebView's current URL.
     */
    @Override
    protected void initData() {
        WebView webView = this.webView;
        webView.loadUrl(this.pageUrl, CommonHelper.getHeaders(webView.getUrl()));
    }

    @OnClick({R.id.img_left_navagation_back, R.id.img_right_submit, R.id.img_left_close, R.id.layout_error, R.id.img_right_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_share:
                // Default share text built from three string resources around the app name; it is
                // used only when link_share_content is empty.
                String sb = getResources().getString(R.string.share_left_text) +
                        getResources().getString(R.string.app_name) +
                        getResources().getString(R.string.share_right_text);
                String string = getResources().getString(R.string.link_share_content);
                // Sharing needs both a column name and a URL; without either the tap does nothing.
                if (!(StringUtils.isEmpty(this.columnName) || StringUtils.isEmpty(this.pageUrl))) {
                    NewShareAlertDialog newShareAlertDialog = new NewShareAlertDialog(this.mContext, this.columnName, this, this.columnName, StringUtils.isEmpty(string) ? sb : string, "0", "-1", this.columnId, this.columnId, "", null, this.pageUrl, null);
                    newShareAlertDialog.setExtraOptionsVisible(false);
                    newShareAlertDialog.show();
                    return;
                }
                return;
            // Back walks the WebView history first and closes the screen only when there is no
            // page to return to.
            case R.id.img_left_navagation_back:
                if (this.webView.canGoBack()) {
                    this.webView.goBack();
                    return;
                } else {
                    finish();
                    return;
                }
            // Both close icons finish at once, skipping the page history.
            case R.id.img_left_close:
            case R.id.img_right_submit:
                finish();
                return;
            case R.id.layout_error:
                // Fast repeated taps are ignored. Both flags are reset before reloading so the
                // next onPageFinished can mark the page loaded again and hide the panel.
                if (!ClickGuard.isFastClick()) {
                    this.loadFailed = false;
                    this.pageLoaded = false;
                    initData();
                    showError(false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Detaches the WebView from its container first, then loads an empty page and clears cache,
     * form data, history and other state before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (this.flHomeWebviewActivity != null) {
            this.flHomeWebviewActivity.removeView(this.webView);
        }
        if (this.webView != null) {
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.webView.removeAllViews();
            this.webView.clearCache(true);
            this.webView.clearFormData();
            this.webView.clearSslPreferences();
            this.webView.clearDisappearingChildren();
            this.webView.clearHistory();
            this.webView.clearAnimation();
            this.webView.freeMemory();
            this.webView.clearMatches();
        }
        super.onDestroy();
    }

    /**
     * Key code 4 is KEYCODE_BACK. Back with history goes back and consumes the event; back without
     * history finishes but returns false, so default handling still runs; any other key returns
     * false untouched.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4 && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else if (i != 4 || this.webView.canGoBack()) {
            return false;
        } else {
            finish();
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_webview_activity;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public int getThemeResId() {
        return R.style.MyAppTheme;
    }

    /**
     * The parameters appended to pageUrl here are part of the URL initData loads, since initData
     * reads the same field.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        setSwipeBackEnable(false);
        if (DeviceUtil.isLollipopOrAbove()) {
            Window window = getWindow();
            // Drop the translucent status flag and let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color.parseColor cannot parse an empty string, so mode 0 without a themeColor is
            // switched to 2, the theme_color resource.
            if (this.theme.themeGray == 0 && StringUtils.isEmpty(this.theme.themeColor)) {
                this.theme.themeGray = 2;
            }
            if (this.theme.themeGray == 1) {
                this.primaryColor = getResources().getColor(R.color.one_key_grey);
            } else if (this.theme.themeGray == 0) {
                this.primaryColor = Color.parseColor(this.theme.themeColor);
            } else {
                this.primaryColor = getResources().getColor(R.color.theme_color);
            }
            // Icons follow primaryColor only when the toolbar_icon_bg resource equals theme_color;
            // otherwise they use toolbar_icon_bg, and grey mode then forces white icons.
            if (getResources().getColor(R.color.toolbar_icon_bg) == getResources().getColor(R.color.theme_color)) {
                this.iconColor = this.primaryColor;
            } else {
                this.iconColor = getResources().getColor(R.color.toolbar_icon_bg);
            }
            if (this.theme.themeGray == 1) {
                this.iconColor = getResources().getColor(R.color.white);
            }
            setStatusBarColor();
        }
        this.imgRightSubmit.setVisibility(View.VISIBLE);
        this.imgRightSubmit.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.icon_close), ColorStateList.valueOf(this.iconColor)));
        this.img_left_close.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.icon_close), ColorStateList.valueOf(this.iconColor)));
        this.img_right_share.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.new_share_btn_icon), ColorStateList.valueOf(this.iconColor)));
        // With link_right_share_btn set, share and the left close icon show and the right close
        // hides; otherwise share is INVISIBLE, which keeps its space, and only the right close
        // shows.
        if (getResources().getBoolean(R.bool.link_right_share_btn)) {
            this.img_right_share.setVisibility(View.VISIBLE);
            this.img_left_close.setVisibility(View.VISIBLE);
            this.imgRightSubmit.setVisibility(View.GONE);
        } else {
            this.img_right_share.setVisibility(View.INVISIBLE);
            this.img_left_close.setVisibility(View.GONE);
            this.imgRightSubmit.setVisibility(View.VISIBLE);
        }
        // App cache is turned off for every URL that does not contain "newaircloud"; a null URL
        // leaves the setting as it is.
        if (!(this.pageUrl == null || this.pageUrl.contains("newaircloud"))) {
            this.webView.getSettings().setAppCacheEnabled(false);
        }
        // Vote pages receive the device ID and uid from DeviceInfo: "…/voteTopicDetail?id=7"
        // becomes "…/voteTopicDetail?id=7&xky_deviceid=<deviceID>&uid=<uid>", and a URL without
        // "?" gets "?xky_deviceid=" instead.
        if (!(this.pageUrl == null || !this.pageUrl.contains("voteTopicDetail"))) {
            HashMap<String, String> map = DeviceInfo.getDeviceParams();
            this.pageUrl += (this.pageUrl.contains("?") ? "&xky_deviceid=" : "?xky_deviceid=") + map.get("deviceID") + "&uid=" + map.get("uid");
        }
        if (!StringUtils.isEmpty(this.pageUrl)) {
            // In mode 0 the colour is sent without its first character, so "#1E88E5" yields
            // "themeColor=1E88E5&themeGray=0"; other modes send an empty colour, as in
            // "themeColor=&themeGray=1".
            String substring = (this.theme == null || this.theme.themeGray != 0) ? "" : this.theme.themeColor.substring(1, this.theme.themeColor.length());
            this.pageUrl += (this.pageUrl.contains("?") ? "&themeColor=" : "?themeColor=") + substring + "&themeGray=" + this.theme.themeGray;
        }
        this.webView.setWebViewClient(new PageClient(ReaderApplication.getInstace().getApplicationContext()));
        this.webView.setWebChromeClient(new ChromeClient());
        this.flHomeWebviewActivity.addView(this.webView);
        this.img_left_navagation_back.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(this.iconColor)));
    }

    /**
     * Finishes a checkuserlogin request left pending while the login screen was open, then resumes
     * the WebView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.needsUserInfoRefresh) {
            sendUserInfo();
            this.needsUserInfoRefresh = false;
        }
        this.webView.onResume();
    }

    /**
     * Left empty; swipe-back is switched off in setupViews.
     */
    @Override
    public void rightMoveEvent() {

    }

    /**
     * Drives the loading indicator from page progress and supplies a title when no column name was
     * given.
     */
    private class ChromeClient extends BaseWebChromeClient {
        private ChromeClient() {
            super(HomeServiceWebViewActivity.this);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // Progress can still arrive while the activity is closing or destroyed, so view
            // updates are skipped then.
            if (!(HomeServiceWebViewActivity.this.isDestroyed() || HomeServiceWebViewActivity.this.isFinishing())) {
                // At 100 the indicator hides; any lower value recolours it by the themeGray rule
                // and shows it, so it reappears each time a load restarts.
                if (i == 100) {
                    HomeServiceWebViewActivity.this.contentInitProgressbar.setVisibility(View.GONE);
                } else {
                    if (HomeServiceWebViewActivity.this.theme.themeGray == 1) {
                        HomeServiceWebViewActivity.this.contentInitProgressbar.setIndicatorColor(HomeServiceWebViewActivity.this.getResources().getColor(R.color.one_key_grey));
                    } else {
                        HomeServiceWebViewActivity.this.contentInitProgressbar.setIndicatorColor(HomeServiceWebViewActivity.this.theme.themeGray == 0 ? Color.parseColor(HomeServiceWebViewActivity.this.theme.themeColor) : HomeServiceWebViewActivity.this.getResources().getColor(R.color.theme_color));
                    }
                    HomeServiceWebViewActivity.this.contentInitProgressbar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            if (StringUtils.isEmpty(HomeServiceWebViewActivity.this.columnName)) {
                HomeServiceWebViewActivity.this.setTitle(title);
            }
        }
    }

    /**
     * Only a successful payment is reported: the page's appreciateResult function is called with
     * the order string in single quotes. Failures are only logged.
     */
    public void payCallback(boolean success, String order) {
        Logger.logDebug("newsdetail onWxPayResult:", order);
        if (this.webView != null && success) {
            this.webView.loadUrl("javascript: appreciateResult('" + order + "')", CommonHelper.getHeaders(this.webView.getUrl()));
        }
    }

    /**
     * true shows the error panel and hides the web container, and in grey mode desaturates the
     * error image with a saturation of 0; false does the reverse.
     */
    public void showError(boolean error) {
        if (error) {
            this.layoutError.setVisibility(View.VISIBLE);
            if (this.theme.themeGray == 1) {
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0.0f);
                this.errorIv.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            }
            this.flHomeWebviewActivity.setVisibility(View.GONE);
            return;
        }
        this.layoutError.setVisibility(View.GONE);
        this.flHomeWebviewActivity.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Tracks load state for the error panel and decides where every link the page opens goes.
     */
    private class PageClient extends BaseWebViewClient {
        private PageClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Example: an error with another code shows the panel in onReceivedError, but
            // loadFailed stays false, so this finish sets pageLoaded and hides it again; a timeout
            // sets loadFailed first, so the panel stays.
            if (!(HomeServiceWebViewActivity.this.pageLoaded || HomeServiceWebViewActivity.this.loadFailed)) {
                HomeServiceWebViewActivity.this.pageLoaded = true;
            }
            if (HomeServiceWebViewActivity.this.pageLoaded) {
                HomeServiceWebViewActivity.this.showError(false);
            } else {
                HomeServiceWebViewActivity.this.showError(true);
            }
            // When the page reports a title that is neither empty nor a URL, the toolbar title is
            // set back to columnName.
            if (!(StringUtils.isEmpty(webView.getTitle()) || StringUtils.isUrl(webView.getTitle()))) {
                HomeServiceWebViewActivity.this.setTitle(HomeServiceWebViewActivity.this.columnName);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // Same colour rule as ChromeClient, so the indicator already shows in the theme colour
            // before any progress arrives.
            if (HomeServiceWebViewActivity.this.theme.themeGray == 1) {
                HomeServiceWebViewActivity.this.contentInitProgressbar.setIndicatorColor(HomeServiceWebViewActivity.this.getResources().getColor(R.color.one_key_grey));
            } else {
                HomeServiceWebViewActivity.this.contentInitProgressbar.setIndicatorColor(HomeServiceWebViewActivity.this.theme.themeGray == 0 ? Color.parseColor(HomeServiceWebViewActivity.this.theme.themeColor) : HomeServiceWebViewActivity.this.getResources().getColor(R.color.theme_color));
            }
            HomeServiceWebViewActivity.this.contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Every error shows the panel at once; only the three connection codes below keep it
            // there past onPageFinished.
            super.onReceivedError(webView, errorCode, description, failingUrl);
            HomeServiceWebViewActivity.this.showError(true);
            // Connection-level failures keep the page marked as failed until a retry
            if (errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) {
                HomeServiceWebViewActivity.this.loadFailed = true;
            }
            Logger.logDebug("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        /**
         * Each link goes to the first branch that matches, and the method always returns true, so
         * the WebView never navigates by itself; schemes that match no branch are dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            super.shouldOverrideUrlLoading(webView, url);
            Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-shouldOverrideUrlLoading-url-" + url);
            // Schemes LinkUtil treats as external open in another app; when no app can handle one,
            // the failure is only logged.
            if (!StringUtils.isEmpty(url) && LinkUtil.isExternalScheme(LinkUtil.getScheme(url))) {
                try {
                    HomeServiceWebViewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Logger.logDebug("shouldOverrideUrlLoading ", "no activity for " + url);
                }
            } else if (url.startsWith("weixin://wap/pay?") || url.startsWith("weixin") || url.startsWith("wechat")) {
                try {
                    if (NetworkUtil.isWeixinInstalled(HomeServiceWebViewActivity.this.mContext)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (DeviceUtil.needNewTaskFlag()) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        HomeServiceWebViewActivity.this.startActivity(intent);
                    } else {
                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), "未检测到微信客户端，请安装后重试。");
                    }
                } catch (Exception e) {
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), "未检测到微信客户端，请安装后重试。");
                }
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    Intent payIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (DeviceUtil.needNewTaskFlag()) {
                        payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    HomeServiceWebViewActivity.this.startActivity(payIntent);
                } catch (Exception e2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeServiceWebViewActivity.this.mContext);
                    builder.setMessage("未检测到支付宝客户端，请安装后重试。");
                    builder.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://d.alipay.com"));
                            if (DeviceUtil.needNewTaskFlag()) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            HomeServiceWebViewActivity.this.startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }
            } else if (url.contains("goappreciate://")) {
                if (!ClickGuard.isFastClick()) {
                    new ShareHandler(HomeServiceWebViewActivity.this, HomeServiceWebViewActivity.this.findViewById(R.id.linkandadvdetail_ll), HomeServiceWebViewActivity.this).handleUrl(url);
                }
            } else if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                HomeServiceWebViewActivity.this.webView.loadUrl(url, CommonHelper.getHeaders(HomeServiceWebViewActivity.this.webView.getUrl()));
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                HomeServiceWebViewActivity.this.needsUserInfoRefresh = true;
                if (HomeServiceWebViewActivity.this.getAccountInfo() == null) {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(HomeServiceWebViewActivity.this, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    loginIntent.putExtras(bundle);
                    HomeServiceWebViewActivity.this.startActivity(loginIntent);
                } else {
                    HomeServiceWebViewActivity.this.sendUserInfo();
                }
            }
            return true;
        }
    }

    /**
     * Returns true only when both URLs are non-empty and their hosts match ignoring case, so
     * "News.Site" and "news.site" match; a start URL without a host returns false.
     */
    private boolean isStartPageHost(String url) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(this.pageUrl)) {
            return false;
        }
        String startHost = Uri.parse(this.pageUrl).getHost();
        return startHost != null && startHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Does nothing without an account. The rest runs on the UI thread; it clears the flag and
     * injects the script from Account.postUserInfoScript only while the current page is on the
     * start URL's host, so other sites reached by navigation get no account data.
     */
    private void sendUserInfo() {
        final Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomeServiceWebViewActivity.this.needsUserInfoRefresh = false;
                    if (HomeServiceWebViewActivity.this.webView == null || !HomeServiceWebViewActivity.this.isStartPageHost(HomeServiceWebViewActivity.this.webView.getUrl())) {
                        return;
                    }
                    // The password argument is read from the "user_info" preferences, with "0"
                    // when none is stored.
                    HomeServiceWebViewActivity.this.webView.loadUrl(Account.postUserInfoScript(accountInfo, HomeServiceWebViewActivity.this.mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("password", "0"), HomeServiceWebViewActivity.this.webView.getUrl()), CommonHelper.getHeaders(HomeServiceWebViewActivity.this.webView.getUrl()));
                }
            });
        }
    }
}
