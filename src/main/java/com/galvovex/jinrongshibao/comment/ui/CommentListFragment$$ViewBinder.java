/*
 * Binds and releases the views of a comment list fragment for the ButterKnife runtime. bind looks
 * up each of eight layout ids in the source, casts the view to the matching field type and stores
 * it on the target. unbind sets the same eight fields back to null. bind has to run before the
 * target touches any of these fields.
 */
package com.galvovex.jinrongshibao.comment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class CommentListFragment$$ViewBinder<T extends CommentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field from the quoted description when the
    // id is absent, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.comment_list, "field 'lvCommentList'");
    target.lvCommentList = finder.castView(view, R.id.comment_list, "field 'lvCommentList'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'ivNoData'");
    target.ivNoData = finder.castView(view, R.id.iv_no_data, "field 'ivNoData'");
    view = finder.findRequiredView(source, R.id.tv_no_data_living, "field 'tv_no_data_living'");
    target.tv_no_data_living = finder.castView(view, R.id.tv_no_data_living, "field 'tv_no_data_living'");
    view = finder.findRequiredView(source, R.id.iv_no_data_living, "field 'iv_no_data_living'");
    target.iv_no_data_living = finder.castView(view, R.id.iv_no_data_living, "field 'iv_no_data_living'");
    view = finder.findRequiredView(source, R.id.listview_top, "field 'listview_top'");
    target.listview_top = finder.castView(view, R.id.listview_top, "field 'listview_top'");
    view = finder.findRequiredView(source, R.id.living_no_data_layout, "field 'living_no_data_layout'");
    target.living_no_data_layout = finder.castView(view, R.id.living_no_data_layout, "field 'living_no_data_layout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the target reads null for these views until bind runs
    // again.
    target.lvCommentList = null;
    target.contentInitProgressbar = null;
    target.tvNoData = null;
    target.ivNoData = null;
    target.tv_no_data_living = null;
    target.iv_no_data_living = null;
    target.listview_top = null;
    target.living_no_data_layout = null;
  }
}
