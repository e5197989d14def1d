/*
 * Connects the quick-news row holder's fields to its item views: bind looks up twenty required ids
 * under the source view and stores each on the target, and unbind sets the same twenty fields back
 * to null. The row has a marquee part, a normal part with three numbered item groups, and title
 * and more controls. Each lookup is required, so the layout must contain every one of these ids. A
 * field added to one method needs the matching line in the other.
 */
package com.galvovex.jinrongshibao.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

/**
 * T is any holder type with these fields, so a subclass of ViewHolderQuick binds the same way.
 */
public class RvNewsAdapter$ViewHolderQuick$$ViewBinder<T extends RvNewsAdapter.ViewHolderQuick> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id makes findRequiredView fail with the quoted field name, and a view of the wrong
    // type makes castView fail the same way; either one stops bind before the later fields are
    // set.
    View view;
    view = finder.findRequiredView(source, R.id.news_list_quick_marquee_item, "field 'newsListQuickMarqueeItem'");
    target.newsListQuickMarqueeItem = finder.castView(view, R.id.news_list_quick_marquee_item, "field 'newsListQuickMarqueeItem'");
    // The field quickMarquee and the id quickMarqueeView have different names, and the error text
    // uses the field name.
    view = finder.findRequiredView(source, R.id.quickMarqueeView, "field 'quickMarquee'");
    target.quickMarquee = finder.castView(view, R.id.quickMarqueeView, "field 'quickMarquee'");
    view = finder.findRequiredView(source, R.id.imgQuickParent, "field 'imgQuickParent'");
    target.imgQuickParent = finder.castView(view, R.id.imgQuickParent, "field 'imgQuickParent'");
    view = finder.findRequiredView(source, R.id.txt_more_quick, "field 'txtMoreQuick'");
    target.txtMoreQuick = finder.castView(view, R.id.txt_more_quick, "field 'txtMoreQuick'");
    // imgQuickMarquee is bound from the id imgQuick, not from an id with its own name.
    view = finder.findRequiredView(source, R.id.imgQuick, "field 'imgQuickMarquee'");
    target.imgQuickMarquee = finder.castView(view, R.id.imgQuick, "field 'imgQuickMarquee'");
    view = finder.findRequiredView(source, R.id.txt_more, "field 'txt_more'");
    target.txt_more = finder.castView(view, R.id.txt_more, "field 'txt_more'");
    view = finder.findRequiredView(source, R.id.news_list_quick_normal_item, "field 'newsListQuickNormalItem'");
    target.newsListQuickNormalItem = finder.castView(view, R.id.news_list_quick_normal_item, "field 'newsListQuickNormalItem'");
    view = finder.findRequiredView(source, R.id.news_quick_more_lay, "field 'layQuickMore'");
    target.layQuickMore = finder.castView(view, R.id.news_quick_more_lay, "field 'layQuickMore'");
    // vQuickTitle and vQuickTop take the plain View without a cast, so any view type under those
    // ids is accepted.
    view = finder.findRequiredView(source, R.id.news_quick_title_v, "field 'vQuickTitle'");
    target.vQuickTitle = view;
    view = finder.findRequiredView(source, R.id.news_quick_title_tv, "field 'tvQuickTitle'");
    target.tvQuickTitle = finder.castView(view, R.id.news_quick_title_tv, "field 'tvQuickTitle'");
    view = finder.findRequiredView(source, R.id.news_quick_top_v, "field 'vQuickTop'");
    target.vQuickTop = view;
    // The three item groups repeat one pattern with ids ending in 1, 2 and 3: a layout, its tag
    // text and its context text, each stored in the field with the same digit.
    view = finder.findRequiredView(source, R.id.news_quick_item_lay1, "field 'layQuickItem1'");
    target.layQuickItem1 = finder.castView(view, R.id.news_quick_item_lay1, "field 'layQuickItem1'");
    view = finder.findRequiredView(source, R.id.news_quick_item_tag_tv1, "field 'tvQuickTag1'");
    target.tvQuickTag1 = finder.castView(view, R.id.news_quick_item_tag_tv1, "field 'tvQuickTag1'");
    view = finder.findRequiredView(source, R.id.news_quick_item_context_tv1, "field 'tvQuickItem1'");
    target.tvQuickItem1 = finder.castView(view, R.id.news_quick_item_context_tv1, "field 'tvQuickItem1'");
    view = finder.findRequiredView(source, R.id.news_quick_item_lay2, "field 'layQuickItem2'");
    target.layQuickItem2 = finder.castView(view, R.id.news_quick_item_lay2, "field 'layQuickItem2'");
    view = finder.findRequiredView(source, R.id.news_quick_item_tag_tv2, "field 'tvQuickTag2'");
    target.tvQuickTag2 = finder.castView(view, R.id.news_quick_item_tag_tv2, "field 'tvQuickTag2'");
    view = finder.findRequiredView(source, R.id.news_quick_item_context_tv2, "field 'tvQuickItem2'");
    target.tvQuickItem2 = finder.castView(view, R.id.news_quick_item_context_tv2, "field 'tvQuickItem2'");
    view = finder.findRequiredView(source, R.id.news_quick_item_lay3, "field 'layQuickItem3'");
    target.layQuickItem3 = finder.castView(view, R.id.news_quick_item_lay3, "field 'layQuickItem3'");
    view = finder.findRequiredView(source, R.id.news_quick_item_tag_tv3, "field 'tvQuickTag3'");
    target.tvQuickTag3 = finder.castView(view, R.id.news_quick_item_tag_tv3, "field 'tvQuickTag3'");
    view = finder.findRequiredView(source, R.id.news_quick_item_context_tv3, "field 'tvQuickItem3'");
    target.tvQuickItem3 = finder.castView(view, R.id.news_quick_item_context_tv3, "field 'tvQuickItem3'");
  }

  @Override
  public void unbind(T target) {
    // Clears all twenty fields so the holder keeps no reference to its views after unbinding.
    target.newsListQuickMarqueeItem = null;
    target.quickMarquee = null;
    target.imgQuickParent = null;
    target.txtMoreQuick = null;
    target.imgQuickMarquee = null;
    target.txt_more = null;
    target.newsListQuickNormalItem = null;
    target.layQuickMore = null;
    target.vQuickTitle = null;
    target.tvQuickTitle = null;
    target.vQuickTop = null;
    target.layQuickItem1 = null;
    target.tvQuickTag1 = null;
    target.tvQuickItem1 = null;
    target.layQuickItem2 = null;
    target.tvQuickTag2 = null;
    target.tvQuickItem2 = null;
    target.layQuickItem3 = null;
    target.tvQuickTag3 = null;
    target.tvQuickItem3 = null;
  }
}
