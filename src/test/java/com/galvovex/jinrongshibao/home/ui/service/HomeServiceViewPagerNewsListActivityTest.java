/*
 * Builds the service pager for a column whose child columns become tabs, with one fragment type
 * per child's style. The activity loads the children of column 9007, and a HomePagerAdapter holds
 * one page per child. The test checks each page's fragment class, opens the link page so its web
 * view loads, and waits for the political page to load its own questions.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.home.ui.adapter.HomePagerAdapter;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.jinrongshibao.home.ui.political.HomePoliticalFragment;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceViewPagerNewsListActivityTest {
    @Before
    public void setUp() {
        StubServer.start();
    }

    // tabs from the column's children, one page per style; the link tab loads its page
    @Test
    public void subColumnsBecomeTabsOfTheirStylesAndTheLinkTabLoadsItsPage() {
        NewColumn column = new NewColumn();
        column.columnID = 9007;
        column.columnName = "财经频道";
        column.columnStyle = "新闻";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeServiceViewPagerNewsListActivity.class);
        intent.putExtra("thisAttID", "9007");
        intent.putExtra("columnName", "财经频道");
        intent.putExtra("column", column);
        HomeServiceViewPagerNewsListActivity activity = Robolectric.buildActivity(HomeServiceViewPagerNewsListActivity.class, intent).setup().get();
        final ViewPager pager = activity.findViewById(R.id.vp_service_news);
        // The pager gets its adapter only once the children have arrived.
        waitFor(() -> pager.getAdapter() != null);
        HomePagerAdapter tabs = (HomePagerAdapter) pager.getAdapter();
        // The stub gives column 9007 three children, so there are three tabs, and the first is
        // titled with its child's name.
        assertEquals(3, tabs.getCount());
        assertEquals("要闻", tabs.getPageTitle(0));
        assertTrue(tabs.getItem(0) instanceof NewsListFragment);
        assertTrue(tabs.getItem(1) instanceof HomePoliticalFragment);
        NewsWebViewFragment web = (NewsWebViewFragment) tabs.getItem(2);
        // Fragments in a ViewPager create their views only when the page is current or next to it,
        // so the web page is selected before its view is read.
        pager.setCurrentItem(2);
        waitFor(() -> web.getView() != null);
        ViewGroup frame = web.getView().findViewById(R.id.fl_news_webview);
        // The web view is the frame's first child. Its address is compared by prefix only, because
        // parameters may follow.
        assertTrue(((WebView) frame.getChildAt(0)).getUrl().startsWith("http://service.jinrong.example/link"));
        HomePoliticalFragment political = (HomePoliticalFragment) tabs.getItem(1);
        waitFor(() -> !political.questions.isEmpty());
        assertEquals(803, political.questions.get(0).fileID); // 财经频道's 政情 tab shows its own questions
    }
}
