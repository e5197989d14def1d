/*
 * Connects HomePoliticalTabFragment's three bound view fields to views found in the source by id,
 * and clears them again. bind casts the tab layout and the pager to their field types, while the
 * divider stays a plain View. unbind nulls all three, so the fragment no longer holds them.
 */
package com.galvovex.jinrongshibao.home.ui.political;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;
import com.google.android.material.tabs.TabLayout;

public class HomePoliticalTabFragment$$ViewBinder<T extends HomePoliticalTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field description when an id is absent, so the layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.political_line_view, "field 'politicalLineView'");
    target.politicalLineView = view;
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.politicalLineView = null;
  }
}
