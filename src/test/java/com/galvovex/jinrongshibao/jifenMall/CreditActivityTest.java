/*
 * Follows the points mall from HomeActivity to CreditActivity and through the page's Bridge
 * callbacks. The stub's config is cached and set on the application first. The home screen then
 * asks for the mall address, and the test waits for a CreditActivity start. It builds that page
 * from the same intent, calls copyCode and login on a Bridge, and checks the clipboard and the
 * login screen, which is started with a redirect back to the mall.
 */
package com.galvovex.jinrongshibao.jifenMall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.home.ui.HomeActivity;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.welcome.beans.ConfigResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest {

    @Test
    public void theFetchedMallOpensAndItsCallbacksCopyAndAskAGuestToLogIn() throws Exception {
        StubServer server = StubServer.start();
        String config = server.data("config").toString();
        // Both the cache entry and the application's configResponse are set, as the start's config
        // download would set them, before HomeActivity is built.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("cache_config", config);
        ((ReaderApplication) RuntimeEnvironment.getApplication()).configResponse = ConfigResponse.objectFromData(config);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Drains the activities the home screen started during setup, so that only the mall start
        // is looked for later.
        while (shadowOf(home).getNextStartedActivity() != null) { }

        home.getMalllUrlInfo();
        Intent mall = null;
        // Up to 500 rounds of 20 ms looper time plus 20 ms real sleep, about 10 seconds of wall
        // time, give the network reply time to arrive. Other started activities are skipped.
        for (int i = 0; i < 500 && mall == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && CreditActivity.class.getName().equals(next.getComponent().getClassName())) mall = next;
        }
        assertTrue(mall.getStringExtra("url").startsWith(server.baseUrl() + "/api/mallPage?uid="));

        CreditActivity page = Robolectric.buildActivity(CreditActivity.class, mall).setup().get();
        assertEquals(mall.getStringExtra("url"), page.webView.getUrl());
        // copyCode is given spaces around the code, and the clipboard check below shows they are
        // trimmed. Calling login with no one logged in starts the login screen with the mall flag
        // and with the mall address as redirect.
        page.new Bridge().copyCode(" 9001 ");
        page.new Bridge().login();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("9001", clipboard.getText().toString());
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isMallCredit", false));
        assertEquals(mall.getStringExtra("url"), login.getStringExtra("redirect"));
    }
}
