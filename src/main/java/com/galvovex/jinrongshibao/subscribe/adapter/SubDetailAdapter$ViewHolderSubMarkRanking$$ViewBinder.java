/*
 * Binds the view fields of SubDetailAdapter.ViewHolderSubMarkRanking. The row has a divider, a
 * TypefaceButton title, a ranking-list text and its layout, a parent layout, and three entries lv1
 * to lv3. Each entry has a parent layout, a CircleImageView, a name text and a hot text. bind must
 * run, with source as the row's root view, before the holder's fields are read. unbind sets every
 * field back to null so the holder no longer keeps views.
 */
package com.galvovex.jinrongshibao.subscribe.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import butterknife.ButterKnife;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.view.CircleImageView;
import com.galvovex.jinrongshibao.widget.TypefaceButton;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;

public class SubDetailAdapter$ViewHolderSubMarkRanking$$ViewBinder<T extends SubDetailAdapter.ViewHolderSubMarkRanking> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field goes through findRequiredView, which fails with the given field description when
   * the id is missing from the layout. It then goes through castView, which checks the view
   * against the field's type. So a layout that lacks any of these seventeen ids, or holds a view
   * of another class under one, stops binding at that line.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // viewNomalLine is kept as a plain View, so any view class under view_nomal_line passes the
    // cast.
    target.viewNomalLine = (View) finder.castView((View) finder.findRequiredView(source, R.id.view_nomal_line, "field 'viewNomalLine'"), R.id.view_nomal_line, "field 'viewNomalLine'");
    target.title = (TypefaceButton) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.see_ranking_list = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.see_ranking_list, "field 'see_ranking_list'"), R.id.see_ranking_list, "field 'see_ranking_list'");
    target.see_ranking_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.see_ranking_layout, "field 'see_ranking_layout'"), R.id.see_ranking_layout, "field 'see_ranking_layout'");
    target.subRankParentLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.subRankParentLayout, "field 'subRankParentLayout'"), R.id.subRankParentLayout, "field 'subRankParentLayout'");
    target.lv1_parent_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.lv1_parent_layout, "field 'lv1_parent_layout'"), R.id.lv1_parent_layout, "field 'lv1_parent_layout'");
    // lv1 to lv3 follow the same order: the entry's parent layout, then its CircleImageView, then
    // its name. The three hot texts are bound only after all three entries.
    target.lv1_img = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.lv1_img, "field 'lv1_img'"), R.id.lv1_img, "field 'lv1_img'");
    target.lv1_name = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.lv1_name, "field 'lv1_name'"), R.id.lv1_name, "field 'lv1_name'");
    target.lv2_parent_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.lv2_parent_layout, "field 'lv2_parent_layout'"), R.id.lv2_parent_layout, "field 'lv2_parent_layout'");
    target.lv2_img = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.lv2_img, "field 'lv2_img'"), R.id.lv2_img, "field 'lv2_img'");
    target.lv2_name = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.lv2_name, "field 'lv2_name'"), R.id.lv2_name, "field 'lv2_name'");
    target.lv3_parent_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.lv3_parent_layout, "field 'lv3_parent_layout'"), R.id.lv3_parent_layout, "field 'lv3_parent_layout'");
    target.lv3_img = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.lv3_img, "field 'lv3_img'"), R.id.lv3_img, "field 'lv3_img'");
    target.lv3_name = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.lv3_name, "field 'lv3_name'"), R.id.lv3_name, "field 'lv3_name'");
    target.lv1_hot_tv = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.lv1_hot_tv, "field 'lv1_hot_tv'"), R.id.lv1_hot_tv, "field 'lv1_hot_tv'");
    target.lv2_hot_tv = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.lv2_hot_tv, "field 'lv2_hot_tv'"), R.id.lv2_hot_tv, "field 'lv2_hot_tv'");
    target.lv3_hot_tv = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.lv3_hot_tv, "field 'lv3_hot_tv'"), R.id.lv3_hot_tv, "field 'lv3_hot_tv'");
  }

  /**
   * Clears exactly the seventeen fields that bind sets. A field added to bind needs its line here
   * too, or the holder keeps that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.viewNomalLine = null;
    target.title = null;
    target.see_ranking_list = null;
    target.see_ranking_layout = null;
    target.subRankParentLayout = null;
    target.lv1_parent_layout = null;
    target.lv1_img = null;
    target.lv1_name = null;
    target.lv2_parent_layout = null;
    target.lv2_img = null;
    target.lv2_name = null;
    target.lv3_parent_layout = null;
    target.lv3_img = null;
    target.lv3_name = null;
    target.lv1_hot_tv = null;
    target.lv2_hot_tv = null;
    target.lv3_hot_tv = null;
  }
}
