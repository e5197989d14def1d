/*
 * Shows a subscription ranking page in a web view and connects it to the app's login and
 * subscription state. setupWebView builds the page URL from the rankID argument and device info,
 * attaches PageClient and ProgressChromeClient, and registers for EventBus events; initData then
 * loads that URL, and the error layout reloads it on tap. PageClient handles non-http links
 * itself: a checkuserlogin link sends an anonymous user to login and sets pendingUserInfoPost so
 * onResume injects the account later, while a logged-in user gets it injected at once. Sticky
 * login and subscription events are forwarded to the page's subChangeTog JavaScript function. The
 * pageLoaded and loadFailed flags, shared by the clients and the retry handler, decide whether the
 * page or the error layout shows.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.WebViewBaseActivity;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.common.BaseWebChromeClient;
import com.galvovex.jinrongshibao.common.BaseWebViewClient;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jinrongshibao.util.LinkUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubRankingLinkDetailsActivity extends WebViewBaseActivity {

	@Bind(R.id.fl_web_view)
	FrameLayout flWebView;
	@Bind(R.id.nf_progress_bar)
	AVLoadingIndicatorView nfProgressBar;
	@Bind(R.id.layout_error)
	public LinearLayout layoutError;
	@Bind(R.id.error_iv)
	ImageView errorIv;
	@Bind(R.id.img_left_navagation_back)
	ImageView img_left_navagation_back;

	private boolean pageLoaded = false; // 页面是否无错正常被加载
	/**
	 * Set only for connect, timeout and host-lookup errors; while true, onPageFinished keeps the
	 * error layout visible until a retry clears it.
	 */
	private boolean loadFailed =false;
	/**
	 * Set when the page asks for a login check; onResume consumes it so the account is injected
	 * after returning from the login screen.
	 */
	private boolean pendingUserInfoPost = false;
	private HashMap<String, String> deviceInfo;
	private ThemeData themeData;

	/**
	 * Empty until setupWebView assigns the ranking URL; initData loads it and isRankingPageUrl
	 * compares hosts against it.
	 */
	private String url = "";
	private String columnName;
	private String rankID;

	/**
	 * themeData is the application object cast to ThemeData, so the themeGray write in
	 * setupWebView changes that shared object, not a copy.
	 */
	public SubRankingLinkDetailsActivity() {
		this.themeData = ((ThemeData) ReaderApplication.applicationContext);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.sub_rank_details_layout;
	}

	@Override
	public int getThemeResId() {
		return R.style.MyAppTheme;
	}

	@Override
	protected boolean isImmersiveEnabled() {
		return true;
	}

	/**
	 * Does nothing without a logged-in account. Otherwise, on the UI thread, it clears the pending
	 * flag and, only when the current page passes isRankingPageUrl, runs the script from
	 * Account.postUserInfoScript with the saved password, or "0" if none is stored.
	 */
	private void injectUserInfo() {
		Account account = getAccountInfo();
		if (account != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pendingUserInfoPost = false;
					if (!isRankingPageUrl(webView.getUrl())) {
						return;
					}
					SharedPreferences sp = getSharedPreferences("user_info",
							0);
					String pwd = sp.getString("password", "0");
					String jsCall = Account.postUserInfoScript(account, pwd,
							webView.getUrl());
					Logger.logInfo(SubRankingLinkDetailsActivity.TAG,
							SubRankingLinkDetailsActivity.TAG
									+ ",postUserInfo");
					webView.loadUrl(jsCall,
							CommonHelper.buildHeaders(webView.getUrl()));
				}
			});
		}
	}

	/**
	 * Returns false for an invalid page or url, a non-http(s) page, or a null page host; otherwise
	 * only the hosts are compared, case-insensitively, so an https page on the same host as an
	 * http url still matches.
	 */
	private boolean isRankingPageUrl(String pageUrl) {
		if (!StringUtils.isValid(pageUrl) || !StringUtils.isValid(url)) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri base = Uri.parse(url);
		String scheme = page.getScheme();
		if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
			return false;
		}
		return page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost());
	}

	@Override
	protected String getColumnName() {
		return columnName;
	}

	/**
	 * Loads url, so setupWebView must have assigned it first; the error layout's retry calls this
	 * again.
	 */
	@Override
	protected void initData() {
		webView.loadUrl(url, CommonHelper.buildHeaders(webView.getUrl()));
	}

	/**
	 * The back arrow steps through web history before leaving. The retry is debounced by
	 * ClickGuard and resets both flags, so onPageFinished can mark the new load as successful.
	 */
	@OnClick({ R.id.img_left_navagation_back, R.id.layout_error })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_left_navagation_back:
			if ((this.webView != null) && (this.webView.canGoBack())) {
				this.webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.layout_error:
			if (ClickGuard.isFastClick()) {
				return;
			}
			loadFailed = false;
			pageLoaded = false;
			initData();
			break;
		}
	}

	/**
	 * The web view is cleared before super.onDestroy; the EventBus unregister pairs with the
	 * register in setupWebView.
	 */
	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.clearCache(true);
			mWebView.clearFormData();
			mWebView.clearSslPreferences();
			mWebView.clearDisappearingChildren();
			mWebView.clearHistory();
			mWebView.clearAnimation();
			mWebView.freeMemory();
			mWebView.clearMatches();
		}
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (this.flWebView != null) {
			this.flWebView.removeAllViews();
			this.flWebView.destroyDrawingCache();
		}
		System.gc();
	}

	/**
	 * keyCode 4 is the back key: it goes back in web history when possible, otherwise finishes.
	 * Returns true only when history navigation consumed the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == 4) && (webView.canGoBack())) {
			webView.goBack();
			return true;
		}
		if ((keyCode == 4) && (!webView.canGoBack())) {
			finish();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		if(this.webView != null) {
			this.webView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Injection runs before webView.onResume, once per login round trip, because the flag is
		// cleared here as well as inside injectUserInfo.
		if (this.pendingUserInfoPost) {
			injectUserInfo();
			this.pendingUserInfoPost = false;
		}
		if(this.webView != null) {
			this.webView.onResume();
		}
	}

	/**
	 * Sticky, so a login event posted before this activity registered is still delivered on
	 * registration; the page gets 0, 0 and the account uid.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void refreshLoginInfo(EventMessages.LoginEvent loginEvent) {
		Logger.logInfo(SubRankingLinkDetailsActivity.TAG,SubRankingLinkDetailsActivity.TAG+"-refreshLoginInfo-"+(loginEvent.account != null ? loginEvent.account.getNickName() : null));
		if ((loginEvent != null) && (loginEvent.account != null) && (this.webView != null)) {
			String js = "javascript: subChangeTog(" + 0 + "," + 0 + "," + loginEvent.account.getUid() + ")";
			webView.loadUrl(js, CommonHelper.buildHeaders(webView.getUrl()));
		}
	}

	/**
	 * Passes the column id, then 1 when add is true and 2 otherwise, with 0 as the last argument.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void refreshSubStatus(EventMessages.SubscribeChangedEvent subscribeChangedEvent) {
		if ((subscribeChangedEvent != null) && (this.webView != null)) {
			this.webView.loadUrl("javascript: subChangeTog(" + subscribeChangedEvent.colsId + "," +
					(subscribeChangedEvent.add ? 1 : 2) + ",0)",
					CommonHelper.buildHeaders(webView.getUrl()));
		}
	}

	/**
	 * In the error state, themeGray 1 greys the error image with a zero-saturation colour matrix;
	 * the page container is hidden whenever the error layout shows.
	 */
	public void showError(boolean visiable) {
		if (visiable) {
			this.layoutError.setVisibility(View.VISIBLE);
			if (this.themeData.themeGray == 1) {
				ColorMatrix colorMatrix = new ColorMatrix();
				colorMatrix.setSaturation(0.0F);
				ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
						colorMatrix);
				this.errorIv.setColorFilter(colorFilter);
			}
			this.flWebView.setVisibility(View.GONE);
		} else {
			this.layoutError.setVisibility(View.GONE);
			this.flWebView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void readArguments(Bundle bundle) {
		// columnName is returned by getColumnName; rankID is kept to build url further down.
		columnName = bundle.getString("columnName");
		bundle.getString("columnID");
		rankID = bundle.getString("rankID");
	}

	@Override
	protected void setupWebView() {
		super.setupWebView();
		if (DeviceUtil.isLollipopOrAbove()) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// A themeGray of 0 with a valid theme colour string becomes 2 here, and that value is
			// written to the application-wide theme object.
			if ((this.themeData.themeGray == 0) && (StringUtils.isValid(this.themeData.themeColor))) {
				this.themeData.themeGray = 2;
			}
			// the status bar colour is resolved here but not applied
			if (this.themeData.themeGray == 1) {
				this.getResources().getColor(R.color.one_key_grey);
			} else if (this.themeData.themeGray == 0) {
				Color.parseColor(this.themeData.themeColor);
			} else {
				this.getResources().getColor(R.color.theme_color);
			}
		}

		initWebView();
		EventBus.getDefault().register(SubRankingLinkDetailsActivity.this);

		// The web view lives inside this frame, which showError hides or shows.
		flWebView.addView(webView);
		if ((url != null) && (!url.contains("feedhub"))) {
			webView.getSettings().setAppCacheEnabled(false);
		}

		deviceInfo = DeviceInfo.getDeviceInfo();
		// Built from rankID plus the deviceID and uid entries of the device info map; this is the
		// address initData loads and whose host isRankingPageUrl matches.
		url = "http://apitest.feedhub.example:8088/subscribe/subRankDetail?sid=YOUR_SITE_ID&rankID="+rankID+"&deviceID="+deviceInfo.get("deviceID")+"&uid="+deviceInfo.get("uid");
		webView.setWebViewClient(new PageClient());
		webView.setWebChromeClient(new ProgressChromeClient());
	}

	/**
	 * Tints the indicator grey when themeGray is 1, otherwise by parsing themeColor, and hides it
	 * once progress reaches 100.
	 */
	private class ProgressChromeClient extends BaseWebChromeClient {
		@Override
		public void onProgressChanged(WebView webView, int progress) {
			if (progress == 100) {
				nfProgressBar.setVisibility(View.GONE);
				return;
			}
			if (themeData.themeGray == 1) {
				nfProgressBar.setIndicatorColor(getResources().getColor(
						R.color.one_key_grey));
			} else {
				nfProgressBar.setIndicatorColor(Color.parseColor(themeData.themeColor));
			}
			nfProgressBar.setVisibility(View.VISIBLE);
		}

		private ProgressChromeClient() {
			super(SubRankingLinkDetailsActivity.this);
		}
	}

	private class PageClient extends BaseWebViewClient {

		@Override
		public void onPageFinished(WebView webView, String url) {
			// pageLoaded latches true on the first finish that had no network failure and stays
			// true until a retry resets it. Example: a host-lookup error sets loadFailed, so the
			// following finish leaves pageLoaded false and shows the error layout.
			if (!pageLoaded && !loadFailed) {
				pageLoaded = true;
			}
			if (pageLoaded) {
				showError(false);
			} else {
				showError(true);
			}

			SubRankingLinkDetailsActivity.this.webView.canGoBack();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			// Every error shows the error layout, but only the three network codes set loadFailed;
			// after any other error, the following onPageFinished hides the layout again.
			super.onReceivedError(view, errorCode, description, failingUrl);
			showError(true);
			if (errorCode == WebViewClient.ERROR_CONNECT
					|| errorCode == WebViewClient.ERROR_TIMEOUT
					|| errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
				loadFailed = true;
			}
			Logger.logDebug("onReceivedError1 ", errorCode + " : " + failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			Logger.logInfo("=========shouldOverrideUrlLoading======",
					SubRankingLinkDetailsActivity.TAG+"-shouldOverrideUrlLoading-url-"+url);

			if (!StringUtils.isValid(url)
					&& LinkUtil.isExternalLink(LinkUtil.parseLink(url))) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}

			// http and https links open inside this same web view with the common headers, and
			// returning true stops default handling; every other scheme is treated as an app
			// command below.
			if (url.startsWith("http://") || url.startsWith("https://")) {
				webView.loadUrl(url, CommonHelper.buildHeaders(webView.getUrl()));
				return true;
			}

			if ((!url.startsWith("http://")) && (!url.startsWith("https://"))) {
				// An anonymous user is sent to NewLoginActivity with isdetail set, and the pending
				// flag makes onResume inject the account after the return.
				if (url.toLowerCase().contains("checkuserlogin")) {
					if (getAccountInfo() == null) {
						pendingUserInfoPost = true;
						Intent localIntent = new Intent();
						localIntent.setClass(SubRankingLinkDetailsActivity.this, NewLoginActivity.class);
				        Bundle localBundle = new Bundle();
				        localBundle.putBoolean("isdetail",true);
				        localIntent.putExtras(localBundle);
				        startActivity(localIntent);
						return true;

					} else {
					        // A logged-in account with a positive uType and no valid mobile is
					        // sent to phone binding, with a toast, when the isMustBingPhone
					        // resource is "1"; the user info is injected either way.
					        if((getAccountInfo() != null) &&  (getAccountInfo().getuType() >0) && !StringUtils.isValid(getAccountInfo().getMobile()) ){

							    if(getResources().getString(R.string.isMustBingPhone).equals("1")){

									Intent localIntent = new Intent();
				                    Bundle localBundle = new Bundle();
				                    localBundle.putBoolean("isBingPhone",true);
				                    localBundle.putBoolean("isChangePhone", false);
				                    localIntent.putExtras(localBundle);
									localIntent.setClass(mContext, NewRegisterActivity2.class);
									startActivity(localIntent);
									ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),
                                             getResources().getString(R.string.please_bing_phone_msg));
								}
							}
						pendingUserInfoPost = true;
						injectUserInfo();
						return true;
					}
				} else if (url.toLowerCase().contains("opensubcolumndetail")) {
					// The column value is the text after the first '=' and before any second one,
					// e.g. "x?id=42" gives "42"; with no '=' nothing opens and false is returned.
					String[] urlParts = url.split("=");
					if (urlParts != null && urlParts.length > 1){
						String nodeUrl = urlParts[1];
						ArticleNavigator.openSubColumn(SubRankingLinkDetailsActivity.this,mContext,nodeUrl, "", "",null,"");
						return true;
					}
				}
				return false;

			}
			return false;
		}

		private PageClient() {
			super(ReaderApplication.getInstace().getApplicationContext());
		}
	}
}
