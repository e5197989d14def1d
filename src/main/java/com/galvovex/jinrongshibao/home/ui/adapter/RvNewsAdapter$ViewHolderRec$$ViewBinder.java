/*
 * Connects the recommendation row holder's fields to its item views: bind finds twenty-two
 * required ids under the source view and assigns each one to the target, and unbind nulls the same
 * fields. The row carries two grids, an old layout, the itemSubHomeRecLogins and
 * itemSubHomeRecLogouts parts, a title area and four numbered items. Every lookup is required, so
 * the inflated layout must contain all of these ids, and a field added to bind needs its matching
 * line in unbind.
 */
package com.galvovex.jinrongshibao.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

/**
 * T is any holder type that has these fields, so a subclass of ViewHolderRec is bound the same
 * way.
 */
public class RvNewsAdapter$ViewHolderRec$$ViewBinder<T extends RvNewsAdapter.ViewHolderRec> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id makes findRequiredView fail with an error naming the quoted field, and a view
    // of another type makes castView fail the same way; either one ends bind early and leaves the
    // remaining fields unset.
    View view;
    // Several fields keep the id's own snake_case spelling as their name, so
    // item_sub_home_rec_new_gridview is the field, the id and the name in the error text.
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_new_gridview, "field 'item_sub_home_rec_new_gridview'");
    target.item_sub_home_rec_new_gridview = finder.castView(view, R.id.item_sub_home_rec_new_gridview, "field 'item_sub_home_rec_new_gridview'");
    view = finder.findRequiredView(source, R.id.sub_recommend_tv, "field 'subRecommendTv'");
    target.subRecommendTv = finder.castView(view, R.id.sub_recommend_tv, "field 'subRecommendTv'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_old_layout, "field 'item_sub_home_rec_old_layout'");
    target.item_sub_home_rec_old_layout = finder.castView(view, R.id.item_sub_home_rec_old_layout, "field 'item_sub_home_rec_old_layout'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_logins, "field 'itemSubHomeRecLogins'");
    target.itemSubHomeRecLogins = finder.castView(view, R.id.item_sub_home_rec_logins, "field 'itemSubHomeRecLogins'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_logouts, "field 'itemSubHomeRecLogouts'");
    target.itemSubHomeRecLogouts = finder.castView(view, R.id.item_sub_home_rec_logouts, "field 'itemSubHomeRecLogouts'");
    view = finder.findRequiredView(source, R.id.item_sub_rec_left_splite, "field 'item_sub_rec_left_splite'");
    target.item_sub_rec_left_splite = finder.castView(view, R.id.item_sub_rec_left_splite, "field 'item_sub_rec_left_splite'");
    // Here the field and id names differ: tvRecTitle reads item_sub_home_rec_tv and layRecTitle
    // reads item_sub_home_rec_lay, so renaming an id means changing both the lookup and the cast.
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_tv, "field 'tvRecTitle'");
    target.tvRecTitle = finder.castView(view, R.id.item_sub_home_rec_tv, "field 'tvRecTitle'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_lay, "field 'layRecTitle'");
    target.layRecTitle = finder.castView(view, R.id.item_sub_home_rec_lay, "field 'layRecTitle'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_name, "field 'item_sub_home_rec_name'");
    target.item_sub_home_rec_name = finder.castView(view, R.id.item_sub_home_rec_name, "field 'item_sub_home_rec_name'");
    // Items 1 to 4 repeat the same triple with matching suffixes: tvRecItemN from
    // item_sub_home_rec_tvN, ivRecItemN from item_sub_home_rec_ivN and layRecItemN from
    // item_sub_home_rec_layN. For example, item 3 reads _tv3, _iv3 and _lay3.
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_tv1, "field 'tvRecItem1'");
    target.tvRecItem1 = finder.castView(view, R.id.item_sub_home_rec_tv1, "field 'tvRecItem1'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_iv1, "field 'ivRecItem1'");
    target.ivRecItem1 = finder.castView(view, R.id.item_sub_home_rec_iv1, "field 'ivRecItem1'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_lay1, "field 'layRecItem1'");
    target.layRecItem1 = finder.castView(view, R.id.item_sub_home_rec_lay1, "field 'layRecItem1'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_tv2, "field 'tvRecItem2'");
    target.tvRecItem2 = finder.castView(view, R.id.item_sub_home_rec_tv2, "field 'tvRecItem2'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_iv2, "field 'ivRecItem2'");
    target.ivRecItem2 = finder.castView(view, R.id.item_sub_home_rec_iv2, "field 'ivRecItem2'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_lay2, "field 'layRecItem2'");
    target.layRecItem2 = finder.castView(view, R.id.item_sub_home_rec_lay2, "field 'layRecItem2'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_tv3, "field 'tvRecItem3'");
    target.tvRecItem3 = finder.castView(view, R.id.item_sub_home_rec_tv3, "field 'tvRecItem3'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_iv3, "field 'ivRecItem3'");
    target.ivRecItem3 = finder.castView(view, R.id.item_sub_home_rec_iv3, "field 'ivRecItem3'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_lay3, "field 'layRecItem3'");
    target.layRecItem3 = finder.castView(view, R.id.item_sub_home_rec_lay3, "field 'layRecItem3'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_tv4, "field 'tvRecItem4'");
    target.tvRecItem4 = finder.castView(view, R.id.item_sub_home_rec_tv4, "field 'tvRecItem4'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_iv4, "field 'ivRecItem4'");
    target.ivRecItem4 = finder.castView(view, R.id.item_sub_home_rec_iv4, "field 'ivRecItem4'");
    view = finder.findRequiredView(source, R.id.item_sub_home_rec_lay4, "field 'layRecItem4'");
    target.layRecItem4 = finder.castView(view, R.id.item_sub_home_rec_lay4, "field 'layRecItem4'");
    // subRecommendGv has its own id and is a separate field from item_sub_home_rec_new_gridview,
    // which is bound first.
    view = finder.findRequiredView(source, R.id.sub_recommend_gv, "field 'subRecommendGv'");
    target.subRecommendGv = finder.castView(view, R.id.sub_recommend_gv, "field 'subRecommendGv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls all twenty-two fields in the same order bind set them, so the holder keeps no view
    // after unbinding.
    target.item_sub_home_rec_new_gridview = null;
    target.subRecommendTv = null;
    target.item_sub_home_rec_old_layout = null;
    target.itemSubHomeRecLogins = null;
    target.itemSubHomeRecLogouts = null;
    target.item_sub_rec_left_splite = null;
    target.tvRecTitle = null;
    target.layRecTitle = null;
    target.item_sub_home_rec_name = null;
    target.tvRecItem1 = null;
    target.ivRecItem1 = null;
    target.layRecItem1 = null;
    target.tvRecItem2 = null;
    target.ivRecItem2 = null;
    target.layRecItem2 = null;
    target.tvRecItem3 = null;
    target.ivRecItem3 = null;
    target.layRecItem3 = null;
    target.tvRecItem4 = null;
    target.ivRecItem4 = null;
    target.layRecItem4 = null;
    target.subRecommendGv = null;
  }
}
