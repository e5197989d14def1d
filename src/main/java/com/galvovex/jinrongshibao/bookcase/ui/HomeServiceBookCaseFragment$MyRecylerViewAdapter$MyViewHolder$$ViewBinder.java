/*
 * Binds one grid tile's image, title and parent layout into a view holder by ID, failing with the
 * quoted field description if a view is missing; unbind clears the same three fields.
 */
package com.galvovex.jinrongshibao.bookcase.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class HomeServiceBookCaseFragment$MyRecylerViewAdapter$MyViewHolder$$ViewBinder<T extends HomeServiceBookCaseFragment.MyRecylerViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by castView, so a view of the wrong type is reported under the same
   * field description.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
    target.homeServiceGriditemImage = finder.castView(view, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
    view = finder.findRequiredView(source, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
    target.homeServiceGriditemTitle = finder.castView(view, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
    view = finder.findRequiredView(source, R.id.item_parent_layout, "field 'item_parent_layout'");
    target.item_parent_layout = finder.castView(view, R.id.item_parent_layout, "field 'item_parent_layout'");
  }

  @Override
  public void unbind(T target) {
    target.homeServiceGriditemImage = null;
    target.homeServiceGriditemTitle = null;
    target.item_parent_layout = null;
  }
}
