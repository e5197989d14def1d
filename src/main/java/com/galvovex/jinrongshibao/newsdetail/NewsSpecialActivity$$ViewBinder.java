/*
 * Connects NewsSpecialActivity's nine view fields to views found in source, and sends clicks on
 * four image views to the activity's single onClick method. bind must run before any of these
 * fields is used. Each lookup throws if its id is missing from the layout, so all nine ids must be
 * present. unbind clears every field that bind set, but the click listeners stay attached to the
 * views themselves.
 */
package com.galvovex.jinrongshibao.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jinrongshibao.R;

public class NewsSpecialActivity$$ViewBinder<T extends NewsSpecialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only to name the field in the error thrown when the view is
    // missing; it has no effect on a successful lookup.
    view = finder.findRequiredView(source, R.id.lv_special, "field 'lvSpecial'");
    target.lvSpecial = finder.castView(view, R.id.lv_special, "field 'lvSpecial'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.img_special_back, "field 'imgSpecialBack' and method 'onClick'");
    target.imgSpecialBack = finder.castView(view, R.id.img_special_back, "field 'imgSpecialBack'");
    // The debouncing listener filters rapid repeated clicks, then passes the view to onClick.
    // onClick tells the buttons apart by view id, so all four listeners can share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_special_share, "field 'imgSpecialShare' and method 'onClick'");
    target.imgSpecialShare = finder.castView(view, R.id.img_special_share, "field 'imgSpecialShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.special_titile, "field 'specialTitile'");
    target.specialTitile = finder.castView(view, R.id.special_titile, "field 'specialTitile'");
    view = finder.findRequiredView(source, R.id.top_tabLayout, "field 'topTabLayout'");
    target.topTabLayout = finder.castView(view, R.id.top_tabLayout, "field 'topTabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
  }

  /**
   * Only the fields are cleared. The four listeners still reference target until their views are
   * released.
   */
  @Override
  public void unbind(T target) {
    target.lvSpecial = null;
    target.contentInitProgressbar = null;
    target.imgSpecialBack = null;
    target.imgSpecialShare = null;
    target.imgBack = null;
    target.imgShare = null;
    target.specialTitile = null;
    target.topTabLayout = null;
    target.toolbarLayout = null;
  }
}
