package com.galvovex.jinrongshibao.subscribe.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SubDetailActivityKTest {
    private final List<EventMessages.SubscribeChangedEvent> changes = new ArrayList<>();

    @Subscribe
    public void onChanged(EventMessages.SubscribeChangedEvent e) {
        changes.add(e);
    }

    @Before
    public void setUp() {
        StubServer.start();
    }

    private static <T extends Activity> T open(Class<T> page, String cid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("cid", cid)
                .putExtra("news_title", "金融观察").putExtra("columnFullName", "订阅~金融观察").putExtra("logourl", "");
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // job 49: header and first page from the stand-in; scrolling to the end loads the rest


    // job 50: following flips the button, is kept by the stand-in and posts SubscribeChanged


    // logged out: the follow button opens the login page
    @Test
    public void loggedOutFollowOpensLogin() {
        SubscribeTests.logout();
        SubDetailActivityK page = open(SubDetailActivityK.class, "201");
        page.findViewById(R.id.sub_detail_title_dy_tv).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
