package com.galvovex.jinrongshibao.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.h;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.common.ActivationTracker;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.common.FollowStore;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.common.RatioCodeProvider;
import com.galvovex.jinrongshibao.common.reminder.ReminderScheduler;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.utils.ClickGuard;
import com.galvovex.jinrongshibao.subscribe.ui.SubNewsVerticalList;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DateUtils;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.DrawableUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.RatioFrameLayout;
import com.galvovex.jinrongshibao.widget.TypefaceButton;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.ViewPagerGridView;
import com.galvovex.jinrongshibao.widget.monitor.MonitorReturnHomeTimer;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter for the subscription detail feed. Each row is bound from a string map in items, after
 * header slots are taken off the adapter position. Each view type sets its holder's visibility and
 * content from scratch on every bind.
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private AliyunVodPlayerView playerView;

	private String gifNormalUrlSuffix;

	private String gifUrlSuffix;

	private String webpUrlSuffix;
	private String normalUrlSuffix;
	private Context context;

	private Activity activity;

	private Drawable defaultDrawable;

	/**
	 * 新闻数据列表
	 */
	private ArrayList<HashMap<String, String>> items = new ArrayList<>();
	/**
	 * 大图显示模式，取自条目的 bigPic 字段
	 */
	private int bigPicMode = 0;

	/**
	 * Number of columns passed to the category grid. The grid is built with 2 as its last
	 * argument.
	 */
	private int columnCount = 4;

	public ArrayList<NewColumn> columnList;

	/**
	 * 顶部额外占用item个数
	 */
	public int headCount;

	/**
	 * Map keys for the activity, vote and ask start and end times. They must match the keys in the
	 * item maps.
	 */
	private String activeStartKey = "活动开始时间";

	private String activeEndKey = "活动结束时间";

	private String voteStartKey = "投票开始时间";

	private String voteEndKey = "投票结束时间";

	private String askStartKey = "提问开始时间";

	private String askEndKey = "提问结束时间";

	/**
	 * 当前主题
	 */
	private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

	private boolean showReadCount = true;

	private boolean enabled = true;

	private boolean showPublishTime = true;

	private int placeholderResId;

	private String imageStyle = "1";

	private boolean columnShown = false;

	/**
	 * true左图右面，false 右图左边
	 */
	private boolean isImageLeft = true;

	/**
	 * Reminder buttons for not-yet-started live items in the normal layout appear only when this
	 * is 0.
	 */
	private int reminderState; // 为 0 时显示开播提醒按钮

	private boolean loadImages = true;

	/**
	 * Set to the items index of the row whose inline player was last started. It stays -1 until a
	 * play click.
	 */
	private int clickedPosition = -1;

	private Drawable bigPlaceholderDrawable;
	private Drawable leftPlaceholderDrawable;

	private Drawable bitmapSource1;

	private Drawable bitmapSource2;

	/* 三图模式单张图片宽高 */
	private int imageWidth;
	private int imageHeight;
	private Drawable fallbackDrawable;
	private Drawable bigPlaceholderDrawable2;

	/* 排行榜主题色 */
	private int rankingColor;

	/**
	 * Callback with the clicked row position.
	 */
	public interface OnItemClickListener {
		abstract void onItemClick(final int position);
	}

	/**
	 * 订阅顶部栏 横向按钮加载列表
	 */
	static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
		@Bind(R.id.ll_gallery)
		LinearLayout layoutGallery;

		public ViewHolderSubColumn(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * 订阅新闻排行榜
	 */
	static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {

		@Bind(R.id.title)
		TypefaceButton title;

		@Bind(R.id.list_layout)
		RelativeLayout list_layout;

		@Bind(R.id.view_nomal_line)
		View viewNomalLine;

		@Bind(R.id.see_ranking_list)
		TypefaceTextView see_ranking_list;

		@Bind(R.id.see_ranking_layout)
		RelativeLayout see_ranking_layout;

		ViewHolderSubNewsRanking(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * 广告视图
	 */
	static class ViewHolderAd extends RecyclerView.ViewHolder {

		@Bind(R.id.news_list_ad_item_v)
		View vNewsItem;

		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;

		@Bind(R.id.img_news_item_image)
		ImageView imgNewsItemImage;

		@Bind(R.id.img_news_item_round_image)
		ImageView imgNewsItemImageRou;

		@Bind(R.id.layoutAdRatio)
		RatioFrameLayout layoutAdRatio;

		public ViewHolderAd(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		final int type = getItemViewType(position);
		final List<RecSubColumn.RecSubsBean> recSubs = new ArrayList<>();
		// Shared rounded outline for the type badge. The stroke is grey in gray theme, otherwise
		// the theme colour. Color.parseColor throws if themeColor is not a valid colour string.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(30);
		// Both tag bitmaps are rebuilt from the configured drawables on every bind. drawable2
		// marks items with audio and drawable3 is the background when there is no audio.
		Bitmap bitmapSource1 = BitmapUtil.drawableToBitmap(this.bitmapSource1);
		Bitmap bitmapSource2 = BitmapUtil.drawableToBitmap(this.bitmapSource2);

		if (theme.themeGray == 1) {
			drawable.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
		} else {
			drawable.setStroke(1, Color.parseColor(theme.themeColor));
		}

		// 音频标签
		BitmapDrawable drawable2 = new BitmapDrawable(bitmapSource1);
		// 无音频时的标签背景
		BitmapDrawable drawable3 = new BitmapDrawable(bitmapSource2);

		// The next three blocks turn the adapter position into an index into items. Header rows
		// (the column grid and the slide area) take adapter slots but have no entry in items. With
		// headCount > 0, columns shown and a non-empty columnList, two leading slots are skipped.
		// For example, headCount 1 and position 5 give 5 - 2 = 3, and dataPosition = 3 + 1 = 4.
		if (headCount > 0 && columnShown) {
			if (columnList != null && columnList.size() > 0) {
				if (position >= 2) {
					position -= 2;
				}
			}
		}

		// With no head items but a visible column grid, one slot is taken by the grid, so every
		// position after the first moves back by one.
		if (headCount == 0 && columnShown) {
			//无图新闻多个幻灯片首页的情况处理
			if (columnList != null && columnList.size() > 0) {
				if (position > 0) {
					--position;
				}
			}
		}

		//单幻灯
		if (columnList == null || columnList.size() <= 0) {
			if (headCount != 0 && headCount > 0) {
				--position;
			}
		}

		// dataPosition may go past the end of items. In that case viewHolderBigActive stays null
		// and every derived field below is null. Several branches of the switch still read the map
		// directly, so a type other than 8 is expected to come with a real item.
		final int dataPosition = position + headCount;
		String recName;
		final HashMap<String, String> viewHolderBigActive;
		String fileId, title, tag, publishTime, realPublishTime, imgUrl, articleType, isCopyright, pic1, pic2, pic3, readCount;
		if (items.size() > dataPosition) {
			viewHolderBigActive = items.get(dataPosition);
		} else {
			viewHolderBigActive = null;
		}

		if (viewHolderBigActive != null) {
			if (viewHolderBigActive.containsKey("recName")) {
				recName = viewHolderBigActive.get("recName");
			} else {
				recName = null;
			}
			// recSubs is filled only from entries whose isHide is 0. It can therefore be shorter
			// than the parsed list, and its indexes need not match those of subList in the ranking
			// case.
			if (viewHolderBigActive.containsKey("recSubs")) {
				List<RecSubColumn.RecSubsBean> recSubs2 = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(viewHolderBigActive.get("recSubs"));

				if (recSubs2 != null) {
					recSubs.clear();
					for (int i = 0; i < recSubs2.size(); i++) {
						if (recSubs2.get(i).getIsHide() == 0) { // 排除隐藏的栏目
							recSubs.add(recSubs2.get(i));
						}
					}
				}
			}
			fileId = viewHolderBigActive.get("fileID");
			title = viewHolderBigActive.get("title");
			tag = viewHolderBigActive.get("tag");
			// A tag is cut to at most 6 characters, so for example "ABCDEFGH" shows as "ABCDEF".
			// Null and short tags pass through unchanged.
			if (tag != null && tag.length() > 6)
				tag = tag.substring(0, 6);
			String pt = viewHolderBigActive.get("publishTime");
			// An empty or missing time becomes null rather than a formatted string. Later
			// StringUtils.isEmpty checks then skip setText, and the view keeps whatever text it
			// had before.
			publishTime = (pt != null && !pt.equals("")) ? DateUtils.formatPublishTime(pt) : null;
			String rt = viewHolderBigActive.get("realPublishTime");
			realPublishTime = (rt != null && !rt.equals("")) ? DateUtils.formatPublishTime(rt) : null;
			isCopyright = viewHolderBigActive.containsKey("isCopyright") ? viewHolderBigActive.get("isCopyright") : null;
			pic1 = viewHolderBigActive.get("pic1");
			pic2 = viewHolderBigActive.get("pic2");
			pic3 = viewHolderBigActive.get("pic3");
			imgUrl = viewHolderBigActive.get("imgUrl");
			articleType = viewHolderBigActive.get("articleType");
			// 阅读量
			if (!StringUtils.isEmpty(viewHolderBigActive.get("countClick"))) {
				int num = Integer.parseInt(viewHolderBigActive.get("countClick").toString());
				if (num > 10000) {
					if ("6".equals(articleType)) {
						// The double product is passed to the BigDecimal constructor, so binary
						// rounding noise is present before setScale. Rounding to one place hides
						// it in the normal range.
						BigDecimal middle = new BigDecimal((double) num * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP);
						readCount = middle + "万" + ReaderApplication.getInstace().getResources().getString(R.string.people_join);
					} else {
						BigDecimal middle = new BigDecimal((double) num * 0.0001).setScale(1, BigDecimal.ROUND_HALF_UP);
						readCount = middle + "万" + ReaderApplication.getInstace().getResources().getString(R.string.people_read);
					}
				} else {
					if ("6".equals(articleType)) {
						readCount = viewHolderBigActive.get("countClick") + ReaderApplication.getInstace().getResources().getString(R.string.people_join);
					} else {
						readCount = viewHolderBigActive.get("countClick") + ReaderApplication.getInstace().getResources().getString(R.string.people_read);
					}
				}
			} else {
				readCount = null;
			}
		} else {
			recName = null;
			fileId = null;
			title = null;
			tag = null;
			publishTime = null;
			realPublishTime = null;
			isCopyright = null;
			pic1 = null;
			pic2 = null;
			pic3 = null;
			imgUrl = null;
			articleType = null;
			readCount = null;
		}

		// Types 1 and 3 to 6 use the normal holder, 2 the picture holder, 7 the activity/vote/ask
		// big card, 8 an ad, 9 to 15 the big or video card, 16 the column grid, 27 the
		// subscription ranking and 28 the news ranking. Any other type binds nothing.
		switch (type) {
			case 1:
			case 3:
			case 4:
			case 5:
			case 6: {
				final ViewHolderNomal viewHolderNomal = (ViewHolderNomal) holder;
				// Every visibility set here is set again explicitly on each bind, because holders
				// are recycled. A view left out of this reset keeps the state of the last item
				// bound to it.
				viewHolderNomal.ll_videoplayer.setVisibility(View.GONE);
				viewHolderNomal.layNewsNomalTitle.setVisibility(View.GONE);

				viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
				viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
				viewHolderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
				viewHolderNomal.tvNewsItemTitle1.setVisibility(View.VISIBLE);

				// isTripleGraph is true only when the key exists and its value equals "1" ignoring
				// case. A key that is present with a null value would throw on equalsIgnoreCase.
				boolean isTripleGraph = viewHolderBigActive.containsKey("isTripleGraph") ? viewHolderBigActive.get("isTripleGraph").equalsIgnoreCase("1") : false;

				// The new three-image layout with its own title row appears only for triple-graph
				// items of type 0. Triple-graph items of other types keep the old layout, though
				// their images below are still loaded.
				if (isTripleGraph && articleType != null && articleType.equals("0")) {
					viewHolderNomal.old_style_images_layout.setVisibility(View.GONE);
					viewHolderNomal.new_style_images_layout.setVisibility(View.VISIBLE);
					viewHolderNomal.three_imgs_title.setVisibility(View.VISIBLE);
					viewHolderNomal.newstyle_bottom_layout.setVisibility(View.VISIBLE);
					viewHolderNomal.three_imgs_title.setText(StringUtils.displayText(title));
				} else {
					viewHolderNomal.old_style_images_layout.setVisibility(View.VISIBLE);
					viewHolderNomal.new_style_images_layout.setVisibility(View.GONE);
					viewHolderNomal.newstyle_bottom_layout.setVisibility(View.GONE);
					viewHolderNomal.three_imgs_title.setVisibility(View.GONE);
				}

				if (isTripleGraph) {
					viewHolderNomal.new_style_images_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
					viewHolderNomal.new_style_images_1.setAdjustViewBounds(true);
					// imageStyle "1" loads pic1 with no resize suffix, while "2" adds the gif or
					// webp suffix. Any other style shows only the default drawable. When
					// loadImages is false no network load is made and the placeholder is shown.
					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic1)) {
							if (!loadImages) {
								viewHolderNomal.new_style_images_1.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic1).a(h.d).b(defaultDrawable).a(viewHolderNomal.new_style_images_1);
								// In gray theme the grayscale filter is applied right after the
								// load request, and not when the image arrives.
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(viewHolderNomal.new_style_images_1);
								}
							}

						} else {
							viewHolderNomal.new_style_images_1.setImageDrawable(defaultDrawable);
						}
					} else if ("2".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic1)) {
							if (!loadImages) {
								viewHolderNomal.new_style_images_1.setImageDrawable(defaultDrawable);
							} else {
								// Because of operator precedence, the ternary picks the suffix,
								// which is then concatenated to pic1. ".gif" and ".GIF" get
								// gifUrlSuffix, and every other URL, including mixed-case ".Gif",
								// gets webpUrlSuffix.
								Glide.e(context).a(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(viewHolderNomal.new_style_images_1);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(viewHolderNomal.new_style_images_1);
								}
							}
						} else {
							viewHolderNomal.new_style_images_1.setImageDrawable(defaultDrawable);
						}
					} else {
						viewHolderNomal.new_style_images_1.setImageDrawable(defaultDrawable);
					}

					viewHolderNomal.new_style_images_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
					viewHolderNomal.new_style_images_2.setAdjustViewBounds(true);
					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic2)) {
							if (!loadImages) {
								viewHolderNomal.new_style_images_2.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(viewHolderNomal.new_style_images_2);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(viewHolderNomal.new_style_images_2);
								}
							}
						} else {
							// An empty second or third picture shows a fixed discussion image
							// rather than defaultDrawable. The first slot differs and always falls
							// back to defaultDrawable.
							viewHolderNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
						}
					} else if ("2".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic2)) {
							if (!loadImages) {
								viewHolderNomal.new_style_images_2.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(viewHolderNomal.new_style_images_2);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(viewHolderNomal.new_style_images_2);
								}
							}
						} else {
							viewHolderNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
						}
					} else {
						viewHolderNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
					}

					viewHolderNomal.new_style_images_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
					viewHolderNomal.new_style_images_3.setAdjustViewBounds(true);
					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic3)) {
							if (!loadImages) {
								viewHolderNomal.new_style_images_3.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(viewHolderNomal.new_style_images_3);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(viewHolderNomal.new_style_images_3);
								}
							}
						} else {
							viewHolderNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
						}
					} else if ("2".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic3)) {
							if (!loadImages) {
								viewHolderNomal.new_style_images_3.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(viewHolderNomal.new_style_images_3);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(viewHolderNomal.new_style_images_3);
								}
							}
						} else {
							viewHolderNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
						}
					} else {
						viewHolderNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
					}
				}

				TextView titleView;
				// The plain three-picture row needs type 0, no triple-graph flag and all three
				// pictures non-empty. Anything else falls to the single-image row below.
				if (articleType != null && articleType.equals("0") && !isTripleGraph
						&& !StringUtils.isEmpty(pic1) && !StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3)) {
					//多张图片
					viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
					viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);

					if ("1".equals(imageStyle)) {
						viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
						if (!StringUtils.isEmpty(pic1)) {
							Glide.e(context).a(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(viewHolderNomal.saImgNewsImageRou1);
							if (theme.themeGray == 1){
								ImageFilters.applyGrayscale(viewHolderNomal.saImgNewsImageRou1);
							}
						} else {
							viewHolderNomal.saImgNewsImageRou1.setVisibility(View.GONE);
						}
					} else if ("2".equals(imageStyle)) {
						viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
						if (!StringUtils.isEmpty(pic1)) {
							Glide.e(context).a(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(viewHolderNomal.saImgNewsImageRou1);
							if (theme.themeGray == 1){
								ImageFilters.applyGrayscale(viewHolderNomal.saImgNewsImageRou1);
							}
						} else {
							viewHolderNomal.saImgNewsImageRou1.setImageDrawable(defaultDrawable);
							viewHolderNomal.saImgNewsImageRou1.setScaleType(ImageView.ScaleType.CENTER_CROP);
							viewHolderNomal.saImgNewsImageRou1.setAdjustViewBounds(true);
						}
					} else {
						viewHolderNomal.saImgNewsImageRou1.setVisibility(View.GONE);
					}
					// Each of the three thumbnails gets a fresh size of imageWidth × imageHeight.
					// The first two also get a 6dp right margin, so the gap sits only between
					// images.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
					params.rightMargin = DensityUtil.dpToPx(context, 6.0F);
					viewHolderNomal.saImgNewsImageRou1.setLayoutParams(params);

					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic2)) {
							viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
							Glide.e(context).a(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(viewHolderNomal.saImgNewsImageRou2);
							if (theme.themeGray == 1){
								ImageFilters.applyGrayscale(viewHolderNomal.saImgNewsImageRou2);
							}
						} else {
							viewHolderNomal.saImgNewsImageRou2.setVisibility(View.GONE);
						}
					} else if ("2".equals(imageStyle)) {
						viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
						if (!StringUtils.isEmpty(pic2)) {
							viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
							Glide.e(context).a(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(viewHolderNomal.saImgNewsImageRou2);
							if (theme.themeGray == 1){
								ImageFilters.applyGrayscale(viewHolderNomal.saImgNewsImageRou2);
							}
						} else {
							viewHolderNomal.saImgNewsImageRou2.setImageDrawable(defaultDrawable);
							viewHolderNomal.saImgNewsImageRou2.setScaleType(ImageView.ScaleType.CENTER_CROP);
							viewHolderNomal.saImgNewsImageRou2.setAdjustViewBounds(true);
						}
					} else {
						viewHolderNomal.saImgNewsImageRou2.setVisibility(View.GONE);
					}

					params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
					params.rightMargin = DensityUtil.dpToPx(context, 6.0F);
					viewHolderNomal.saImgNewsImageRou2.setLayoutParams(params);

					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic3)) {
							viewHolderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
							Glide.e(context).a(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(viewHolderNomal.saImgNewsImageRou3);
							if (theme.themeGray == 1){
								ImageFilters.applyGrayscale(viewHolderNomal.saImgNewsImageRou3);
							}
						} else {
							viewHolderNomal.saImgNewsImageRou3.setVisibility(View.GONE);
						}
					} else if ("2".equals(imageStyle)) {
						viewHolderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
						if (!StringUtils.isEmpty(pic3)) {
							viewHolderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
							Glide.e(context).a(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(viewHolderNomal.saImgNewsImageRou3);
							if (theme.themeGray == 1){
								ImageFilters.applyGrayscale(viewHolderNomal.saImgNewsImageRou3);
							}
						} else {
							viewHolderNomal.saImgNewsImageRou3.setImageDrawable(defaultDrawable);
							viewHolderNomal.saImgNewsImageRou3.setScaleType(ImageView.ScaleType.CENTER_CROP);
							viewHolderNomal.saImgNewsImageRou3.setAdjustViewBounds(true);
						}
					} else {
						viewHolderNomal.saImgNewsImageRou3.setVisibility(View.GONE);
					}

					params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
					viewHolderNomal.saImgNewsImageRou3.setLayoutParams(params);


					viewHolderNomal.tvNewsItemTitle1.setText(StringUtils.displayText(title));
					titleView = viewHolderNomal.tvNewsItemTitle1;

					viewHolderNomal.tvNewsItemCopyright1.setVisibility(View.GONE);
					viewHolderNomal.tvNewsItemCopyright11.setVisibility(View.GONE);
					// 版权标记
					if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
						applyThemeBorder(viewHolderNomal.tvNewsItemCopyright1);
						if (isTripleGraph) {
							applyThemeBorder(viewHolderNomal.tvNewsItemCopyright11);
						} else {
							viewHolderNomal.tvNewsItemCopyright11.setVisibility(View.GONE);
						}
					}

					// Live items (type 6) follow the enabled flag for the count; every other type
					// follows showReadCount.
					if (articleType != null && articleType.equals("6")) {
						viewHolderNomal.tvReadCount1.setVisibility(enabled ? View.VISIBLE : View.GONE);
						if (isTripleGraph) {
							viewHolderNomal.tv_read_count_11.setVisibility(enabled ? View.VISIBLE : View.GONE);
						} else {
							viewHolderNomal.tv_read_count_11.setVisibility(View.GONE);
						}
					} else {
						viewHolderNomal.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
						if (isTripleGraph) {
							viewHolderNomal.tv_read_count_11.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
						} else {
							viewHolderNomal.tv_read_count_11.setVisibility(View.GONE);
						}
					}

					viewHolderNomal.tvReadCount1.setText(readCount);
					viewHolderNomal.tv_read_count_11.setText(readCount);

					// Publish time text is only written when present and enabled. Visibility is
					// set separately further down.
					if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
						viewHolderNomal.tvNewsItemPublishTime1.setText(publishTime);
						viewHolderNomal.tvNewsItemPublishTime11.setText(publishTime);
					}

					if (!StringUtils.isEmpty(tag)) {
						viewHolderNomal.tvNewsItemTag1.setVisibility(View.VISIBLE);
						viewHolderNomal.tvNewsItemTag1.setText(tag);
						if (isTripleGraph) {
							viewHolderNomal.tvNewsItemTag11.setVisibility(View.VISIBLE);
							viewHolderNomal.tvNewsItemTag11.setText(tag);
						} else {
							viewHolderNomal.tvNewsItemTag11.setVisibility(View.GONE);
						}
					} else {
						viewHolderNomal.tvNewsItemTag1.setVisibility(View.GONE);
						viewHolderNomal.tvNewsItemTag11.setVisibility(View.GONE);
					}

					// 文章类型为图文
					if (articleType != null && articleType.equals("2")) {
						viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
						if (isTripleGraph) {
							viewHolderNomal.imgNewsItemTag11.setVisibility(View.VISIBLE);
						} else {
							viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
						}
					} else {
						viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
						if (isTripleGraph) {
							viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
						}
					}

					// The audio tag is chosen by the last three characters of the "音频文件" value,
					// ignoring case. For example "a.MP3" gives "MP3" and shows the tag. A value of
					// 3 characters or fewer counts as no audio and gets the no-audio background.
					String audioFile = viewHolderBigActive.get("音频文件");
					if (audioFile != null && audioFile.length() > 3) {
						String subfix = audioFile.substring(audioFile.length() - 3, audioFile.length());
						Logger.logDebug("subfix", subfix);
						if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
							viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
							viewHolderNomal.imgNewsItemTag1.setBackgroundDrawable(drawable2);

							if (isTripleGraph) {
								viewHolderNomal.imgNewsItemTag11.setVisibility(View.VISIBLE);
								viewHolderNomal.imgNewsItemTag11.setBackgroundDrawable(drawable2);
							} else {
								viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
							}
						} else {
							viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
						}
					} else {
						viewHolderNomal.imgNewsItemTag1.setBackgroundDrawable(drawable3);

						if (isTripleGraph) {
							viewHolderNomal.imgNewsItemTag11.setVisibility(View.VISIBLE);
							viewHolderNomal.imgNewsItemTag11.setBackgroundDrawable(drawable3);
						} else {
							viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
						}

					}


					viewHolderNomal.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

					if (isTripleGraph) {
						viewHolderNomal.tvNewsItemPublishTime11.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
					} else {
						viewHolderNomal.tvNewsItemPublishTime11.setVisibility(View.GONE);
					}


					// Title colour: followed items are dark grey, others the normal list colour.
					// The type 3 block repeats the same test, so it gives the same colour.
					if (FollowStore.isFollowed(context, MapUtils.getValue(viewHolderBigActive, "fileID"))) {
						viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
					} else {
						viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
					}

					// 文章类型为专题且访问过
					if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
						// 如果此文章被浏览过,则字体变颜色
						if (FollowStore.isFollowed(context, MapUtils.getValue(viewHolderBigActive, "fileID"))) {
							viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
						} else {
							viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
						}
					}

				} else {
					//一张图片
					if (articleType != null && articleType.equals("2")) {
						viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);

						if (isTripleGraph) {
							viewHolderNomal.imgNewsItemTag11.setVisibility(View.VISIBLE);
						} else {
							viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
						}

					} else {
						viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
						if (isTripleGraph) {
							viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
						}
					}

					String audioFile = viewHolderBigActive.get("音频文件");

					if (audioFile != null && audioFile.length() > 3) {
						String subfix = audioFile.substring(audioFile.length() - 3, audioFile.length());
						Logger.logDebug("subfix", subfix);
						if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
							viewHolderNomal.imgNewsItemTag1.setVisibility(View.VISIBLE);
							viewHolderNomal.imgNewsItemTag1.setBackgroundDrawable(drawable2);

							if (isTripleGraph) {
								viewHolderNomal.imgNewsItemTag11.setVisibility(View.VISIBLE);
								viewHolderNomal.imgNewsItemTag11.setBackgroundDrawable(drawable2);
							} else {
								viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
							}

						} else {
							viewHolderNomal.imgNewsItemTag1.setVisibility(View.GONE);
						}
					} else {
						viewHolderNomal.imgNewsItemTag1.setBackgroundDrawable(drawable3);

						if (isTripleGraph) {
							viewHolderNomal.imgNewsItemTag11.setBackgroundDrawable(drawable3);
						} else {
							viewHolderNomal.imgNewsItemTag11.setVisibility(View.GONE);
						}
					}

					viewHolderNomal.tvNewsItemCopyright1.setVisibility(View.GONE);
					viewHolderNomal.tvNewsItemCopyright11.setVisibility(View.GONE);
					// 版权标记
					if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
						applyThemeBorder(viewHolderNomal.tvNewsItemCopyright1);
						if (isTripleGraph) {
							applyThemeBorder(viewHolderNomal.tvNewsItemCopyright11);
						} else {
							viewHolderNomal.tvNewsItemCopyright11.setVisibility(View.GONE);
						}
					}

					viewHolderNomal.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);

					if (isTripleGraph) {
						viewHolderNomal.tv_read_count_11.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
					} else {
						viewHolderNomal.tv_read_count_11.setVisibility(View.GONE);
					}

					viewHolderNomal.tvReadCount1.setText(readCount);
					viewHolderNomal.tv_read_count_11.setText(readCount);

					// 发布时间
					if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
						viewHolderNomal.tvNewsItemPublishTime1.setText(publishTime);
						viewHolderNomal.tvNewsItemPublishTime11.setText(publishTime);
					}

					viewHolderNomal.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

					if (isTripleGraph) {
						viewHolderNomal.tvNewsItemPublishTime11.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
					} else {
						viewHolderNomal.tvNewsItemPublishTime11.setVisibility(View.GONE);
					}

					if (!StringUtils.isEmpty(tag)) {
						viewHolderNomal.tvNewsItemTag1.setVisibility(View.VISIBLE);
						viewHolderNomal.tvNewsItemTag1.setText(tag);

						if (isTripleGraph) {
							viewHolderNomal.tvNewsItemTag11.setVisibility(View.VISIBLE);
							viewHolderNomal.tvNewsItemTag11.setText(tag);
						} else {
							viewHolderNomal.tvNewsItemTag11.setVisibility(View.GONE);
						}
					} else {
						viewHolderNomal.tvNewsItemTag1.setVisibility(View.GONE);
						viewHolderNomal.tvNewsItemTag11.setVisibility(View.GONE);
					}


					if (isTripleGraph) {
						viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
					} else {
						viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.VISIBLE);
					}

					viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);


					// The image frame sits on the left or the right according to isImageLeft.
					// Triple-graph items hide both frames because they use the new image layout.
					viewHolderNomal.flNewsListNomalLeftImage.setVisibility(isImageLeft && !isTripleGraph ? View.VISIBLE : View.GONE);
					viewHolderNomal.flNewsListNomalRightImage.setVisibility(!isImageLeft && !isTripleGraph ? View.VISIBLE : View.GONE);

					viewHolderNomal.saImgNewsImageRou.setVisibility(isImageLeft && !isTripleGraph ? View.VISIBLE : View.GONE);
					viewHolderNomal.saImgNewsImageRightRou.setVisibility(!isImageLeft && !isTripleGraph ? View.VISIBLE : View.GONE);

					// singleImage is whichever side image matches isImageLeft. The resize suffixes
					// here are the "normal" pair, not the three-image pair.
					ImageView singleImage = isImageLeft ? viewHolderNomal.saImgNewsImageRou : viewHolderNomal.saImgNewsImageRightRou;
					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic1)) {
							singleImage.setVisibility(View.VISIBLE);
							Glide.e(context).a(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifNormalUrlSuffix : normalUrlSuffix)).a(h.d).b(leftPlaceholderDrawable).a(singleImage);
							if (theme.themeGray == 1){
								ImageFilters.applyGrayscale(singleImage);
							}

						} else {
							singleImage.setVisibility(View.GONE);
							(isImageLeft ? viewHolderNomal.flNewsListNomalLeftImage : viewHolderNomal.flNewsListNomalRightImage).setVisibility(View.GONE);
						}
					} else if ("2".equals(imageStyle)) {
						singleImage.setVisibility(View.VISIBLE);
						if (!StringUtils.isEmpty(pic1)) {
							singleImage.setVisibility(View.VISIBLE);
							Glide.e(context).a(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifNormalUrlSuffix : normalUrlSuffix)).a(h.d).b(leftPlaceholderDrawable).a(singleImage);
							if (theme.themeGray == 1){
								ImageFilters.applyGrayscale(singleImage);
							}
						} else {
							// With style "2" the slot always stays visible, and an empty picture
							// shows placeholderResId.
							singleImage.setImageResource(placeholderResId);
							singleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					} else {
						singleImage.setVisibility(View.GONE);
					}

					viewHolderNomal.tvNewsItemTitle.setText(StringUtils.displayText(title));
					titleView = viewHolderNomal.tvNewsItemTitle;
					viewHolderNomal.tvNewsItemCopyright.setVisibility(View.GONE);

					// 版权标记
					if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
						applyThemeBorder(viewHolderNomal.tvNewsItemCopyright);
					}

					// 浏览次数
					if (articleType != null) {
						if (articleType.equals("6")) {
							viewHolderNomal.tvReadCount.setVisibility(enabled ? View.VISIBLE : View.GONE);
						} else {
							viewHolderNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
						}
					} else {
						viewHolderNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
					}

					viewHolderNomal.tvReadCount.setText(readCount);

					// Topics (type 3) prefer the real publish time when it is present. articleType
					// must be non-null on this branch, since equals is called on it directly.
					if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
						viewHolderNomal.tvNewsItemPublishTime.setText(realPublishTime);
					} else if (!StringUtils.isEmpty(publishTime)) {
						// 发布时间
						viewHolderNomal.tvNewsItemPublishTime.setText(publishTime);
					}

					viewHolderNomal.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

					if (!StringUtils.isEmpty(tag)) {
						viewHolderNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
						viewHolderNomal.tvNewsItemTag.setText(tag);
					} else {
						viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
					}

					// 文章类型为图文
					if (articleType != null && articleType.equals("2")) {
						viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
					} else {
						viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
					}

					// 有音频文件时需要显示音频标签
					if (audioFile != null && audioFile.length() > 3) {
						String subfix = audioFile.substring(audioFile.length() - 3, audioFile.length());
						Logger.logDebug("subfix", subfix);
						if (subfix != null && subfix.equalsIgnoreCase("mp3")) {
							viewHolderNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
							viewHolderNomal.imgNewsItemTag.setBackgroundDrawable(drawable2);
						} else {
							viewHolderNomal.imgNewsItemTag.setVisibility(View.GONE);
						}
					} else {
						viewHolderNomal.imgNewsItemTag.setBackgroundDrawable(drawable3);
					}

					// 直播时间
					viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
					// The badge colour follows theme.themeGray: 1 is grey, 0 uses the theme colour
					// with the shared outline, and any other value uses fixed resource colours.
					if (articleType != null && articleType.equals("3")) {
						// 专题
						viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
						if (theme.themeGray == 1) {
							viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
							viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
						} else if (theme.themeGray == 0) {
							viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
							viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
						} else {
							viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_zt_text_color));
							viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_zt);
						}

						viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
					} else if (articleType != null && articleType.equals("6")) {
						// 直播
						HashMap<String, String> liveStatusMap = sortLivingListData(viewHolderBigActive, "living");
						Logger.logDebug("livingStatusMap", liveStatusMap.get("showTime") + " : " + title + " : " + liveStatusMap.get("livingStatus"));
						// The reminder control on the same side as the image is used. The click
						// listener is still built with the left-side view.
						TextView reminderView = isImageLeft ? viewHolderNomal.tvNewsLivingReminder : viewHolderNomal.tvNewsLivingReminderRight;
						if (!StringUtils.isEmpty(liveStatusMap.get("livingStatus"))) {
							viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
							viewHolderNomal.tvNewsItemLivingTime.setText(liveStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
							if (theme.themeGray == 1) {
								viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
								viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
							} else if (theme.themeGray == 0) {
								viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
								viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
							} else {
								viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
								viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
							}

							int status = -1;

							if (!StringUtils.isEmpty(liveStatusMap.get("livingStatus"))) {
								try {
									status = Integer.parseInt(liveStatusMap.get("livingStatus"));
								} catch (Exception e) {
								}
							}

							if (status == 0) {
								viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
								if (theme.themeGray == 1) {
									viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
									viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
								} else if (theme.themeGray == 0) {
									viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
									viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
								} else {
									viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_ks));
									viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);
								}
								// The reminder button shows only for items that have not started,
								// and only when reminderState is 0.
								if (reminderState == 0) {
									reminderView.setVisibility(View.VISIBLE);
								} else {
									reminderView.setVisibility(View.GONE);
								}
								// fileID must parse as an Integer to look up whether a reminder is
								// already set. The label then reads "add alert" or "alert set".
								if (!ReminderScheduler.isReminderSet(context, Integer.valueOf((viewHolderBigActive.get("fileID"))).intValue())) {
									reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
								} else {
									reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
								}
								reminderView.setOnClickListener(new ReminderClickListener(viewHolderNomal.tvNewsLivingReminder, viewHolderBigActive));
							} else if (1 == status) {
								reminderView.setVisibility(View.GONE);
								viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
								if (theme.themeGray == 1) {
									viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
									viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
								} else if (theme.themeGray == 0) {
									viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
									viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
								} else {
									viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_jx));
									viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);
								}
								viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
								viewHolderNomal.tvNewsItemLivingTime.setText(liveStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
							} else if (2 == status) {
								reminderView.setVisibility(View.GONE);
								viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
								if (theme.themeGray == 1) {
									viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
									viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
								} else if (theme.themeGray == 0) {
									viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
									viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
								} else {
									viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.text_color_999));
									viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
								}
								viewHolderNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
							} else {
								reminderView.setVisibility(View.GONE);
								viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
								if (theme.themeGray == 1) {
									viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
									viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
								} else if (theme.themeGray == 0) {
									viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
									viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
								} else {
									viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
									viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
								}
							}

						} else {
							reminderView.setVisibility(View.GONE);
							viewHolderNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
							if (theme.themeGray == 1) {
								viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
								viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
							} else if (theme.themeGray == 0) {
								viewHolderNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
								viewHolderNomal.tvNewsItemType.setBackgroundDrawable(drawable);
							} else {
								viewHolderNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
								viewHolderNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
							}
						}
						// Live items replace the tag and publish time with the type badge and
						// living time.
						viewHolderNomal.tvNewsItemTag.setVisibility(View.GONE);
						viewHolderNomal.tvNewsItemType.setVisibility(View.VISIBLE);
						viewHolderNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
					} else {
						viewHolderNomal.tvNewsItemType.setVisibility(View.GONE);
					}


					if (FollowStore.isFollowed(context, MapUtils.getValue(viewHolderBigActive, "fileID"))) {
						viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
					} else {
						viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
					}

					// 文章类型为专题且访问过
					if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
						// 如果此文章被浏览过,则字体变颜色
						if (FollowStore.isFollowed(context, MapUtils.getValue(viewHolderBigActive, "fileID"))) {
							viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
						} else {
							viewHolderNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
						}
					}
				}

				// items.get(dataPosition) is read again here, so this case needs dataPosition to
				// be inside items.
				viewHolderNomal.layNewsNomalContext.setOnClickListener(new ArticleClickListener(titleView, items.get(dataPosition), dataPosition));

				// Tag colours are reset on every bind because the theme code above may recolour
				// the shared badge.
				viewHolderNomal.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
				viewHolderNomal.tvNewsItemTag1.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
				viewHolderNomal.tvNewsItemTag11.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
				break;
			}

			case 2: {
				// 图片新闻
				final ViewHolderImageNomal simageNomal = (ViewHolderImageNomal) holder;
				simageNomal.layNewsNomalTitle.setVisibility(View.GONE);
				simageNomal.tvNewsItemTitle.setText(StringUtils.displayText(title));
				simageNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
				simageNomal.tvReadCount.setText(readCount);

				// The picture case uses the same triple-graph test as above, but swaps layouts for
				// any article type.
				boolean isTripleGraph_t = viewHolderBigActive.containsKey("isTripleGraph") ? viewHolderBigActive.get("isTripleGraph").equalsIgnoreCase("1") : false;

				if (isTripleGraph_t) {
					simageNomal.old_style_images_layout.setVisibility(View.GONE);
					simageNomal.new_style_images_layout.setVisibility(View.VISIBLE);
				} else {
					simageNomal.old_style_images_layout.setVisibility(View.VISIBLE);
					simageNomal.new_style_images_layout.setVisibility(View.GONE);
				}

				if (isTripleGraph_t) {
					simageNomal.new_style_images_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
					simageNomal.new_style_images_1.setAdjustViewBounds(true);
					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic1)) {
							if (!loadImages) {
								simageNomal.new_style_images_1.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic1).a(h.d).b(defaultDrawable).a(simageNomal.new_style_images_1);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(simageNomal.new_style_images_1);
								}
							}

						} else {
							simageNomal.new_style_images_1.setImageDrawable(defaultDrawable);
						}
					} else if ("2".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic1)) {
							if (!loadImages) {
								simageNomal.new_style_images_1.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(simageNomal.new_style_images_1);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(simageNomal.new_style_images_1);
								}
							}
						} else {
							simageNomal.new_style_images_1.setImageDrawable(defaultDrawable);
						}
					} else {
						simageNomal.new_style_images_1.setImageDrawable(defaultDrawable);
					}

					simageNomal.new_style_images_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
					simageNomal.new_style_images_2.setAdjustViewBounds(true);
					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic2)) {
							if (!loadImages) {
								simageNomal.new_style_images_2.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(simageNomal.new_style_images_2);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(simageNomal.new_style_images_2);
								}
							}
						} else {
							simageNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
						}
					} else if ("2".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic2)) {
							if (!loadImages) {
								simageNomal.new_style_images_2.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(simageNomal.new_style_images_2);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(simageNomal.new_style_images_2);
								}
							}
						} else {
							simageNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
						}
					} else {
						simageNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
					}

					simageNomal.new_style_images_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
					simageNomal.new_style_images_3.setAdjustViewBounds(true);
					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic3)) {
							if (!loadImages) {
								simageNomal.new_style_images_3.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(simageNomal.new_style_images_3);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(simageNomal.new_style_images_3);
								}
							}
						} else {
							simageNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
						}
					} else if ("2".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic3)) {
							if (!loadImages) {
								simageNomal.new_style_images_3.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(simageNomal.new_style_images_3);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(simageNomal.new_style_images_3);
								}
							}
						} else {
							simageNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
						}
					} else {
						simageNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
					}
				}

				if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
					simageNomal.tvNewsItemPublishTime.setText(publishTime);
				}

				if (!StringUtils.isEmpty(tag)) {
					simageNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
					simageNomal.tvNewsItemTag.setText(tag);
				} else {
					simageNomal.tvNewsItemTag.setVisibility(View.GONE);
				}

				// The three old-style images are always visible in this type. Empty pictures show
				// defaultDrawable, cropped, instead of being hidden.
				simageNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);

				if (!StringUtils.isEmpty(pic1)) {
					Glide.e(context).a(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(simageNomal.saImgNewsImageRou1);
					if (theme.themeGray == 1){
						ImageFilters.applyGrayscale(simageNomal.saImgNewsImageRou1);
					}
				} else {
					simageNomal.saImgNewsImageRou1.setImageDrawable(defaultDrawable);
					simageNomal.saImgNewsImageRou1.setScaleType(ImageView.ScaleType.CENTER_CROP);
					simageNomal.saImgNewsImageRou1.setAdjustViewBounds(true);
				}

				simageNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);

				if (!StringUtils.isEmpty(pic2)) {
					Glide.e(context).a(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(simageNomal.saImgNewsImageRou2);
					if (theme.themeGray == 1){
						ImageFilters.applyGrayscale(simageNomal.saImgNewsImageRou2);
					}
				} else {
					simageNomal.saImgNewsImageRou2.setImageDrawable(defaultDrawable);
					simageNomal.saImgNewsImageRou2.setScaleType(ImageView.ScaleType.CENTER_CROP);
					simageNomal.saImgNewsImageRou2.setAdjustViewBounds(true);
				}

				simageNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);

				if (!StringUtils.isEmpty(pic3)) {
					Glide.e(context).a(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(simageNomal.saImgNewsImageRou3);
					if (theme.themeGray == 1){
						ImageFilters.applyGrayscale(simageNomal.saImgNewsImageRou3);
					}
				} else {
					simageNomal.saImgNewsImageRou3.setImageDrawable(defaultDrawable);
					simageNomal.saImgNewsImageRou3.setScaleType(ImageView.ScaleType.CENTER_CROP);
					simageNomal.saImgNewsImageRou3.setAdjustViewBounds(true);
				}


				// Three separate LayoutParams are needed because one instance cannot be shared by
				// several views. Only the first two carry the 6dp gap.
				LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(imageWidth, imageHeight);
				params12.rightMargin = DensityUtil.dpToPx(context, 6.0F);

				LinearLayout.LayoutParams params23 = new LinearLayout.LayoutParams(imageWidth, imageHeight);
				params23.rightMargin = DensityUtil.dpToPx(context, 6.0F);

				LinearLayout.LayoutParams params32 = new LinearLayout.LayoutParams(imageWidth, imageHeight);

				simageNomal.saImgNewsImageRou1.setLayoutParams(params12);
				simageNomal.saImgNewsImageRou2.setLayoutParams(params23);
				simageNomal.saImgNewsImageRou3.setLayoutParams(params32);

				if (FollowStore.isFollowed(context, MapUtils.getValue(viewHolderBigActive, "fileID"))) {
					simageNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
				} else {
					simageNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
				}
				simageNomal.layNewsNomalContext.setOnClickListener(new ArticleClickListener(simageNomal.tvNewsItemTitle, items.get(dataPosition), dataPosition));

				simageNomal.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.sub_item_tag));

				simageNomal.tvNewsItemCopyright.setVisibility(View.GONE);
				// 版权标记
				if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
					applyThemeBorder(simageNomal.tvNewsItemCopyright);
				}
				break;
			}

			case 7: {
				// 大图显示（活动、投票、问答）
				Logger.logInfo("SubDetailAdapter", "SubDetailAdapter-TYPES_7-title" + title);
				Logger.logInfo("SubDetailAdapter", "SubDetailAdapter-TYPES_7-viewHolderBigActive:" + viewHolderBigActive.toString());
				final ViewHolderBig bigNomal = (ViewHolderBig) holder;
				bigNomal.layNewsBigTitle.setVisibility(View.GONE);
				bigNomal.tvNewsItemTitle.setText(StringUtils.displayText(title));
				bigNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
				bigNomal.tvReadCount.setText(readCount);

				// Activity, vote and ask windows are read under the Chinese keys kept in the
				// fields above, so these keys must match the feed's key names exactly.
				String activeEndTime = viewHolderBigActive.get(activeEndKey);

				String activeStartTime = viewHolderBigActive.get(activeStartKey);

				String voteStartTime = viewHolderBigActive.get(voteStartKey);

				String voteEndTime = viewHolderBigActive.get(voteEndKey);

				String askStartTime = viewHolderBigActive.get(askStartKey);

				String askEndTime = viewHolderBigActive.get(askEndKey);
				boolean isTripleGraph_b = viewHolderBigActive.containsKey("isTripleGraph") ? viewHolderBigActive.get("isTripleGraph").equalsIgnoreCase("1") : false;

				if (isTripleGraph_b && articleType != null) {

					if (articleType.equals("0")) {
						bigNomal.old_style_images_layout.setVisibility(View.GONE);
						bigNomal.new_style_images_layout.setVisibility(View.VISIBLE);
					} else {
						bigNomal.old_style_images_layout.setVisibility(View.VISIBLE);
						bigNomal.new_style_images_layout.setVisibility(View.GONE);
					}

				} else {
					bigNomal.old_style_images_layout.setVisibility(View.VISIBLE);
					bigNomal.new_style_images_layout.setVisibility(View.GONE);
				}

				// As in the normal type, the new three-image layout is used only for triple-graph
				// items of type 0.
				if (isTripleGraph_b && articleType != null && articleType.equals("0")) {
					bigNomal.new_style_images_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
					bigNomal.new_style_images_1.setAdjustViewBounds(true);
					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic1)) {
							if (!loadImages) {
								bigNomal.new_style_images_1.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic1).a(h.d).b(defaultDrawable).a(bigNomal.new_style_images_1);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(bigNomal.new_style_images_1);
								}
							}
						} else {
							bigNomal.new_style_images_1.setImageDrawable(defaultDrawable);
						}
					} else if ("2".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic1)) {
							if (!loadImages) {
								bigNomal.new_style_images_1.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(bigNomal.new_style_images_1);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(bigNomal.new_style_images_1);
								}
							}
						} else {
							bigNomal.new_style_images_1.setImageDrawable(defaultDrawable);
						}
					} else {
						bigNomal.new_style_images_1.setImageDrawable(defaultDrawable);
					}

					bigNomal.new_style_images_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
					bigNomal.new_style_images_2.setAdjustViewBounds(true);
					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic2)) {
							if (!loadImages) {
								bigNomal.new_style_images_2.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(bigNomal.new_style_images_2);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(bigNomal.new_style_images_2);
								}
							}
						} else {
							bigNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
						}
					} else if ("2".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic2)) {
							if (!loadImages) {
								bigNomal.new_style_images_2.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(bigNomal.new_style_images_2);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(bigNomal.new_style_images_2);
								}
							}
						} else {
							bigNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
						}
					} else {
						bigNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
					}

					bigNomal.new_style_images_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
					bigNomal.new_style_images_3.setAdjustViewBounds(true);
					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic3)) {
							if (!loadImages) {
								bigNomal.new_style_images_3.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(bigNomal.new_style_images_3);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(bigNomal.new_style_images_3);
								}
							}
						} else {
							bigNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
						}
					} else if ("2".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic3)) {
							if (!loadImages) {
								bigNomal.new_style_images_3.setImageDrawable(defaultDrawable);
							} else {
								Glide.e(context).a(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).a(h.d).b(defaultDrawable).a(bigNomal.new_style_images_3);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(bigNomal.new_style_images_3);
								}
							}
						} else {
							bigNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
						}
					} else {
						bigNomal.new_style_images_3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
					}

				}

				String activeState;
				HashMap<String, String> statusMap;
				String showTime;
				// The card kind is picked by which start time is present, in the order activity,
				// vote, ask. The string "null" counts as absent. With none present the state is
				// empty, the shown time is the activity end and there is no status map, so the
				// badge text is left unchanged.
				if (activeStartTime != null && !"null".equalsIgnoreCase(activeStartTime) && activeStartTime.length() > 0) {
					activeState = "active";
					statusMap = sortLivingListData(viewHolderBigActive, "active");
					showTime = statusMap.get("showTime");
					// activeStartTime is replaced with the formatted showTime, so the "starts at"
					// text below uses the formatted value.
					activeStartTime = showTime;
				} else if (voteStartTime != null && !"null".equalsIgnoreCase(voteStartTime) && voteStartTime.length() > 0) {
					activeState = "vote";
					statusMap = sortLivingListData(viewHolderBigActive, "vote");
					showTime = statusMap.get("showTime");
					activeStartTime = showTime;
				} else if (askStartTime == null || "null".equalsIgnoreCase(askStartTime) || askStartTime.length() <= 0) {
					activeState = "";
					showTime = activeEndTime;
					statusMap = null;
				} else {
					activeState = "ask";
					statusMap = sortLivingListData(viewHolderBigActive, "ask");
					showTime = statusMap.get("showTime");
					activeStartTime = showTime;
				}


				bigNomal.tvNewsItemType.setVisibility(View.VISIBLE);
				//判断活动、投票、问答的状态
				if (statusMap != null && !StringUtils.isEmpty(statusMap.get("livingStatus"))) {
					if ("0".equals(statusMap.get("livingStatus"))) {
						/*未开始*/
						bigNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
						if (theme.themeGray == 1) {
							bigNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
							bigNomal.tvNewsItemType.setBackgroundDrawable(drawable);
						} else if (theme.themeGray == 0) {
							bigNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
							bigNomal.tvNewsItemType.setBackgroundDrawable(drawable);
						} else {
							bigNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_ks));
							bigNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);
						}
						if (!StringUtils.isEmpty(showTime)) {
							bigNomal.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
							bigNomal.tvNewsItemPublishTime.setText(activeStartTime + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
						}
					} else if ("1".equals(statusMap.get("livingStatus"))) {
						/*进行中*/
						bigNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
						if (theme.themeGray == 1) {
							bigNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
							bigNomal.tvNewsItemType.setBackgroundDrawable(drawable);
						} else if (theme.themeGray == 0) {
							bigNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
							bigNomal.tvNewsItemType.setBackgroundDrawable(drawable);
						} else {
							bigNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_jx));
							bigNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);
						}
						if (!StringUtils.isEmpty(showTime)) {
							bigNomal.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
							bigNomal.tvNewsItemPublishTime.setText(showTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
						}
						// A running ask item replaces the generic running label with its own
						// wording.
						if ("ask".equalsIgnoreCase(activeState)) {
							bigNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting_ask));
						}

					} else if (statusMap.get("livingStatus").equals("2")) {
                        /*已结束*/
						if ("active".equalsIgnoreCase(activeState)) {
							bigNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active_back));
						} else if ("vote".equalsIgnoreCase(activeState)) {
							bigNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote_back));
						} else if ("ask".equalsIgnoreCase(activeState)) {
							bigNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask_back));
						}
						if (theme.themeGray == 1) {
							bigNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
							bigNomal.tvNewsItemType.setBackgroundDrawable(drawable);
						} else if (theme.themeGray == 0) {
							bigNomal.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
							bigNomal.tvNewsItemType.setBackgroundDrawable(drawable);
						} else {
							bigNomal.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
							bigNomal.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.text_color_999));
						}
						if (!StringUtils.isEmpty(showTime)) {
							bigNomal.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
							bigNomal.tvNewsItemPublishTime.setText(showTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
						}
						// For ended items the publish-time line is hidden whatever text was set
						// just before.
						bigNomal.tvNewsItemPublishTime.setVisibility(View.GONE);
					} else {
						if ("active".equalsIgnoreCase(activeState)) {
							bigNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active));
						} else if ("vote".equalsIgnoreCase(activeState)) {
							bigNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote));
						} else if ("ask".equalsIgnoreCase(activeState)) {
							bigNomal.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_ask));
						}
					}
				}

				if (!StringUtils.isEmpty(tag)) {
					bigNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
					bigNomal.tvNewsItemTag.setText(tag);
				} else {
					bigNomal.tvNewsItemTag.setVisibility(View.GONE);
				}

				bigNomal.tvNewsItemCopyright.setVisibility(View.GONE);

				// 版权标记
				if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
					applyThemeBorder(bigNomal.tvNewsItemCopyright);
				}

				if (!StringUtils.isEmpty(pic1)) {
					bigNomal.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);

					// bigPicMode is an adapter field, not a local. An item without bigPic keeps
					// the mode left by the last item that had one. A non-numeric bigPic throws.
					if (!StringUtils.isEmpty(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic")))
						bigPicMode = Integer.parseInt(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic"));

					int sizeScale;
					// Ratio code 3 is used for every mode except 1, which uses 5. The server
					// resize matches this: 3 asks for 720×240 (3:1) and 5 asks for 720×405 (16:9).
					// GIF URLs skip the webp conversion so that animation is kept.
					if (bigPicMode == 2 || bigPicMode != 1) {
						sizeScale = 3;
					} else {
						sizeScale = 5;
					}

					Logger.logInfo("SubDetailAdapter", "SubDetailAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicMode + ",sizeScale:" + sizeScale);

					bigNomal.rflNewsItemBigImage.setRatioCusCode(RatioCodeProvider.getInstance().getRatioCode(sizeScale));

					String bigUrl = pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0" : sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0/format,webp" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0/format,webp");

					// The same placeholder is passed for both the loading and the error image,
					// picked by the ratio so that it fits the frame.
					Glide.e(context).a(bigUrl).a(h.d).b(sizeScale == 3 ? bigPlaceholderDrawable2 : bigPlaceholderDrawable).a(sizeScale == 3 ? bigPlaceholderDrawable2 : bigPlaceholderDrawable).
							a(bigNomal.imgNewsItemBigImageRou);

					if (theme.themeGray == 1){
						ImageFilters.applyGrayscale(bigNomal.imgNewsItemBigImageRou);
					}
				} else {
					if (!StringUtils.isEmpty(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic")))
						bigPicMode = Integer.parseInt(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic"));

					// With no picture, modes 0 and 2 use ratio 3, mode 1 uses 5, and any other
					// mode passes 0 to the ratio provider.
					int isBigMode = (bigPicMode == 2 || bigPicMode == 0) ? 3 : (bigPicMode == 1) ? 5 : 0;
					bigNomal.rflNewsItemBigImage.setRatioCusCode(RatioCodeProvider.getInstance().getRatioCode(isBigMode));

					bigNomal.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);

					bigNomal.imgNewsItemBigImageRou.setImageDrawable(isBigMode == 3 ? bigPlaceholderDrawable2 : bigPlaceholderDrawable);
					bigNomal.imgNewsItemBigImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
					bigNomal.imgNewsItemBigImageRou.setAdjustViewBounds(true);
				}

				if (articleType != null && articleType.equals("2")) {
					//文章类型为图文
					bigNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
				} else {
					bigNomal.imgNewsItemTag.setVisibility(View.GONE);
				}

				String audioFile = viewHolderBigActive.get("音频文件");

				// This card shows the audio tag for any non-empty audio value, unlike the normal
				// type, which needs an mp3 ending.
				if (audioFile != null && audioFile.length() > 0) {
					//有音频文件时需要显示音频标签
					bigNomal.imgNewsItemTag.setVisibility(View.VISIBLE);
					bigNomal.imgNewsItemTag.setBackgroundDrawable(drawable2);
				} else {
					bigNomal.imgNewsItemTag.setBackgroundDrawable(drawable3);
				}

				//直播时间
				bigNomal.tvNewsItemLivingTime.setVisibility(View.GONE);
				bigNomal.tvNewsItemType.setVisibility(View.VISIBLE);

				if (FollowStore.isFollowed(context, MapUtils.getValue(viewHolderBigActive, "fileID"))) {
					bigNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
				} else {
					bigNomal.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
				}
				bigNomal.layNewsItemBigLay.setOnClickListener(new ArticleClickListener(bigNomal.tvNewsItemTitle, items.get(dataPosition), dataPosition));

				bigNomal.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
				break;
			}

			case 8: {
				// 广告
				final ViewHolderAd vha = (ViewHolderAd) holder;
				vha.tvNewsItemTitle.setText(StringUtils.displayText(title));
				vha.vNewsItem.setVisibility(View.VISIBLE);
				vha.imgNewsItemImage.setVisibility(View.GONE);

				vha.imgNewsItemImageRou.setVisibility(View.VISIBLE);
				// Ads get the resize suffix only for non-GIF URLs, and GIFs are loaded as they
				// came. sizeScale defaults to 3 and is overridden by the item's sizeScale when it
				// parses. The server resize is always 720×240 whatever ratio is chosen.
				String url2 = imgUrl;

				if (!StringUtils.isEmpty(url2)) {
					if (!(url2.endsWith(".gif") || url2.endsWith(".GIF"))) {
						int sizeScale = 3;
						if (viewHolderBigActive != null) {
							if (!StringUtils.isEmpty(MapUtils.getValueOrEmpty(viewHolderBigActive, "sizeScale"))) {
								try {
									sizeScale = Integer.parseInt(viewHolderBigActive.get("sizeScale"));
								} catch (Exception e) {
								}
							}
						}

						vha.layoutAdRatio.setRatioCusCode(RatioCodeProvider.getInstance().getRatioCode(sizeScale));
						// url2 is known here not to end in .gif, so the ternary always takes the
						// webp suffix.
						url2 = url2 + (url2 != null && (url2.endsWith(".gif") || url2.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0/format,webp");
					}
					Glide.e(context).a(url2).a(h.d).b(bigPlaceholderDrawable2).a(vha.imgNewsItemImageRou);
					if (theme.themeGray == 1){
						ImageFilters.applyGrayscale(vha.imgNewsItemImageRou);
					}
				} else {
					vha.imgNewsItemImageRou.setImageDrawable(bigPlaceholderDrawable2);
					vha.imgNewsItemImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
					vha.imgNewsItemImageRou.setAdjustViewBounds(true);
				}

				break;
			}

			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15: {
				// Types 9 to 15 share one big-image holder. Only type 11 with the small-window
				// player flag on gets a play control. A bigPic of 1 plays inline, and any other
				// bigPic turns the play icon into a shortcut for the row click.
				// MapUtils.getValueOrEmpty feeds Integer.valueOf here, so a missing bigPic reaches
				// the parser as an empty string when the first two operands are evaluated.
				if (Integer.valueOf(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic")).intValue() != 1
						&& type == 11
						&& context.getResources().getBoolean(R.bool.isOpenSmallWindowsPlayer)) {
					// 点击播放图标进入详情
					final ViewHolderBig smallHolder = (ViewHolderBig) holder;
					smallHolder.center_play_icon.setVisibility(View.VISIBLE);
					smallHolder.small_player_layout.setVisibility(View.GONE);
					smallHolder.center_play_icon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((ViewHolderBig) holder).layNewsItemBigLay.performClick();
						}
					});
					smallHolder.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((ViewHolderBig) holder).layNewsItemBigLay.performClick();
						}
					});
				} else if (Integer.valueOf(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic")).intValue() == 1
						&& type == 11
						&& context.getResources().getBoolean(R.bool.isOpenSmallWindowsPlayer)) {
					//小窗口播放
					final ViewHolderBig playerHolder = (ViewHolderBig) holder;
					playerHolder.center_play_icon.setVisibility(View.GONE);
					playerHolder.small_player_layout.setVisibility(View.VISIBLE);
					// videoTime must parse as a Long. It is formatted as a duration label only
					// when it is positive.
					if (!StringUtils.isEmpty(items.get(dataPosition).get("videoTime")) && Long.valueOf(items.get(dataPosition).get("videoTime")) > 0L) {
						playerHolder.right_bottom_time.setVisibility(View.VISIBLE);
						playerHolder.right_bottom_time.setText(DateUtils.formatDuration(Long.valueOf(items.get(dataPosition).get("videoTime")).longValue()));
					} else {
						playerHolder.right_bottom_time.setVisibility(View.GONE);
					}

					final String videoUrl2 = items.get(dataPosition).get("videoUrl");
					// fileID is parsed when the view is bound, not on click, so a non-numeric id
					// fails during the bind.
					final int fileIdValue = Integer.valueOf(items.get(dataPosition).get("fileID"));
					final String contentUrl = items.get(dataPosition).get("contentUrl");

					playerHolder.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});

					final String videoTitle = title;
					playerHolder.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// clickedPosition records which row owns the player, in items indexes.
							clickedPosition = dataPosition;

							// 开启了无操作返回首页时，用户产生点击行为就重新计时
							if (context.getResources().getBoolean(R.bool.isOpeanMonitorReturnHome)) {
								MonitorReturnHomeTimer.monitorEnabled = false;
								MonitorReturnHomeTimer.getInstance(context.getResources().getInteger(R.integer.MonitorReturnHomePageTime), 1000L).startTimer();
							}

							// Play activity is recorded only for a logged-in user with an account,
							// and only when the item is not already followed.
							if (ReaderApplication.getInstace().isLogins && !FollowStore.isFollowed(context, fileIdValue) && getLoginAccount() != null) {
								ActivationTracker.getInstance().record("5", "" + fileIdValue);
							}

							// Any running player is released before a new one is made for this
							// holder, so that only one inline player exists at a time.
							releaseBigPlayer();

							initPlayer(playerHolder, videoTitle);

							// Without a direct video URL, the article page is fetched. The text
							// after "var gArticleJson = " (19 characters) is parsed as JSON, and
							// the first entry of its "videos" array gives videoUrl. Any parse
							// failure is caught and nothing plays.
							if (StringUtils.isEmpty(videoUrl2) && !StringUtils.isEmpty(contentUrl)) {
								HttpClient2.getInstance().get(contentUrl, new RequestCallback<String>() {
									@Override
									public void onSuccess(String result) {
										if (!StringUtils.isEmpty(result)) {
											String articleJson = result.substring(result.indexOf("var gArticleJson = ") + 19, result.length());

											try {
												String videos = new JSONObject(articleJson).getString("videos");
												JSONArray array = new JSONArray(videos);
												String videosUrl3 = new JSONObject(array.get(0).toString()).getString("videoUrl");

												playVideo(playerView, videosUrl3, videoTitle);
											} catch (Exception e) {

											}

										}
									}

									@Override
									public void onStart() {

									}

									@Override
									public void onFailure(String msg) {

									}
								});
							} else {
								playVideo(playerView, videoUrl2, videoTitle);
							}
						}
					});
				} else {
					final ViewHolderBig otherHolder = (ViewHolderBig) holder;
					otherHolder.small_player_layout.setVisibility(View.GONE);
					otherHolder.center_play_icon.setVisibility(View.GONE);
				}


				//判断是否隐藏标题
				boolean isHidTitle = viewHolderBigActive.containsKey("isHidTitle") ? viewHolderBigActive.get("isHidTitle").equalsIgnoreCase("1") : false;
				boolean isApp = context.getResources().getBoolean(R.bool.isOpenSmallWindowsPlayer);

				final ViewHolderBig viewHolderBig = (ViewHolderBig) holder;

				viewHolderBig.tvNewsItemTitle.setVisibility(isHidTitle ? View.GONE : View.VISIBLE);
				viewHolderBig.hide_title_View.setVisibility(isHidTitle ? View.VISIBLE : View.GONE);
				viewHolderBig.layNewsBigTitle.setVisibility(View.GONE);
				viewHolderBig.tvNewsItemTitle.setText(StringUtils.displayText(title));
				// 文章类型为直播
				if (articleType != null && articleType.equals("6")) {
					viewHolderBig.tvReadCount.setVisibility(enabled ? View.VISIBLE : View.GONE);
				} else {
					viewHolderBig.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
				}

				viewHolderBig.tvReadCount.setText(readCount);

				// articleType is dereferenced without a null check here, so big cards rely on it
				// being set.
				if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
					viewHolderBig.tvNewsItemPublishTime.setText(realPublishTime);
				} else {
					if (!StringUtils.isEmpty(publishTime)) {
						// 发布时间
						viewHolderBig.tvNewsItemPublishTime.setText(publishTime);
					}
				}

				viewHolderBig.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

				if (!StringUtils.isEmpty(tag)) {
					if (isHidTitle) {
						// The corner label uses a black rounded border with radius 0 and width 1.
						viewHolderBig.news_style_angle.setBackgroundDrawable(DrawableUtil.createRoundedBorder(0, Color.BLACK, Color.BLACK, 1));
						viewHolderBig.news_style_angle.setVisibility(View.VISIBLE);
						viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
						viewHolderBig.news_style_angle.setText(tag);
					} else {
						viewHolderBig.news_style_angle.setVisibility(View.GONE);
						viewHolderBig.tvNewsItemTag.setVisibility(View.VISIBLE);
						viewHolderBig.tvNewsItemTag.setText(tag);
						viewHolderBig.news_style_angle.setText(tag);
					}

				} else {
					viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
					viewHolderBig.news_style_angle.setVisibility(View.GONE);
				}

				viewHolderBig.tvNewsItemCopyright.setVisibility(View.GONE);
				// 版权标记
				if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
					applyThemeBorder(viewHolderBig.tvNewsItemCopyright);
				}

				viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
				viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);

				if (articleType != null && articleType.equals("3")) {
					// 专题
					viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
					if (theme.themeGray == 1) {
						viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
						viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
					} else if (theme.themeGray == 0) {
						viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
						viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
					} else {
						viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_zt_text_color));
						viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_zt);
					}

					viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
				} else if (articleType != null && articleType.equals("6")) {
					// 直播
					HashMap<String, String> liveStatusMap = sortLivingListData(viewHolderBigActive, "living");

					if (!StringUtils.isEmpty(liveStatusMap.get("livingStatus"))) {
						viewHolderBig.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
						viewHolderBig.tvNewsItemLivingTime.setText(liveStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
						if (theme.themeGray == 1) {
							viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
							viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
						} else if (theme.themeGray == 0) {
							viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
							viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
						} else {
							viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
							viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
						}
						if ("0".equals(liveStatusMap.get("livingStatus"))) {
							viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
							if (theme.themeGray == 1) {
								viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
								viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
							} else if (theme.themeGray == 0) {
								viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
								viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
							} else {
								viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_pre_start);
								viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_ks));
							}
							// Unlike the normal type, the big card keeps the reminder hidden even
							// before the start. Its text and listener are still kept current.
							viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
							if (!ReminderScheduler.isReminderSet(context, Integer.valueOf((viewHolderBigActive.get("fileID"))).intValue())) {
								viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
							} else {
								viewHolderBig.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
							}
							viewHolderBig.tvNewsLivingReminder.setOnClickListener(new ReminderClickListener(viewHolderBig.tvNewsLivingReminder, viewHolderBigActive));
						} else if ("1".equals(liveStatusMap.get("livingStatus"))) {
							viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
							if (theme.themeGray == 1) {
								viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
								viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
							} else if (theme.themeGray == 0) {
								viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
								viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
							} else {
								viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_item_text_jx));
								viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_starting);
							}
							viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);

							viewHolderBig.tvNewsItemLivingTime.setText(liveStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
						} else if ("2".equals(liveStatusMap.get("livingStatus"))) {
							viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
							viewHolderBig.tvNewsItemLivingTime.setVisibility(View.GONE);
							if (theme.themeGray == 1) {
								viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
								viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
							} else if (theme.themeGray == 0) {
								viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
								viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
							} else {
								viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.text_color_999));
								viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_ending);
							}
							viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
						} else {
							viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
							if (theme.themeGray == 1) {
								viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
								viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
							} else if (theme.themeGray == 0) {
								viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
								viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
							} else {
								viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
								viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
							}
							viewHolderBig.tvNewsLivingReminder.setVisibility(View.GONE);
						}

					} else {
						viewHolderBig.tvNewsItemType.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
						if (theme.themeGray == 1) {
							viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.one_key_grey));
							viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
						} else if (theme.themeGray == 0) {
							viewHolderBig.tvNewsItemType.setTextColor(Color.parseColor(theme.themeColor));
							viewHolderBig.tvNewsItemType.setBackgroundDrawable(drawable);
						} else {
							viewHolderBig.tvNewsItemType.setTextColor(context.getResources().getColor(R.color.sub_lite_blue));
							viewHolderBig.tvNewsItemType.setBackgroundResource(R.drawable.sub_item_type_bg_nomal);
						}
					}
					viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
					viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
					viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
				} else {
					viewHolderBig.tvNewsItemType.setVisibility(View.GONE);
				}


				if (!StringUtils.isEmpty(pic1)) {
					viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);

					// Big cards default to ratio 5 (720×405), and only bigPic 2 switches to 3
					// (720×240). Mode 0 therefore differs from the activity card, where it gives
					// 3.
					int sizeScale = 5;
					if (!StringUtils.isEmpty(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic")))
						bigPicMode = Integer.parseInt(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic"));

					if (bigPicMode == 2) {
						sizeScale = 3;
					}

					Logger.logInfo("SubDetailAdapter", "SubDetailAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicMode + ",sizeScale:" + sizeScale);


					viewHolderBig.rflNewsItemBigImage.setRatioCusCode(RatioCodeProvider.getInstance().getRatioCode(sizeScale));

					String bigUrl = pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0" : sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0/format,webp" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0/format,webp");

					viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
					Glide.e(context).a(bigUrl).a(h.d).b(sizeScale == 3 ? bigPlaceholderDrawable2 : bigPlaceholderDrawable).a(sizeScale == 3 ? bigPlaceholderDrawable2 : bigPlaceholderDrawable).
							a(viewHolderBig.imgNewsItemBigImageRou);

					if (theme.themeGray == 1){
						ImageFilters.applyGrayscale(viewHolderBig.imgNewsItemBigImageRou);
						ImageFilters.applyGrayscale(viewHolderBig.imgNewsItemBigImageRou);
					}

				} else {
					if (!StringUtils.isEmpty(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic")))
						bigPicMode = Integer.parseInt(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic"));

					int sizeScale = (bigPicMode == 2 || bigPicMode == 0) ? 3 : (bigPicMode == 1) ? 5 : 0;
					viewHolderBig.rflNewsItemBigImage.setRatioCusCode(RatioCodeProvider.getInstance().getRatioCode(sizeScale));

					viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);

					viewHolderBig.imgNewsItemBigImageRou.setImageDrawable(sizeScale == 3 ? bigPlaceholderDrawable2 : bigPlaceholderDrawable);
					viewHolderBig.imgNewsItemBigImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
					viewHolderBig.imgNewsItemBigImageRou.setAdjustViewBounds(true);
				}

				// The picture-set tag is suppressed when the small-window player build flag is on.
				// The audio check below can still show the tag.
				if (articleType != null && articleType.equals("2") && !isApp) {
					// 文章类型为图文
					viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
				} else {
					viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
				}


				String audioFile2 = viewHolderBigActive.get("音频文件");

				if (audioFile2 != null && audioFile2.length() > 0) {
					//有音频文件时需要显示音频标签
					viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
					viewHolderBig.imgNewsItemTag.setBackgroundDrawable(drawable2);
				} else {
					viewHolderBig.imgNewsItemTag.setBackgroundDrawable(drawable3);
				}

				if (FollowStore.isFollowed(context, MapUtils.getValue(viewHolderBigActive, "fileID"))) {
					viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
				} else {
					viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
				}

				// 文章类型为专题且访问过
				if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
					// 如果此文章被浏览过,则字体变颜色
					if (FollowStore.isFollowed(context, MapUtils.getValue(viewHolderBigActive, "fileID"))) {
						viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
					} else {
						viewHolderBig.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.new_list_text_color_nomal));
					}
				}

				viewHolderBig.layNewsItemBigLay.setOnClickListener(new ArticleClickListener(viewHolderBig.tvNewsItemTitle, items.get(dataPosition), dataPosition));

				viewHolderBig.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
				break;
			}

			//订阅顶部分类（九宫格）
			case 16:
				// The grid view is added only when the gallery is empty. A recycled holder keeps
				// its first grid, so later changes to columnList or columnCount are not shown
				// through this path.
				if (columnList != null && columnList.size() > 0) {
					ViewPagerGridView viewPagerGridView = new ViewPagerGridView(context, columnList, columnCount, 2);
					ViewHolderSubColumn subColumnHolder = (ViewHolderSubColumn) holder;
					if (subColumnHolder.layoutGallery.getChildCount() < 1) {
						subColumnHolder.layoutGallery.addView(viewPagerGridView);
					}
				} else {
					((ViewHolderSubColumn) holder).layoutGallery.setVisibility(View.GONE);
				}
				break;

			// 订阅号排行榜
			case 27: {
				// Up to three top entries fill slots lv1 to lv3. A missing slot is made INVISIBLE
				// rather than GONE, so the row keeps its layout.
				final List<RecSubColumn.RecSubsBean> subList = parseRecSubs(viewHolderBigActive);
				final RecSubColumn.RecSubsPhaseInfoBean phaseInfo = parseRankPhaseInfo(viewHolderBigActive);
				GradientDrawable normalBg = DrawableUtil.createRoundedBorder(10, 0, rankingColor, 1);
				GradientDrawable pressedBg = DrawableUtil.createRoundedBorder(10, context.getResources().getColor(R.color.gray_ededed), rankingColor, 1);
				final ViewHolderSubMarkRanking markRanking = (ViewHolderSubMarkRanking) holder;
				markRanking.title.setText(recName);
				// mutate() gives this title a private drawable state, so the colour filter does
				// not tint other users of the same resource.
				Drawable titleBg = context.getResources().getDrawable(R.drawable.sub_ranking_title_bg).mutate();
				titleBg.setColorFilter(rankingColor, PorterDuff.Mode.SRC_IN);
				markRanking.title.setBackground(titleBg);
				// The selector uses the pressed grey fill for its second and third states and the
				// outline-only background for the first and last.
				markRanking.see_ranking_list.setBackgroundDrawable(BitmapUtil.createSelector(context, normalBg, pressedBg, pressedBg, normalBg));
				markRanking.see_ranking_list.setTextColor(rankingColor);

				if (subList != null && subList.size() > 0) {
					final String firstImgUrl = recSubs.get(0).getImgUrl();
					markRanking.lv1_name.setText(subList.get(0).getColumnName());
					markRanking.lv1_hot_tv.setText("" + subList.get(0).getSubDegree());
					Glide.e(context).a(firstImgUrl + (firstImgUrl != null && (firstImgUrl.endsWith(".gif") || firstImgUrl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0/format,webp"))
							.a(h.d).b(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image))
							.b(new com.bumptech.glide.request.h.g<Drawable>() {
								@Override
								public void a(Drawable resource, com.bumptech.glide.request.i.b_2<? super Drawable> transition) {
									markRanking.lv1_img.setImageDrawable(resource);
								}
							});
					markRanking.lv1_parent_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// ClickGuard drops rapid repeat taps so that one tap opens one screen.
							if (!ClickGuard.isFastDoubleClick()) {
								ArticleNavigator.openSubColumn(activity, context, "" + subList.get(0).getColumnID(), subList.get(0).getColumnName(), firstImgUrl, markRanking.lv1_img, "");
							}
						}
					});
					markRanking.lv1_parent_layout.setVisibility(View.VISIBLE);
				} else {
					markRanking.lv1_parent_layout.setVisibility(View.INVISIBLE);
				}

				if (subList != null && subList.size() > 1) {
					final String secondImgUrl = recSubs.get(1).getImgUrl();
					markRanking.lv2_name.setText(subList.get(1).getColumnName());
					markRanking.lv2_hot_tv.setText("" + subList.get(1).getSubDegree());
					Glide.e(context).a(secondImgUrl + (secondImgUrl != null && (secondImgUrl.endsWith(".gif") || secondImgUrl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0/format,webp"))
							.a(h.d).b(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image))
							.b(new com.bumptech.glide.request.h.g<Drawable>() {
								@Override
								public void a(Drawable resource, com.bumptech.glide.request.i.b_2<? super Drawable> transition) {
									markRanking.lv2_img.setImageDrawable(resource);
								}
							});
					markRanking.lv2_parent_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!ClickGuard.isFastDoubleClick()) {
								ArticleNavigator.openSubColumn(activity, context, "" + subList.get(1).getColumnID(), subList.get(1).getColumnName(), secondImgUrl, markRanking.lv2_img, "");
							}
						}
					});
					markRanking.lv2_parent_layout.setVisibility(View.VISIBLE);
				} else {
					markRanking.lv2_parent_layout.setVisibility(View.INVISIBLE);
				}

				if (subList != null && subList.size() > 2) {
					final String thirdImgUrl = recSubs.get(2).getImgUrl();
					markRanking.lv3_name.setText(subList.get(2).getColumnName());
					markRanking.lv3_hot_tv.setText("" + subList.get(2).getSubDegree());
					Glide.e(context).a(thirdImgUrl + (thirdImgUrl != null && (thirdImgUrl.endsWith(".gif") || thirdImgUrl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0/format,webp"))
							.a(h.d).b(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image))
							.b(new com.bumptech.glide.request.h.g<Drawable>() {
								@Override
								public void a(Drawable resource, com.bumptech.glide.request.i.b_2<? super Drawable> transition) {
									markRanking.lv3_img.setImageDrawable(resource);
								}
							});
					markRanking.lv3_parent_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!ClickGuard.isFastDoubleClick()) {
								ArticleNavigator.openSubColumn(activity, context, "" + subList.get(2).getColumnID(), subList.get(2).getColumnName(), thirdImgUrl, markRanking.lv3_img, "");
							}
						}
					});
					markRanking.lv3_parent_layout.setVisibility(View.VISIBLE);
				} else {
					markRanking.lv3_parent_layout.setVisibility(View.INVISIBLE);
				}

				markRanking.see_ranking_list.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The ranking page opens only when the item has a columnID and phase info
						// was parsed. Both the link and its layout use the same check.
						if (!ClickGuard.isFastDoubleClick() && !StringUtils.isEmpty(viewHolderBigActive.get("columnID")) && phaseInfo != null) {
							ArticleNavigator.openSubRanking(context, viewHolderBigActive.get("columnID"), viewHolderBigActive.get("recName"), "" + phaseInfo.getRankID());
						}
					}
				});
				markRanking.see_ranking_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!ClickGuard.isFastDoubleClick() && !StringUtils.isEmpty(viewHolderBigActive.get("columnID")) && phaseInfo != null) {
							ArticleNavigator.openSubRanking(context, viewHolderBigActive.get("columnID"), viewHolderBigActive.get("recName"), "" + phaseInfo.getRankID());
						}
					}
				});
				break;
			}

			// 订阅新闻排行榜
			case 28: {
				List<RecSubColumn.RecSubsArticlesBean> recArticles = parseRecArticles(viewHolderBigActive);
				final RecSubColumn.RecSubsPhaseInfoBean phaseInfo = parseRankPhaseInfo(viewHolderBigActive);
				SubNewsVerticalList verticalList = new SubNewsVerticalList(activity, context, viewHolderBigActive.get("fileID"), recArticles);
				ViewHolderSubNewsRanking ranking = (ViewHolderSubNewsRanking) holder;
				// The list layout is cleared before adding the new list. Without this, recycled
				// holders would stack one list per bind.
				ranking.list_layout.removeAllViews();
				ranking.list_layout.addView(verticalList);
				ranking.title.setText(recName);
				Drawable titleBg = context.getResources().getDrawable(R.drawable.sub_ranking_title_bg);
				titleBg.setColorFilter(rankingColor, PorterDuff.Mode.SRC_IN);
				ranking.title.setBackground(titleBg);
				GradientDrawable normalBg = DrawableUtil.createRoundedBorder(10, 0, rankingColor, 1);
				GradientDrawable pressedBg = DrawableUtil.createRoundedBorder(10, context.getResources().getColor(R.color.gray_ededed), rankingColor, 1);
				ranking.see_ranking_list.setBackgroundDrawable(BitmapUtil.createSelector(context, normalBg, pressedBg, pressedBg, normalBg));
				ranking.see_ranking_list.setTextColor(rankingColor);
				ranking.see_ranking_list.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!ClickGuard.isFastDoubleClick() && !StringUtils.isEmpty(viewHolderBigActive.get("columnID")) && phaseInfo != null) {
							ArticleNavigator.openNewsRanking(context, viewHolderBigActive.get("columnID"), viewHolderBigActive.get("recName"), "" + phaseInfo.getRankID());
						}
					}
				});
				ranking.see_ranking_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!ClickGuard.isFastDoubleClick() && !StringUtils.isEmpty(viewHolderBigActive.get("columnID")) && phaseInfo != null) {
							ArticleNavigator.openNewsRanking(context, viewHolderBigActive.get("columnID"), viewHolderBigActive.get("recName"), "" + phaseInfo.getRankID());
						}
					}
				});
				break;
			}

			default:
				break;
		}
	}

}
