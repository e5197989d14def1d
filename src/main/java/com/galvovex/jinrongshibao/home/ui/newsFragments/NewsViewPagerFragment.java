/*
 * Builds a pager of news pages for one parent column. refreshColumns takes the sub-columns from
 * the cache or the server, and showColumns then makes one page per column and hooks the home
 * toolbar's tabs to the pager. The columns and pages lists are kept in the same order and length,
 * because the adapter takes titles from one and fragments from the other. Taps in the customise
 * panel move columns between the two lists, write both back to the cache and rebuild every page.
 */
package com.galvovex.jinrongshibao.home.ui.newsFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.jinrongshibao.api.AppCacheProvider;
import com.galvovex.jinrongshibao.bean.ExchangeColumnBean;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.home.ui.HomeActivity;
import com.galvovex.jinrongshibao.home.ui.adapter.ChannelAdapter;
import com.galvovex.jinrongshibao.home.ui.adapter.CustomColumnGridAdapter;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;
import com.galvovex.jinrongshibao.widget.tabSlideLayout.TabSlideLayout;

import java.util.ArrayList;

/**
 * The 新闻 column tab: one NewsListFragment page per sub-column, its tab strip in the home toolbar,
 * and the column-customise panel (selected columns, kept as cache_(un)selected_columns_ID).
 */
