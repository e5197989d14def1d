/*
 * Extends the com.tencent.smtt.sdk WebView with only a context constructor and an empty scan
 * callback, so the base itself does nothing on a scan.
 */
package com.galvovex.jinrongshibao.base;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/** The article web view; a page that reads QR codes from long-pressed pictures overrides onQrCodeScanned. */
public class BaseWebview extends WebView {

    public BaseWebview(Context context) {
        super(context);
    }

    public void onQrCodeScanned(String qrCodeUrl, String msg) {
    }
}
