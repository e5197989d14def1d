/*
 * Tests the discussion edit screen against the stub server. The screen is opened with a discussion
 * bean and an account with uid 7, and picked pictures are delivered by calling onActivityResult
 * directly. Tapping detail_sure_tv uploads pictures through uploadFile and then sends
 * modifyDiscuss. setUp marks the network as a connected Wi-Fi one through the ConnectivityManager
 * shadow. Server calls are checked with server.posted, which gives the recorded bodies per
 * endpoint; counts taken before a tap separate this test's calls from earlier ones.
 */
package com.galvovex.jinrongshibao.topicPlus.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.topicPlus.bean.TopicDetailDiscussListResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

// a discussion is edited, its pictures uploaded, and the change sent
@RunWith(RobolectricTestRunner.class)
public class TopicDiscussDetailChangeActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The active network is set to a connected Wi-Fi one, so any connectivity check the screen
        // makes sees the device online.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private TopicDiscussDetailChangeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDiscussDetailChangeActivity.class);
        // The bean's 88 is the ID the send is expected to echo back as discussID.
        intent.putExtra("discussBean", new TopicDetailDiscussListResponse.ListEntity(88, 301, "话题：网点服务", "原来的看法", null));
        TopicDiscussDetailChangeActivity activity = Robolectric.buildActivity(TopicDiscussDetailChangeActivity.class, intent).setup().get();
        // The account JSON sets uid 7, which the send must carry as its uid field.
        activity.updateAccountInfo("{\"uid\":7}");
        return activity;
    }

    /**
     * Puts the paths into a serializable ArrayList under "dataList" and calls onActivityResult
     * with request code 200 and RESULT_OK.
     */
    private static void pick(Activity activity, String... paths) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataList", new ArrayList<>(Arrays.asList(paths)));
        ((TopicDiscussDetailChangeActivity) activity).onActivityResult(200, Activity.RESULT_OK, new Intent().putExtras(bundle));
    }

    private static String picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // 512 zero bytes are enough to make a real, readable file; the returned path points
            // into the app's cache directory.
            out.write(new byte[512]);
        }
        return f.getPath();
    }

    @Test
    public void editedTextAndPictureAreUploadedAndSent() throws Exception {
        TopicDiscussDetailChangeActivity activity = open();
        pick(activity, picture("d1.jpg"));
        activity.detailContentTv.setText("改过的看法");
        // Counting uploads before the tap makes index uploads the first upload this tap makes,
        // whatever earlier calls were recorded.
        int uploads = server.posted("uploadFile").size();
        activity.findViewById(R.id.detail_sure_tv).performClick();
        // The upload and the send finish asynchronously, so the test waits for modifyDiscuss to be
        // recorded and for the screen to finish before reading the last body.
        waitFor(() -> !server.posted("modifyDiscuss").isEmpty());
        waitFor(() -> activity.isFinishing());
        List<Map<String, String>> sent = server.posted("modifyDiscuss");
        Map<String, String> stored = sent.get(sent.size() - 1);
        assertEquals("改过的看法", stored.get("content"));
        assertEquals("88", stored.get("discussID"));
        assertEquals("7", stored.get("uid"));
        String url = new JSONObject(stored.get("attUrls")).getJSONArray("pics").getJSONObject(0).getString("url");
        // The URL in attUrls is taken from pics[0].url and must equal the url recorded for this
        // tap's upload, which ties the sent discussion to the uploaded file.
        assertEquals(url, server.posted("uploadFile").get(uploads).get("url"));
        assertEquals(MyTopicPlusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyTextWithoutPicturesIsRefusedAndAFailedUploadSendsNothing() {
        TopicDiscussDetailChangeActivity activity = open();
        // Whitespace-only text with no pictures is refused with a toast. sent holds the number of
        // sends before the tap, so later checks count only new ones.
        activity.detailContentTv.setText("  ");
        int sent = server.posted("modifyDiscuss").size();
        activity.findViewById(R.id.detail_sure_tv).performClick();
        assertEquals("请输入讨论内容", ShadowToast.getTextOfLatestToast());

        // A path with no file behind it makes the picture upload fail, and that failure must stop
        // the send.
        pick(activity, "/no/such/picture.jpg");
        activity.detailContentTv.setText("有图");
        activity.findViewById(R.id.detail_sure_tv).performClick();
        // When nothing is sent there is no event to wait for, so a full second of wall time passes
        // in waitFor before the counts are compared.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(sent, server.posted("modifyDiscuss").size());
        assertTrue(!activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ninePicturesLeaveNoAddButtonAndDeletingThemAllLeavesAnEmptyList() {
        TopicDiscussDetailChangeActivity activity = open();
        String[] nine = new String[9];
        for (int i = 0; i < 9; i++) nine[i] = "/pics/p" + i + ".jpg";
        pick(activity, nine);
        // Worked counts: nine pictures give 9 items, and deleting one still gives 9, so below nine
        // the list shows one item besides the pictures. Eight more deletes leave 1 item, and a
        // tenth delete leaves 0.
        assertEquals(9, activity.detailUrlRv.getAdapter().getItemCount());
        activity.onDiscussDelete(0);
        assertEquals(9, activity.detailUrlRv.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) activity.onDiscussDelete(0);
        assertEquals(1, activity.detailUrlRv.getAdapter().getItemCount());
        activity.onDiscussDelete(0);
        assertEquals(0, activity.detailUrlRv.getAdapter().getItemCount());
    }
}
