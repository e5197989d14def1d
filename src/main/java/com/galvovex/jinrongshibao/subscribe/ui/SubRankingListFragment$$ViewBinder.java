/*
 * Looks up six required views in the source by id, casts each one to the type of its field and
 * stores it in the matching field of the target fragment. unbind clears the same six fields.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class SubRankingListFragment$$ViewBinder<T extends SubRankingListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Butter Knife's findRequiredView throws when the id is absent, and its message names the
    // field from the description string. So a layout that lacks any of these ids fails here.
    view = finder.findRequiredView(source, R.id.list_layout, "field 'list_layout'");
    target.list_layout = finder.castView(view, R.id.list_layout, "field 'list_layout'");
    view = finder.findRequiredView(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
    target.avloadingprogressbar = finder.castView(view, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layout_error'");
    target.layout_error = finder.castView(view, R.id.layout_error, "field 'layout_error'");
    view = finder.findRequiredView(source, R.id.view_error_tv, "field 'view_error_tv'");
    target.view_error_tv = finder.castView(view, R.id.view_error_tv, "field 'view_error_tv'");
    // The view with id lv_date is stored in the field named date_screening, not in a field named
    // after the id.
    view = finder.findRequiredView(source, R.id.lv_date, "field 'date_screening'");
    target.date_screening = finder.castView(view, R.id.lv_date, "field 'date_screening'");
    view = finder.findRequiredView(source, R.id.down_icon, "field 'down_icon'");
    target.down_icon = finder.castView(view, R.id.down_icon, "field 'down_icon'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field, so the target holds no view references after unbinding.
    target.list_layout = null;
    target.avloadingprogressbar = null;
    target.layout_error = null;
    target.view_error_tv = null;
    target.date_screening = null;
    target.down_icon = null;
  }
}
