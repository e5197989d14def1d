/*
 * Only a holder for the nested e-paper article activity, which inherits the whole article page and
 * changes just the layout it uses, adding fields for the extra views that layout contains.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.newsdetail.NewsDetailService;
import com.wang.avi.AVLoadingIndicatorView;

/** Holds the e-paper's article page. */
public class EpaperNewsDetailService {

    /**
     * An article opened from the e-paper: the article page in a layout that wraps it in
     * v_digital_news_detail_content. The binder binds the article page's views first, then these.
     */
    public static class EpapaerNewsDetailActivity extends NewsDetailService.NewsDetailActivity {
        /**
         * These fields are package-level so a binder in this package can assign them, and they
         * stay null until binding has run.
         */
        FrameLayout mLayoutNewDetal;
        AVLoadingIndicatorView nfProgressBar;
        ImageView errorIv;
        ImageButton imgBtnCommontViewer;
        LinearLayout llDetailTTS;
        TextView tvDetailTTSPlayPauseResume;
        ImageView voiceBtnPlayPause;
        View vDigitalNewsDetailContent;
        LinearLayout layoutVoice;
        ImageView iconVoice;

        /**
         * Returns the e-paper layout instead of the parent's, so every id bound into the fields
         * above must exist in it.
         */
        @Override
        protected int getContentViewLayoutID() {
            return R.layout.activity_epaper_newdetail;
        }
    }
}
