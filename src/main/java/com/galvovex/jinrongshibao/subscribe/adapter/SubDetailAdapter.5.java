package com.galvovex.jinrongshibao.subscribe.adapter;

import android.graphics.drawable.Drawable;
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
import com.galvovex.jinrongshibao.view.CircleImageView;
import com.galvovex.jinrongshibao.view.RatioFrameLayout;
import com.galvovex.jinrongshibao.widget.RoundImageView;
import com.galvovex.jinrongshibao.widget.TypefaceButton;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;

/**
 * Adapter whose items use one of several view holder layouts; each holder binds its views once in
 * its constructor so later binding only sets content.
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Starts as true; no code in this file reads or changes it.
	 */
	private boolean enabled = true;
	private Drawable drawable;
	/**
	 * Left null until a caller assigns it; the inner holders check for null before every use.
	 */
	public OnItemClickListener itemClickListener = null;
	// 正常的新闻
	class ViewHolderNomal extends RecyclerView.ViewHolder implements View.OnClickListener
		 {

		@Bind(R.id.item_sub_home_nomal_title_lay)
		LinearLayout layNewsNomalTitle;

		@Bind(R.id.news_list_nomal_par_lay)
		LinearLayout layNewsNomalContext;

		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;

		@Bind(R.id.tv_news_item_abstract)
		TextView tvNewsItemAbstract;

		@Bind(R.id.tv_news_item_copyright)
		TextView tvNewsItemCopyright;

		@Bind(R.id.tv_news_item_publish_time)
		TextView tvNewsItemPublishTime;

		@Bind(R.id.tv_news_item_tag)
		TextView tvNewsItemTag;

		@Bind(R.id.img_news_item_tag)
		ImageView imgNewsItemTag;

		@Bind(R.id.tv_comment_count)
		TextView tvCommentCount;

		@Bind(R.id.tv_read_count)
		TextView tvReadCount;

		/** 新样式 滚动 圆图*/
		@Bind(R.id.new_style_images_3)
		RoundImageView new_style_images_3;

		@Bind(R.id.new_style_images_1)
		RoundImageView new_style_images_1;

		@Bind(R.id.new_style_images_2)
		RoundImageView new_style_images_2;

		@Bind(R.id.new_style_images_layout)
		LinearLayout new_style_images_layout;

		@Bind(R.id.old_style_images_layout)
		LinearLayout old_style_images_layout;
		/* 老样式 滚动 圆图*/
		@Bind(R.id.sa_img_news_round_image1)
		ImageView saImgNewsImageRou1;

		@Bind(R.id.sa_img_news_round_image2)
		ImageView saImgNewsImageRou2;

		@Bind(R.id.sa_img_news_round_image3)
		ImageView saImgNewsImageRou3;

		@Bind(R.id.sa_img_news_image_rou)
		ImageView saImgNewsImageRou;
		@Bind(R.id.sa_img_news_image_right_rou)
		ImageView saImgNewsImageRightRou;

		/**
		 * 直播信息
		 */
		@Bind(R.id.tv_news_item_living_time)
		TextView tvNewsItemLivingTime;

		@Bind(R.id.tv_news_living_reminder)
		TextView tvNewsLivingReminder;
		@Bind(R.id.tv_news_living_reminder_right)
		TextView tvNewsLivingReminderRight;

		@Bind(R.id.ll_videoplayer)
		LinearLayout ll_videoplayer;

		@Bind(R.id.include_news_list_item_include_nomal)
		View includeNewsListItemIncludeNomal;

		@Bind(R.id.sub_top_old_layout)
		LinearLayout sub_top_old_layout;

		@Bind(R.id.newstyle_bottom_layout)
		LinearLayout newstyle_bottom_layout;

		@Bind(R.id.img_comment_ico)
		ImageView imgCommentIco;

		@Bind(R.id.readCount_ico)
		ImageView readCountIco;

		/**
		 * This holder also covers the three-image variant; its fields ending in 1 and 11 belong to
		 * the new layout and the three-image layout.
		 */
		@Bind(R.id.include_news_list_item_include_nomal_three_images)
		View includeNewsListItemIncludeNomalThreeImages;

		////新布局
		@Bind(R.id.tv_news_item_title_1)
		TextView tvNewsItemTitle1;

		@Bind(R.id.tv_news_item_copyright_1)
		TextView tvNewsItemCopyright1;

		@Bind(R.id.tv_news_item_publish_time_1)
		TextView tvNewsItemPublishTime1;

		@Bind(R.id.tv_news_item_tag_1)
		TextView tvNewsItemTag1;

		@Bind(R.id.tv_comment_count_1)
		TextView tvCommentCount1;

		@Bind(R.id.tv_read_count_1)
		TextView tvReadCount1;

		@Bind(R.id.img_news_item_tag_1)
		ImageView imgNewsItemTag1;

		@Bind(R.id.tv_news_item_copyright_11)
		TextView tvNewsItemCopyright11;

		@Bind(R.id.tv_news_item_publish_time_11)
		TextView tvNewsItemPublishTime11;

		@Bind(R.id.tv_news_item_tag_11)
		TextView tvNewsItemTag11;

		@Bind(R.id.tv_comment_count_11)
		TextView tvCommentCount11;

		@Bind(R.id.tv_read_count_11)
		TextView tv_read_count_11;

		@Bind(R.id.img_news_item_tag_11)
		ImageView imgNewsItemTag11;

		@Bind(R.id.three_imgs_title)
		TypefaceTextView three_imgs_title;

		@Bind(R.id.fl_news_list_nomal_left_image)
		FrameLayout flNewsListNomalLeftImage;

		@Bind(R.id.fl_news_list_nomal_right_image)
		FrameLayout flNewsListNomalRightImage;


		@Bind(R.id.tv_news_item_type)
		TextView tvNewsItemType;
		/**
		 * Holds both the old and the new layout variants of a normal news row at the same time, so
		 * the code that fills it decides which group is shown.
		 */
		public ViewHolderNomal(View view) {
			super(view);
			// Binding must run before any field of this holder is read; every @Bind id has to
			// exist in the inflated layout or binding fails when the holder is created.
			ButterKnife.bind(this, view);
			// The whole item view is the click target, so a tap anywhere on the row reaches
			// onClick unless a child view handles it first.
			view.setOnClickListener(this);
		}

		/**
		 * item 的 点击事件
		 * 
		 * */
		@Override
		public void onClick(View view) {
			// The listener is a public field that may never be set; with no listener a tap does
			// nothing.
			if (itemClickListener != null) {
				// f() is a two-letter member whose code is not shown here; its int result is
				// passed on as the position of the tapped item.
				itemClickListener.onItemClick(f());
			}
		}

	}
	/**
	 * Normal row for image items. It has an image-count label but no abstract field, unlike
	 * ViewHolderNomal.
	 */
	class ViewHolderImageNomal extends RecyclerView.ViewHolder implements View.OnClickListener
	{

		@Bind(R.id.item_sub_home_nomal_title_lay)
		LinearLayout layNewsNomalTitle;

		@Bind(R.id.item_sub_home_nomal_context_lay)
		LinearLayout layNewsNomalContext;

		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;

		@Bind(R.id.tv_news_item_copyright)
		TextView tvNewsItemCopyright;

		@Bind(R.id.tv_news_item_publish_time)
		TextView tvNewsItemPublishTime;

		@Bind(R.id.tv_news_item_tag)
		TextView tvNewsItemTag;

		@Bind(R.id.tv_comment_count)
		TextView tvCommentCount;

		@Bind(R.id.tv_read_count)
		TextView tvReadCount;

		/** 新样式 滚动 圆图*/
		@Bind(R.id.new_style_images_3)
		RoundImageView new_style_images_3;

		@Bind(R.id.new_style_images_1)
		RoundImageView new_style_images_1;

		@Bind(R.id.new_style_images_2)
		RoundImageView new_style_images_2;

		@Bind(R.id.new_style_images_layout)
		LinearLayout new_style_images_layout;

		@Bind(R.id.old_style_images_layout)
		LinearLayout old_style_images_layout;

		@Bind(R.id.image_station)
		LinearLayout imageStation;

		@Bind(R.id.imagelist_count)
		TextView imagelistCount;

		/* 老样式 滚动 圆图*/
		@Bind(R.id.sa_img_news_round_image1)
		ImageView saImgNewsImageRou1;

		@Bind(R.id.sa_img_news_round_image2)
		ImageView saImgNewsImageRou2;

		@Bind(R.id.sa_img_news_round_image3)
		ImageView saImgNewsImageRou3;

		@Bind(R.id.img_comment_count)
		ImageView imgCommentCount;

		@Bind(R.id.img_read_count)
		ImageView imgReadCount;

		@Bind(R.id.img_time_ico)
		ImageView imgTimeIco;

		/**
		 * The layouts for this holder must contain all the ids bound above, including
		 * image_station and imagelist_count.
		 */
		public ViewHolderImageNomal(View view) {
			super(view);
			ButterKnife.bind(this, view);
			view.setOnClickListener(this);
		}

		/**
		 * item 的 点击事件
		 *
		 * */
		@Override
		public void onClick(View view) {
			if (itemClickListener != null) {
				// Same rule as in ViewHolderNomal: nothing happens unless a listener has been set.
				itemClickListener.onItemClick(f());
			}
		}

	}

	// 大图的viewholder
	class ViewHolderBig extends RecyclerView.ViewHolder implements View.OnClickListener {

		@Bind(R.id.item_sub_home_big_title_lay)
		LinearLayout layNewsBigTitle;

		@Bind(R.id.item_sub_home_big_context_lay)
		LinearLayout layNewsItemBigLay;

		@Bind(R.id.img_news_item_big_riv_image)
		ImageView imgNewsItemBigImageRou;

		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;

		@Bind(R.id.tv_news_item_abstract)
		TextView tvNewsItemAbstract;

		@Bind(R.id.tv_news_item_copyright)
		TextView tvNewsItemCopyright;

		@Bind(R.id.tv_news_item_publish_time)
		TextView tvNewsItemPublishTime;

		@Bind(R.id.tv_news_item_tag)
		TextView tvNewsItemTag;

		@Bind(R.id.tv_news_item_type)
		TextView tvNewsItemType;

		@Bind(R.id.tv_comment_count)
		TextView tvCommentCount;

		@Bind(R.id.tv_read_count)
		TextView tvReadCount;

		/** 长图*/
		@Bind(R.id.rfl_news_item_big_image)
		RatioFrameLayout rflNewsItemBigImage;

		@Bind(R.id.img_news_item_tag)
		ImageView imgNewsItemTag;

		@Bind(R.id.tv_news_item_living_time)
		TextView tvNewsItemLivingTime;

		@Bind(R.id.tv_news_living_reminder)
		TextView tvNewsLivingReminder;
        @Bind(R.id.videoplayer_title)
		TypefaceTextView videoplayer_title;
		@Bind(R.id.hide_title_View)
		View hide_title_View;

		@Bind(R.id.player_layout)
        RelativeLayout player_layout;

        @Bind(R.id.small_player_layout)
        RelativeLayout small_player_layout;

        @Bind(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;

        @Bind(R.id.center_play_icon)
        ImageView center_play_icon;
        @Bind(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @Bind(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @Bind(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @Bind(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;
        /** 新样式 滚动 圆图*/
        @Bind(R.id.new_style_images_3)
        RoundImageView new_style_images_3;

        @Bind(R.id.new_style_images_1)
        RoundImageView new_style_images_1;

        @Bind(R.id.new_style_images_2)
        RoundImageView new_style_images_2;

        @Bind(R.id.new_style_images_layout)
        LinearLayout new_style_images_layout;

        /**
         * Here the old style container is a FrameLayout, while the other holders bind the same id
         * as a LinearLayout; the layout used for this holder must match this type.
         */
        @Bind(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;

        @Bind(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;

        @Bind(R.id.video_top_layout)
        RelativeLayout video_top_layout;

        @Bind(R.id.news_style_angle)
        TypefaceTextView news_style_angle;
		/**
		 * Holds both a large image and video player controls, so one holder type serves image rows
		 * and video rows.
		 */
		public ViewHolderBig(View view) {
			super(view);
			ButterKnife.bind(this, view);

			view.setOnClickListener(this);
			
		}

		/**
		 * item 的 点击事件
		 * 
		 * */
		@Override
		public void onClick(View view) {
			if (itemClickListener != null) {
				// Same rule as the other holders: a null listener makes the tap a no-op.
				itemClickListener.onItemClick(f());
			}
		}

	}

	/**
	 * 计分类
	 * */
	static class ViewHolderSubMarkRanking extends RecyclerView.ViewHolder {

		@Bind(R.id.view_nomal_line)
		View viewNomalLine;

		@Bind(R.id.title)
		TypefaceButton title;

		@Bind(R.id.see_ranking_list)
		TypefaceTextView see_ranking_list;

		@Bind(R.id.see_ranking_layout)
		RelativeLayout see_ranking_layout;

		//新改版排行榜
		@Bind(R.id.subRankParentLayout)
		RelativeLayout subRankParentLayout;

		@Bind(R.id.lv1_parent_layout)
		RelativeLayout lv1_parent_layout;

		@Bind(R.id.lv1_img)
		CircleImageView lv1_img;

		@Bind(R.id.lv1_name)
		TypefaceTextView lv1_name;

		@Bind(R.id.lv2_parent_layout)
		RelativeLayout lv2_parent_layout;

		@Bind(R.id.lv2_img)
		CircleImageView lv2_img;

		@Bind(R.id.lv2_name)
		TypefaceTextView lv2_name;

		@Bind(R.id.lv3_parent_layout)
		RelativeLayout lv3_parent_layout;

		@Bind(R.id.lv3_img)
		CircleImageView lv3_img;

		@Bind(R.id.lv3_name)
		TypefaceTextView lv3_name;

		@Bind(R.id.lv1_hot_tv)
		TypefaceTextView lv1_hot_tv;

		@Bind(R.id.lv2_hot_tv)
		TypefaceTextView lv2_hot_tv;

		@Bind(R.id.lv3_hot_tv)
		TypefaceTextView lv3_hot_tv;



		/**
		 * Binds the top three ranking slots (lv1 to lv3), each with its own avatar, name and hot
		 * value views.
		 */
		ViewHolderSubMarkRanking(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

	}

	/**
	 * 新闻排行榜
	 * */
	static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {

		/**
		 * Shares the view_nomal_line, title and see_ranking ids with the ranking holder above, so
		 * both layouts must define them.
		 */
		@Bind(R.id.view_nomal_line)
		View viewNomalLine;

		@Bind(R.id.title)
		TypefaceButton title;

		@Bind(R.id.list_layout)
		RelativeLayout list_layout;

		@Bind(R.id.see_ranking_list)
		TypefaceTextView see_ranking_list;

		@Bind(R.id.see_ranking_layout)
		RelativeLayout see_ranking_layout;
		
		/**
		 * Static and with no click handler of its own, like ViewHolderSubMarkRanking.
		 */
		ViewHolderSubNewsRanking(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

	}

	/****************************
	 * end 几种不同类型的viewholder
	 ***************************/

	/**
	 * item 的点击事件 
	 *
	 */
	public interface OnItemClickListener {
		/**
		 * position is the value that f() returned at the moment of the tap.
		 */
		public void onItemClick(int position);
	}

	
}
