/*
 * Robolectric tests of SubRanKingNewsListActivity, the ranked-article list of a column split into
 * phases, run against StubServer. open() starts it with a column id and an optional "rankID" phase
 * and returns the view of its list fragment. The helpers read the list's rows and the phase label,
 * and pickPhase() chooses a phase through the date dialog. The tests cover a given phase and a
 * chosen one, a column with only one phase, a missing phase, the avatar tap, row reuse and an
 * empty theme colour.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.RecSubColumn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SubRanKingNewsListActivityTest {
    @Before
    public void setUp() {
        StubServer.start();
    }

    /**
     * Without rankID the activity gets no phase; the fragment in layout_newslist_content is read
     * right after setup, so it must already exist by then.
     */
    private static View open(String columnID, String rankID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubRanKingNewsListActivity.class)
                .putExtra("columnName", "新闻排行").putExtra("columnID", columnID);
        if (rankID != null) intent.putExtra("rankID", rankID);
        SubRanKingNewsListActivity activity = Robolectric.buildActivity(SubRanKingNewsListActivity.class, intent).setup().get();
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_newslist_content).getView();
    }

    private static ListAdapter rows(View root) {
        ListAdapter rows = ((ListView) root.findViewById(R.id.list_layout)).getAdapter();
        // The list may wrap its rows in a HeaderViewListAdapter, so the wrapped adapter is
        // returned when there is one.
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    private static String firstTitle(View root) {
        // Each row item is a RecSubColumn.RecSubsArticlesBean, and the tests compare the first
        // one's title.
        return ((RecSubColumn.RecSubsArticlesBean) rows(root).getItem(0)).getTitle();
    }

    /** The phases have come: the first one is named. */
    private static boolean phaseShown(View root) {
        // lv_date holds the name of the shown phase and stays empty until the phases have come.
        return ((android.widget.TextView) root.findViewById(R.id.lv_date)).getText().length() > 0;
    }

    /** The phases have come, and the list asked for without a phase has been refused (the list is hidden). */
    private static boolean phaseLessReplyCame(View root) {
        // Both conditions are needed: the hidden list shows that the request without a phase was
        // refused, and the label shows that the phases arrived.
        return root.findViewById(R.id.list_layout).getVisibility() == View.GONE && phaseShown(root);
    }

    /**
     * With wheelRow null the wheel is left as it opened, so confirming takes whatever phase it
     * first shows.
     */
    private static void pickPhase(View root, Integer wheelRow) {
        root.findViewById(R.id.lv_date).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        if (wheelRow != null) {
            // The wheel rows are the children of the first child of wheelListview.
            ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.wheelListview)).getChildAt(0);
            rows.getChildAt(wheelRow).performClick();
        }
        dialog.findViewById(R.id.dialog_ok).performClick();
    }

    @Test
    public void rankingShowsTheGivenPhaseThenTheChosenOne() {
        // Column 203 opened at phase "2" lists its ranking at once, and the first title identifies
        // that phase.
        final View root = open("203", "2");
        waitFor(() -> rows(root).getCount() > 0 && phaseShown(root));
        assertEquals("沪深两市成交额连续五日突破万亿元 科技板块领涨", firstTitle(root));

        // Wheel row 1 is a different phase; the wait holds until the first title changes to that
        // phase's list.
        pickPhase(root, 1);
        waitFor(() -> firstTitle(root).startsWith("本市"));
        assertEquals("本市发布冬季供暖保障方案 供暖期提前五天开始", firstTitle(root));

        // Column 201 has one phase and no rankID is given, so the list is refused first and
        // confirming the untouched wheel yields its two articles.
        final View other = open("201", null); // another column: its own one phase
        waitFor(() -> phaseLessReplyCame(other));
        pickPhase(other, null);
        waitFor(() -> rows(other).getCount() > 0);
        assertEquals("市政府常务会议部署优化营商环境十项措施", firstTitle(other));
        assertEquals(2, rows(other).getCount());
    }

    // a ranked article's avatar opens its column's page with the keys the page reads
    @Test
    public void aRankedArticlesAvatarOpensItsColumnPage() {
        final View root = open("203", "2");
        waitFor(() -> rows(root).getCount() > 0 && phaseShown(root));
        SubscribeTests.settleTaps();
        // The avatar (header_img) of a newly inflated first row opens SubDetailActivityK with
        // "cid" and "columnFullName", which are the keys the column page reads.
        rows(root).getView(0, null, root.findViewById(R.id.list_layout)).findViewById(R.id.header_img).performClick();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubDetailActivityK.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("cid"));
        assertEquals("金融观察", next.getStringExtra("columnFullName"));
    }

    // a row reused for another article shows the placeholder, not the picture of the row before
    @Test
    public void aReusedRankingRowShowsThePlaceholderNotTheOldPicture() {
        final View root = open("203", "2");
        waitFor(() -> rows(root).getCount() > 1 && phaseShown(root));
        ViewGroup list = root.findViewById(R.id.list_layout);
        // A red drawable is put in the picture first, so any failure to reset it on reuse would be
        // visible.
        View row = rows(root).getView(0, null, list);
        ImageView picture = row.findViewById(R.id.left_img);
        Drawable before = new ColorDrawable(Color.RED);
        picture.setImageDrawable(before);

        // assertSame shows that getView reused the passed-in view; the picture must then be a new
        // drawable made from new_list_nomal_item_image.
        assertSame(row, rows(root).getView(1, row, list));
        assertNotSame(before, picture.getDrawable());
        assertEquals(R.drawable.new_list_nomal_item_image, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    // a phase never chosen: no rankID shows the error view; confirming the untouched wheel takes its first phase
    @Test
    public void withoutAPhaseTheErrorShowsAndTheUntouchedWheelTakesTheFirstPhase() {
        // Without rankID both the refusal and layout_error are visible until a phase is chosen.
        final View root = open("203", null);
        waitFor(() -> phaseLessReplyCame(root));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_error).getVisibility());

        // Confirming the untouched wheel takes the first phase, which fills the same list as phase
        // "2" above and hides layout_error again.
        pickPhase(root, null);
        waitFor(() -> rows(root).getCount() > 0);
        assertEquals("沪深两市成交额连续五日突破万亿元 科技板块领涨", firstTitle(root));
        assertEquals(View.GONE, root.findViewById(R.id.layout_error).getVisibility());
    }

    // with no theme colour configured the ranking list opens on the built-in colour and fills
    @Test
    public void withNoThemeColourTheRankingStillOpensAndFills() {
        // The application's themeColor and themeGray are saved, set to an empty string and zero
        // for the test, and put back in finally whatever the outcome.
        ThemeData theme = (ThemeData) RuntimeEnvironment.getApplication();
        String color = theme.themeColor;
        int gray = theme.themeGray;
        theme.themeColor = "";
        theme.themeGray = 0;
        try {
            final View root = open("203", "2");
            waitFor(() -> rows(root).getCount() > 0 && phaseShown(root));
            assertEquals("沪深两市成交额连续五日突破万亿元 科技板块领涨", firstTitle(root));
        } finally {
            theme.themeColor = color;
            theme.themeGray = gray;
        }
    }
}
