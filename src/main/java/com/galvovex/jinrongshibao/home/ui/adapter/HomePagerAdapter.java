/*
 * Feeds a ViewPager from a fragment list and a title list supplied by the caller. It reports
 * POSITION_NONE for every page, so each data change makes the pager rebind all pages. It gives
 * each fragment an id based on object identity, so FragmentPagerAdapter's tags follow the fragment
 * object rather than its index.
 */
package com.galvovex.jinrongshibao.home.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * Replaced by the constructor argument and not copied, so the caller can change the list and
     * then call notifyDataSetChanged.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<String> unSelectedTitle = new ArrayList<String>();
    private ArrayList<String> optionsColumn = new ArrayList<String>();

    public HomePagerAdapter(androidx.fragment.app.FragmentManager fm, List<Fragment> fragments, ArrayList<String> titles,
                               ArrayList<String> unSelectColumns, ArrayList<String> optionColumns) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs at least as many titles as fragments, or get throws IndexOutOfBoundsException.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // A position beyond the list yields null.
        if (fragments != null && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    // POSITION_NONE: pages are always rebuilt on data change
    @Override
    public int getItemPosition(Object object) {
       return -2;
    }

    // Pages are kept while they are in the list; a page dropped from the list is detached
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A null list also counts as dropped, so the page is detached.
        if (fragments == null || !fragments.contains(object)) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public long getItemId(int position) {
        // If a fragment moves from index 2 to 0 its id stays the same, so the pager finds the
        // existing instance by its tag instead of creating a new one.
        return System.identityHashCode(fragments.get(position));
    }
}
