package com.galvovex.jinrongshibao.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeInviteCodeWebViewActivityTest {
    @After
    public void logOut() {
        ReaderApplication.getInstace().isLogins = false;
    }

    private static WebView open(HomeInviteCodeWebViewActivity[] out) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeInviteCodeWebViewActivity.class);
        intent.putExtra("url", "http://web.jinrong.example/myScore?uid=15&sid=1");
        intent.putExtra("isInviteCode", "1");
        intent.putExtra("isMall", true);
        intent.putExtra("columnName", "我的积分");
        out[0] = Robolectric.buildActivity(HomeInviteCodeWebViewActivity.class, intent).setup().get();
        return (WebView) ((FrameLayout) out[0].findViewById(R.id.fl_home_webview_activity)).getChildAt(0);
    }

    // job 21: the page loads; the page's invite code is kept in the account
    @Test
    public void scorePageLoadsAndTheInviteCodeItSendsIsSaved() {
        HomeInviteCodeWebViewActivity[] activity = new HomeInviteCodeWebViewActivity[1];
        ReaderApplication.getInstace().isLogins = true;
        WebView web = open(activity);
        activity[0].updateAccountInfo("{\"uid\":15}");
        assertEquals("http://web.jinrong.example/myScore?uid=15&sid=1", web.getUrl());

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://web.jinrong.example/sendCode?code=AB12"));
        assertEquals("AB12", activity[0].getAccountInfo().inviteCode);
    }

    // the page asks for the login while nobody is logged in: the login screen opens
    @Test
    public void loginCheckWithoutAnAccountOpensTheLoginScreen() {
        HomeInviteCodeWebViewActivity[] activity = new HomeInviteCodeWebViewActivity[1];
        WebView web = open(activity);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://web.jinrong.example/checkuserlogin"));
        Intent login = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isdetail", false));
    }
}
