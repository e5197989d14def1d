package com.galvovex.jinrongshibao.home.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.subscribe.adapter.SubExpGridAdapter;
import com.galvovex.jinrongshibao.view.RatioFrameLayout;
import com.galvovex.jinrongshibao.widget.NewHeaderView;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;

/**
 * Adapter for the news list. Only ViewHolderBig and ViewHolderImageNomal report row clicks through
 * itemClickListener. The other holders register no click handling here.
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubExpGridAdapter.OnSubscribeClickListener {
    /**
     * Starts as null. Holders check it on every click, so clicks are ignored until a listener is
     * assigned. It can be replaced at any time, and the next click uses the new value.
     */
    public OnItemClickListener itemClickListener = null;

    /**
     * Static holder, so it keeps no reference to the adapter and cannot reach itemClickListener.
     */
    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        /**
         * ButterKnife.bind needs the view passed to super, so it must come after it. The inflated
         * layout must contain ll_gallery, because a required binding fails at bind time when the
         * id is missing.
         */
        public ViewHolderSubColumn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Static holder for ad rows. Every id bound below must exist in the layout it is created with.
     */
    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @Bind(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;
        @Bind(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @Bind(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @Bind(R.id.news_list_ad_item_v)
        View vNewsItem;
        @Bind(R.id.v_neworold)
        View vNeworold;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;

        public ViewHolderAd(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Non-static so onClick can read the adapter's itemClickListener through RvNewsAdapter.this.
     * Making it static would break that access.
     */
    class ViewHolderBig extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.item_sub_home_big_title_lay)
        LinearLayout layNewsBigTitle;
        @Bind(R.id.item_sub_home_big_context_lay)
        LinearLayout layNewsItemBigLay;
        @Bind(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        @Bind(R.id.nor_top_shadow2)
        View nor_top_shadow2;
        @Bind(R.id.news_item_big_top_view)
        View newsItemBigTopView;
        @Bind(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @Bind(R.id.player_layout)
        RelativeLayout player_layout;
        @Bind(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @Bind(R.id.center_play_icon)
        ImageView center_play_icon;
        @Bind(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @Bind(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @Bind(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @Bind(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @Bind(R.id.img_news_item_big_riv_image)
        ImageView imgNewsItemBigImageRou;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.tv_news_item_abstract)
        TextView tvNewsItemAbstract;
        @Bind(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @Bind(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.tv_news_item_type)
        TextView tvNewsItemType;
        @Bind(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @Bind(R.id.videoplayer_title)
        TypefaceTextView videoplayer_title;
        @Bind(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @Bind(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;

        /**
         * The row itself is the click target, so a tap anywhere on it that a child view does not
         * consume ends up in onClick.
         */
        public ViewHolderBig(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Sends the holder's current adapter position, not the position it had when bound. This
         * keeps clicks correct after inserts or removals above the row. While the row is being
         * removed or the layout is pending, getAdapterPosition() returns RecyclerView.NO_POSITION
         * (-1), and that value reaches the listener unchanged.
         */
        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            if (RvNewsAdapter.this.itemClickListener != null) {
                RvNewsAdapter.this.itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Same click rule as ViewHolderBig. It is non-static to reach itemClickListener, uses the
     * whole row as the click target, and reports the live adapter position, which may be -1.
     */
    class ViewHolderImageNomal extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.item_sub_home_nomal_title_lay)
        LinearLayout layNewsNomalTitle;
        @Bind(R.id.item_sub_home_nomal_context_lay)
        LinearLayout layNewsNomalContext;
        @Bind(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @Bind(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @Bind(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @Bind(R.id.image_station)
        LinearLayout imageStation;
        @Bind(R.id.img_comment_count)
        ImageView imgCommentCount;
        @Bind(R.id.img_read_count)
        ImageView imgReadCount;
        @Bind(R.id.img_time_ico)
        ImageView imgTimeIco;
        @Bind(R.id.news_list_nomal_img_view)
        View newsListNomalImgView;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @Bind(R.id.imagelist_count)
        TextView imagelistCount;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;

        public ViewHolderImageNomal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Reports getAdapterPosition(), so the listener must handle NO_POSITION (-1) as well as
         * real indexes.
         */
        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            if (RvNewsAdapter.this.itemClickListener != null) {
                RvNewsAdapter.this.itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * The row view must itself be a NewHeaderView. Passing any other view throws
     * ClassCastException in the constructor.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        NewHeaderView headerView;

        /**
         * headerView is the same object as itemView, only typed as NewHeaderView, so changes
         * through either reference affect the same view.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.headerView = (NewHeaderView) itemView;
        }
    }

    /**
     * Java runs these field initializers after super(view) returns and before the constructor
     * body. Because of that, itemView is already set when each findViewById call runs. Moving
     * these lookups into a static context or before super is not possible, since itemView would
     * not exist yet.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        String text;
        /**
         * findViewById returns null when an id is absent from the inflated layout. Casting null
         * succeeds, so any of these fields can be null, and code using them has to allow for
         * layouts that omit some ids.
         */
        RatioFrameLayout ratioFrameLayout = (RatioFrameLayout) itemView.findViewById(R.id.ratio_framelayout);
        RelativeLayout playerLayout = (RelativeLayout) itemView.findViewById(R.id.player_layout);
        RelativeLayout videoTopLayout = (RelativeLayout) itemView.findViewById(R.id.video_top_layout);
        ImageView videoTopBg = (ImageView) itemView.findViewById(R.id.video_top_bg);
        ImageButton controllerStopPlay = (ImageButton) itemView.findViewById(R.id.controller_stop_play2);
        SeekBar bottomProgressBar = (SeekBar) itemView.findViewById(R.id.bottom_progress_bar2);
        View norTopShadow = itemView.findViewById(R.id.nor_top_shadow2);
        LinearLayout videoPlayerLayout = (LinearLayout) itemView.findViewById(R.id.ll_videoplayer);
        TypefaceTextView videoPlayerTitle = (TypefaceTextView) itemView.findViewById(R.id.videoplayer_title);
        TextView videoPlayerTag = (TextView) itemView.findViewById(R.id.videoplayer_tag);
        TextView videoPlayerSource = (TextView) itemView.findViewById(R.id.videoplayer_source);
        ImageView videoPlayerEye = (ImageView) itemView.findViewById(R.id.videoplayer_eye);
        ImageView likeNorIcon = (ImageView) itemView.findViewById(R.id.like_nor_icon);
        ImageView likeSelIcon = (ImageView) itemView.findViewById(R.id.like_sel_icon);
        TypefaceTextView videoPlayerLikeCount = (TypefaceTextView) itemView.findViewById(R.id.videoplayer_like_count);
        TextView videoPlayerMore = (TextView) itemView.findViewById(R.id.videoplayer_more);
        View videoPlayerView = itemView.findViewById(R.id.videoplayer_view);
        TextView videoPlayerShareTo = (TextView) itemView.findViewById(R.id.videoplayer_Shareto);
        ImageView videoPlayerWechatMoments = (ImageView) itemView.findViewById(R.id.videoplayer_wechatmoments);
        ImageView videoPlayerWechat = (ImageView) itemView.findViewById(R.id.videoplayer_wechat);
        LinearLayout likeLayout = (LinearLayout) itemView.findViewById(R.id.ll_like);
        LinearLayout nomalTitleLayout = (LinearLayout) itemView.findViewById(R.id.item_sub_home_nomal_title_lay);
        LinearLayout nomalParentLayout = (LinearLayout) itemView.findViewById(R.id.news_list_nomal_par_lay);
        FrameLayout nomalLeftImageLayout = (FrameLayout) itemView.findViewById(R.id.fl_news_list_nomal_left_image);
        FrameLayout nomalRightImageLayout = (FrameLayout) itemView.findViewById(R.id.fl_news_list_nomal_right_image);
        ImageView newsImageRou = (ImageView) itemView.findViewById(R.id.sa_img_news_image_rou);
        ImageView newsImageRightRou = (ImageView) itemView.findViewById(R.id.sa_img_news_image_right_rou);
        ImageView newsRoundImage1 = (ImageView) itemView.findViewById(R.id.sa_img_news_round_image1);
        ImageView newsRoundImage2 = (ImageView) itemView.findViewById(R.id.sa_img_news_round_image2);
        ImageView newsRoundImage3 = (ImageView) itemView.findViewById(R.id.sa_img_news_round_image3);
        TextView tvNewsItemTitle = (TextView) itemView.findViewById(R.id.tv_news_item_title);
        TextView tvNewsItemTitle1 = (TextView) itemView.findViewById(R.id.tv_news_item_title_1);
        /**
         * Declared without an initializer. These fields stay null until the constructor body
         * assigns them after all the initialized fields above.
         */
        ImageView imgNewsItemTag;
        ImageView imgNewsItemTag1;
        TextView tvNewsItemTag;
        TextView tvNewsItemTag1;
        TextView tvReadCount;
        TextView tvReadCount1;
        TextView tvNewsItemPublishTime;
        TextView tvNewsItemPublishTime1;
        TextView tvNewsItemType;
        TextView tvNewsItemLivingTime;
        TextView tvNewsLivingReminder;
        TextView tvNewsLivingReminderRight;
        View includeNomal;
        View includeNomalThreeImages;
        View nomalLine;
        LinearLayout videoBottomLayout;
        TextView tvNewsItemCopyright;
        TextView tvNewsItemCopyright1;
        TextView tvVideoItemCopyright;

        /**
         * Every lookup below searches the same itemView. Ids that appear in more than one included
         * layout resolve to the first match findViewById finds.
         */
        public VideoViewHolder(View view) {
            super(view);
            // Locals declared in this constructor are only visible here. Only the values assigned
            // to this.* fields remain available after construction.
            TextView tvAbstract = (TextView) itemView.findViewById(R.id.tv_news_item_abstract);
            this.imgNewsItemTag = (ImageView) itemView.findViewById(R.id.img_news_item_tag);
            this.imgNewsItemTag1 = (ImageView) itemView.findViewById(R.id.img_news_item_tag_1);
            this.tvNewsItemTag = (TextView) itemView.findViewById(R.id.tv_news_item_tag);
            this.tvNewsItemTag1 = (TextView) itemView.findViewById(R.id.tv_news_item_tag_1);
            ImageView imgCommentIco = (ImageView) itemView.findViewById(R.id.img_comment_ico);
            TextView tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            TextView tvCommentCount1 = (TextView) itemView.findViewById(R.id.tv_comment_count_1);
            ImageView imgReadCountIco = (ImageView) itemView.findViewById(R.id.readCount_ico);
            this.tvReadCount = (TextView) itemView.findViewById(R.id.tv_read_count);
            this.tvReadCount1 = (TextView) itemView.findViewById(R.id.tv_read_count_1);
            this.tvNewsItemPublishTime = (TextView) itemView.findViewById(R.id.tv_news_item_publish_time);
            this.tvNewsItemPublishTime1 = (TextView) itemView.findViewById(R.id.tv_news_item_publish_time_1);
            this.tvNewsItemType = (TextView) itemView.findViewById(R.id.tv_news_item_type);
            this.tvNewsItemLivingTime = (TextView) itemView.findViewById(R.id.tv_news_item_living_time);
            this.tvNewsLivingReminder = (TextView) itemView.findViewById(R.id.tv_news_living_reminder);
            this.tvNewsLivingReminderRight = (TextView) itemView.findViewById(R.id.tv_news_living_reminder_right);
            // The two include views are kept as separate fields. This lets code switch between the
            // single-image and three-image row variants within one holder.
            this.includeNomal = itemView.findViewById(R.id.include_news_list_item_include_nomal);
            this.includeNomalThreeImages = itemView.findViewById(R.id.include_news_list_item_include_nomal_three_images);
            this.nomalLine = itemView.findViewById(R.id.view_nomal_line);
            this.videoBottomLayout = (LinearLayout) itemView.findViewById(R.id.video_bottom_layout);
            this.tvNewsItemCopyright = (TextView) itemView.findViewById(R.id.tv_news_item_copyright);
            this.tvNewsItemCopyright1 = (TextView) itemView.findViewById(R.id.tv_news_item_copyright_1);
            this.tvVideoItemCopyright = (TextView) itemView.findViewById(R.id.tv_video_item_copyright);
        }
    }

    /**
     * Callback for row taps. position is the holder's adapter position at click time, and it can
     * be RecyclerView.NO_POSITION (-1).
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
