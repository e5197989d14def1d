/*
 * Passes every page scroll to one optional listener after the WebView has handled it. Setting a
 * listener replaces the previous one, and with none set scrolls go unreported.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * An X5 WebView that reports each scroll of its page to a {@link ScrollListener}.
 */
public class ScrollWebView extends WebView {
    private ScrollListener scrollListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        /**
         * Receives the view that scrolled, with its new and previous scroll offsets in pixels.
         */
        void onScrollChanged(WebView webView, int scrollX, int scrollY, int oldX, int oldY);
    }
}
