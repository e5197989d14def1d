/*
 * Tests the poster dialog and the share strip against a StubServer started before each test. The
 * first test downloads a poster through HttpClient2, loads the saved file into the dialog, and
 * saves it through the last share cell. The second builds a two-route strip and checks two things:
 * the copy route fills the clipboard, and the poster route opens a PosterAlertDialog. The download
 * is asynchronous, so the test blocks on a list that the callback fills before it touches the
 * file.
 */
package com.galvovex.jinrongshibao.widget;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.bean.ShareRouteBean;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PosterAlertDialogTest {
    private Activity activity;

    @Before
    public void start() {
        // The server must be running before any request is made. The activity hosts every dialog
        // and view below.
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Waits, through waitFor, until the callback has put at least one element into the list.
     */
    private static void await(List<?> done) throws InterruptedException {
        waitFor(() -> !done.isEmpty());
    }

    @Test
    public void aDownloadedPosterIsShownAndSavingItClosesTheDialog() throws Exception {
        PosterAlertDialog dialog = new PosterAlertDialog(activity, 1);
        dialog.show();
        // The poster URL comes from DeviceInfo.getPosterUrl with fixed arguments, and the stub
        // server is expected to serve a non-empty file for it.
        String url = DeviceInfo.getPosterUrl("jrsb", "6", "0", "0", "1", "2026-12-14");
        final List<String> saved = new ArrayList<>();
        HttpClient2.getInstance().downloadFile(url, "posterPageTest.png", new RequestCallback<String>() {
            @Override
            public void onSuccess(String path) { saved.add(path); }
        });
        await(saved);
        assertTrue(new File(saved.get(0)).length() > 0);
        // loadPoster runs only once the file exists, with the same name it was saved under. The
        // image must then show and the loading view be gone.
        dialog.loadPoster("posterPageTest.png", url);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.shareImg).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.loadingView).getVisibility());
        GridView grid = dialog.findViewById(R.id.share_layout);
        // Six share cells are expected. Clicking position 5, the last one, must save the poster,
        // close the dialog and toast the download-success string.
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 5, 5);
        // Runs the work the click posted to the main looper before the asserts.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.setting_down_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareStripCopiesTheLinkAndOpensThePoster() {
        // Two routes: the copy-link route carries a link, the poster route carries none.
        List<ShareRouteBean> routes = Arrays.asList(
                new ShareRouteBean("复制链接", "" + R.drawable.epaper_share_qq, "", "https://m.example/a/1001"),
                new ShareRouteBean("生成海报", "" + R.drawable.epaper_share_download, "", ""));
        ShareRouteHorizotalList strip = new ShareRouteHorizotalList("1001", null, activity, activity, routes, "1001", "news", "1001");
        activity.setContentView(strip);
        // One child per route is expected, in route order.
        LinearLayout items = strip.findViewById(R.id.video_share_context_lay);
        assertEquals(2, items.getChildCount());
        items.getChildAt(0).findViewById(R.id.share_col_item_lay).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text must end with a newline and then the route's link. Whatever precedes
        // it is not checked.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("\nhttps://m.example/a/1001"));
        items.getChildAt(1).findViewById(R.id.share_col_item_lay).performClick();
        // Robolectric's latest recorded dialog must be a PosterAlertDialog that is already
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PosterAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
