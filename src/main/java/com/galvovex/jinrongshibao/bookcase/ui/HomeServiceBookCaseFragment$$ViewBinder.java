/*
 * Wires the fragment's views by ID. The grid list, the initial progress indicator, the error
 * layout and its image are looked up in source and cast into the target's fields, and clicks on
 * the error layout are routed to target.onClick. unbind nulls the same four fields so the views
 * can be released.
 */
package com.galvovex.jinrongshibao.bookcase.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jinrongshibao.R;

public class HomeServiceBookCaseFragment$$ViewBinder<T extends HomeServiceBookCaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_list_fragment, "field 'newsListFragment'");
    target.newsListFragment = finder.castView(view, R.id.news_list_fragment, "field 'newsListFragment'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    // The error layout gets a DebouncingOnClickListener, which drops a click that follows another
    // too closely, before onClick runs its own ClickGuard check.
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.error_iv, "field 'errorIv'");
    target.errorIv = finder.castView(view, R.id.error_iv, "field 'errorIv'");
  }

  @Override
  public void unbind(T target) {
    target.newsListFragment = null;
    target.contentInitProgressbar = null;
    target.layoutError = null;
    target.errorIv = null;
  }
}
