/*
 * Wires the views of an ImageViewActivity's layout into that activity's fields and sends clicks on
 * ten of them to its onClick. bind looks up each view in source by id through ButterKnife's
 * Finder, casts it to the field's type and stores it on target. Views that also take clicks get a
 * DebouncingOnClickListener that forwards to target.onClick. unbind sets every bound field back to
 * null. The fields stay null until bind has run, so the activity must not touch them earlier.
 */
package com.galvovex.jinrongshibao.newsdetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.widget.ImageViewPager;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * T is bounded by ImageViewActivity so bind and unbind can assign its package-private fields
 * directly. That access also requires this class to sit in the same package.
 */
public class ImageViewActivity$$ViewBinder<T extends  ImageViewActivity> implements ButterKnife.ViewBinder<T>{
    /**
     * Every lookup uses findRequiredView, which fails with an error built from the given
     * description string when the id is absent from source. A layout missing any one of these ids
     * therefore stops binding at that view, and fields bound before the failure keep their values.
     */
    @Override
    public void bind(ButterKnife.Finder finder,final T target,Object source) {
        // Holds the found view between lookup and listener attachment for entries that need both a
        // field and a click handler; plain fields skip it.
        View view;
        // The id here is a literal number rather than an R.id constant. The description names both
        // the field and the onClick method, so a lookup error points at both bindings.
        view=(View) finder.findRequiredView(source,2131297134,"field 'layoutError' and method 'onClick'");
        // The field type is plain View, so the result is stored without castView.
        target.layoutError=(View) view;
        // The debouncing listener filters rapid repeat clicks before doClick runs;
        // ImageViewActivity.onClick adds its own ClickGuard check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All listeners forward to the same onClick, which tells the sources apart by
                // v.getId().
                target.onClick(v);
            }
        });
        // castView checks the found view against the field type and reports the description string
        // on a mismatch, instead of letting a bare ClassCastException escape.
        target.errorIv = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131298562, "field 'errorIv'"), 2131298562, "field 'errorIv'");
        target.imageViewpager=(ImageViewPager)finder.castView((View)finder.findRequiredView(source,R.id.image_viewpager,"field 'imageViewpager'"),R.id.image_viewpager,"field 'imageViewpager'");
        target.contentInitProgressbar=(MaterialProgressBar)finder.castView((View)finder.findRequiredView(source,R.id.content_init_progressbar,"field 'contentInitProgressbar'"),R.id.content_init_progressbar,"field 'contentInitProgressbar'");
        target.tvPageHeaderSingle=(TypefaceTextView)finder.castView((View)finder.findRequiredView(source,R.id.tv_page_header_single,"field 'tvPageHeaderSingle'"),R.id.tv_page_header_single,"field 'tvPageHeaderSingle'");
        target.tvPageHeaderSum=(TypefaceTextView)finder.castView((View)finder.findRequiredView(source,R.id.tv_page_header_sum,"field 'tvPageHeaderSum'"),R.id.tv_page_header_sum,"field 'tvPageHeaderSum'");
        // For clickable entries the view is found once, then the same object is cast for the field
        // and given the listener, so both refer to one view.
        view=(View) finder.findRequiredView(source,R.id.img_btn_detail_photo_download_news,"field 'imgBtnDetailPhotoDownload' and method 'onClick'");
        target.imgBtnDetailPhotoDownload=(ImageButton)finder.castView(view,R.id.img_btn_detail_photo_download_news,"field 'imgBtnDetailPhotoDownload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPageHeade=(TypefaceTextView)finder.castView((View)finder.findRequiredView(source,R.id.tv_page_header,"field 'tvPageHeade'"),R.id.tv_page_header,"field 'tvPageHeade'");
        target.tvImgDetailTitleAd=(TextView)finder.castView((View)finder.findRequiredView(source,R.id.tv_img_detail_title_ad,"field 'tvImgDetailTitleAd'"),R.id.tv_img_detail_title_ad,"field 'tvImgDetailTitleAd'");
        target.tvImgDetailTitle=(TypefaceTextView)finder.castView((View)finder.findRequiredView(source,R.id.tv_img_detail_title,"field 'tvImgDetailTitle'"),R.id.tv_img_detail_title,"field 'tvImgDetailTitle'");
        target.tvImgDetailContent=(TypefaceTextView)finder.castView((View)finder.findRequiredView(source,R.id.tv_img_detail_content,"field 'tvImgDetailContent'"),R.id.tv_img_detail_content,"field 'tvImgDetailContent'");
        target.textImageScrollview=(ScrollView)finder.castView((View)finder.findRequiredView(source,R.id.text_image_scrollview,"field 'textImageScrollview'"),R.id.text_image_scrollview,"field 'textImageScrollview'");
        target.llDetailBottom=(LinearLayout)finder.castView((View)finder.findRequiredView(source,R.id.ll_detail_bottom,"field 'llDetailBottom'"),R.id.ll_detail_bottom,"field 'llDetailBottom'");
        target.layoutDetailDownloadImage=(RelativeLayout)finder.castView((View)finder.findRequiredView(source,R.id.layout_detail_download_image,"field 'layoutDetailDownloadImage'"),R.id.layout_detail_download_image,"field 'layoutDetailDownloadImage'");
        target.contentBotom=(LinearLayout)finder.castView((View)finder.findRequiredView(source,R.id.content_botom,"field 'contentBotom'"),R.id.content_botom,"field 'contentBotom'");
        // The back control is a LinearLayout that takes clicks directly rather than a button.
        view=(View)finder.findRequiredView(source,R.id.lldetail_back,"field 'llDetailBack' and method 'onClick'");
        target.llDetailBack=(LinearLayout)finder.castView(view,R.id.lldetail_back,"field 'llDetailBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view=(View)finder.findRequiredView(source,R.id.img_btn_comment_publish,"field 'imgBtnCommentPublish' and method 'onClick'");
        target.imgBtnCommentPublish=(ImageButton)finder.castView(view,R.id.img_btn_comment_publish,"field 'imgBtnCommentPublish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view=(View)finder.findRequiredView(source,R.id.img_btn_commont_viewer,"field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer=(ImageButton)finder.castView(view,R.id.img_btn_commont_viewer,"field 'imgBtnCommontViewer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view=(View)finder.findRequiredView(source,R.id.img_detail_praise,"field 'imgDetailPraise' and method 'onClick'");
        target.imgDetailPraise=(ImageButton)finder.castView(view,R.id.img_detail_praise,"field 'imgDetailPraise'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view=(View)finder.findRequiredView(source,R.id.img_detail_praise_cancle,"field 'imgDetailPraiseCancle' and method 'onClick'");
        target.imgDetailPraiseCancle=(ImageButton)finder.castView(view,R.id.img_detail_praise_cancle,"field 'imgDetailPraiseCancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The praise count text is bound for display only and gets no listener.
        target.tvDetailPraiseNum=(TypefaceTextView)finder.castView((View)finder.findRequiredView(source,R.id.tv_detail_praise_num,"field 'tvDetailPraiseNum'"),R.id.tv_detail_praise_num,"field 'tvDetailPraiseNum'");
        view=(View)finder.findRequiredView(source,R.id.img_btn_detail_share,"field 'imgBtnDetailShare' and method 'onClick'");
        target.imgBtnDetailShare=(ImageButton)finder.castView(view,R.id.img_btn_detail_share,"field 'imgBtnDetailShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view=(View)finder.findRequiredView(source,R.id.img_btn_detail_collect,"field 'imgBtnDetailCollect' and method 'onClick'");
        target.imgBtnDetailCollect=(ImageButton)finder.castView(view,R.id.img_btn_detail_collect,"field 'imgBtnDetailCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view=(View)finder.findRequiredView(source,R.id.img_btn_detail_collect_cancle,"field 'imgBtnDetailCollectCancle' and method 'onClick'");
        target.imgBtnDetailCollectCancle=(ImageButton)finder.castView(view,R.id.img_btn_detail_collect_cancle,"field 'imgBtnDetailCollectCancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The comment count field name does not follow its id name, so the description string is
        // what an error would report.
        target.commentNumTV=(TypefaceTextView)finder.castView((View)finder.findRequiredView(source,R.id.tv_detail_comment_num,"field 'commentNumTV'"),R.id.tv_detail_comment_num,"field 'commentNumTV'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views. Listeners set in bind
        // stay on the views themselves, because unbind does not touch them.
        target.layoutError=null;
        target.errorIv=null;
        target.imageViewpager=null;
        target.contentInitProgressbar=null;
        target.tvPageHeaderSingle=null;
        target.tvPageHeaderSum=null;
        target.imgBtnDetailPhotoDownload=null;
        target.tvPageHeade=null;
        target.tvImgDetailTitleAd=null;
        target.tvImgDetailTitle=null;
        target.tvImgDetailContent=null;
        target.textImageScrollview=null;
        target.llDetailBottom=null;
        target.layoutDetailDownloadImage=null;
        target.contentBotom=null;
        target.llDetailBack=null;
        target.imgBtnCommentPublish=null;
        target.imgBtnCommontViewer=null;
        target.imgDetailPraise=null;
        target.imgDetailPraiseCancle=null;
        target.tvDetailPraiseNum=null;
        target.imgBtnDetailShare=null;
        target.imgBtnDetailCollect=null;
        target.imgBtnDetailCollectCancle=null;
        target.commentNumTV=null;
    }
}
