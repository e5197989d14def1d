/*
 * Publishes a discussion post through TopicPublishPresenter to the stub server, then checks the
 * reply, the stored content, the request signature and the attachment JSON. The callback records
 * either the raw reply or a "fail" string. Because the request completes off the test thread,
 * waitFor blocks until one of them arrives.
 */
package com.galvovex.jinrongshibao.discuss;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.security.cipher.CipherUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

// a signed discussion post reaches the stand-in
@RunWith(RobolectricTestRunner.class)
public class TopicPublishPresenterTest {
    @Test
    public void aSignedDiscussionIsPostedAndStored() throws Exception {
        StubServer server = StubServer.start();
        final List<String> replies = new ArrayList<>();
        // The signature checked below is built from the prefix "jrsb", then the second id ("7"),
        // then the first ("301"), then the content, so the argument order here matters.
        new TopicPublishPresenter(null).publish("301", "7", "同意楼上观点", "1",
                new ArrayList<>(Arrays.asList("http://img.example/a.jpg")), new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String s) { replies.add(s); }

                    @Override
                    public void onFail(String s) { replies.add("fail " + s); }
                });
        waitFor(() -> !replies.isEmpty());
        assertTrue(new JSONObject(replies.get(0)).getBoolean("success"));
        // posted returns every body the server received for that action, so the newest one is
        // taken as this test's post.
        List<Map<String, String>> posted = server.posted("insertDiscuss");
        Map<String, String> stored = posted.get(posted.size() - 1);
        assertEquals("同意楼上观点", stored.get("content"));
        assertEquals(CipherUtil.sign("YOUR_SIGN_KEY", "jrsb" + "7" + "301" + "同意楼上观点"), stored.get("sign"));
        // attUrls is sent as a JSON string whose pics array holds one object per image, each with
        // its url.
        assertEquals("http://img.example/a.jpg", new JSONObject(stored.get("attUrls")).getJSONArray("pics").getJSONObject(0).getString("url"));
    }
}
