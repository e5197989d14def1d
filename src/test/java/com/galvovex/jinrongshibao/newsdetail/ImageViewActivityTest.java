/*
 * Drives ImageViewActivity, the picture gallery, against replies from StubServer. open() builds
 * the activity from an intent carrying a news id and registers it with the OpenScreens rule. Each
 * test then polls with waitFor until the adapter, the views or the server's recorded event type
 * for that id reach the expected state. Gallery 1101 yields three pictures, while 313131 yields
 * the error view.
 */
package com.galvovex.jinrongshibao.newsdetail;

import static com.galvovex.jinrongshibao.Replies.lastEventType;
import static com.galvovex.jinrongshibao.Replies.tap;
import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galvovex.jinrongshibao.OpenScreens;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.comment.ui.CommentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {
    @Rule
    public final OpenScreens screens = new OpenScreens();

    /**
     * Kept so lastEventType can read what the gallery posted for an id.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    private ImageViewActivity open(int newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("column_id", 0);
        intent.putExtra("countPraise", 0);
        return screens.keep(Robolectric.buildActivity(ImageViewActivity.class, intent).setup()).get();
    }

    @Test
    public void galleryShowsTheServersPicturesAndPraiseAndCollectReachIt() throws Exception {
        ImageViewActivity gallery = open(1101);
        // Loading is asynchronous, so the count is read only once the adapter exists and holds all
        // three pictures.
        waitFor(() -> gallery.imageViewpager.getAdapter() != null && gallery.imageViewpager.getAdapter().getCount() == 3);
        assertEquals(3, gallery.imageViewpager.getAdapter().getCount());
        assertEquals("跨江大桥主塔", gallery.tvImgDetailContent.getText().toString());
        assertEquals(View.GONE, gallery.layoutError.getVisibility());
        waitFor(() -> "0".equals(lastEventType(server, "1101"))); // the view event, sent unanswered once the pictures are in

        // Set before the taps so they run as a logged-in reader.
        ReaderApplication.getInstace().isLogins = true;
        tap(gallery.imgDetailPraise);
        waitFor(() -> gallery.imgDetailPraiseCancle.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gallery.imgDetailPraise.getVisibility());
        waitFor(() -> "2".equals(lastEventType(server, "1101"))); // the icon flips before the event's post arrives
        assertEquals("2", lastEventType(server, "1101"));

        tap(gallery.imgBtnDetailCollect);
        waitFor(() -> gallery.imgBtnDetailCollectCancle.getVisibility() == View.VISIBLE && "6".equals(lastEventType(server, "1101")));
        assertEquals("6", lastEventType(server, "1101"));
    }

    @Test
    public void missingGalleryShowsTheErrorViewAndItsRetryLoadsAgain() throws Exception {
        ImageViewActivity gallery = open(313131);
        waitFor(() -> gallery.layoutError.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, gallery.layoutError.getVisibility());

        // The tap hides the error view at once, and the reload's reply then brings it back.
        tap(gallery.layoutError);
        assertEquals(View.GONE, gallery.layoutError.getVisibility());
        waitFor(() -> gallery.layoutError.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, gallery.layoutError.getVisibility());
    }

    @Test
    public void overscrollOnTheLastPictureOpensTheCommentsOnce() throws Exception {
        // One drag past the last picture delivers many scroll callbacks but opens the comments only once.
        ImageViewActivity gallery = open(1101);
        waitFor(() -> gallery.imageViewpager.getAdapter() != null && gallery.imageViewpager.getAdapter().getCount() == 3);
        assertEquals(3, gallery.imageViewpager.getAdapter().getCount());
        // Drains every activity started during loading, so only starts caused by the scroll calls
        // below are counted.
        while (shadowOf(gallery).getNextStartedActivity() != null) { }

        // Ten callbacks on page 2, the last of three, with zero offset imitate one long drag past
        // the end.
        for (int i = 0; i < 10; i++) gallery.onPageScrolled(2, 0f, 0);
        int comments = 0;
        // Only CommentActivity starts are counted among everything started, and exactly one must
        // appear.
        for (Intent next; (next = shadowOf(gallery).getNextStartedActivity()) != null; ) {
            if (CommentActivity.class.getName().equals(next.getComponent().getClassName())) comments++;
        }
        assertEquals(1, comments);
    }
}
