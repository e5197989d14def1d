/*
 * Exercises the article page, NewsDetailService.NewsDetailActivity, against StubServer replies:
 * loading and error states, praise and collect events, login gating of comments, pinch font size
 * kept in CacheManager, and links fed to the page's WebViewClient. setUp starts the server and
 * binds a real AudioService, so the page's bind request reaches it. open() builds the activity for
 * a news id in column 11 and registers it with OpenScreens. openLoaded() also waits for the
 * rendered template before the link tests run.
 */
package com.galvovex.jinrongshibao.newsdetail;

import static com.galvovex.jinrongshibao.Replies.lastEventType;
import static com.galvovex.jinrongshibao.Replies.tap;
import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.galvovex.jinrongshibao.OpenScreens;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.comment.ui.CommentActivity;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.newsdetail.model.ImageDetailEvent;
import com.galvovex.jinrongshibao.newsdetail.service.AudioService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    @Rule
    public final OpenScreens screens = new OpenScreens();

    private StubServer server;
    /**
     * The service instance the page binds to, read by the audio test to see what is playing.
     */
    private AudioService audio;

    @Before
    public void setUp() {
        server = StubServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The service is created directly and its binder is registered with the shadow
        // application. Any bindService call for AudioService from the page then gets this
        // instance's binder, and the test can inspect it.
        audio = Robolectric.buildService(AudioService.class).create().get();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, AudioService.class), audio.onBind(null));
    }

    private NewsDetailService.NewsDetailActivity open(int newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailService.NewsDetailActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("column_id", 11);
        return screens.keep(Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup()).get();
    }

    @Test
    public void articlePageShowsTheServersArticleAndCounts() throws Exception {
        NewsDetailService.NewsDetailActivity page = open(1002);
        // The filled article template is written to this path, so waiting for it and for a nonzero
        // praise count covers both the article and the stat reply.
        File html = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FounderReader/localClientTemplate/news_detail.html");
        waitFor(() -> html.exists() && !"0".equals(page.praiseNumTV.getText().toString()));
        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("装备制造业和高技术制造业增速明显快于全部工业"));
        assertEquals(View.GONE, page.layoutError.getVisibility());
        assertEquals("126", page.praiseNumTV.getText().toString());
    }

    @Test
    public void missingArticleShowsTheErrorView() throws Exception {
        NewsDetailService.NewsDetailActivity page = open(777777);
        waitFor(() -> page.layoutError.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.layoutError.getVisibility());
    }

    @Test
    public void praiseAndCollectReachTheServerAndFlipTheIcons() throws Exception {
        // the page's own stat reply resets the icons: it has to arrive before the taps, as on a device
        StubServer.Handler stat = server.handler("getArticleStatDy");
        java.util.concurrent.atomic.AtomicInteger replied = new java.util.concurrent.atomic.AtomicInteger();
        server.route("getArticleStatDy", r -> { try { return stat.handle(r); } finally { replied.incrementAndGet(); } });
        NewsDetailService.NewsDetailActivity page;
        try {
            page = open(1003);
            waitFor(() -> replied.get() > 0);
        } finally {
            server.route("getArticleStatDy", stat);
        }
        // Fifty rounds of a 20 ms sleep and a main-looper idle give about one second for
        // main-thread work from the stat reply to finish.
        for (int i = 0; i < 50; i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
        ReaderApplication.getInstace().isLogins = true;
        tap(page.praiseBtn);
        waitFor(() -> page.praiseCancleBtn.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.praiseBtn.getVisibility());
        // Praise posts event type 2; collect and uncollect below post 6 and 7.
        assertEquals("2", lastEventType(server, "1003"));

        tap(page.collectBtn);
        waitFor(() -> page.collectCancleBtn.getVisibility() == View.VISIBLE);
        assertEquals("6", lastEventType(server, "1003"));
        tap(page.collectCancleBtn);
        waitFor(() -> page.collectBtn.getVisibility() == View.VISIBLE);
        assertEquals("7", lastEventType(server, "1003"));
    }

    @Test
    public void commentButtonAsksForLoginThenOpensTheCommentInput() throws Exception {
        NewsDetailService.NewsDetailActivity page = open(1002);
        // The first tap, while logged out, starts NewLoginActivity instead of the comment screen.
        tap(page.findViewById(com.galvovex.jinrongshibao.R.id.img_btn_comment_publish));
        assertEquals(NewLoginActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        ReaderApplication.getInstace().isLogins = true;
        tap(page.findViewById(com.galvovex.jinrongshibao.R.id.img_btn_comment_publish));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("newsid", 0));
        // The comment screen receives the article id as newsid and isInput as true.
        assertTrue(next.getBooleanExtra("isInput", false));
    }

    /**
     * Builds a two-finger event centred on x 300, y 500, with the fingers twice the given spread
     * apart; a spread of 50 puts them at x 250 and 350.
     */
    private static MotionEvent twoFingers(int action, float spread) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 300 + (i == 0 ? -spread : spread);
            coords[i].y = 500;
        }
        // Shifting 1 by ACTION_POINTER_INDEX_SHIFT marks pointer index 1 as the finger that goes
        // down or up. The other arguments are zero times, no meta or button state, precision 1,
        // and no device, edge flags, source or flags.
        return MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Going down at a spread of 50 and up at 200 widens the fingers from 100 to 400 pixels apart,
     * which the page takes as one pinch out.
     */
    private static void pinchOut(android.app.Activity page) {
        page.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 50));
        page.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, 200));
    }

    @Test
    public void pinchedFontSizeIsKeptForTheNextArticleUpToTheLargest() throws Exception {
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        NewsDetailService.NewsDetailActivity first = open(1002);
        pinchOut(first);
        // One pinch raises the cached size to 2 and sends zoomFont('lg') to the WebView at once.
        assertEquals("2", cache.getAsString("detailFontSize"));
        assertEquals("javascript:zoomFont('lg')", Shadows.shadowOf((android.webkit.WebView) first.mWebView.getView()).getLastLoadedUrl());

        NewsDetailService.NewsDetailActivity second = open(1003);
        // Progress 100 is reported by hand, and the new page then applies the cached size, so it
        // starts at lg without any pinch.
        second.mWebView.getWebChromeClient().onProgressChanged(second.mWebView, 100);
        assertEquals("javascript:zoomFont('lg')", Shadows.shadowOf((android.webkit.WebView) second.mWebView.getView()).getLastLoadedUrl());
        // Two more pinches leave the size at 3 rather than 4, so 3 is the largest step.
        pinchOut(second);
        pinchOut(second);
        assertEquals("3", cache.getAsString("detailFontSize"));
    }

    @Test
    public void pictureTapInTheArticleOpensTheGalleryWithThatPicture() throws Exception {
        NewsDetailService.NewsDetailActivity page = open(1001);
        // Runs two seconds of queued main-thread work so the page is ready before the link reaches
        // its WebViewClient.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        page.mWebView.getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "http://localhost/image?index=1");
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), next.getComponent().getClassName());
        // The link's index=1 reaches the gallery through a sticky ImageDetailEvent for news 1001,
        // tagged from_event.
        ImageDetailEvent event = EventBus.getDefault().getStickyEvent(ImageDetailEvent.class);
        assertEquals(1001, event.getNewsId());
        assertEquals(1, event.getIndex());
        assertEquals("from_event", event.getFromType());
        // Starting the gallery from that intent consumes the sticky event, so none remains
        // afterwards.
        screens.keep(Robolectric.buildActivity(ImageViewActivity.class, next).setup());
        assertEquals(null, EventBus.getDefault().getStickyEvent(ImageDetailEvent.class));
    }

    /**
     * Waits for the filled template file and then two seconds of main-looper work, so the link
     * tests run against a fully loaded page.
     */
    private NewsDetailService.NewsDetailActivity openLoaded(int newsId) throws InterruptedException {
        NewsDetailService.NewsDetailActivity page = open(newsId);
        File html = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FounderReader/localClientTemplate/news_detail.html");
        waitFor(html::exists);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return page;
    }

    @Test
    public void audioLinkPlaysTheArticlesAudio() throws Exception {
        // Registers the audio URL with a 1000 ms duration and no preparation delay, so the shadow
        // MediaPlayer can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://audio.media-server.example/a/1001.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        NewsDetailService.NewsDetailActivity page = openLoaded(1001);
        page.mWebView.getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "clientplayaudio://1001");
        // Playback starts asynchronously, so the test polls until the service has a current item.
        waitFor(() -> audio.getCurrentItem() != null);
        assertEquals("1001", audio.getCurrentItem().getId());
        assertEquals("央行开展中期借贷便利操作（音频）", audio.getCurrentItem().getTitle());
    }

    @Test
    public void articleLinkOpensThatArticle() throws Exception {
        NewsDetailService.NewsDetailActivity page = openLoaded(1001);
        page.mWebView.getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "http://localhost/news_detail?aid=1002");
        waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("news_id", 0));
    }

    @Test
    public void tipDialogOffersTheArticlesAmountAndTakesTwoDecimalsAtMost() throws Exception {
        NewsDetailService.NewsDetailActivity page = openLoaded(1001);
        ReaderApplication.getInstace().isLogins = true;
        // The apppayment link opens the tip dialog, whose amount field starts at the article's
        // 0.66.
        page.mWebView.getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "apppayment://pay");
        android.widget.EditText amount = ShadowDialog.getLatestDialog().findViewById(com.galvovex.jinrongshibao.R.id.pay_view_amount_tv);
        assertEquals("0.66", amount.getText().toString());
        // A third decimal digit is refused, so the amount stays 0.66.
        amount.append("9");
        assertEquals("0.66", amount.getText().toString());
    }

    @Test
    public void shareButtonOpensTheShareSheetWithTheArticlesLink() throws Exception {
        NewsDetailService.NewsDetailActivity page = openLoaded(1002);
        tap(page.shareBtn);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof com.galvovex.jinrongshibao.widget.NewShareAlertDialog);
        // The sheet's views are reached by position: the content's first child, then its second
        // child, then the first item of video_share_context_lay, which copies the link.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup extras = root.getChildAt(1).findViewById(com.galvovex.jinrongshibao.R.id.video_share_context_lay);
        extras.getChildAt(0).findViewById(com.galvovex.jinrongshibao.R.id.share_col_item_lay).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must end with the article id followed by _jrsb.
        assertTrue(copied, copied.endsWith("/news_detail?newsid=1002_jrsb"));
    }

    @Test
    public void subColumnLinkOpensTheArticlesColumn() throws Exception {
        NewsDetailService.NewsDetailActivity page = openLoaded(1001);
        // The subcolumn link opens SubDetailActivityK for the page's column 11, passed as the
        // string extra cid.
        page.mWebView.getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "opensubcolumndetail://open");
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.galvovex.jinrongshibao.subscribe.ui.SubDetailActivityK.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("cid"));
    }
}
