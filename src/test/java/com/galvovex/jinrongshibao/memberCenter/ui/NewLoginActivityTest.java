/*
 * Signs in through NewLoginActivity against the stub member centre and checks what a success or a
 * refusal leaves behind: the account on ReaderApplication, the login flag, the sticky LoginEvent
 * and the next screen. setUp points the application at the stub's ucUrl, and submit fills in the
 * form and taps. dropLogin removes the sticky event after each test so it cannot reach the next
 * one.
 */
package com.galvovex.jinrongshibao.memberCenter.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galvovex.jinrongshibao.OpenScreens;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.home.ui.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {
    @Rule
    public OpenScreens screens = new OpenScreens();
    private ReaderApplication app;

    @Before
    public void setUp() {
        StubServer server = StubServer.start();
        app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // as the start's config download sets it
        app.memberCenterServer = server.data("config").getAsJsonObject().get("ucUrl").getAsString();
    }

    /** Hears the login as the app's screens do (a screen left by another test may take the sticky event first). */
    public static class Heard {
        /**
         * Stays null until a LoginEvent is posted, or, because the event is sticky, until
         * registration if one was already posted.
         */
        EventMessages.LoginEvent login;

        @Subscribe(sticky = true)
        public void onLogin(EventMessages.LoginEvent event) {
            login = event;
        }
    }

    @After
    public void dropLogin() {
        EventBus.getDefault().removeStickyEvent(EventMessages.LoginEvent.class);
    }

    /**
     * The fields are reached by position in the content's first LinearLayout: child 1 is the
     * mobile number, child 2 the password and child 3 the submit button. The method returns once
     * the page finishes or any toast shows, whichever comes first.
     */
    private NewLoginActivity submit(boolean intoApp, String mobile, String password) {
        Intent intent = new Intent(app, NewLoginActivity.class).putExtra("need_login_into_app", intoApp);
        NewLoginActivity page = screens.keep(Robolectric.buildActivity(NewLoginActivity.class, intent)).setup().get();
        LinearLayout root = (LinearLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText(mobile);
        ((EditText) root.getChildAt(2)).setText(password);
        root.getChildAt(3).performClick();
        waitFor(() -> page.isFinishing() || ShadowToast.getLatestToast() != null);
        return page;
    }

    // the member centre's account is kept, the app hears of it and, from the start, goes on to Home
    @Test
    public void aMemberSignsInAndGoesOnToHome() {
        Heard heard = new Heard();
        // Registering before the submit lets the subscriber hear the event as it is posted.
        // Because the event is sticky, one posted a moment earlier would still be delivered on
        // registering.
        EventBus.getDefault().register(heard);
        // Setting need_login_into_app to true is what sends the finished page on to HomeActivity.
        NewLoginActivity page = submit(true, "13800138000", "reader123");
        EventBus.getDefault().unregister(heard);
        assertTrue(page.isFinishing());
        assertEquals("金融读者", app.getAccountInfo().getNickName());
        assertEquals(1001, app.getAccountInfo().getUid());
        assertTrue(app.isLogins);
        assertEquals(1001, heard.login.account.getUid());
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    // refusals: an empty field, a wrong password
    @Test
    public void anEmptyFieldOrAWrongPasswordIsRefusedWithAMessage() {
        NewLoginActivity page = submit(false, "13800138000", "");
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        // Without the reset, the earlier toast would satisfy the wait in submit at once, and the
        // second check would read the old message.
        ShadowToast.reset();
        page = submit(false, "13800138000", "wrong");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // After the refusals no account is stored and the login flag stays false.
        assertNull(app.getAccountInfo());
        assertFalse(app.isLogins);
    }
}
