/*
 * Robolectric tests of HomeActivity against StubServer, with the server's config cached the way
 * startHome does before each start. They cover the bottom tabs built from server columns, the
 * inserted user tab, the close flag, tab switching, the drawer, the toolbar shortcuts, the column
 * customise panel, push and start-ad extras, the located-city column, Back handling and logout.
 * setUp clears the app cache and snapshots the config, and restoreConfig writes that snapshot back
 * into the same object after each test. Tests that reshape the server's column array restore it in
 * finally, so later tests see the original data.
 */
package com.galvovex.jinrongshibao.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.Replies;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.api.AppCacheProvider;
import com.galvovex.jinrongshibao.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.ColumnCache;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.home.downTemplate.DownTemplateService;
import com.galvovex.jinrongshibao.home.ui.adapter.UserCenterAdapter2;
import com.galvovex.jinrongshibao.memberCenter.beans.AccountBaseInfo;
import com.galvovex.jinrongshibao.political.ui.MyPoliticalListActivity;
import com.galvovex.jinrongshibao.search.ui.SearchNewsActivity;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicDetailActivity;
import com.galvovex.jinrongshibao.newsdetail.LinkWebViewActivity;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;
import com.galvovex.jinrongshibao.welcome.beans.ConfigResponse;
import com.galvovex.jinrongshibao.welcome.beans.IplbsAddressBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private StubServer server;
    private JsonObject config;
    /**
     * The config's text is kept rather than the object, because tests add keys to config itself.
     */
    private String savedConfig;

    @Before
    public void setUp() {
        // Clearing the cache first stops columns or config cached by an earlier test from leaking
        // into this one.
        AppCacheProvider.getInstance().clearCache();
        server = StubServer.start();
        config = server.data("config").getAsJsonObject();
        savedConfig = config.toString();
    }

    @org.junit.After
    public void restoreConfig() {
        JsonObject saved = JsonParser.parseString(savedConfig).getAsJsonObject();
        // The key set is copied before removal so the loop does not change the set it iterates.
        // Keys a test added, such as closeApp, are dropped, and the saved keys are then added
        // back.
        for (String key : new ArrayList<>(config.keySet())) config.remove(key);
        for (String key : saved.keySet()) config.add(key, saved.get(key));
    }

    /** Home as the splash opens it: the config cached, the given extras. */
    private HomeActivity startHome(Intent intent) {
        // The config is written both to the cache under "cache_config" and to the application's
        // configResponse before HomeActivity is built. Waiting for at least one tab means the
        // columns have loaded before the test acts.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("cache_config", config.toString());
        ((ReaderApplication) RuntimeEnvironment.getApplication()).configResponse = ConfigResponse.objectFromData(config.toString());
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        final HomeActivity home = c.get();
        waitFor(() -> tabs(home).size() > 0);
        return home;
    }

    private HomeActivity startHome() {
        return startHome(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /**
     * Polls for up to 10 s of real time. Each round advances the main looper by 50 ms, checks the
     * condition, then sleeps 20 ms so background work such as server answers can progress. On
     * timeout it does not fail: it idles the looper once and returns, leaving the caller's
     * assertion to fail. waitFor(() -> false) is therefore a full 10 s settle.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Titles are read from each child of the bottom bar in order, so the list shows the on-screen
     * tab order.
     */
    private static List<String> tabs(HomeActivity home) {
        List<String> titles = new ArrayList<>();
        LinearLayout bar = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) bar.getChildAt(i).findViewById(R.id.tv_navigation_bottom_item_title)).getText().toString());
        }
        return titles;
    }

    private static View toolbar(HomeActivity home) {
        return home.findViewById(R.id.layout_toolbar_container);
    }

    /**
     * The activity's started intents are checked first, then the application's, since a screen may
     * be started through either context. The result is null if neither has one.
     */
    private static Intent nextStarted(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next != null ? next : shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeStartAppliesCachedThemeAndStartsTemplateDownload() {
        // themeColor comes from the cached config. Started services are drained one by one until
        // DownTemplateService turns up, and service ends as null if it never does.
        HomeActivity home = startHome();
        assertEquals("#C8102E", ((ReaderApplication) home.getApplication()).themeColor);
        Intent service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        while (service != null && !DownTemplateService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(service);
    }

    @Test
    public void bottomTabsComeFromServerColumnsWithUserTabInserted() {
        // With the user tab switched on at position 2 it lands third. The bar shows five titles
        // while ColumnCache holds six columns.
        config.addProperty("ucTabisShow", "1");
        config.addProperty("ucTabPosition", "2");
        HomeActivity home = startHome();
        // at most five tabs show
        assertEquals(java.util.Arrays.asList("新闻", "视频", "我的", "服务", "本地"), tabs(home));
        assertEquals(6, ColumnCache.getInstance().columns.size());
    }

    // a refreshed bottom bar keeps a user tab placed mid-list instead of adding a second one
    @Test
    public void refreshedBottomBarKeepsOneUserTabPlacedMidList() {
        HomeActivity home = startHome();
        // Four plain news columns, then initBottomUserTab applied twice with the same flags. The
        // second pass must find the tab already at index 2, giving 4 + 1 = 5 entries, not 6.
        ArrayList<NewColumn> columns = new ArrayList<>();
        for (int id = 1; id <= 4; id++) {
            columns.add(NewColumn.objectFromData("{\"columnID\":" + id + ",\"columnName\":\"栏目" + id + "\",\"columnStyle\":\"新闻\"}"));
        }
        ArrayList<NewColumn> bar = home.initBottomUserTab(home.initBottomUserTab(columns, "1", "2"), "1", "2");
        assertEquals(5, bar.size());
        assertEquals("个人中心", bar.get(2).columnStyle);
    }

    // the close flag
    @Test
    public void closeAppFlagShowsTheCloseDialog() {
        // The activity is built directly instead of through startHome, because with the close flag
        // no tabs ever appear and that wait would only run out. The test checks that the dialog is
        // showing and the tab bar is still empty.
        config.addProperty("closeApp", "1");
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("cache_config", config.toString());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(tabs(home).isEmpty());
    }

    @Test
    public void tabTapShowsThatColumnsFragmentAndKeepsTheFirst() {
        HomeActivity home = startHome();
        LinearLayout bar = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        bar.getChildAt(1).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("3") != null);
        Fragment video = home.getSupportFragmentManager().findFragmentByTag("3");
        Fragment news = home.getSupportFragmentManager().findFragmentByTag("1");
        assertNotNull(video);
        assertFalse(video.isHidden());
        assertTrue(news.isHidden());
        assertEquals(1, home.currentIndex);
    }

    @Test
    public void menuButtonOpensTheDrawerWithTheAccountEntry() {
        // With no login cached, the open drawer shows the drawer_not_login text as the nickname.
        HomeActivity home = startHome();
        home.findViewById(R.id.rl_left_navagation_menu).performClick();
        com.galvovex.jinrongshibao.Replies.slideOpen(home.findViewById(R.id.drawer_layout));
        assertTrue(home.mNavigationDrawerFragment.isDrawerOpen());
        assertEquals(home.getString(R.string.drawer_not_login), home.mNavigationDrawerFragment.titleNicknameLeft.getText().toString());
    }

    // the drawer's rows come through UserCenterAdapter2; a politics reply dots my questions, which the row opens
    @Test
    public void drawerRowShowsTheReplyDotAndOpensMyQuestions() {
        HomeActivity home = startHome();
        // The login is cached after start. The ScoreEvent carries a politicsReply of 1, and idling
        // the main looper lets the drawer update before its rows are read.
        CacheManager.getInstance(home).put("login", "{\"uid\":1,\"nickName\":\"读者\"}");
        EventMessages.ScoreEvent score = new EventMessages.ScoreEvent();
        score.interactionEntity = new com.google.gson.Gson().fromJson("{\"politicsReply\":1}", AccountBaseInfo.InteractionEntity.class);
        EventBus.getDefault().post(score);
        ShadowLooper.idleMainLooper();
        // The drawer's list is the second child of the fragment's root view, and row 0 is built
        // straight from its adapter.
        ListView rows = (ListView) ((ViewGroup) home.mNavigationDrawerFragment.getView()).getChildAt(1);
        assertTrue(rows.getAdapter() instanceof UserCenterAdapter2);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(home.getString(R.string.user_center_my_political), ((TextView) row.findViewById(R.id.user_center_item_middle_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.left_drawer_red_dot).getVisibility());
        rows.performItemClick(row, 0, 0);
        Intent next = nextStarted(home);
        assertEquals(MyPoliticalListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isMyPolitical", false));
    }

    @Test
    public void searchIconOpensSearchOfAllColumns() {
        // The search screen opens with columnId "0".
        HomeActivity home = startHome();
        toolbar(home).findViewById(R.id.img_news_home_search).performClick();
        Intent next = nextStarted(home);
        assertEquals(SearchNewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("columnId"));
    }

    @Test
    public void toolbarShortcutsOpenScanAndTheWeChatActivity() {
        HomeActivity home = startHome();
        // The camera permission is granted before the test waits for the scan button to show. The
        // full 10 s pause after the tap gives the scan screen time to start.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        waitFor(() -> toolbar(home).findViewById(R.id.logo_right_btn_layout).getVisibility() == View.VISIBLE);
        View scan = toolbar(home).findViewById(R.id.logo_right_btn_layout);
        assertEquals(View.VISIBLE, scan.getVisibility());
        scan.performClick();
        waitFor(() -> false);
        assertEquals(ScanActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        waitFor(() -> home.imgWxHomeMsg.getVisibility() == View.VISIBLE);
        home.imgWxHomeMsg.performClick();
        ShadowLooper.idleMainLooper();
        Intent wx = nextStarted(home);
        assertEquals(HomeWxHuodongActivity.class.getName(), wx.getComponent().getClassName());
        assertNotNull(wx.getSerializableExtra("wx_activity_key"));
    }

    @Test
    public void addingAColumnInTheCustomisePanelKeepsItAndAddsItsPage() {
        // Two selected columns and one unselected column are seeded in the app cache before start.
        // Tapping the only unselected item moves it to the end of the kept selected list, 2 + 1 =
        // 3, and leaves the unselected list empty. The finally block removes both keys.
        CacheManager cache = AppCacheProvider.getInstance().cache;
        ColumnsResponse all = ColumnsResponse.objectFromData(
                "{\"columns\":[{\"columnID\":11,\"columnName\":\"推荐\",\"columnStyle\":\"推荐\"},{\"columnID\":12,\"columnName\":\"要闻\",\"columnStyle\":\"新闻\"}]}");
        ColumnsResponse other = ColumnsResponse.objectFromData(
                "{\"columns\":[{\"columnID\":13,\"columnName\":\"财经\",\"columnStyle\":\"新闻\"}]}");
        cache.put("cache_selected_columns_1", all);
        cache.put("cache_unselected_columns_1", other);
        try {
            HomeActivity home = startHome();
            toolbar(home).findViewById(R.id.img_news_subcribe).performClick();
            waitFor(() -> home.popViewSubScribe.getVisibility() == View.VISIBLE);
            assertEquals(2, home.aboveAdapter.getCount());
            assertEquals(1, home.underColumnAdapter.getCount());
            home.customGridviewUnder.performItemClick(null, 0, 0);
            ShadowLooper.idleMainLooper();
            ColumnsResponse kept = (ColumnsResponse) cache.getAsObject("cache_selected_columns_1");
            assertEquals(3, kept.columns.size());
            assertEquals("财经", kept.columns.get(2).columnName);
            assertEquals(0, home.underColumnAdapter.getCount());
        } finally {
            cache.remove("cache_selected_columns_1");
            cache.remove("cache_unselected_columns_1");
        }
    }

    // editing: a long press shows the delete icons, a drag moves a column and keeps the order, "done" ends it
    @Test
    public void longPressEditsAndADragMovesAColumn() {
        CacheManager cache = AppCacheProvider.getInstance().cache;
        // Three selected columns are seeded. ACTION_DOWN followed by one second of looper time
        // counts as a long press, which shows the delete icon on item 1.
        cache.put("cache_selected_columns_1", ColumnsResponse.objectFromData("{\"columns\":[{\"columnID\":11,\"columnName\":\"推荐\"},"
                + "{\"columnID\":12,\"columnName\":\"要闻\"},{\"columnID\":13,\"columnName\":\"财经\"}]}"));
        try {
            HomeActivity home = startHome();
            toolbar(home).findViewById(R.id.img_news_subcribe_nice_tab).performClick();
            waitFor(() -> home.customGridviewAbove.getChildCount() == 3);
            GridView grid = home.customGridviewAbove;
            touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(1));
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.custom_item_image).getVisibility());
            // Dragging item 1 onto item 2 and releasing there swaps them, so the kept order goes
            // from 11, 12, 13 to 11, 13, 12. The "done" tap then hides the icons again.
            touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(2));
            touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(2));
            ColumnsResponse kept = (ColumnsResponse) cache.getAsObject("cache_selected_columns_1");
            assertEquals("财经", kept.columns.get(1).columnName);
            assertEquals("要闻", kept.columns.get(2).columnName);
            home.tvColumnComplete.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.custom_item_image).getVisibility());
        } finally {
            cache.remove("cache_selected_columns_1");
            cache.remove("cache_unselected_columns_1");
        }
    }

    /**
     * The event lands at the centre of the child view. Child bounds are relative to the grid, so
     * this is in the grid's own coordinates. The looper is idled after each event.
     */
    private static void touch(View grid, int action, View at) {
        grid.dispatchTouchEvent(MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action,
                (at.getLeft() + at.getRight()) / 2f, (at.getTop() + at.getBottom()) / 2f, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pushDataOpensTheScreenOfItsType() {
        // The same intent is reused with new push data, and each startHome builds a fresh
        // HomeActivity. A push of type 103 opens the topic screen with 77 as news_id and the title
        // as news_title. A push of type 9 opens the ask-bar detail screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("isFromGeTui", true);
        intent.putExtra("getuiData", "{\"ty\":103,\"aid\":77,\"id\":0,\"ti\":\"话题讨论\"}");
        HomeActivity home = startHome(intent);
        Intent next = nextStarted(home);
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(77, next.getIntExtra("news_id", 0));
        assertEquals("话题讨论", next.getStringExtra("news_title"));

        intent.putExtra("getuiData", "{\"ty\":9,\"aid\":78,\"id\":0,\"ti\":\"问答\"}");
        home = startHome(intent);
        assertEquals(AskBarPlusDetailActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void tappedStartAdOpensItsPage() {
        // A start ad passed as an extra makes home open LinkWebViewActivity with the ad's
        // contentUrl and title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("isHasAdArticalContent", true);
        intent.putExtra("AdArticalContent", ConfigResponse.AdvEntity.objectFromData(
                "{\"advID\":9,\"type\":4,\"title\":\"开屏广告\",\"contentUrl\":\"https://h5.media-server.example/ad.html\"}"));
        HomeActivity home = startHome(intent);
        Intent next = nextStarted(home);
        assertEquals(LinkWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.media-server.example/ad.html", next.getStringExtra("url"));
        assertEquals("开屏广告", next.getStringExtra("title"));
    }

    /** Puts the given columns after the stand-in's first bottom column; returns the columns as they were. */
    private JsonArray bottomColumnsAfterTheFirst(String... added) {
        // The copy is deep, so the saved columns stay unchanged while the live array is edited.
        // For columns [A, B, C] with X and Y added, the array becomes [A, X, Y, B, C]. Clearing
        // the cache makes home fetch the reshaped columns.
        JsonArray columns = server.data("columns").getAsJsonArray();
        JsonArray saved = columns.deepCopy();
        while (columns.size() > 1) columns.remove(1);
        for (String column : added) columns.add(JsonParser.parseString(column));
        for (int i = 1; i < saved.size(); i++) columns.add(saved.get(i));
        AppCacheProvider.getInstance().clearCache();
        return saved;
    }

    private void restoreColumns(JsonArray saved) {
        // The array is emptied and refilled in place rather than replaced. The cache is cleared
        // again afterwards.
        JsonArray columns = server.data("columns").getAsJsonArray();
        while (columns.size() > 0) columns.remove(0);
        columns.addAll(saved);
        AppCacheProvider.getInstance().clearCache();
    }

    @Test
    public void locatedCityReplacesTheLocationColumn() {
        // A location column (7) is inserted with its two child cities (71, 72). Its tab, at index
        // 1, must show the located city's name instead of the column's own. The static located
        // address is reset in finally.
        JsonArray saved = bottomColumnsAfterTheFirst(
                "{\"columnID\":7,\"parentID\":0,\"columnName\":\"本地频道\",\"columnStyle\":\"定位栏目\",\"keyword\":\"\",\"isHide\":0}",
                "{\"columnID\":71,\"parentID\":7,\"columnName\":\"北京\",\"columnStyle\":\"新闻\",\"keyword\":\"\",\"isHide\":0}",
                "{\"columnID\":72,\"parentID\":7,\"columnName\":\"上海\",\"columnStyle\":\"新闻\",\"keyword\":\"\",\"isHide\":0}");
        IplbsAddressBean located = new com.google.gson.Gson().fromJson("{\"province\":\"上海市\",\"city\":\"上海\"}", IplbsAddressBean.class);
        ReaderApplication.iplbsAddressBean = located;
        try {
            HomeActivity home = startHome();
            waitFor(() -> tabs(home).contains("上海"));
            assertEquals("上海", tabs(home).get(1));
        } finally {
            ReaderApplication.iplbsAddressBean = null;
            restoreColumns(saved);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // The first Back only shows the exit toast and keeps home open. The second, right after
        // it, finishes the activity.
        HomeActivity home = startHome();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.home_exit_app), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    // Back on a shown cached web column takes its browser back, also when a plain web column was visited
    @Test
    public void backOnTheCachedWebColumnGoesBackInItsBrowser() {
        // Two web columns, 91 and 92, take tabs 1 and 2. They differ only in the flag in keyword,
        // which is 0 for 91 and 1 for 92. Tapping 91 first and then 92 leaves 92's
        // HomeCacheFragment shown after a plain web column was visited.
        JsonArray saved = bottomColumnsAfterTheFirst(
                "{\"columnID\":91,\"parentID\":0,\"columnName\":\"官网\",\"columnStyle\":\"外链\",\"keyword\":\"{\\\"isYouZan\\\":0}\",\"linkUrl\":\"https://h5.media-server.example/portal/index.html\",\"isHide\":0}",
                "{\"columnID\":92,\"parentID\":0,\"columnName\":\"商城\",\"columnStyle\":\"外链\",\"keyword\":\"{\\\"isYouZan\\\":1}\",\"linkUrl\":\"https://h5.media-server.example/shop/index.html\",\"isHide\":0}");
        try {
            HomeActivity home = startHome();
            LinearLayout bar = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
            Replies.tap(bar.getChildAt(1).findViewById(R.id.ll_navigation_bottom_item_news));
            Replies.tap(bar.getChildAt(2).findViewById(R.id.ll_navigation_bottom_item_news));
            waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("92") != null);
            HomeCacheFragment shop = (HomeCacheFragment) home.getSupportFragmentManager().findFragmentByTag("92");
            // the stand-in browser keeps no history of its own: the shop page, then a goods page
            ShadowWebView pages = shadowOf((WebView) shop.youzanBrowser.getView());
            pages.pushEntryToHistory("https://h5.media-server.example/shop/index.html");
            pages.pushEntryToHistory("https://h5.media-server.example/shop/goods.html");

            // Back must go one page back in that browser instead of showing the exit toast.
            home.onBackPressed();
            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals("https://h5.media-server.example/shop/index.html", shop.youzanBrowser.getUrl());
        } finally {
            restoreColumns(saved);
        }
    }

    @Test
    public void logoutElsewhereClearsTheAccountAndTheDrawer() {
        HomeActivity home = startHome();
        // A cached login and isLogins set to false come before the event. The LoginOutEvent must
        // remove the "login" cache entry and reset the drawer nickname to the logged-out text.
        CacheManager.getInstance(home).put("login", "{\"uid\":1,\"nickName\":\"读者\"}");
        ((ReaderApplication) home.getApplication()).isLogins = false;
        EventBus.getDefault().post(new EventMessages.LoginOutEvent("LoginOut"));
        ShadowLooper.idleMainLooper();
        assertNull(CacheManager.getInstance(home).getAsString("login"));
        assertEquals(home.getString(R.string.drawer_not_login), home.mNavigationDrawerFragment.titleNicknameLeft.getText().toString());
    }
}
