/*
 * Connects a news-row holder's fields to the views of its item layout: bind looks up seventeen
 * required ids under the given source view and stores each one on the target, and unbind clears
 * the same fields. The two methods must stay in step, so every field bound here is also nulled in
 * unbind. Binding runs once per holder, before anything uses its fields, and unbind runs when the
 * holder is done with its views.
 */
package com.galvovex.jinrongshibao.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

/**
 * T is any holder type that has these fields, so a subclass of ViewHolderImageNomal can reuse this
 * binding.
 */
public class RvNewsAdapter$ViewHolderImageNomal$$ViewBinder<T extends RvNewsAdapter.ViewHolderImageNomal> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every id goes through the same two steps. findRequiredView searches the source for the id
    // and fails with an error naming the field if it is absent. castView then converts the view to
    // the field's type and fails with the same field name if the layout's view is of another type.
    // A failure stops bind at that point, so the fields after it stay unset.
    View view;
    view = finder.findRequiredView(source, R.id.item_sub_home_nomal_title_lay, "field 'layNewsNomalTitle'");
    target.layNewsNomalTitle = finder.castView(view, R.id.item_sub_home_nomal_title_lay, "field 'layNewsNomalTitle'");
    view = finder.findRequiredView(source, R.id.item_sub_home_nomal_context_lay, "field 'layNewsNomalContext'");
    target.layNewsNomalContext = finder.castView(view, R.id.item_sub_home_nomal_context_lay, "field 'layNewsNomalContext'");
    view = finder.findRequiredView(source, R.id.sa_img_news_round_image1, "field 'saImgNewsImageRou1'");
    target.saImgNewsImageRou1 = finder.castView(view, R.id.sa_img_news_round_image1, "field 'saImgNewsImageRou1'");
    view = finder.findRequiredView(source, R.id.sa_img_news_round_image2, "field 'saImgNewsImageRou2'");
    target.saImgNewsImageRou2 = finder.castView(view, R.id.sa_img_news_round_image2, "field 'saImgNewsImageRou2'");
    view = finder.findRequiredView(source, R.id.sa_img_news_round_image3, "field 'saImgNewsImageRou3'");
    target.saImgNewsImageRou3 = finder.castView(view, R.id.sa_img_news_round_image3, "field 'saImgNewsImageRou3'");
    view = finder.findRequiredView(source, R.id.image_station, "field 'imageStation'");
    target.imageStation = finder.castView(view, R.id.image_station, "field 'imageStation'");
    view = finder.findRequiredView(source, R.id.img_comment_count, "field 'imgCommentCount'");
    target.imgCommentCount = finder.castView(view, R.id.img_comment_count, "field 'imgCommentCount'");
    view = finder.findRequiredView(source, R.id.img_read_count, "field 'imgReadCount'");
    target.imgReadCount = finder.castView(view, R.id.img_read_count, "field 'imgReadCount'");
    view = finder.findRequiredView(source, R.id.img_time_ico, "field 'imgTimeIco'");
    target.imgTimeIco = finder.castView(view, R.id.img_time_ico, "field 'imgTimeIco'");
    // newsListNomalImgView takes the plain View with no cast step, so any view type under this id
    // is accepted.
    view = finder.findRequiredView(source, R.id.news_list_nomal_img_view, "field 'newsListNomalImgView'");
    target.newsListNomalImgView = view;
    view = finder.findRequiredView(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    target.tvNewsItemTag = finder.castView(view, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
    target.tvReadCount = finder.castView(view, R.id.tv_read_count, "field 'tvReadCount'");
    view = finder.findRequiredView(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'");
    target.tvNewsItemCopyright = finder.castView(view, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'");
    view = finder.findRequiredView(source, R.id.imagelist_count, "field 'imagelistCount'");
    target.imagelistCount = finder.castView(view, R.id.imagelist_count, "field 'imagelistCount'");
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    target.tvNewsItemPublishTime = finder.castView(view, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the holder drop its views; a holder used after this gets null for
    // each one.
    target.layNewsNomalTitle = null;
    target.layNewsNomalContext = null;
    target.saImgNewsImageRou1 = null;
    target.saImgNewsImageRou2 = null;
    target.saImgNewsImageRou3 = null;
    target.imageStation = null;
    target.imgCommentCount = null;
    target.imgReadCount = null;
    target.imgTimeIco = null;
    target.newsListNomalImgView = null;
    target.tvNewsItemTag = null;
    target.tvCommentCount = null;
    target.tvReadCount = null;
    target.tvNewsItemCopyright = null;
    target.imagelistCount = null;
    target.tvNewsItemTitle = null;
    target.tvNewsItemPublishTime = null;
  }
}