public class NewsViewPagerFragment extends Fragment implements CustomColumnGridAdapter.ColumnChangeListener {
    /**
     * Parent column id from the arguments, 0 if absent; it keys both cache entries, the column
     * request and the toolbar tab lookup.
     */
    public int thisAttID;
    public String theParentColumnName;
    private int currentIndex;
    private ViewPager viewPager;
    /**
     * Selected columns; index i here matches pages index i, which getPageTitle relies on.
     */
    private final ArrayList<NewColumn> columns = new ArrayList<>();
    private final ArrayList<NewColumn> unselectedColumns = new ArrayList<>();
    private final ArrayList<Fragment> pages = new ArrayList<>();
    private PagerAdapter adapter;
    /**
     * When false, the pager neither intercepts nor handles touches, so swipes cannot change the
     * page.
     */
    private boolean scrollEnabled = true;
    /** Set by a list row's tap; nothing reads it back. */
    public static boolean isItemClicked;
    /** Opt-ins of the pages: scrolling them hides the top bar or the location tip, or pauses paging while a video plays. */
    public boolean listenChildScroll;
    public boolean autoCheckLocationEnabled;
    public boolean locationCheckEnabled;
    public boolean autoHideTopBar;
    public boolean isVideoEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments become an empty Bundle, so the id and index read as 0 and the name
        // reads as null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        thisAttID = args.getInt("thisAttID");
        theParentColumnName = args.getString("theParentColumnName");
        currentIndex = args.getInt("currentIndex");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // While scrollEnabled is off, both overrides return false without calling super, which
        // leaves the touch to the pages and keeps the pager on its current item.
        viewPager = new ViewPager(getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return scrollEnabled && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return scrollEnabled && super.onTouchEvent(ev);
            }
        };
        // The pager is built in code, so it gets a fresh id here; the state adapter adds its page
        // fragments into the container with this id.
        viewPager.setId(View.generateViewId());
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every existing page count as removed on
                // notifyDataSetChanged, which showColumns needs because it replaces all page
                // instances.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return columns.get(position).columnName;
            }
        };
        viewPager.setAdapter(adapter);
        refreshColumns();
        return viewPager;
    }

    private String selectedKey() {
        // For thisAttID 12 the key is cache_selected_columns_12.
        return "cache_selected_columns_" + thisAttID;
    }

    /** Shows the selected sub-columns: the customised ones kept in the cache, else the server's. */
    public void refreshColumns() {
        // A cached ColumnsResponse with a non-null list wins and no request is made; an unselected
        // entry that is missing or of another type leaves the other list empty.
        Object cached = AppCacheProvider.getInstance().cache.getAsObject(selectedKey());
        if (cached instanceof ColumnsResponse && ((ColumnsResponse) cached).columns != null) {
            Object unselected = AppCacheProvider.getInstance().cache.getAsObject("cache_unselected_columns_" + thisAttID);
            unselectedColumns.clear();
            if (unselected instanceof ColumnsResponse && ((ColumnsResponse) unselected).columns != null) {
                unselectedColumns.addAll(((ColumnsResponse) unselected).columns);
            }
            showColumns(((ColumnsResponse) cached).columns);
            return;
        }
        // On a cache miss the columns are fetched with the id as a string. The result is not
        // written to the cache here, so only saveColumns lets a later call skip the request.
        AppCacheProvider.getInstance().getColumns(thisAttID + "", new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ColumnsResponse response = ColumnsResponse.objectFromData(result);
                // A reply that is unusable, or one that arrives after the fragment was removed,
                // changes nothing.
                if (response == null || response.columns == null || !isAdded()) {
                    return;
                }
                ArrayList<NewColumn> visible = new ArrayList<>();
                unselectedColumns.clear();
                for (NewColumn column : response.columns) {
                    // Only isHide 0 makes a page: for isHide values 0, 1, 0 the pager gets two
                    // pages and the other list gets one column.
                    if (column.isHide == 0) {
                        visible.add(column);
                    } else {
                        unselectedColumns.add(column);
                    }
                }
                showColumns(visible);
            }

            // A failed request leaves the lists and pages as they were, which on a first load
            // means an empty pager.
            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void showColumns(ArrayList<NewColumn> list) {
        if (viewPager == null) {
            return;
        }
        // Because columns is cleared before the copy, a caller must never pass the columns list
        // itself, or the result would be empty; onColumnsChanged passes a copy for this reason.
        columns.clear();
        columns.addAll(list);
        pages.clear();
        for (int i = 0; i < columns.size(); i++) {
            NewColumn column = columns.get(i);
            Fragment page;
            // Pages are chosen by columnStyle: the first style gets NewsColumnRvListFragment, the
            // second gets NewsWebViewFragment, and any other value, null included, gets
            // NewsListFragment.
            if ("\u89c6\u9891".equals(column.columnStyle)) {
                page = new NewsColumnRvListFragment();
            } else if ("\u5916\u94fe".equals(column.columnStyle)) {
                page = new NewsWebViewFragment();
            } else {
                page = new NewsListFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
            bundle.putInt("fragmentIndex", i);
            bundle.putString("URL", column.linkUrl);
            page.setArguments(bundle);
            pages.add(page);
        }
        adapter.notifyDataSetChanged();
        refreshTopBar();
    }

    /** Binds the home toolbar's tab strip of this column to the pages and shows its scan and column buttons. */
    public void refreshTopBar() {
        // Without a HomeActivity host, a pager or at least one column, the toolbar is left
        // untouched.
        if (!(getActivity() instanceof HomeActivity) || viewPager == null || columns.isEmpty()) {
            return;
        }
        TabSlideLayout tabs = ((HomeActivity) getActivity()).getTabSlideLayout(thisAttID + "", currentIndex);
        tabs.setViewPager(viewPager);
        // A hidden tab still binds its strip but leaves the buttons alone, so only the shown tab
        // turns them on.
        if (!isHidden()) {
            ((HomeActivity) getActivity()).setIsShowSubScribe(true);
        }
    }

    /** Home rebuilds its toolbar on each tab switch: coming back, this tab shows its buttons again. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshTopBar();
        }
    }

    public void selectTab(int position) {
        if (viewPager != null && position < columns.size()) {
            viewPager.setCurrentItem(position);
        }
    }

    /** Fills the home screen's customise panel with this column's selected and other sub-columns; its done text ends editing. */
    public void refreshTabs() {
        final HomeActivity home = (HomeActivity) getActivity();
        if (home == null) {
            return;
        }
        // The lower adapter is made once and reused, while the upper one is rebuilt on each call
        // with the current lists.
        if (home.underColumnAdapter == null) {
            home.underColumnAdapter = new ChannelAdapter(home, false);
        }
        home.aboveAdapter = new CustomColumnGridAdapter(home, thisAttID, this, false);
        home.aboveAdapter.setColumns(columns, unselectedColumns);
        home.aboveAdapter.setChannelAdapter(home.underColumnAdapter);
        home.aboveAdapter.setGridView(home.customGridviewUnder);
        home.underColumnAdapter.setColumns(unselectedColumns);
        home.customGridviewAbove.setAdapter(home.aboveAdapter);
        home.customGridviewUnder.setAdapter(home.underColumnAdapter);
        home.customGridviewUnder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap moves that column to the end of the selected list: with others A, B, C,
                // tapping position 1 appends B and leaves A and C.
                columns.add(unselectedColumns.remove(position));
                saveColumns();
                home.aboveAdapter.notifyDataSetChanged();
                home.underColumnAdapter.notifyDataSetChanged();
                // onColumnsChanged saves again and rebuilds every page, so the added column
                // appears as the last tab.
                onColumnsChanged(true);
            }
        });
        home.tvColumnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseSubscribe();
                home.aboveAdapter.notifyDataSetChanged();
            }
        });
    }

    private void saveColumns() {
        ColumnsResponse selected = new ColumnsResponse();
        // Fresh lists are stored rather than the live ones, so later moves reach the cache only
        // through the next save.
        selected.columns = new ArrayList<>(columns);
        ColumnsResponse unselected = new ColumnsResponse();
        unselected.columns = new ArrayList<>(unselectedColumns);
        AppCacheProvider.getInstance().cache.put(selectedKey(), selected);
        AppCacheProvider.getInstance().cache.put("cache_unselected_columns_" + thisAttID, unselected);
    }

    public void collapseSubscribe() {
        // editable is static, so this turns editing off for every CustomColumnGridAdapter, not
        // just this tab's.
        CustomColumnGridAdapter.editable = false;
    }

    @Override
    public void onColumnsChanged(boolean isColumnChanged) {
        // false is ignored; true saves both lists and rebuilds the pages from a copy of columns.
        if (isColumnChanged) {
            saveColumns();
            showColumns(new ArrayList<>(columns));
        }
    }

    public Fragment getCurrentFragment() {
        if (viewPager == null || pages.isEmpty()) {
            return null;
        }
        // Returns the page object held in pages for the shown item; null before the view exists or
        // while there are no columns.
        return pages.get(viewPager.getCurrentItem());
    }

    public int getCurrentPosition() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    public void setCurrentPosition(int position) {
        selectTab(position);
    }

    public int getCurrentSubPosition() {
        return getCurrentPosition();
    }

    public int getCurrentPageIndex() {
        return getCurrentPosition();
    }

    public void setVideoScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /** A page's video went full screen (portrait false) or back: the home bars and paging follow. */
    public void setVideoMode(boolean portrait) {
        // portrait true enables paging and shows the home tab view; false locks the current page
        // and hides the tab view.
        scrollEnabled = portrait;
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setTabViewVisible(portrait);
        }
    }

    public void setTopBarVisible(boolean visible) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setTopToolBarHideShow(visible);
        }
    }

    public void onChildScrolled(boolean up) {
        setTopBarVisible(up);
    }

    public void setHeaderVisible(boolean visible) {
        setTopBarVisible(visible);
    }

    /** This pager has no location tip of its own to show. */
    public void setLocationTipVisible(boolean visible) {
    }
}
