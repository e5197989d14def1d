/*
 * Binds HomeServiceFragment's four view fields to views in its layout and sends taps on the error
 * layout to the fragment's onClick. bind finds each required view by its resource id, casts it to
 * the field's type and stores it. unbind sets the same four fields back to null.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceFragment$$ViewBinder<T extends HomeServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text only names the field in
    // that error.
    view = (View) finder.findRequiredView(source, 2131298621, "field 'wwHomeService'");
    target.wwHomeService = (RecyclerView) finder.castView(view, 2131298621, "field 'wwHomeService'");
    view = (View) finder.findRequiredView(source, 2131296368, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = (AVLoadingIndicatorView) finder.castView(view, 2131296368, "field 'contentInitProgressbar'");
    view = (View) finder.findRequiredView(source, 2131297134, "field 'layoutError' and method 'onClick'");
    target.layoutError = (LinearLayout) finder.castView(view, 2131297134, "field 'layoutError'");
    // The debounced listener passes each tap it accepts to target.onClick, which runs its own
    // fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, 2131298562, "field 'errorIv'");
    target.errorIv = (ImageView) finder.castView(view, 2131298562, "field 'errorIv'");
  }

  @Override
  public void unbind(T target) {
    target.wwHomeService = null;
    target.contentInitProgressbar = null;
    target.layoutError = null;
    target.errorIv = null;
  }
}
