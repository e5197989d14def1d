/*
 * Robolectric tests of HomePoliticalTabFragment: open adds it to a bare FragmentActivity with a
 * column id and a parent column name as arguments, and since the ViewPager's adapter is set only
 * after setup, each test waits for it before counting pages. A column with both political and news
 * children gets two pages, political first, and a visible tab bar; another column gets one
 * HomePoliticalFragment for its own id and no bar. Each test ends by waiting for its pages' data.
 */
package com.galvovex.jinrongshibao.home.ui.political;

import static com.galvovex.jinrongshibao.Replies.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomePoliticalTabFragmentTest {
    @Before
    public void setUp() {
        StubServer.start();
    }

    /**
     * commitNow attaches the fragment synchronously, so getView() is not null on return.
     */
    private static View open(int attId, String name) {
        Bundle args = new Bundle();
        args.putInt("thisAttID", attId);
        args.putString("theParentColumnName", name);
        HomePoliticalTabFragment fragment = new HomePoliticalTabFragment();
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void politicalAndNewsChildrenBecomeTwoTabsPoliticalFirst() {
        View root = open(9400, "政情");
        final ViewPager pager = root.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        FragmentStatePagerAdapter tabs = (FragmentStatePagerAdapter) pager.getAdapter();
        assertEquals(2, tabs.getCount());
        // the political page is built for the child column 9402, not for 9400 itself.
        assertEquals(9402, ((HomePoliticalFragment) tabs.getItem(0)).thisAttID);
        assertTrue(tabs.getItem(1) instanceof NewsListFragment);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tablayout).getVisibility());
        HomePoliticalFragment political = (HomePoliticalFragment) tabs.getItem(0);
        NewsListFragment news = (NewsListFragment) tabs.getItem(1);
        waitFor(() -> !political.questions.isEmpty() && !news.dataList.isEmpty()); // no reply is left to land in the next test
        assertEquals(801, political.questions.get(0).fileID); // the page of 地方政情 shows its own questions
    }

    // a column without both kinds of children is one political page of its own, without a tab bar
    @Test
    public void columnWithoutBothKindsIsOnePoliticalPage() {
        View root = open(9510, "华东");
        final ViewPager pager = root.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        // with a single page, that page is column 9510 itself.
        assertEquals(9510, ((HomePoliticalFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0)).thisAttID);
        assertEquals(View.GONE, root.findViewById(R.id.tablayout).getVisibility());
        HomePoliticalFragment political = (HomePoliticalFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        // questions load after the page is built, so the last one is read only once the list is
        // non-empty.
        waitFor(() -> !political.questions.isEmpty());
        assertEquals(905, political.questions.get(political.questions.size() - 1).fileID); // no own column: the first
    }
}
