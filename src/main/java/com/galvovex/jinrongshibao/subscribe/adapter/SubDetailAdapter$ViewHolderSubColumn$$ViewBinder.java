/*
 * Binds a SubDetailAdapter.ViewHolderSubColumn's views. bind looks up the LinearLayout with id
 * ll_gallery under the source view and stores it in layoutGallery, and unbind clears that field
 * again.
 */
package com.galvovex.jinrongshibao.subscribe.adapter;

import android.view.View;
import android.widget.LinearLayout;
import butterknife.ButterKnife;
import com.galvovex.jinrongshibao.R;

public class SubDetailAdapter$ViewHolderSubColumn$$ViewBinder<T extends SubDetailAdapter.ViewHolderSubColumn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.layoutGallery = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_gallery, "field 'layoutGallery'"), R.id.ll_gallery, "field 'layoutGallery'");
  }

  @Override public void unbind(T target) {
    target.layoutGallery = null;
  }
}
