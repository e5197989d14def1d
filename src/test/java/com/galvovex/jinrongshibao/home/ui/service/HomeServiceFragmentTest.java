/*
 * Exercises the service grid hosted by ServiceComonActivityK against the stub server. Each cell's
 * column style decides which page a tap opens. A failed column load shows an error view that
 * reloads when tapped. App and mini program cells show a confirm dialog first. The host helper
 * builds the activity from style, name and attachment id extras. The tap helper lays out the grid,
 * clicks a cell and returns the activity that was started, or null when the tap only showed a
 * dialog.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment;
import com.galvovex.jinrongshibao.home.ui.political.HomePoliticalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceFragmentTest {
    /**
     * Kept so a test can replace the getColumns handler and put the stock one back afterwards.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    /**
     * Package-private so that HomeServiceFragment2Test builds its host the same way. The style is
     * also given as the column name, and the attachment id is passed as a String.
     */
    static ServiceComonActivityK host(String style, String attId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceComonActivityK.class);
        intent.putExtra("style", style);
        intent.putExtra("columnName", style);
        intent.putExtra("thisAttID", attId);
        return Robolectric.buildActivity(ServiceComonActivityK.class, intent).setup().get();
    }

    /**
     * Each call first advances the clock two seconds, so consecutive taps in one test lie two
     * seconds apart. The grid is then measured and laid out at 1080 by 4000 pixels so that the
     * view holder for the position exists. After the main looper has run, the host is asked for a
     * started intent before the application is.
     */
    private static Intent tap(ServiceComonActivityK host, RecyclerView grid, int position) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(host).getNextStartedActivity();
        return next != null ? next : shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void gridShowsTheServiceColumnsAndACellOpensThePageForItsStyle() {
        // The stub's columns for attachment 9000 give nine cells. Positions 0 to 6 each lead to a
        // different page, and positions 7 and 8 are the app and mini program cells used by the
        // dialog tests.
        ServiceComonActivityK host = host("服务", "9000");
        final HomeServiceFragment fragment = (HomeServiceFragment) host.getSupportFragmentManager().findFragmentById(R.id.service_comon_fl);
        waitFor(() -> fragment.wwHomeService.getAdapter() != null);
        RecyclerView grid = fragment.wwHomeService;
        assertEquals(9, grid.getAdapter().getItemCount());

        // The link cell opens the web page activity with the column's address as the url extra.
        Intent link = tap(host, grid, 0);
        assertEquals(HomeServiceWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://service.jinrong.example/guide", link.getStringExtra("url"));
        assertEquals(NewsColumnListActivity.class.getName(), tap(host, grid, 1).getComponent().getClassName());
        // A news cell passes its own column id on as a String extra, here 9003 for the third cell.
        Intent news = tap(host, grid, 2);
        assertEquals(HomeServiceNewsListActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("9003", news.getStringExtra("thisAttID"));
        // A live cell reopens the same host with the live style. Building that host shows the
        // hosted list loading the stub's six live items.
        Intent live = tap(host, grid, 3);
        assertEquals(ServiceComonActivityK.class.getName(), live.getComponent().getClassName());
        assertEquals("直播", live.getStringExtra("style"));
        ServiceComonActivityK liveHost = Robolectric.buildActivity(ServiceComonActivityK.class, live).setup().get();
        final NewsListFragment liveList = (NewsListFragment) liveHost.getSupportFragmentManager().findFragmentById(R.id.service_comon_fl);
        waitFor(() -> liveList.dataList.size() == 6);
        assertEquals(6, liveList.dataList.size());
        // The political cell passes its id as an int, unlike the String id of the news cell.
        Intent political = tap(host, grid, 4);
        assertEquals(HomePoliticalActivity.class.getName(), political.getComponent().getClassName());
        assertEquals(9005, political.getIntExtra("thisAttID", 0));
        // A section cell also restarts the host, this time with the section style that
        // HomeServiceFragment2Test covers.
        assertEquals("服务分类", tap(host, grid, 5).getStringExtra("style"));
        assertEquals(HomeServiceViewPagerNewsListActivity.class.getName(), tap(host, grid, 6).getComponent().getClassName());
    }

    // the service grid's failed load and its retry
    @Test
    public void failedLoadShowsTheErrorViewAndATapLoadsAgain() {
        // The stock handler is taken before the route is replaced, so the finally block can
        // restore it for later tests.
        final StubServer.Handler columns = server.handler("getColumns");
        final AtomicInteger calls = new AtomicInteger();
        // Only the first getColumns call fails with a 500. Every later call is handed to the stock
        // handler, so the retry succeeds.
        server.route("getColumns", r -> calls.incrementAndGet() == 1
                ? StubServer.Response.json(500, "{\"success\":false}") : columns.handle(r));
        try {
            ServiceComonActivityK host = host("服务", "9000");
            final HomeServiceFragment fragment = (HomeServiceFragment) host.getSupportFragmentManager().findFragmentById(R.id.service_comon_fl);
            waitFor(() -> fragment.layoutError.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, fragment.layoutError.getVisibility());

            // Tapping the error view must load the columns again. The counter is then at least 2:
            // one failed call and one retried call.
            fragment.layoutError.performClick();
            waitFor(() -> fragment.wwHomeService.getAdapter() != null);
            assertNotNull(fragment.wwHomeService.getAdapter());
            assertEquals(View.GONE, fragment.layoutError.getVisibility());
            assertTrue(calls.get() >= 2);
        } finally {
            server.route("getColumns", columns);
        }
    }

    // a confirm dialog, then the other app opens, or the mini program asks for WeChat
    @Test
    public void appAndMiniProgramCellsAskFirstThenOpenTheAppOrAskForWechat() {
        ServiceComonActivityK host = host("服务", "9000");
        final HomeServiceFragment fragment = (HomeServiceFragment) host.getSupportFragmentManager().findFragmentById(R.id.service_comon_fl);
        waitFor(() -> fragment.wwHomeService.getAdapter() != null);
        // An installed package with a launcher activity lets the package manager build a launch
        // intent for it, which the app cell uses to open the other app.
        ComponentName other = new ComponentName("com.example.otherapp", "com.example.otherapp.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = other.getPackageName();
        shadowOf(host.getPackageManager()).installPackage(info);
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(other, launcher);

        // The tap starts nothing by itself. It only shows the confirm dialog, so the helper
        // returns null.
        assertNull(tap(host, fragment.wwHomeService, 7));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Only the end of the dialog message is fixed by this check.
        assertTrue(((TextView) confirm.findViewById(R.id.mini_app_view_message)).getText().toString().endsWith("打开应用"));
        confirm.findViewById(R.id.mini_app_view_positive_button).performClick();
        // The positive button starts the other app's activity through the host.
        assertEquals(other.getPackageName(), shadowOf(host).getNextStartedActivity().getComponent().getPackageName());

        // With no WeChat package installed, confirming the mini program cell ends in a toast
        // rather than a started activity.
        assertNull(tap(host, fragment.wwHomeService, 8));
        ShadowDialog.getLatestDialog().findViewById(R.id.mini_app_view_positive_button).performClick();
        assertEquals("未安装微信客户端，请先安装", ShadowToast.getTextOfLatestToast());
    }

    // with WeChat installed: ShareSDK, set up at the app's start, finds it and the mini program is asked for
    @Test
    public void miniProgramCellGoesToAnInstalledWechat() {
        ServiceComonActivityK host = host("服务", "9000");
        final HomeServiceFragment fragment = (HomeServiceFragment) host.getSupportFragmentManager().findFragmentById(R.id.service_comon_fl);
        waitFor(() -> fragment.wwHomeService.getAdapter() != null);
        // A package with this name and a one-byte signature is installed. No toast afterwards
        // means the missing-client message was not shown.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1})};
        shadowOf(host.getPackageManager()).installPackage(wechat);
        assertNull(tap(host, fragment.wwHomeService, 8));
        ShadowDialog.getLatestDialog().findViewById(R.id.mini_app_view_positive_button).performClick();
        assertNull(ShadowToast.getLatestToast());
    }
}
