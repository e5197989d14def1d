/*
 * Connects a WebView to native code by turning on JavaScript, registering a bridge object under
 * the name "_CPLUSB" and installing a pass-through chrome client. One constructor serves a content
 * page through ContentJsInterface; the other serves a list page through ListJsInterface. Bridge
 * methods are called by page script on a background thread, so any work on the WebView or an
 * activity is posted to the view's UI thread. reloadList probes the page url with OkHttp and then
 * reloads it or shows a bundled failure page, and getItemInfo opens the item in the activity cls
 * and records a click.
 */
package com.belratix.newssdk.webjs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.share.ShareHelper;
import com.belratix.newssdk.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBinder {
	@SuppressLint("SetJavaScriptEnabled")
	public WebViewBinder(String url, WebView webView,String ma, Class<?> cls,
			ContentViewActivity context,ShareHelper share) {
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		// The content bridge keeps the activity and share helper so page script can share, close
		// the page, or open another item. The ma parameter is accepted but not read here.
		webView.addJavascriptInterface(new ContentJsInterface(share,context,webView, cls, url),
				"_CPLUSB");
		// Passing null gives default WebChromeClient behaviour for every callback. A later
		// reloadList success swaps this client out for good.
		webView.setWebChromeClient(new ChromeClientDelegate(null));
	}

	@SuppressLint("SetJavaScriptEnabled")
	public WebViewBinder(String url, Context context, WebView webView,String ma, Class<?> cls,
			String spot,SharedPreferences sp) {
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		// The list bridge gets the ad spot and preferences because _getAppInfo reports them back
		// to the page.
		webView.addJavascriptInterface(new ListJsInterface(webView, context, cls,sp,spot,url),
				"_CPLUSB");
		webView.setWebChromeClient(new ChromeClientDelegate(null));
	}

	// Forwards every callback to the wrapped client (a plain WebChromeClient when none is given).
	final class ChromeClientDelegate extends WebChromeClient {
		/**
		 * Never null after construction, so each override can forward without a check.
		 */
		WebChromeClient delegate = null;

		public ChromeClientDelegate(WebChromeClient delegate) {
			// Falling back to a plain WebChromeClient means the override only ever forwards to
			// default handling.
			if (delegate == null) {
				this.delegate = new WebChromeClient();
			} else {
				this.delegate = delegate;
			}
		}

		@Override
		public void onCloseWindow(WebView window) {
			delegate.onCloseWindow(window);

		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			return delegate.onCreateWindow(view, isDialog, isUserGesture,
					resultMsg);
		}

		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long quota,
				long estimatedDatabaseSize, long totalQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			delegate.onExceededDatabaseQuota(url, databaseIdentifier, quota,
					estimatedDatabaseSize, totalQuota, quotaUpdater);
		}

		@Override
		public void onGeolocationPermissionsHidePrompt() {
			delegate.onGeolocationPermissionsHidePrompt();
		}

		@Override
		public void onHideCustomView() {
			delegate.onHideCustomView();

		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return delegate.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsBeforeUnload(WebView view, String url,
				String message, JsResult result) {
			return delegate.onJsBeforeUnload(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return delegate.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsTimeout() {
			return delegate.onJsTimeout();
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			delegate.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReachedMaxAppCacheSize(long spaceNeeded,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			delegate.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota,
					quotaUpdater);
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			delegate.onReceivedIcon(view, icon);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			delegate.onReceivedTitle(view, title);

		}

		@Override
		public void onReceivedTouchIconUrl(WebView view, String url,
				boolean precomposed) {
			delegate.onReceivedTouchIconUrl(view, url, precomposed);

		}

		@Override
		public void onRequestFocus(WebView view) {
			delegate.onRequestFocus(view);
		}

	}

	class ContentJsInterface {

		final Class<?> cls;
		final WebView webView;
		final ContentViewActivity context;
		final String url;
		final ShareHelper share;

		ContentJsInterface(ShareHelper share,ContentViewActivity context,WebView webView, Class<?> cls,
				String url) {
			this.share = share;
			this.context = context;
			this.webView = webView;
			this.cls = cls;
			this.url = url;
		}

        @JavascriptInterface
        public void onShare(String shareInfo) {
            LogUtils.log("onShare.." + shareInfo);
            LogUtils.log("onShare..share==" + share);
            // Runs on the bridge thread, not the UI thread, passing the raw string from the page
            // straight to the share helper.
            share.share(shareInfo ,context);
        }

		class OpenContentTask implements Runnable {

			final String url2;
			final String json;

			public OpenContentTask(String url2, String json) {
				super();
				this.url2 = url2;
				this.json = json;
			}

			@Override
			public void run() {
 				// The activity is told about the item first, as {"url":...,"json":...,"set":""}. A
 				// JSON error only skips this notice; the activity below still starts.
 				try {
    				JSONObject jo = new JSONObject();
					jo.put("url", url2);
					jo.put("json", json);
					jo.put("set", "");
					context.onLoadContentInfo(jo.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				Intent i = new Intent();
				i.setClass(context.getApplicationContext(), cls);
 				i.putExtra("url", url2);
				i.putExtra("spot", "");
				i.putExtra("mid", "");
				i.putExtra("set", "");
				i.putExtra("json", json);
				// Starting from the application context rather than an activity requires
				// FLAG_ACTIVITY_NEW_TASK, or Android throws when starting.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 				context.getApplicationContext().startActivity(i);
			}

		}

		class FinishActivityRunnable implements Runnable {

			@Override
			public void run() {
				context.finish();
			}

		}

		@JavascriptInterface
		public String pageBack() {
			// finish() must run on the UI thread, so it is posted. The page gets null back before
			// the activity actually closes.
			webView.post(new FinishActivityRunnable());
			return null;
		}

		@JavascriptInterface
		public String isInApp() {
			LogUtils.log("isInApp..");
			// Always "no", whatever the context.
			return "no";
		}

        @JavascriptInterface
        public String reloadList() {
            LogUtils.log("reloadList2222222222222222222..");
            OkHttpClient cl = new OkHttpClient();

            Request.Builder b = new Request.Builder().url(url);
            Request request = b.build();
            Call c = cl.newCall(request);
            // The call is asynchronous, so the method returns "no" before the probe ends. Only the
            // outcome matters: the body is never read, and the WebView fetches the url itself.
            c.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp reports network-level failures here, such as no connection or a
                    // timeout. The bundled error page replaces the current content.
                    LogUtils.log("CPlusBJsInterface onFailure=");
                    webView.post(new Runnable() {

                        @Override
                        public void run() {
                            webView.loadUrl("file:///android_asset/headnews_netfail.html");
                        }

                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    LogUtils.log("CPlusBJsInterface response=" + response);
                    webView.post(new Runnable() {

                        @Override
                        public void run() {
                            // This replaces the forwarding delegate for the rest of the WebView's
                            // life. From here on, only progress is handled specially and other
                            // callbacks get default behaviour.
                            webView.setWebChromeClient(new WebChromeClient(){
                                @Override
                                public void onProgressChanged(WebView view,
                                                              int progress) {
                                    super.onProgressChanged(view, progress);

                                    // The view is set visible once loading reaches 100; lower
                                    // progress values change nothing.
                                    if(progress >= 100){
                                        webView.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            webView.loadUrl(url);
                        }

                    });
                }
            });

            return "no";
        }

		@JavascriptInterface
		public String getItemInfo(String itemJson) {
			LogUtils.log("ttt getItemInfo a====" + itemJson);
			try {
				JSONObject temp = new JSONObject(itemJson);
				// getString throws if "itemid" or "uri" is missing. That skips both the navigation
				// and the click event, and the page still gets "{}".
				String itemid = temp.getString("itemid");
				String url = temp.getString("uri");
				LogUtils.log("ttt itemId=" + itemid + ",uri=" + url);

				// The full original item JSON travels with the task, not just the uri.
				OpenContentTask t = new OpenContentTask(url, itemJson);
				webView.post(t);

				// For example, {"itemid":"42","uri":"u"} opens u and records a click, while
				// {"itemid":"","uri":"u"} opens u with no click event.
				if (itemid != null && !"".equals(itemid)) {
					MAgent.onRecommCliEvent(context, "clk", "Recomm_cli",
							temp.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Always an empty JSON object, whether the call worked or not.
			return new JSONObject().toString();
		}
	}

	class ListJsInterface {

		final Class<?> cls;
 		final WebView webView;
		final Context context;
		final SharedPreferences sp;
		final String spot;
		final String url;

		ListJsInterface(WebView webView, Context context, Class<?> cls,
				SharedPreferences sp,String spot,String url) {
			this.webView = webView;
 			this.context = context;
			this.cls = cls;
			this.sp = sp;
			this.spot = spot;
			this.url = url;
		}

		@JavascriptInterface
		public String isInApp() {
			LogUtils.log("isInApp..");
			return "no";
		}

        @JavascriptInterface
        public String reloadList() {
            // Same probe-and-reload flow as the content bridge, except the page gets "" back
            // instead of "no".
            LogUtils.log("reloadList1111111111111111..");
            OkHttpClient cl = new OkHttpClient();

            Request.Builder b = new Request.Builder().url(url);
            Request request = b.build();
            Call c = cl.newCall(request);
            c.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.log("CPlusBJsInterface onFailure=");
                    webView.post(new Runnable() {

                        @Override
                        public void run() {
                            webView.loadUrl("file:///android_asset/headnews_netfail.html");
                        }

                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    LogUtils.log("CPlusBJsInterface response=" + response);
                    webView.post(new Runnable() {

                        @Override
                        public void run() {
                            webView.setWebChromeClient(new WebChromeClient(){
                                @Override
                                public void onProgressChanged(WebView view,
                                                              int progress) {
                                    super.onProgressChanged(view, progress);

                                    if(progress >= 100){
                                        webView.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            webView.loadUrl(url);
                        }

                    });
                }
            });

            return "";
        }

        @JavascriptInterface
        public String _getAppInfo() {
				// The province and city values are read from preferences again for the reply
				// below; missing keys come back as "".
				LogUtils.log("ttt 列表_getAppInfo .........." +sp.getString("province", "") +" ===  "+ sp.getString("city", ""));
 				JSONObject jo = new JSONObject();
 				try {
 					// Any exception is caught, so a failure partway leaves a partly filled object
 					// that is still returned.
 					jo.put("at", NewsSdk.getAppToken());
					jo.put("ma", MAgent.getUuid());
					// The same spot value is sent under two keys, for example
					// {"recomm_adspot":"s1","sub_adspot":"s1",...}, together with the constant
					// mobType 1.
					jo.put("recomm_adspot", spot);
					jo.put("sub_adspot", spot);
					jo.put("mobType", 1);
					jo.put("province", sp.getString("province", ""));
					jo.put("city", sp.getString("city", ""));
				} catch (Exception e) {
					e.printStackTrace();
				}
 				LogUtils.log("ttt 列表2_getAppInfo a=" + jo.toString());
 				return jo.toString();
		}

		@JavascriptInterface
		public String getItemInfo(String itemJson) {
			LogUtils.log("ttt getItemInfo a=" + itemJson);
			LogUtils.log("getItemInfo");
 			try {
				JSONObject temp = new JSONObject(itemJson);

				// Only the click event gets the added "sdkv". The detail task below gets the
				// unmodified itemJson.
				temp.put("sdkv", NewsSdk.getSdkVersion());

				String itemId = temp.getString("itemid");
				String url = temp.getString("uri");
				LogUtils.log("ttt itemId=" + itemId + ",uri=" + url);

				// This is posted to the UI thread because bridge calls arrive on a background
				// thread; the activity starts after this method has returned.
				OpenDetailTask t = new OpenDetailTask(url, itemJson);
				webView.post(t);

				// The empty-id check decides whether a click is logged; navigation happens either
				// way.
				if (itemId != null && !"".equals(itemId)) {
					MAgent.onRecommCliEvent(context, "clk", "Recomm_cli",
							temp.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return new JSONObject().toString();
 		}

		/**
		 * Unlike the content page's task, this one sends no onLoadContentInfo notice and adds only
		 * the url and json extras.
		 */
		class OpenDetailTask implements Runnable {

			final String url2;
			final String json;

			public OpenDetailTask(String url, String json) {
				super();
				this.url2 = url;
				this.json = json;
			}

			@Override
			public void run() {
				Intent i = new Intent();
				i.setClass(context.getApplicationContext(), cls);
				i.putExtra("url", url2);
				i.putExtra("json", json);
				// The application context is used, so a new task flag is needed for the start to
				// succeed.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 				context.getApplicationContext().startActivity(i);
			}

		}

	}
}
