/*
 * Builds a vertical, ranked list of subscription-column articles as child views of a LinearLayout.
 * The Activity-taking constructor stores its inputs and then inflates one row per article, so the
 * list is fixed once construction ends. Each row shows a rank label, a shortened column name, the
 * article title and heat, a column header image and one article image, loaded with Glide. A string
 * resource decides which side the article image sits on. Tapping the header image or name opens
 * the column page, and tapping the row opens the article, each behind a fast-click guard.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.CircleImageView;
import com.galvovex.jinrongshibao.widget.RadioAndRoundImage;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.TypefaceTextViewNoPadding;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.util.List;

public class SubNewsVerticalList extends LinearLayout {

    /**
     * Application-wide cache, read by getAccountInfo under the key login.
     */
    private CacheManager cache = CacheManager.get(ReaderApplication.applicationContext);
    private Context context;
    private List<RecSubColumn.RecSubsArticlesBean> articles;
    /**
     * The application object doubles as shared theme state. Other screens can change its themeGray
     * and themeColor fields, as the ranking activity's applyTheme does.
     */
    private ThemeData themeData = ((ThemeData) ReaderApplication.applicationContext);
    private Activity activity;

    /**
     * Fields are assigned before buildList because it reads context, activity and articles while
     * inflating rows and wiring click handlers.
     */
    public SubNewsVerticalList(Activity activity, Context context, String mType, List<RecSubColumn.RecSubsArticlesBean> articles) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.articles = articles;

        buildList();
        init();
    }

    /**
     * Returns null when nothing is cached under login or the cached text is blank after trimming.
     * Otherwise it parses the stored string with Account.objectFromData.
     */
    public Account getAccountInfo() {
        Account accountInfo = null;
        String loginStr = cache.getAsString("login");
        if (loginStr == null || loginStr.trim().equals(""))
            return null;
        accountInfo = Account.objectFromData(loginStr);

        return accountInfo;
    }

    /**
     * Only adds views and never removes existing ones, so a second call would append another copy
     * of every row.
     */
    private void buildList() {
        setOrientation(LinearLayout.VERTICAL);

        int themeColor;
        // themeGray picks the colour: 1 gives the grey resource, 0 parses themeColor, and any
        // other value uses the default theme colour. Color.parseColor throws
        // IllegalArgumentException if themeColor is not a valid colour string.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
        }

        this.setOrientation(LinearLayout.VERTICAL);
        // A null or empty list adds no rows and leaves the view empty.
        if (articles != null && articles.size() > 0) {
            for (int i = 0; i < articles.size(); i++) {

                final RecSubColumn.RecSubsArticlesBean article = articles.get(i);

                View Layout = null;
                TextView lv_number;
                TextView name;
                CircleImageView header_img;
                RadioAndRoundImage left_img;
                RadioAndRoundImage right_img;
                TextView title;
                TextView hot_count;
                RelativeLayout item_layout;
                // Inflated without a parent, so layout_ attributes on the row's root are dropped
                // and addView supplies default LinearLayout params.
                Layout = View.inflate(context, R.layout.sub_news_ranking_item_layout, null);

                lv_number = (TypefaceTextView) Layout.findViewById(R.id.lv_number);
                name = (TypefaceTextView) Layout.findViewById(R.id.name);
                header_img = (CircleImageView) Layout.findViewById(R.id.header_img);
                left_img = (RadioAndRoundImage) Layout.findViewById(R.id.left_img);
                right_img = (RadioAndRoundImage) Layout.findViewById(R.id.right_img);
                title = (TypefaceTextViewNoPadding) Layout.findViewById(R.id.title);
                hot_count = (TypefaceTextView) Layout.findViewById(R.id.hot_count);
                item_layout = (RelativeLayout) Layout.findViewById(R.id.item_layout);

                // Names longer than six characters are cut: an eight-character name keeps its
                // first six characters plus an ellipsis, giving nine characters.
                String tvContent = article.getColumnName();
                if (article.getColumnName().length() > 6) {
                    tvContent = article.getColumnName().substring(0, 6) + "...";
                }
                name.setText(tvContent);

                title.setText(article.getTitle());
                // Appends the word 热度 (heat) to the degree value, so a degree of 120 shows as
                // 120热度.
                hot_count.setText(article.getSubDegree() + "热度");
                // The rank label comes from the row index: i = 0 gives 01/ and i = 8 gives 09/.
                // The zero is always prefixed, so a tenth row reads 010/.
                lv_number.setText("0" + (i + 1) + "/");
                // Only the first three rows get fixed colours; later rows keep the colour set in
                // the row layout.
                if (i == 0) {
                    lv_number.setTextColor(Color.parseColor("#F45E23"));
                } else if (i == 1) {
                    lv_number.setTextColor(Color.parseColor("#13B7F6"));
                } else if (i == 2) {
                    lv_number.setTextColor(Color.parseColor("#05AF61"));
                }

                header_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                left_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                right_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                //获取订阅信息 ，展示到栏目页的订阅头图
                if (!StringUtils.isEmpty(article.getColumnImgUrl())) {

                    header_img.setVisibility(VISIBLE);
                    // Appends a query asking for a filled 160 by 160 resize. URLs ending in .gif
                    // or .GIF leave out the trailing webp conversion, and all others add it. The
                    // RESOURCE disk strategy caches the transformed result. The SimpleTarget sets
                    // the drawable by hand once loading succeeds.
                    Glide.with(context)
                            .load(article.getColumnImgUrl() + (article.getColumnImgUrl() != null && (article.getColumnImgUrl().endsWith(".gif") || article.getColumnImgUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize," +
                                    "m_fill,w_160,h_160,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0/format,webp"))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                    header_img.setImageDrawable(drawable);
                                }
                            });
                } else {
                    // Without an image URL the header image is removed from the layout instead of
                    // being left blank.
                    header_img.setVisibility(GONE);
                }

                // The article image goes on the left only when the newListImageIsLeft resource is
                // 0; any other value puts it on the right.
                if ("0".equalsIgnoreCase(context.getString(R.string.newListImageIsLeft))) {
                    left_img.setVisibility(VISIBLE);//文章图显示
                    right_img.setVisibility(GONE);//文章图隐藏
                    // Follows the same URL rule as the header image, so .gif or .GIF endings skip
                    // the webp conversion.
                    RequestBuilder<Drawable> leftRequest = Glide.with(context)
                            .load(article.getPic1() + (article.getPic1() != null && (article.getPic1().endsWith(".gif") || article.getPic1().endsWith(".GIF")) ?
                                    "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill," +
                                    "w_160,h_160,limit_0/auto-orient,0/format,webp"))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image));
                    // Both callbacks return false, so Glide still hands the result or the failure
                    // to the ImageView target, just as it would with no listener.
                    leftRequest.listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> iTarget, DataSource dataSource, boolean b) {
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            });
                    // Loading into the ImageView lets Glide show the placeholder and ties the
                    // request to this view.
                    leftRequest.into(left_img);
                } else {
                    left_img.setVisibility(GONE);//文章图隐藏
                    right_img.setVisibility(VISIBLE);//文章图显示
                    // Loads the right-side image with the same URL rule, but through a
                    // SimpleTarget that sets the drawable only on success.
                    Glide.with(context)
                            .load(article.getPic1() + (article.getPic1() != null && (article.getPic1().endsWith(".gif") || article.getPic1().endsWith(".GIF")) ?
                                    "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill," +
                                    "w_160,h_160,limit_0/auto-orient,0/format,webp"))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                    right_img.setImageDrawable(drawable);
                                }
                            });
                }
                // Both images get a 4 dp corner radius, converted to pixels, whichever one is
                // visible.
                left_img.setRadius(DensityUtil.dip2px(context, 4.0F));
                right_img.setRadius(DensityUtil.dip2px(context, 4.0F));

                // The header image and the column name open the same column page. Both pass the
                // column ID as a string and the header image view. ClickGuard drops a second tap
                // that comes soon after the first.
                header_img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.logDebug("test55", "进入该订阅号稿件所属的订阅号首页");
                        if (ClickGuard.isFastDoubleClick())
                            return;

                        ArticleNavigator.openSubscribeColumn(activity, context, "" + article.getColumnID(), article.getColumnName(), "",
                                header_img, "");
                    }
                });
                name.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.logDebug("test55", "进入该订阅号稿件所属的订阅号首页");
                        if (ClickGuard.isFastDoubleClick())
                            return;

                        ArticleNavigator.openSubscribeColumn(activity, context, "" + article.getColumnID(), article.getColumnName(), "",
                                header_img, "");
                    }
                });
                // A tap elsewhere on the row opens the article detail, passing the file ID and
                // column ID as strings built by concatenation.
                item_layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.logDebug("test55", "订阅号稿件的稿件详情页");
                        if (ClickGuard.isFastDoubleClick())
                            return;

                        ArticleNavigator.openArticleDetail(context, "title", "" + article.getFileID(), "" + article.getColumnID());
                    }
                });
                // Rows are added in list order, so each row's position matches its rank label.
                addView(Layout);
            }

        }
    }

    /**
     * Used when inflating from XML: context, activity and articles stay null and buildList never
     * runs, so this view shows no rows.
     */
    public SubNewsVerticalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubNewsVerticalList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init() {
    }

}
