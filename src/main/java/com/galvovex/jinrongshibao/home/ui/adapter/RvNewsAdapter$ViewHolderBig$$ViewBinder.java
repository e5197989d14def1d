package com.galvovex.jinrongshibao.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;

public class RvNewsAdapter$ViewHolderBig$$ViewBinder<T extends RvNewsAdapter.ViewHolderBig> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_sub_home_big_title_lay, "field 'layNewsBigTitle'");
    target.layNewsBigTitle = finder.castView(view, R.id.item_sub_home_big_title_lay, "field 'layNewsBigTitle'");
    view = finder.findRequiredView(source, R.id.item_sub_home_big_context_lay, "field 'layNewsItemBigLay'");
    target.layNewsItemBigLay = finder.castView(view, R.id.item_sub_home_big_context_lay, "field 'layNewsItemBigLay'");
    view = finder.findRequiredView(source, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'");
    target.rflNewsItemBigImage = finder.castView(view, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'");
    view = finder.findRequiredView(source, R.id.nor_top_shadow2, "field 'nor_top_shadow2'");
    target.nor_top_shadow2 = view;
    view = finder.findRequiredView(source, R.id.news_item_big_top_view, "field 'newsItemBigTopView'");
    target.newsItemBigTopView = view;
    view = finder.findRequiredView(source, R.id.video_top_layout, "field 'video_top_layout'");
    target.video_top_layout = finder.castView(view, R.id.video_top_layout, "field 'video_top_layout'");
    view = finder.findRequiredView(source, R.id.player_layout, "field 'player_layout'");
    target.player_layout = finder.castView(view, R.id.player_layout, "field 'player_layout'");
    view = finder.findRequiredView(source, R.id.small_player_layout, "field 'small_player_layout'");
    target.small_player_layout = finder.castView(view, R.id.small_player_layout, "field 'small_player_layout'");
    view = finder.findRequiredView(source, R.id.center_play_icon, "field 'center_play_icon'");
    target.center_play_icon = finder.castView(view, R.id.center_play_icon, "field 'center_play_icon'");
    view = finder.findRequiredView(source, R.id.img_comment_count_ico, "field 'imgCommentCountIco'");
    target.imgCommentCountIco = finder.castView(view, R.id.img_comment_count_ico, "field 'imgCommentCountIco'");
    view = finder.findRequiredView(source, R.id.img_read_count_ico, "field 'imgReadCountIco'");
    target.imgReadCountIco = finder.castView(view, R.id.img_read_count_ico, "field 'imgReadCountIco'");
    view = finder.findRequiredView(source, R.id.img_news_item_tag, "field 'imgNewsItemTag'");
    target.imgNewsItemTag = finder.castView(view, R.id.img_news_item_tag, "field 'imgNewsItemTag'");
    view = finder.findRequiredView(source, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'");
    target.imgNewsItemTimeIcon = finder.castView(view, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'");
    view = finder.findRequiredView(source, R.id.img_news_item_big_riv_image, "field 'imgNewsItemBigImageRou'");
    target.imgNewsItemBigImageRou = finder.castView(view, R.id.img_news_item_big_riv_image, "field 'imgNewsItemBigImageRou'");
    view = finder.findRequiredView(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    target.tvNewsItemTag = finder.castView(view, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
    target.tvReadCount = finder.castView(view, R.id.tv_read_count, "field 'tvReadCount'");
    view = finder.findRequiredView(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'");
    target.tvNewsItemCopyright = finder.castView(view, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'");
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
    target.tvNewsItemAbstract = finder.castView(view, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
    view = finder.findRequiredView(source, R.id.controller_stop_play2, "field 'controller_stop_play2'");
    target.controller_stop_play2 = finder.castView(view, R.id.controller_stop_play2, "field 'controller_stop_play2'");
    view = finder.findRequiredView(source, R.id.bottom_progress_bar2, "field 'bottom_progress_bar2'");
    target.bottom_progress_bar2 = finder.castView(view, R.id.bottom_progress_bar2, "field 'bottom_progress_bar2'");
    view = finder.findRequiredView(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    target.tvNewsItemPublishTime = finder.castView(view, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    view = finder.findRequiredView(source, R.id.tv_news_item_type, "field 'tvNewsItemType'");
    target.tvNewsItemType = finder.castView(view, R.id.tv_news_item_type, "field 'tvNewsItemType'");
    view = finder.findRequiredView(source, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
    target.tvNewsLivingReminder = finder.castView(view, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
    view = finder.findRequiredView(source, R.id.videoplayer_title, "field 'videoplayer_title'");
    target.videoplayer_title = finder.castView(view, R.id.videoplayer_title, "field 'videoplayer_title'");
    view = finder.findRequiredView(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
    target.tvNewsItemLivingTime = finder.castView(view, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
    view = finder.findRequiredView(source, R.id.right_bottom_time, "field 'right_bottom_time'");
    target.right_bottom_time = finder.castView(view, R.id.right_bottom_time, "field 'right_bottom_time'");
  }

  @Override
  public void unbind(T target) {
    target.layNewsBigTitle = null;
    target.layNewsItemBigLay = null;
    target.rflNewsItemBigImage = null;
    target.nor_top_shadow2 = null;
    target.newsItemBigTopView = null;
    target.video_top_layout = null;
    target.player_layout = null;
    target.small_player_layout = null;
    target.center_play_icon = null;
    target.imgCommentCountIco = null;
    target.imgReadCountIco = null;
    target.imgNewsItemTag = null;
    target.imgNewsItemTimeIcon = null;
    target.imgNewsItemBigImageRou = null;
    target.tvNewsItemTag = null;
    target.tvCommentCount = null;
    target.tvReadCount = null;
    target.tvNewsItemCopyright = null;
    target.tvNewsItemTitle = null;
    target.tvNewsItemAbstract = null;
    target.controller_stop_play2 = null;
    target.bottom_progress_bar2 = null;
    target.tvNewsItemPublishTime = null;
    target.tvNewsItemType = null;
    target.tvNewsLivingReminder = null;
    target.videoplayer_title = null;
    target.tvNewsItemLivingTime = null;
    target.right_bottom_time = null;
  }
}
