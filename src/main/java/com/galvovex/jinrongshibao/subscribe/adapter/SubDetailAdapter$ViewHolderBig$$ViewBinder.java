package com.galvovex.jinrongshibao.subscribe.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.view.RatioFrameLayout;
import com.galvovex.jinrongshibao.widget.RoundImageView;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;

public class SubDetailAdapter$ViewHolderBig$$ViewBinder<T extends SubDetailAdapter.ViewHolderBig> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.layNewsBigTitle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_sub_home_big_title_lay, "field 'layNewsBigTitle'"), R.id.item_sub_home_big_title_lay, "field 'layNewsBigTitle'");
    target.layNewsItemBigLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_sub_home_big_context_lay, "field 'layNewsItemBigLay'"), R.id.item_sub_home_big_context_lay, "field 'layNewsItemBigLay'");
    target.imgNewsItemBigImageRou = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_news_item_big_riv_image, "field 'imgNewsItemBigImageRou'"), R.id.img_news_item_big_riv_image, "field 'imgNewsItemBigImageRou'");
    target.tvNewsItemTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'"), R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemAbstract = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'"), R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
    target.tvNewsItemCopyright = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'"), R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'");
    target.tvNewsItemPublishTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'"), R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    target.tvNewsItemTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'"), R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    target.tvNewsItemType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_type, "field 'tvNewsItemType'"), R.id.tv_news_item_type, "field 'tvNewsItemType'");
    target.tvCommentCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'"), R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvReadCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'"), R.id.tv_read_count, "field 'tvReadCount'");
    target.rflNewsItemBigImage = (RatioFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'"), R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'");
    target.imgNewsItemTag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_news_item_tag, "field 'imgNewsItemTag'"), R.id.img_news_item_tag, "field 'imgNewsItemTag'");
    target.tvNewsItemLivingTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'"), R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
    target.tvNewsLivingReminder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'"), R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
    target.videoplayer_title = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.videoplayer_title, "field 'videoplayer_title'"), R.id.videoplayer_title, "field 'videoplayer_title'");
    target.hide_title_View = (View) finder.castView((View) finder.findRequiredView(source, R.id.hide_title_View, "field 'hide_title_View'"), R.id.hide_title_View, "field 'hide_title_View'");
    target.player_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.player_layout, "field 'player_layout'"), R.id.player_layout, "field 'player_layout'");
    target.small_player_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.small_player_layout, "field 'small_player_layout'"), R.id.small_player_layout, "field 'small_player_layout'");
    target.controller_stop_play2 = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.controller_stop_play2, "field 'controller_stop_play2'"), R.id.controller_stop_play2, "field 'controller_stop_play2'");
    target.center_play_icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.center_play_icon, "field 'center_play_icon'"), R.id.center_play_icon, "field 'center_play_icon'");
    target.imgCommentCountIco = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_comment_count_ico, "field 'imgCommentCountIco'"), R.id.img_comment_count_ico, "field 'imgCommentCountIco'");
    target.imgReadCountIco = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_read_count_ico, "field 'imgReadCountIco'"), R.id.img_read_count_ico, "field 'imgReadCountIco'");
    target.imgNewsItemTimeIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'"), R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'");
    target.right_bottom_time = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.right_bottom_time, "field 'right_bottom_time'"), R.id.right_bottom_time, "field 'right_bottom_time'");
    target.new_style_images_3 = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.new_style_images_3, "field 'new_style_images_3'"), R.id.new_style_images_3, "field 'new_style_images_3'");
    target.new_style_images_1 = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.new_style_images_1, "field 'new_style_images_1'"), R.id.new_style_images_1, "field 'new_style_images_1'");
    target.new_style_images_2 = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.new_style_images_2, "field 'new_style_images_2'"), R.id.new_style_images_2, "field 'new_style_images_2'");
    target.new_style_images_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.new_style_images_layout, "field 'new_style_images_layout'"), R.id.new_style_images_layout, "field 'new_style_images_layout'");
    target.old_style_images_layout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.old_style_images_layout, "field 'old_style_images_layout'"), R.id.old_style_images_layout, "field 'old_style_images_layout'");
    target.bottom_progress_bar2 = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.bottom_progress_bar2, "field 'bottom_progress_bar2'"), R.id.bottom_progress_bar2, "field 'bottom_progress_bar2'");
    target.video_top_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_top_layout, "field 'video_top_layout'"), R.id.video_top_layout, "field 'video_top_layout'");
    target.news_style_angle = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.news_style_angle, "field 'news_style_angle'"), R.id.news_style_angle, "field 'news_style_angle'");
  }

  @Override public void unbind(T target) {
    target.layNewsBigTitle = null;
    target.layNewsItemBigLay = null;
    target.imgNewsItemBigImageRou = null;
    target.tvNewsItemTitle = null;
    target.tvNewsItemAbstract = null;
    target.tvNewsItemCopyright = null;
    target.tvNewsItemPublishTime = null;
    target.tvNewsItemTag = null;
    target.tvNewsItemType = null;
    target.tvCommentCount = null;
    target.tvReadCount = null;
    target.rflNewsItemBigImage = null;
    target.imgNewsItemTag = null;
    target.tvNewsItemLivingTime = null;
    target.tvNewsLivingReminder = null;
    target.videoplayer_title = null;
    target.hide_title_View = null;
    target.player_layout = null;
    target.small_player_layout = null;
    target.controller_stop_play2 = null;
    target.center_play_icon = null;
    target.imgCommentCountIco = null;
    target.imgReadCountIco = null;
    target.imgNewsItemTimeIcon = null;
    target.right_bottom_time = null;
    target.new_style_images_3 = null;
    target.new_style_images_1 = null;
    target.new_style_images_2 = null;
    target.new_style_images_layout = null;
    target.old_style_images_layout = null;
    target.bottom_progress_bar2 = null;
    target.video_top_layout = null;
    target.news_style_angle = null;
  }
}
