/*
 * Wires a SubNewsRankingListAdatper.ViewHolder to a row view. bind looks up each of the holder's
 * eight view fields by id under source and casts it to that field's type. unbind clears the same
 * eight fields. ButterKnife.bind on the holder is routed to this binder, so every id used here
 * must exist in the row layout.
 */
package com.galvovex.jinrongshibao.subscribe.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.view.CircleImageView;
import com.galvovex.jinrongshibao.widget.RadioAndRoundImage;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.TypefaceTextViewNoPadding;

public class SubNewsRankingListAdatper$ViewHolder$$ViewBinder<T extends SubNewsRankingListAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field when the id is absent, and castView
    // fails the same way when the view has another type; the quoted field text only appears in
    // those messages.
    target.lv_number = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.lv_number, "field 'lv_number'"), R.id.lv_number, "field 'lv_number'");
    target.name = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.header_img = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.header_img, "field 'header_img'"), R.id.header_img, "field 'header_img'");
    target.left_img = (RadioAndRoundImage) finder.castView((View) finder.findRequiredView(source, R.id.left_img, "field 'left_img'"), R.id.left_img, "field 'left_img'");
    target.right_img = (RadioAndRoundImage) finder.castView((View) finder.findRequiredView(source, R.id.right_img, "field 'right_img'"), R.id.right_img, "field 'right_img'");
    target.title = (TypefaceTextViewNoPadding) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.hot_count = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.hot_count, "field 'hot_count'"), R.id.hot_count, "field 'hot_count'");
    target.item_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_layout, "field 'item_layout'"), R.id.item_layout, "field 'item_layout'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views, so bind must run again
    // before the holder is used.
    target.lv_number = null;
    target.name = null;
    target.header_img = null;
    target.left_img = null;
    target.right_img = null;
    target.title = null;
    target.hot_count = null;
    target.item_layout = null;
  }
}
