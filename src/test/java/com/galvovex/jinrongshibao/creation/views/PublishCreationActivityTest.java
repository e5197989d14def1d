/*
 * Walks the two-page article publishing flow against the stub server, which records every posted
 * form so tests can read what submitCreation and uploadFile received. A typical test opens page 1
 * and waits for the default topic to load. It feeds the article body through getArticalContent,
 * sets a title and cover, and confirms publishing through the confirmation dialog. Counts of
 * posted forms are taken before each action, so only the entries added by that action are
 * compared. Drafts are kept in CacheManager under save_creation_data, and a newly opened screen
 * restores them.
 */
package com.galvovex.jinrongshibao.creation.views;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.creation.beans.CreationSubmitBean;
import com.galvovex.jinrongshibao.home.ui.service.ServiceComonActivityK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

// an article is written on page 1, labelled on page 2 and submitted
@RunWith(RobolectricTestRunner.class)
public class PublishCreationActivityTest {
    /**
     * Kept from setUp so tests can read posted forms and swap route handlers.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    /**
     * Builds page 1 with no extras, so whatever default topic the screen loads is used.
     */
    private static PublishCreationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishCreationActivity.class);
        return Robolectric.buildActivity(PublishCreationActivity.class, intent).setup().get();
    }

    /**
     * Clicks the given button, then the OK button of the confirmation dialog it opens, and drains
     * the main looper so work posted by those clicks runs before the test goes on.
     */
    private static void confirm(PublishCreationActivity activity, int button) {
        activity.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_artical_publish_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Writes a 400-byte file in the cache directory and returns its path, so uploads have a real
     * file to read; its content plays no part in the checks.
     */
    private static String picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[400]);
        }
        return f.getPath();
    }

    /**
     * Delivers a cover path as an activity result with request code 1002 and the cropper_image
     * extra.
     */
    private static void cover(PublishCreationActivity activity, String path) {
        activity.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("cropper_image", path));
    }

    @Test
    public void anArticleWithCoverIsUploadedAndSubmittedAndAnEmptyTitleIsRefused() throws Exception {
        PublishCreationActivity activity = open();
        // The default topic's name appears once the topic request has finished.
        waitFor(() -> "财经观察".contentEquals(activity.topic_tv.getText()));
        activity.getArticalContent(new EventMessages.ArticleContentEvent("<p>降准释放流动性</p>", "<p>降准释放流动性</p>"));
        cover(activity, picture("cover.jpg"));
        assertEquals("", activity.edt_article_title.getText().toString()); // the title box starts empty
        // Counting submissions first lets the final check show that the empty-title attempt sent
        // nothing.
        int before = server.posted("submitCreation").size();
        confirm(activity, R.id.button_publish);
        // Publishing with an empty title stops at a toast asking for a title.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        activity.edt_article_title.setText("央行降准解读");
        // The cover is uploaded during this publish, so its record sits at index uploads, and the
        // submitted pic1 must equal the url recorded for that upload.
        int uploads = server.posted("uploadFile").size();
        confirm(activity, R.id.button_publish);
        // A successful submission closes page 1, so finishing marks the end of both the upload and
        // the submission.
        waitFor(activity::isFinishing);
        assertEquals(before + 1, server.posted("submitCreation").size());
        Map<String, String> article = server.posted("submitCreation").get(before);
        assertEquals("央行降准解读", article.get("title"));
        assertTrue(article.get("content").contains("降准释放流动性"));
        // linkID must carry the topic id 301 from the stub, and isDarft must be 0 for this
        // publish.
        assertEquals("301", article.get("linkID"));
        assertEquals("0", article.get("isDarft"));
        assertEquals(server.posted("uploadFile").get(uploads).get("url"), article.get("pic1"));
    }

    // a submission the server refuses keeps the screen open with the article and says so
    @Test
    public void aRefusedSubmissionKeepsTheScreenAndTheArticle() {
        // The current handler is saved so the finally block can restore it; the replacement
        // answers every submission with success false.
        StubServer.Handler submit = server.handler("submitCreation");
        server.route("submitCreation", r -> StubServer.Response.json("{\"success\":false}"));
        try {
            PublishCreationActivity activity = open();
            waitFor(() -> "财经观察".contentEquals(activity.topic_tv.getText()));
            activity.getArticalContent(new EventMessages.ArticleContentEvent("<p>拒收正文</p>", "<p>拒收正文</p>"));
            activity.edt_article_title.setText("被拒的文章");
            confirm(activity, R.id.button_publish);
            // Waits for either outcome, so a screen that wrongly finishes fails the asserts below
            // instead of stalling the wait.
            waitFor(() -> activity.isFinishing() || "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
            assertEquals("被拒的文章", activity.edt_article_title.getText().toString());
            assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restoring the route stops the refusal from affecting later tests that use the same
            // server.
            server.route("submitCreation", submit);
        }
    }

    @Test
    public void aFailedCoverUploadSubmitsNothingAndALeftDraftIsRestored() throws Exception {
        PublishCreationActivity activity = open();
        waitFor(() -> "财经观察".contentEquals(activity.topic_tv.getText()));
        activity.getArticalContent(new EventMessages.ArticleContentEvent("<p>草稿正文</p>", "<p>草稿正文</p>"));
        activity.edt_article_title.setText("存款利率走势");
        // A cover path with no file behind it makes the upload fail, so nothing should be
        // submitted.
        cover(activity, "/no/such/cover.jpg");
        int before = server.posted("submitCreation").size();
        confirm(activity, R.id.button_publish);
        // Nothing signals the failed upload, so the test waits a fixed second and then checks that
        // no submission arrived and the screen stayed open.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(before, server.posted("submitCreation").size());
        assertTrue(!activity.isFinishing());

        // cancelAction opens the leave dialog, and its edit_save button keeps the draft and closes
        // the screen.
        activity.cancelAction();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_save).performClick();
        assertTrue(activity.isFinishing());
        // A fresh page 1 reads the saved draft and restores its title.
        PublishCreationActivity again = open();
        assertEquals("存款利率走势", again.edt_article_title.getText().toString());
    }

    @Test
    public void nextLeadsToPage2WhereLabelsLoadAndPublishingClosesBothPages() throws Exception {
        PublishCreationActivity first = open();
        waitFor(() -> "财经观察".contentEquals(first.topic_tv.getText()));
        first.edt_article_title.setText("理财新规");
        first.getArticalContent(new EventMessages.ArticleContentEvent("<p>新规要点</p>", "<p>新规要点</p>"));
        // Next starts page 2 instead of publishing, and the intent it starts is then used to build
        // the second activity.
        first.findViewById(R.id.next_button).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(PublishCreationPage2Activity.class.getName(), next.getComponent().getClassName());

        ActivityController<PublishCreationPage2Activity> controller = Robolectric.buildActivity(PublishCreationPage2Activity.class, next).setup();
        PublishCreationPage2Activity second = controller.get();
        GridView labels = (GridView) second.findViewById(R.id.label_gridview);
        // The stub offers four labels; clicking positions 1 and 3 selects the second and fourth,
        // which are submitted as labelIDs "2,4".
        waitFor(() -> labels.getAdapter() != null && labels.getAdapter().getCount() == 4);
        labels.getAdapter().getView(1, null, labels).performClick();
        labels.getAdapter().getView(3, null, labels).performClick();
        // Page 2 takes its cover through the same 1002 result that page 1 uses.
        second.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("cropper_image", picture("cover2.jpg")));
        int uploads = server.posted("uploadFile").size();
        second.findViewById(R.id.button_publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_artical_publish_ok).performClick();
        // Publishing from page 2 must also finish page 1, so waiting on the first activity covers
        // both pages.
        waitFor(first::isFinishing);
        List<Map<String, String>> sent = server.posted("submitCreation");
        Map<String, String> article = sent.get(sent.size() - 1);
        assertEquals("理财新规", article.get("title"));
        assertEquals("2,4", article.get("labelIDs"));
        assertEquals(server.posted("uploadFile").get(uploads).get("url"), article.get("pic1"));
        assertTrue(second.isFinishing());
    }

    @Test
    public void aVideoDraftOpensPage2OnItsLastCoverKindAndIsPublishedWithItsVideoUploaded() throws Exception {
        // A saved video draft: saveFlag marks it for restoring, titleImageType 2 is expected to
        // select the last of the two spinner entries, and both paths point at real files so the
        // uploads can read them.
        CreationSubmitBean draft = new CreationSubmitBean();
        draft.saveFlag = true;
        draft.title = "视频稿";
        draft.content = "<p>视频解读</p>";
        draft.isVideoArticle = true;
        draft.titleImageType = 2;
        draft.videoFilePath = picture("clip.mp4");
        draft.videoPicPath = picture("thumb.jpg");
        // Page 2 reads the draft stored under this key when it is created, so it can be opened
        // directly with an intent that has no extras.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("save_creation_data", draft);
        PublishCreationPage2Activity page2 = Robolectric.buildActivity(PublishCreationPage2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishCreationPage2Activity.class)).setup().get();
        assertEquals(2, page2.spinnerTitleImage.getCount());
        assertEquals(1, page2.spinnerTitleImage.getSelectedItemPosition());

        // Two uploads follow: the thumbnail at index uploads and then the video, typed "video", at
        // uploads + 1. The submission must reference both urls and carry articleType 2.
        int uploads = server.posted("uploadFile").size();
        page2.findViewById(R.id.button_publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_artical_publish_ok).performClick();
        waitFor(page2::isFinishing);
        List<Map<String, String>> files = server.posted("uploadFile");
        Map<String, String> article = server.posted("submitCreation").get(server.posted("submitCreation").size() - 1);
        assertEquals("2", article.get("articleType"));
        assertEquals(files.get(uploads).get("url"), article.get("videoPicUrl"));
        assertEquals(files.get(uploads + 1).get("url"), article.get("videoUrl"));
        assertEquals("video", files.get(uploads + 1).get("type"));
    }

    @Test
    public void theTopicPickerListsTheTopicsAndHandsTheChosenOneBack() {
        PublishCreationActivity activity = open();
        waitFor(() -> "财经观察".contentEquals(activity.topic_tv.getText()));
        // Clicking the topic row starts the picker for a result, and that intent is used to build
        // the picker activity.
        activity.findViewById(R.id.topic_layout).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ServiceComonActivityK.class, pick).setup().get();
        ListView topics = (ListView) ((ViewGroup) picker.findViewById(R.id.service_comon_fl)).getChildAt(0);
        waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 3);
        // Clicking position 1 of the three topics finishes the picker with RESULT_OK and the
        // chosen topic in its result intent.
        topics.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is passed back by hand with request code 18811.
        activity.onActivityResult(18811, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("楼市热议", activity.topic_tv.getText().toString());
        activity.findViewById(R.id.topic_layout).performClick();
        // Opening the picker again sends the chosen topic's id, 302, as topicID, which shows the
        // choice was stored and not only displayed.
        assertEquals(302L, shadowOf(activity).getNextStartedActivityForResult().intent.getLongExtra("topicID", 0));
    }
}
