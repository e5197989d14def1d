/*
 * Opens the page named by the launching intent's "url" extra in a web view wired to the SDK's
 * script bridge, reusing the news fragment layout.
 */
package com.belratix.newssdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.belratix.newssdk.R;
import com.belratix.newssdk.share.ShareHelper;
import com.belratix.newssdk.util.LogUtils;
import com.belratix.newssdk.webjs.WebViewBinder;

/**
 * An item's page (extra "url") with the SDK's JS bridge; an app's detail activity extends it and
 * may take each opened item through onLoadContentInfo.
 */
public class ContentViewActivity extends Activity {

	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.belratix_fragment);
		// The fragment layout's other views are hidden, because this screen shows only the page.
		findViewById(R.id.p).setVisibility(View.GONE);
		findViewById(R.id.ProgressBar).setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.fragment_web);
		String url = getIntent().getStringExtra("url");
		// getClass() passes the running subclass, not this base class; the bridge is attached
		// before the first load.
		new WebViewBinder(url, webView, "", getClass(), this, new ShareHelper());
		// Without a url the web view stays blank.
		if (url != null) webView.loadUrl(url);
	}

	/** Told of each item opened from this page: {"url","json","set"}. */
	public void onLoadContentInfo(String info) {
		// The default only logs; a subclass overrides it to handle the items that are opened.
		LogUtils.log("ContentViewActivity onLoadContentInfo=" + info);
	}
}
