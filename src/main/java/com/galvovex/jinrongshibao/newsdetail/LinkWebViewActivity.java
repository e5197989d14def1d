package com.galvovex.jinrongshibao.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** A web page opened from an article or a list (extras url, title): the page and a back button. */
public class LinkWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galvovex.jinrongshibao.R.layout.link_webview_activity);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ((TextView) findViewById(com.galvovex.jinrongshibao.R.id.link_webview_title)).setText(extras.getString("title"));
        findViewById(com.galvovex.jinrongshibao.R.id.link_webview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(com.galvovex.jinrongshibao.R.id.link_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl(extras));
    }

    protected String pageUrl(Bundle extras) {
        return extras.getString("url");
    }
}
