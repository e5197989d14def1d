/*
 * Opens the service web page activity with an address, a title and a column id. It checks that the
 * loaded address gains the theme parameters and that the close button finishes the activity.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import com.galvovex.jinrongshibao.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceWebViewActivityTest {
    @Test
    public void pageLoadsWithTheThemeParametersAndCloseLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeServiceWebViewActivity.class);
        intent.putExtra("url", "http://service.jinrong.example/guide?from=app");
        intent.putExtra("columnName", "办事指南");
        intent.putExtra("columnID", "9001");
        HomeServiceWebViewActivity activity = Robolectric.buildActivity(HomeServiceWebViewActivity.class, intent).setup().get();
        FrameLayout frame = activity.findViewById(R.id.fl_home_webview_activity);
        String url = ((WebView) frame.getChildAt(0)).getUrl();
        // The address already has a query, so the parameters are appended with &: a themeColor of
        // word characters, possibly empty, and a themeGray of 0 or 1. The url is passed as the
        // assertion message so it shows on failure.
        assertTrue(url, url.matches("http://service\\.jinrong\\.example/guide\\?from=app&themeColor=\\w*&themeGray=[01]"));

        activity.findViewById(R.id.img_right_submit).performClick();
        assertTrue(activity.isFinishing());
    }
}
