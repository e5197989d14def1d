/*
 * Submits an identity code and name on UserInfoVerifyActivity against the stub server and checks
 * where each answer leads. submit starts the stub, builds the activity for registration and fills
 * both fields. It then moves the clock, taps the verify button and waits until the activity
 * reports itself enabled again.
 */
package com.galvovex.jinrongshibao.memberCenter.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galvovex.jinrongshibao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoVerifyActivityTest {
    // the tap guard's last tap outlives a test, while the clock restarts: each submit moves further on
    private static int submits;

    private UserInfoVerifyActivity submit(String code, String name) throws Exception {
        StubServer.start();
        // The isForgetOrRegist value of 0 is passed straight on to the register screen, as the
        // first test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoVerifyActivity.class).putExtra("isForgetOrRegist", 0);
        UserInfoVerifyActivity activity = Robolectric.buildActivity(UserInfoVerifyActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_verify_pwd)).setText(code);
        ((EditText) activity.findViewById(R.id.edit_verify_name)).setText(name);
        // The first submit moves the clock 10 seconds, the second 20 and the third 30, so every
        // tap lies at least 10 seconds after the one before, even across tests.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10L * ++submits));
        activity.findViewById(R.id.btn_user_info_verify).performClick();
        // isEnable is taken as the sign that the request has finished, whichever way it went.
        waitFor(() -> activity.isEnable());
        return activity;
    }

    @Test
    public void aVerifiedMemberGoesOnToRegisterWithTheirId() throws Exception {
        UserInfoVerifyActivity activity = submit("A1001", "张三");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewRegisterActivity2.class.getName(), next.getComponent().getClassName());
        // The stub's id for code A1001 comes back as the String extra otherID.
        assertEquals("9001", next.getStringExtra("otherID"));
        assertTrue(next.getBooleanExtra("isFromVerify", false));
        assertEquals(0, next.getIntExtra("isForgetOrRegist", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongOrAlreadyUsedCodeStaysWithAMessage() throws Exception {
        // The same code with a different name is refused. A1002 is known but already verified.
        // Neither answer starts a screen.
        UserInfoVerifyActivity activity = submit("A1001", "李四");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("身份验证码或姓名不正确", ShadowToast.getTextOfLatestToast());
        activity = submit("A1002", "李四");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("该验证信息已被验证过，请确认后再提交。", ShadowToast.getTextOfLatestToast());
    }
}
