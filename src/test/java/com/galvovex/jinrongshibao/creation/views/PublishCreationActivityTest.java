package com.galvovex.jinrongshibao.creation.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.common.EventMessages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

// jobs 60 and 61: an article is written on page 1, labelled on page 2 and submitted
@RunWith(RobolectricTestRunner.class)
public class PublishCreationActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static PublishCreationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishCreationActivity.class);
        return Robolectric.buildActivity(PublishCreationActivity.class, intent).setup().get();
    }

    private static void confirm(PublishCreationActivity activity, int button) {
        activity.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_artical_publish_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTitledArticleIsPublishedWithTheDefaultTopicAndAnEmptyTitleIsRefused() {
        PublishCreationActivity activity = open();
        waitFor(() -> "财经观察".contentEquals(activity.topic_tv.getText()));
        activity.getArticalContent(new EventMessages.ArticleContentEvent("<p>降准释放流动性</p>", "<p>降准释放流动性</p>"));
        activity.edt_article_title.setText("");
        int before = server.posted("submitCreation").size();
        confirm(activity, R.id.button_publish);
        waitFor(() -> server.posted("submitCreation").size() > before);
        for (Map<String, String> sent : server.posted("submitCreation")) {
            assertTrue(sent.get("title") != null && !sent.get("title").isEmpty());
        }

        activity.edt_article_title.setText("央行降准解读");
        confirm(activity, R.id.button_publish);
        waitFor(activity::isFinishing);
        List<Map<String, String>> sent = server.posted("submitCreation");
        Map<String, String> article = sent.get(sent.size() - 1);
        assertEquals("央行降准解读", article.get("title"));
        assertTrue(article.get("content").contains("降准释放流动性"));
        assertEquals("0", article.get("isDarft"));
    }

    @Test
    public void nextLeadsToPage2WhereLabelsLoadAndPublishingClosesBothPages() {
        PublishCreationActivity first = open();
        waitFor(() -> "财经观察".contentEquals(first.topic_tv.getText()));
        first.edt_article_title.setText("理财新规");
        first.getArticalContent(new EventMessages.ArticleContentEvent("<p>新规要点</p>", "<p>新规要点</p>"));
        first.findViewById(R.id.next_button).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(PublishCreationPage2Activity.class.getName(), next.getComponent().getClassName());

        ActivityController<PublishCreationPage2Activity> controller = Robolectric.buildActivity(PublishCreationPage2Activity.class, next).setup();
        PublishCreationPage2Activity second = controller.get();
        GridView labels = (GridView) second.findViewById(R.id.label_gridview);
        waitFor(() -> labels.getAdapter() != null && labels.getAdapter().getCount() == 4);
        labels.getAdapter().getView(1, null, labels).performClick();
        labels.getAdapter().getView(3, null, labels).performClick();
        second.findViewById(R.id.button_publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_artical_publish_ok).performClick();
        waitFor(first::isFinishing);
        List<Map<String, String>> sent = server.posted("submitCreation");
        Map<String, String> article = sent.get(sent.size() - 1);
        assertEquals("理财新规", article.get("title"));
        assertEquals("2,4", article.get("labelIDs"));
        assertTrue(second.isFinishing());
    }
}
