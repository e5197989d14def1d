/*
 * Robolectric tests of the subscription screens against StubServer: SubHomeMoreActivityK lists
 * recommended columns with a subscribe button on each, MySubActivityK lists the followed ones, and
 * SubMoreActivity lists the columns of a category. recommended() opens the list for cid "300" and
 * waits for its three rows. Logging in or out is done through SubscribeTests before a screen
 * opens. The tests follow a column and find it in "my subscriptions", check how a reused row view
 * is drawn, check the login redirect when logged out, and check a category with columns and one
 * without.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SubHomeMoreActivityKTest {
    @Before
    public void setUp() {
        StubServer.start();
    }

    private static SubHomeMoreActivityK recommended() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubHomeMoreActivityK.class).putExtra("cid", "300");
        final SubHomeMoreActivityK activity = Robolectric.buildActivity(SubHomeMoreActivityK.class, intent).setup().get();
        // The data list fills only after the server answers; each row is a map with "name", "id"
        // and "state" keys.
        waitFor(() -> activity.getDataList().size() == 3);
        return activity;
    }

    /**
     * The button is taken from a row newly inflated by the adapter's getView with no convertView,
     * not from a laid-out child of the list; SubscribeTests.settleTaps() is called before every
     * such tap.
     */
    private static void tapSubscribe(SubHomeMoreActivityK activity, int row) {
        ListView list = activity.findViewById(R.id.sub_recommend_lv);
        SubscribeTests.settleTaps();
        activity.getAdapter().getView(row, null, list).findViewById(R.id.item_sub_rec_tv3).performClick();
    }

    // a recommended column followed from its row is kept and listed in "my subscriptions"
    @Test
    public void followingARecommendedColumnShowsItInMySubscriptions() {
        SubscribeTests.login(31);
        final SubHomeMoreActivityK recommended = recommended();
        assertEquals("银行家", recommended.getDataList().get(1).get("name"));

        tapSubscribe(recommended, 1);
        // isSubFol turns true once the follow has been answered, which is the point at which "my
        // subscriptions" can list it.
        waitFor(() -> recommended.isSubFol());

        // Opened with the same cid, "my subscriptions" must list exactly the followed column,
        // whose id is "202".
        final MySubActivityK mine = Robolectric.buildActivity(MySubActivityK.class,
                new Intent(RuntimeEnvironment.getApplication(), MySubActivityK.class).putExtra("cid", "300")).setup().get();
        waitFor(() -> mine.getDataList().size() == 1);
        assertEquals("银行家", mine.getDataList().get(0).get("name"));
        assertEquals("202", mine.getDataList().get(0).get("id"));

        SubscribeTests.settleTaps();
        // A tap on the row view from the adapter opens the column's page with that id as "cid".
        mine.getAdapter().getView(0, null, mine.findViewById(R.id.sub_my_lv)).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(SubDetailActivityK.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("cid"));
    }

    // a subscribed row's view reused for an unsubscribed row gets the layout's button size, padding and its own outline
    @Test
    public void aSubscribedRowsViewReusedForAnUnsubscribedRowLooksLikeAFreshOne() {
        SubscribeTests.login(32);
        final SubHomeMoreActivityK recommended = recommended();
        tapSubscribe(recommended, 1);
        // Row 1 is followed; row 0 stays "false", which is what makes it the unsubscribed row
        // rebound below.
        waitFor(() -> "true".equals(recommended.getDataList().get(1).get("state")));
        assertEquals("false", recommended.getDataList().get(0).get("state"));
        ListView list = recommended.findViewById(R.id.sub_recommend_lv);
        // A subscribed row's view, whose button background is kept so it can be compared after the
        // rebind.
        View row = recommended.getAdapter().getView(1, null, list);
        TextView button = row.findViewById(R.id.item_sub_rec_tv3);
        Drawable subscribedOutline = button.getBackground();

        // The subscribed view is passed back as convertView for row 0, and a newly inflated row 0
        // serves as the reference for text size, padding and background.
        recommended.getAdapter().getView(0, row, list);
        TextView fresh = recommended.getAdapter().getView(0, null, list).findViewById(R.id.item_sub_rec_tv3);
        assertEquals(fresh.getTextSize(), button.getTextSize(), 0f);
        // The four paddings are joined into one string so that one assertion shows any side that
        // differs.
        assertEquals(fresh.getPaddingLeft() + "," + fresh.getPaddingTop() + "," + fresh.getPaddingRight() + "," + fresh.getPaddingBottom(),
                button.getPaddingLeft() + "," + button.getPaddingTop() + "," + button.getPaddingRight() + "," + button.getPaddingBottom());
        assertNotSame(subscribedOutline, button.getBackground());
    }

    // logged out: subscribing opens the login page and nothing is followed
    @Test
    public void loggedOutSubscribeOpensLogin() {
        SubscribeTests.logout();
        SubHomeMoreActivityK recommended = recommended();
        // Logged out, the tap on row 0's button starts NewLoginActivity, and isSubFol stays false.
        tapSubscribe(recommended, 0);
        Intent next = shadowOf(recommended).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!recommended.isSubFol());
    }

    // the category a service cell names ("cid") lists its columns; one without columns shows the empty view
    @Test
    public void categoryListsItsColumnsOrTheEmptyView() {
        View institutions = category("302");
        assertEquals(View.GONE, institutions.findViewById(R.id.layout_error).getVisibility());
        // The list view wraps its adapter in a HeaderViewListAdapter, so the rows are read from
        // the wrapped adapter.
        ListAdapter rows = ((HeaderViewListAdapter) ((ListView) institutions.findViewById(R.id.sub_more_lv)).getAdapter()).getWrappedAdapter();
        assertEquals(1, rows.getCount());
        assertEquals("保险周刊", ((Map<?, ?>) rows.getItem(0)).get("name"));
        // Category "303" has no columns, so its fragment shows layout_error instead.
        assertEquals(View.VISIBLE, category("303").findViewById(R.id.layout_error).getVisibility());
    }

    private static View category(String cid) {
        // "click_from" set to "service_h5" together with "cid" is how the category is named to
        // SubMoreActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubMoreActivity.class).putExtra("click_from", "service_h5").putExtra("cid", cid);
        final SubMoreActivity activity = Robolectric.buildActivity(SubMoreActivity.class, intent).setup().get();
        // The fragment in sub_more_container and its view appear only later, so both are waited
        // for before the view is returned.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.sub_more_container) != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.sub_more_container).getView() != null);
        return activity.getSupportFragmentManager().findFragmentById(R.id.sub_more_container).getView();
    }
}
