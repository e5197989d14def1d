/*
 * Base chrome client that keeps the host Activity and, when there is one, the Fragment, for
 * subclasses.
 */
package com.galvovex.jinrongshibao.common;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/** The app's chrome client, knowing the screen (or fragment) that hosts the page. */
public class BaseWebChromeClient extends WebChromeClient {
    protected Activity activity;
    protected Fragment fragment;

    public BaseWebChromeClient() {
    }

    public BaseWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    public BaseWebChromeClient(Fragment fragment) {
        this.fragment = fragment;
        // The activity is read once, here; a fragment that is not yet attached gives null, and
        // later attachment does not update it.
        this.activity = fragment.getActivity();
    }
}
