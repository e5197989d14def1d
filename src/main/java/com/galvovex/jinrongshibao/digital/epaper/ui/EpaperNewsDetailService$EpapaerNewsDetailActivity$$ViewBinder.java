/*
 * Wires the e-paper article detail screen's views into fields of its activity and sends taps on
 * some of them to the activity's single onClick. bind runs the parent binder first. It then looks
 * up each view by id through ButterKnife's Finder and casts it to the field's declared type.
 * unbind calls the parent and then nulls every field this class set, so bind must run before any
 * of these fields are read.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.newsdetail.NewsDetailService$NewsDetailActivity$$ViewBinder;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

public class EpaperNewsDetailService$EpapaerNewsDetailActivity$$ViewBinder<T extends EpaperNewsDetailService.EpapaerNewsDetailActivity>
  extends NewsDetailService$NewsDetailActivity$$ViewBinder<T> implements ButterKnife.ViewBinder<T>
{
  /**
   * Fields are assigned in the order written. findRequiredView throws as soon as an id is absent,
   * so a layout missing one of these views fails at that point, with the quoted field name in the
   * message, and leaves every later field unassigned.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    super.bind(finder, target, source);
    // castView checks the found view against the field's type. If the layout declares a different
    // class at this id, bind fails here with an error naming mLayoutNewDetal.
    target.mLayoutNewDetal = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'"), R.id.layout_newdetail, "field 'mLayoutNewDetal'"));
    // This view and two others are looked up by a raw numeric id instead of an R.id constant. The
    // lookup behaves the same, but the number must match the id in the app's resource table or the
    // required-view check fails.
    target.nfProgressBar = ((AVLoadingIndicatorView)finder.castView((View)finder.findRequiredView(source, 2131296368, "field 'nfProgressBar'"), 2131296368, "field 'nfProgressBar'"));
    // A view that also gets a click listener is held in a local first, because the same instance
    // is both cast into the field and given the listener. Its description names the method too, so
    // a missing view reports both uses.
    View layoutErrorView = (View)finder.findRequiredView(source, 2131297134, "field 'layoutError' and method 'onClick'");
    target.layoutError = ((LinearLayout)finder.castView(layoutErrorView, 2131297134, "field 'layoutError'"));
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread has
    // handled the pending one, so a quick double tap does not reach onClick twice.
    layoutErrorView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        // Every clickable view in this binder calls the same target.onClick, so the activity has
        // to tell them apart by the view passed in.
        target.onClick(view);
      }
    });
    target.errorIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131298562, "field 'errorIv'"), 2131298562, "field 'errorIv'"));
    View backBtnView = (View)finder.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = ((LinearLayout)finder.castView(backBtnView, R.id.lldetail_back, "field 'backBtn'"));
    backBtnView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    View shareBtnView = (View)finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = ((ImageButton)finder.castView(shareBtnView, R.id.img_btn_detail_share, "field 'shareBtn'"));
    shareBtnView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    // The collect and collect-cancel buttons are bound as two distinct views, each with its own
    // listener, and both feed the same onClick; praise and praise-cancel below are paired the same
    // way.
    View collectBtnView = (View)finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = ((ImageButton)finder.castView(collectBtnView, R.id.img_btn_detail_collect, "field 'collectBtn'"));
    collectBtnView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    View collectCancleBtnView = (View)finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
    target.collectCancleBtn = ((ImageButton)finder.castView(collectCancleBtnView, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'"));
    collectCancleBtnView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    View commontBtnView = (View)finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
    target.commontBtn = ((ImageButton)finder.castView(commontBtnView, R.id.img_btn_comment_publish, "field 'commontBtn'"));
    commontBtnView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    View commontViewerView = (View)finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = ((ImageButton)finder.castView(commontViewerView, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'"));
    commontViewerView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    View praiseBtnView = (View)finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
    target.praiseBtn = ((ImageButton)finder.castView(praiseBtnView, R.id.img_detail_praise, "field 'praiseBtn'"));
    praiseBtnView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    View praiseCancleBtnView = (View)finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
    target.praiseCancleBtn = ((ImageButton)finder.castView(praiseCancleBtnView, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'"));
    praiseCancleBtnView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    target.praiseNumTV = ((TypefaceTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'"), R.id.tv_detail_praise_num, "field 'praiseNumTV'"));
    target.layoutBottom = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'"), R.id.layout_detail_bottom, "field 'layoutBottom'"));
    // The field holds the ViewStub itself, not its inflated content. Once the stub is inflated,
    // the platform removes it from the hierarchy.
    target.firtshowTipsLayout = ((ViewStub)finder.castView((View)finder.findRequiredView(source, R.id.layout_firstshow, "field 'firtshowTipsLayout'"), R.id.layout_firstshow, "field 'firtshowTipsLayout'"));
    // The cast target is the SDK WebView imported above, not android.webkit.WebView, so the layout
    // must declare that class at webview_detail or castView fails.
    target.mWebView = ((WebView)finder.castView((View)finder.findRequiredView(source, R.id.webview_detail, "field 'mWebView'"), R.id.webview_detail, "field 'mWebView'"));
    target.llDetailTTS = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_detail_tts, "field 'llDetailTTS'"), R.id.ll_detail_tts, "field 'llDetailTTS'"));
    View ttsPlayPauseView = (View)finder.findRequiredView(source, R.id.tv_detail_tts_play_pause_resume, "field 'tvDetailTTSPlayPauseResume' and method 'onClick'");
    target.tvDetailTTSPlayPauseResume = ((TextView)finder.castView(ttsPlayPauseView, R.id.tv_detail_tts_play_pause_resume, "field 'tvDetailTTSPlayPauseResume'"));
    ttsPlayPauseView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    target.voiceBtnPlayPause = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'"), R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'"));
    // No castView is needed because the field is typed as plain View.
    target.vDigitalNewsDetailContent = ((View)finder.findRequiredView(source, R.id.v_digital_news_detail_content, "field 'vDigitalNewsDetailContent'"));
    target.layoutVoice = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice'"), R.id.layout_voice, "field 'layoutVoice'"));
    View iconVoiceView = (View)finder.findRequiredView(source, R.id.icon_iv_voice, "field 'iconVoice' and method 'onClick'");
    target.iconVoice = ((ImageView)finder.castView(iconVoiceView, R.id.icon_iv_voice, "field 'iconVoice'"));
    iconVoiceView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    target.voiceArticleTitle = ((TypefaceTextView)finder.castView((View)finder.findRequiredView(source, R.id.voice_tv_acticletitle, "field 'voiceArticleTitle'"), R.id.voice_tv_acticletitle, "field 'voiceArticleTitle'"));
    target.commentNumTV = ((TypefaceTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_detail_comment_num, "field 'commentNumTV'"), R.id.tv_detail_comment_num, "field 'commentNumTV'"));
    ((View)finder.findRequiredView(source, R.id.voice_layout_controller_play_pause, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // This controller view and the next one get only a click listener and no field, so the
      // activity reacts to their taps but holds no reference to either, and unbind has nothing to
      // clear for them.
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    ((View)finder.findRequiredView(source, R.id.voice_layout_controller, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }
  
  /**
   * Calls the parent's unbind first, then nulls each field assigned in bind so the activity drops
   * its references to the view tree. The click listeners attached in bind are not removed here.
   */
  @Override
  public void unbind(T target)
  {
    super.unbind(target);
    target.mLayoutNewDetal = null;
    target.nfProgressBar = null;
    target.layoutError = null;
    target.errorIv = null;
    target.backBtn = null;
    target.shareBtn = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.commontBtn = null;
    target.imgBtnCommontViewer = null;
    target.praiseBtn = null;
    target.praiseCancleBtn = null;
    target.praiseNumTV = null;
    target.layoutBottom = null;
    target.firtshowTipsLayout = null;
    target.mWebView = null;
    target.llDetailTTS = null;
    target.tvDetailTTSPlayPauseResume = null;
    target.voiceBtnPlayPause = null;
    target.vDigitalNewsDetailContent = null;
    target.layoutVoice = null;
    target.iconVoice = null;
    target.voiceArticleTitle = null;
    target.commentNumTV = null;
  }
}
