/*
 * Binds the views of the video details screen to fields of a VideoDetailsActivity and sends clicks
 * on a fixed set of those views to the activity's one onViewClicked method. bind looks up each
 * view by its R.id through the ButterKnife Finder and stores it on the target. For the clickable
 * views it also attaches a DebouncingOnClickListener that forwards the clicked View. unbind later
 * clears the same fields. bind must run once the layout holding every listed id is in place,
 * because each lookup is required and fails if the id is missing.
 */
package com.galvovex.jinrongshibao.videoPlayer.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jinrongshibao.R;

/**
 * Bounding T by VideoDetailsActivity lets this class write the activity's fields directly, so each
 * bound field must stay visible to this package; making one private stops this class from
 * compiling.
 */
public class VideoDetailsActivity$$ViewBinder<T extends VideoDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for each id. target is final so the anonymous
   * listeners created below can capture it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every clickable view, so the same instance gets both the field
    // assignment and the listener; views without a listener are looked up and cast inline instead.
    View view;
    // findRequiredView throws an IllegalStateException carrying this description when the id is
    // absent. A layout without btn_share_wechatmoments therefore stops bind here, and no field
    // further down is assigned.
    view = finder.findRequiredView(source, R.id.btn_share_wechatmoments, "field 'btnShareWechatmoments' and method 'onViewClicked'");
    // castView converts the view to the field's declared type and throws an IllegalStateException
    // with the description if the layout holds a view of another class, so changing the widget in
    // the layout means changing the field type as well.
    target.btnShareWechatmoments = finder.castView(view, R.id.btn_share_wechatmoments, "field 'btnShareWechatmoments'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending re-enable on the main thread, so a quick double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here forwards to the same onViewClicked with the clicked View, so
        // that method has to tell the sources apart from the View it receives, for example by its
        // id.
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one expression; castView takes the id
    // again only to name it when reporting a type mismatch.
    target.wechatmoments_img = finder.castView(finder.findRequiredView(source, R.id.wechatmoments_img, "field 'wechatmoments_img'"), R.id.wechatmoments_img, "field 'wechatmoments_img'");
    // The remaining share buttons repeat the same steps: lookup, cast, listener, then an image
    // field bound right after each button.
    view = finder.findRequiredView(source, R.id.btn_share_wechat, "field 'btnShareWechat' and method 'onViewClicked'");
    target.btnShareWechat = finder.castView(view, R.id.btn_share_wechat, "field 'btnShareWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wechat_img = finder.castView(finder.findRequiredView(source, R.id.wechat_img, "field 'wechat_img'"), R.id.wechat_img, "field 'wechat_img'");
    view = finder.findRequiredView(source, R.id.btn_share_qq, "field 'btnShareQq' and method 'onViewClicked'");
    target.btnShareQq = finder.castView(view, R.id.btn_share_qq, "field 'btnShareQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.qq_img = finder.castView(finder.findRequiredView(source, R.id.qq_img, "field 'qq_img'"), R.id.qq_img, "field 'qq_img'");
    view = finder.findRequiredView(source, R.id.btn_share_sina, "field 'btnShareSina' and method 'onViewClicked'");
    target.btnShareSina = finder.castView(view, R.id.btn_share_sina, "field 'btnShareSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sina_img = finder.castView(finder.findRequiredView(source, R.id.sina_img, "field 'sina_img'"), R.id.sina_img, "field 'sina_img'");
    view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onViewClicked'");
    target.imgBtnCommontViewer = finder.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare' and method 'onViewClicked'");
    target.imgBtnDetailShare = finder.castView(view, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // img_btn_detail_collect and img_btn_detail_collect_cancle each get their own listener, so
    // each reaches onViewClicked separately with its own View.
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect' and method 'onViewClicked'");
    target.imgBtnDetailCollect = finder.castView(view, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle' and method 'onViewClicked'");
    target.imgBtnDetailCollectCancle = finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.collectLayout = finder.castView(finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout'"), R.id.collect_layout, "field 'collectLayout'");
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish' and method 'onViewClicked'");
    target.imgBtnCommentPublish = finder.castView(view, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nfProgressBar = finder.castView(finder.findRequiredView(source, R.id.nfProgressBar, "field 'nfProgressBar'"), R.id.nfProgressBar, "field 'nfProgressBar'");
    target.bottom_layout = finder.castView(finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'"), R.id.bottom_layout, "field 'bottom_layout'");
    // layout_error is bound both as a field and as a click target, so a tap on it reaches
    // onViewClicked with that View.
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.errorIv = finder.castView(finder.findRequiredView(source, R.id.errorIv, "field 'errorIv'"), R.id.errorIv, "field 'errorIv'");
    target.webviewFrameLayout = finder.castView(finder.findRequiredView(source, R.id.webviewFrameLayout, "field 'webviewFrameLayout'"), R.id.webviewFrameLayout, "field 'webviewFrameLayout'");
    target.video_item_flag = finder.castView(finder.findRequiredView(source, R.id.video_item_flag, "field 'video_item_flag'"), R.id.video_item_flag, "field 'video_item_flag'");
    target.videoplayer_title = finder.castView(finder.findRequiredView(source, R.id.videoplayer_title, "field 'videoplayer_title'"), R.id.videoplayer_title, "field 'videoplayer_title'");
    target.see_count = finder.castView(finder.findRequiredView(source, R.id.see_count, "field 'see_count'"), R.id.see_count, "field 'see_count'");
    target.videoplayer_eye = finder.castView(finder.findRequiredView(source, R.id.videoplayer_eye, "field 'videoplayer_eye'"), R.id.videoplayer_eye, "field 'videoplayer_eye'");
    // splite_line is assigned straight from findRequiredView without castView, so its field must
    // be of a type that a plain View can be assigned to. The same holds for splite_line_big2,
    // splite_line_big, vCommentContent and splite_line_big1.
    target.splite_line = finder.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
    target.video_create_time = finder.castView(finder.findRequiredView(source, R.id.video_create_time, "field 'video_create_time'"), R.id.video_create_time, "field 'video_create_time'");
    target.tv_detailed_comment_num = finder.castView(finder.findRequiredView(source, R.id.tv_detailed_comment_num, "field 'tv_detailed_comment_num'"), R.id.tv_detailed_comment_num, "field 'tv_detailed_comment_num'");
    target.listview_related = finder.castView(finder.findRequiredView(source, R.id.listview_related, "field 'listview_related'"), R.id.listview_related, "field 'listview_related'");
    target.splite_line_big2 = finder.findRequiredView(source, R.id.splite_line_big2, "field 'splite_line_big2'");
    target.splite_line_big = finder.findRequiredView(source, R.id.splite_line_big, "field 'splite_line_big'");
    target.related_tv_nodata = finder.castView(finder.findRequiredView(source, R.id.related_tv_nodata, "field 'related_tv_nodata'"), R.id.related_tv_nodata, "field 'related_tv_nodata'");
    target.related_tv = finder.castView(finder.findRequiredView(source, R.id.related_tv, "field 'related_tv'"), R.id.related_tv, "field 'related_tv'");
    target.related_framelayout = finder.castView(finder.findRequiredView(source, R.id.related_framelayout, "field 'related_framelayout'"), R.id.related_framelayout, "field 'related_framelayout'");
    target.scrollview = finder.castView(finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
    // like_count, img_great_nor and img_cancel_great all get listeners. Because the debounce state
    // is shared by every DebouncingOnClickListener, tapping two of them in very quick succession
    // delivers only the first tap.
    view = finder.findRequiredView(source, R.id.like_count, "field 'like_count' and method 'onViewClicked'");
    target.like_count = finder.castView(view, R.id.like_count, "field 'like_count'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_great_nor, "field 'img_great_nor' and method 'onViewClicked'");
    target.img_great_nor = finder.castView(view, R.id.img_great_nor, "field 'img_great_nor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_cancel_great, "field 'img_cancel_great' and method 'onViewClicked'");
    target.img_cancel_great = finder.castView(view, R.id.img_cancel_great, "field 'img_cancel_great'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The no-data icon and text are plain fields with no listener; any visibility switching
    // between them and the related list happens outside this binder.
    target.iv_no_data = finder.castView(finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'"), R.id.iv_no_data, "field 'iv_no_data'");
    target.tv_no_data = finder.castView(finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'"), R.id.tv_no_data, "field 'tv_no_data'");
    target.comment_fragment_container = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_container, "field 'comment_fragment_container'"), R.id.comment_fragment_container, "field 'comment_fragment_container'");
    target.vCommentContent = finder.findRequiredView(source, R.id.v_comment_content, "field 'vCommentContent'");
    target.tv_news_item_title = finder.castView(finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tv_news_item_title'"), R.id.tv_news_item_title, "field 'tv_news_item_title'");
    target.tv_news_item_title_ad = finder.castView(finder.findRequiredView(source, R.id.tv_news_item_title_ad, "field 'tv_news_item_title_ad'"), R.id.tv_news_item_title_ad, "field 'tv_news_item_title_ad'");
    target.img_news_item_image = finder.castView(finder.findRequiredView(source, R.id.img_news_item_image, "field 'img_news_item_image'"), R.id.img_news_item_image, "field 'img_news_item_image'");
    // news_list_ad_par_lay takes the click, while the title, ad title and image fields bound just
    // before it get no listener of their own.
    view = finder.findRequiredView(source, R.id.news_list_ad_par_lay, "field 'news_list_ad_par_lay' and method 'onViewClicked'");
    target.news_list_ad_par_lay = finder.castView(view, R.id.news_list_ad_par_lay, "field 'news_list_ad_par_lay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottom_progress_bar = finder.castView(finder.findRequiredView(source, R.id.bottom_progress_bar, "field 'bottom_progress_bar'"), R.id.bottom_progress_bar, "field 'bottom_progress_bar'");
    target.splite_line_big1 = finder.findRequiredView(source, R.id.splite_line_big1, "field 'splite_line_big1'");
    target.nodata_layout = finder.castView(finder.findRequiredView(source, R.id.nodata_layout, "field 'nodata_layout'"), R.id.nodata_layout, "field 'nodata_layout'");
    target.view_error_tv = finder.castView(finder.findRequiredView(source, R.id.view_error_tv, "field 'view_error_tv'"), R.id.view_error_tv, "field 'view_error_tv'");
    // The editor, ratio_framelayout, player_layout and top-layout fields are bound without
    // listeners, so bind adds no click behavior to them.
    target.videoplayer_editor = finder.castView(finder.findRequiredView(source, R.id.videoplayer_editor, "field 'videoplayer_editor'"), R.id.videoplayer_editor, "field 'videoplayer_editor'");
    target.ratio_framelayout = finder.castView(finder.findRequiredView(source, R.id.ratio_framelayout, "field 'ratio_framelayout'"), R.id.ratio_framelayout, "field 'ratio_framelayout'");
    target.player_layout = finder.castView(finder.findRequiredView(source, R.id.player_layout, "field 'player_layout'"), R.id.player_layout, "field 'player_layout'");
    target.video_top_layout = finder.castView(finder.findRequiredView(source, R.id.video_top_layout, "field 'video_top_layout'"), R.id.video_top_layout, "field 'video_top_layout'");
    target.video_top_bg = finder.castView(finder.findRequiredView(source, R.id.video_top_bg, "field 'video_top_bg'"), R.id.video_top_bg, "field 'video_top_bg'");
    // controller_stop_play2 and lldetail_back are the last lookups, so a missing id for either is
    // detected only after every earlier field has been assigned.
    view = finder.findRequiredView(source, R.id.controller_stop_play2, "field 'controller_stop_play2' and method 'onViewClicked'");
    target.controller_stop_play2 = finder.castView(view, R.id.controller_stop_play2, "field 'controller_stop_play2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lldetail_back, "field 'lldetail_back' and method 'onViewClicked'");
    target.lldetail_back = finder.castView(view, R.id.lldetail_back, "field 'lldetail_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * unbind sets each field written by bind back to null, so the activity stops holding references
   * to the views; code that reads these fields afterwards sees null. The click listeners set in
   * bind are not removed and stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    // A field added to bind needs a matching null assignment in this method, or it keeps its view
    // after unbind.
    target.btnShareWechatmoments = null;
    target.wechatmoments_img = null;
    target.btnShareWechat = null;
    target.wechat_img = null;
    target.btnShareQq = null;
    target.qq_img = null;
    target.btnShareSina = null;
    target.sina_img = null;
    target.imgBtnCommontViewer = null;
    target.imgBtnDetailShare = null;
    target.imgBtnDetailCollect = null;
    target.imgBtnDetailCollectCancle = null;
    target.collectLayout = null;
    target.imgBtnCommentPublish = null;
    target.nfProgressBar = null;
    target.bottom_layout = null;
    target.layoutError = null;
    target.errorIv = null;
    target.webviewFrameLayout = null;
    target.video_item_flag = null;
    target.videoplayer_title = null;
    target.see_count = null;
    target.videoplayer_eye = null;
    target.splite_line = null;
    target.video_create_time = null;
    target.tv_detailed_comment_num = null;
    target.listview_related = null;
    target.splite_line_big2 = null;
    target.splite_line_big = null;
    target.related_tv_nodata = null;
    target.related_tv = null;
    target.related_framelayout = null;
    target.scrollview = null;
    target.like_count = null;
    target.img_great_nor = null;
    target.img_cancel_great = null;
    target.iv_no_data = null;
    target.tv_no_data = null;
    target.comment_fragment_container = null;
    target.vCommentContent = null;
    target.tv_news_item_title = null;
    target.tv_news_item_title_ad = null;
    target.img_news_item_image = null;
    target.news_list_ad_par_lay = null;
    target.bottom_progress_bar = null;
    target.splite_line_big1 = null;
    target.nodata_layout = null;
    target.view_error_tv = null;
    target.videoplayer_editor = null;
    target.ratio_framelayout = null;
    target.player_layout = null;
    target.video_top_layout = null;
    target.video_top_bg = null;
    target.controller_stop_play2 = null;
    target.lldetail_back = null;
  }
}
