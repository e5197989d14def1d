/*
 * Builds a pager of column pages for one parent column, identified by the attId and name that
 * readArguments reads from the arguments. initViews creates the page and title lists and requests
 * that column's child columns. On success, setupTabs keeps the visible columns. When both style
 * strings it compares are present, it shows two tabs: a HomePoliticalFragment followed by a
 * NewsListFragment. Otherwise it shows a single HomePoliticalFragment for the parent column and
 * hides the tab strip. PoliticalPagerAdapter serves the fragments and titles lists, and onDestroy
 * cancels the stored request.
 */
package com.galvovex.jinrongshibao.home.ui.political;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.base.BaseFragment2;
import com.galvovex.jinrongshibao.bean.ExchangeColumnBean;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import retrofit2.Call;

public class HomePoliticalTabFragment extends BaseFragment2 {

    @Bind(R.id.tablayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.political_line_view)
    View politicalLineView;
    Context context;
    /**
     * Pages and their titles are kept index for index, so the title at position i names the
     * fragment at position i.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    private int attId;
    private String parentColumnName;
    /**
     * Holds the in-flight column request so that onDestroy() can cancel it.
     */
    private Call[] requestCalls;

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.political_tab_fragment;
    }

    @Override
    protected void initViews() {
        context = getContext();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        loadColumns();
    }

    private void loadColumns() {

        // getColumns returns the Call array kept for onDestroy. Only onSuccess does anything;
        // failure or finish leaves the pager without an adapter.
        requestCalls = HttpClient2.getInstance().getColumns(String.valueOf(attId), "", new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {

                // setupTabs reads columnsEntity.columns directly, so the parsed result and its
                // list must be present.
                ColumnsResponse columnsEntity = ColumnsResponse.objectFromData(response);

                setupTabs(columnsEntity);
            }

            @Override
            public void onFinish() {//请求完成调用

            }

            @Override
            public void onFail(String fail) {//请求失败调用

            }
        });
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // getInt yields 0 when the key is absent, and 0 is then the id requested.
        attId = arguments.getInt("thisAttID");
        parentColumnName = arguments.getString("theParentColumnName");
    }

    /**
     * Example: visible columns [A with the second style, B with the first style] give news index 1
     * and political index 0. The tabs are then A then B; the political page always comes first,
     * whatever the order in the response.
     */
    private void setupTabs(ColumnsResponse columnsEntity) {

        ArrayList<NewColumn> displayColumns = new ArrayList<>();

        for (int i = 0; i < columnsEntity.columns.size(); i++) {
            // Only columns whose isHide is 0 are shown; any other value drops the column.
            if (columnsEntity.columns.get(i).isHide == 0) {
                displayColumns.add(columnsEntity.columns.get(i));
            }
        }

        boolean containNews = false;
        int newsPosition = 0;
        // The first visible match wins. newsPosition stays 0 when nothing matches, but containNews
        // guards every use of it.
        for (int i = 0; i < displayColumns.size(); i++) {
            if (displayColumns.get(i).columnStyle.equals("新闻")) {
                containNews = true;
                newsPosition = i;
                break;
            }
        }
        boolean containPoliticalLeadersTabView = false;
        int getPoliticalLeadersTabViewPosition = 0;
        // Same search for the second style string, again stopping at the first match.
        for (int j = 0; j < displayColumns.size(); j++) {
            if (displayColumns.get(j).columnStyle.equals("政情")) {
                containPoliticalLeadersTabView = true;
                getPoliticalLeadersTabViewPosition = j;
                break;
            }
        }
        if (containNews && containPoliticalLeadersTabView) {

            Fragment politicalFragment = new HomePoliticalFragment();
            Bundle bundle0 = new Bundle();
            // The political page receives the matched column's own id and name, not this
            // fragment's attId.
            bundle0.putInt("thisAttID", displayColumns.get(getPoliticalLeadersTabViewPosition).columnID);
            bundle0.putString("theParentColumnName", displayColumns.get(getPoliticalLeadersTabViewPosition).columnName);
            politicalFragment.setArguments(bundle0);

            fragments.add(politicalFragment);
            Fragment mFragment = new NewsListFragment();
            // both fragments share the same arguments bundle
            bundle0.putBoolean("searchbar", false);
            bundle0.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(displayColumns.get(newsPosition)));
            mFragment.setArguments(bundle0);
            fragments.add(mFragment);
            // Titles are added in the same order as the fragments: political, then news.
            titles.add(displayColumns.get(getPoliticalLeadersTabViewPosition).columnName);
            titles.add(displayColumns.get(newsPosition).columnName);

            // The adapter keeps references to these same lists, so later changes to them show
            // through it.
            PoliticalPagerAdapter mPagerAdapter = new PoliticalPagerAdapter(getChildFragmentManager(), context, fragments, titles);
            viewPager.setAdapter(mPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // Replaces each default tab with the adapter's inflated view. Tab 0 starts in the
            // selected color, matching the pager's first page.
            for (int j = 0; j < tabLayout.getTabCount(); j++) {
                TabLayout.Tab tab = tabLayout.getTabAt(j);
                // A missing tab returns from setupTabs at once. The listener below is then not
                // added, and the visibility calls after it do not run.
                if (tab == null) return;
                tab.setCustomView(mPagerAdapter.createTabView(j));
            }
            // Only the custom_tab_text view is recolored. A tab without a custom view first gets
            // the plain text layout, so the lookup has a view to search.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.custom_tab_layout_text);
                    }
                    ((TextView) tab.getCustomView().findViewById(R.id.custom_tab_text)).setTextColor(HomePoliticalTabFragment.this.getResources().getColor(R.color.toolbar_news_selected_font_bg1));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.custom_tab_layout_text);
                    }
                    ((TextView) tab.getCustomView().findViewById(R.id.custom_tab_text)).setTextColor(HomePoliticalTabFragment.this.getResources().getColor(R.color.toolbar_news_nomal_font_bg1));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // The strip and the divider line are shown only in the two-tab case.
            tabLayout.setVisibility(View.VISIBLE);
            politicalLineView.setVisibility(View.VISIBLE);

        } else {
            // Fallback: one page for the parent column, using the attId and name this fragment
            // received.
            Fragment politicalFragment = new HomePoliticalFragment();
            Bundle bundle0 = new Bundle();
            bundle0.putInt("thisAttID", attId);
            bundle0.putString("theParentColumnName", parentColumnName);
            politicalFragment.setArguments(bundle0);
            fragments.add(politicalFragment);
            titles.add(parentColumnName);
            PoliticalPagerAdapter mPagerAdapter = new PoliticalPagerAdapter(getChildFragmentManager(), context, fragments, titles);
            viewPager.setAdapter(mPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // With a single page there is nothing to switch between, so the strip and divider are
            // hidden.
            tabLayout.setVisibility(View.GONE);
            politicalLineView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected boolean isEventBusRegistered() {
        return false;
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the first call in the array is cancelled. The reference is then dropped, so a
        // second onDestroy does nothing.
        if (requestCalls != null && requestCalls.length > 0) {
            requestCalls[0].cancel();
            requestCalls = null;
        }
    }

    /**
     * Serves pages from the fragment's lists. getItem hands back the same stored instance for a
     * position each time it is asked.
     */
    public class PoliticalPagerAdapter extends FragmentStatePagerAdapter {

        private Context context;

        private ArrayList<Fragment> fragments;
        private ArrayList<String> titles;

        public PoliticalPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments, ArrayList<String> titles) {
            super(fm);

            this.context = context;
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The count follows titles, so titles and fragments must stay the same length.
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Inflates custom_tab_layout_text with no parent and sets the page title. Position 0 gets
         * the selected color and every other position the unselected one, the same two colors the
         * tab listener applies.
         */
        public View createTabView(final int position) {

            View tab = LayoutInflater.from(context).inflate(R.layout.custom_tab_layout_text, null);
            TextView tabText = (TextView) tab.findViewById(R.id.custom_tab_text);
            tabText.setText(getPageTitle(position));

            if (position == 0) {
                tabText.setTextColor(HomePoliticalTabFragment.this.getResources().getColor(R.color.toolbar_news_selected_font_bg1));
            } else {
                tabText.setTextColor(HomePoliticalTabFragment.this.getResources().getColor(R.color.toolbar_news_nomal_font_bg1));
            }
            return tab;

        }
    }
}
