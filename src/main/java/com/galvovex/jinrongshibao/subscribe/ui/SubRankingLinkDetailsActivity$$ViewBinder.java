/*
 * Binds the activity's views to its fields and routes their clicks. bind looks up each id in
 * source through the finder, casts the view into the matching field, and gives the error layout
 * and the back image debounced listeners that both forward to target.onClick. unbind nulls the
 * same five fields.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jinrongshibao.R;

public class SubRankingLinkDetailsActivity$$ViewBinder<T extends SubRankingLinkDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every one of these views must exist.
    view = (View) finder.findRequiredView(source, R.id.fl_web_view, "field 'flWebView'");
    target.flWebView = finder.castView(view, R.id.fl_web_view, "field 'flWebView'");
    view = (View) finder.findRequiredView(source, R.id.nf_progress_bar, "field 'nfProgressBar'");
    target.nfProgressBar = finder.castView(view, R.id.nf_progress_bar, "field 'nfProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    // Both listeners forward to the one onClick, which tells the views apart by id;
    // DebouncingOnClickListener suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.error_iv, "field 'errorIv'");
    target.errorIv = finder.castView(view, R.id.error_iv, "field 'errorIv'");
    view = (View) finder.findRequiredView(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back' and method 'onClick'");
    target.img_left_navagation_back = finder.castView(view, R.id.img_left_navagation_back, "field 'img_left_navagation_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.flWebView = null;
    target.nfProgressBar = null;
    target.layoutError = null;
    target.errorIv = null;
    target.img_left_navagation_back = null;
  }
}
