/*
 * Robolectric tests of asking a question with pictures from the 问政 page hosted in
 * MyPoliticalListActivity, run against StubServer. open() starts the activity from an intent and
 * waits for the page's question list, openForm() taps the ask button and returns the child form
 * fragment, and pick() hands the form picked pictures through onActivityResult. The server records
 * each request, so the tests compare the object-store uploads and the uploadPolitical request with
 * what the page then lists. A second test makes the object store refuse the picture and checks
 * that the question fails without being posted.
 */
package com.galvovex.jinrongshibao.political.ui;

import static com.galvovex.jinrongshibao.Replies.objectStoreThroughStandIn;
import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galvovex.jinrongshibao.OpenScreens;
import com.galvovex.jinrongshibao.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

// a question with two pictures is asked from the 问政 page, then listed there and in my questions
@RunWith(RobolectricTestRunner.class)
public class AskQuestionFragmentTest {
    @Rule
    public final OpenScreens screens = new OpenScreens();
    private StubServer server;

    @Before
    public void setUp() {
        // Kept in a field because the tests read back what was posted under ossPut and
        // uploadPolitical.
        server = StubServer.start();
    }

    private AskPoliticalFragment open(Intent intent) {
        // The page is the fragment in android.R.id.content, and it is returned only after its
        // questions list has filled.
        MyPoliticalListActivity activity = screens.keep(Robolectric.buildActivity(MyPoliticalListActivity.class, intent)).setup().get();
        AskPoliticalFragment page = (AskPoliticalFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> !page.questions.isEmpty());
        return page;
    }

    /** Opens the ask form from the 问政 page. */
    private static AskQuestionFragment openForm(AskPoliticalFragment page) {
        // The ask button adds the form as a child fragment of the page, so the form is the page's
        // first child fragment once one exists.
        page.getView().findViewById(R.id.btn_political_ask).performClick();
        waitFor(() -> !page.getChildFragmentManager().getFragments().isEmpty());
        return (AskQuestionFragment) page.getChildFragmentManager().getFragments().get(0);
    }

    /** Hands the form pictures of these names as the picture picker would. */
    private static void pick(AskQuestionFragment form, String... names) throws Exception {
        // Each name becomes a 400-byte file in the cache dir, and its path is set as both the path
        // and the real path of the LocalMedia.
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[400]);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(f.getPath());
            media.setRealPath(f.getPath());
            picked.add(media);
        }
        // The result comes back under the form's own PICK request code with RESULT_OK and the
        // selection list under PictureConfig.EXTRA_RESULT_SELECTION, in the same shape the picker
        // returns it.
        form.onActivityResult(AskQuestionFragment.PICK, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    @Test
    public void aQuestionWithTwoPicturesIsAskedThenListed() throws Exception {
        AskPoliticalFragment page = open(new Intent(RuntimeEnvironment.getApplication(), MyPoliticalListActivity.class));
        AskQuestionFragment form = openForm(page);
        View root = form.getView();
        // Submitted with nothing filled in, the form answers with a toast, waited for here before
        // the fields are filled.
        root.findViewById(R.id.btn_ask_submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast()); // the stand-in refuses an empty title

        ((EditText) root.findViewById(R.id.et_ask_title)).setText("银行卡被盗刷如何维权");
        ((EditText) root.findViewById(R.id.et_ask_content)).setText("附截图两张。");
        pick(form, "a.jpg", "b.jpg");
        // The earlier ossPut count is noted, so that only the uploads of this submission, at
        // indexes puts and puts + 1, are compared.
        int puts = server.posted("ossPut").size();
        // Uploads are recorded as ossPut by the server only while the AutoCloseable from
        // objectStoreThroughStandIn is open; closing it at the end of the try ends that routing.
        try (AutoCloseable store = objectStoreThroughStandIn(server)) {
            root.findViewById(R.id.btn_ask_submit).performClick();
            // Waits until the page's first question carries the new title, which happens only
            // after the upload, the submission and a reload of the list.
            waitFor(() -> page.questions.get(0).title.equals("银行卡被盗刷如何维权"));
        }
        assertEquals("提问已提交", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> put = server.posted("ossPut");
        assertEquals(puts + 2, put.size());
        // Two pictures must give two uploads at distinct paths, and both paths must appear in the
        // content of the last uploadPolitical request.
        assertNotEquals(put.get(puts).get("path"), put.get(puts + 1).get("path"));
        List<Map<String, String>> asked = server.posted("uploadPolitical");
        String content = asked.get(asked.size() - 1).get("content");
        assertTrue(content, content.contains(put.get(puts).get("path")) && content.contains(put.get(puts + 1).get("path")));

        // The mine button starts an activity with "isMyPolitical" true; opened from that intent,
        // the page lists the new question first and hides ll_political_tools.
        page.getView().findViewById(R.id.btn_political_mine).performClick();
        Intent mine = shadowOf(page.getActivity()).getNextStartedActivity();
        assertTrue(mine.getBooleanExtra("isMyPolitical", false));
        AskPoliticalFragment myQuestions = open(mine);
        assertEquals("银行卡被盗刷如何维权", myQuestions.questions.get(0).title);
        assertEquals(View.GONE, myQuestions.getView().findViewById(R.id.ll_political_tools).getVisibility());
    }

    // a picture the object store refuses fails the question instead of leaving the form waiting
    @Test
    public void aRefusedPictureFailsTheQuestion() throws Exception {
        AskQuestionFragment form = openForm(open(new Intent(RuntimeEnvironment.getApplication(), MyPoliticalListActivity.class)));
        ((EditText) form.getView().findViewById(R.id.et_ask_title)).setText("信用卡年费能否减免");
        pick(form, "c.jpg");
        // The host name under which the server routes object-store requests; its handler is saved
        // so it can be put back in finally.
        String host = "oss.media-server.example";
        StubServer.Handler store = server.handler(host);
        // Every upload gets a 403 with an AccessDenied XML error body.
        server.route(host, r -> new StubServer.Response(403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Error><Code>AccessDenied</Code><Message>denied</Message><RequestId>1</RequestId><HostId>" + host + "</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8)));
        // The uploadPolitical count before the tap; the same count afterwards shows the question
        // was never posted.
        int asked = server.posted("uploadPolitical").size();
        // Earlier toasts are cleared, so the wait ends only on the toast caused by this submit.
        ShadowToast.reset();
        try (AutoCloseable through = objectStoreThroughStandIn(server)) {
            form.getView().findViewById(R.id.btn_ask_submit).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
        } finally {
            // The saved handler is restored even if the wait or the tap throws.
            server.route(host, store);
        }
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.posted("uploadPolitical").size());
    }
}
