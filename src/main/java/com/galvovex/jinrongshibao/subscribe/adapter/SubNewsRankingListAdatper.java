/*
 * Shows a ranking of subscription-column articles in a list, with one recycled row per
 * RecSubsArticlesBean. getView fills a ViewHolder bound through ButterKnife with the column name,
 * title, heat count and a rank badge for the top three. It then loads the column avatar and one
 * article picture through Glide, and a string resource picks the left or right picture slot. Taps
 * on the avatar or the name open the column, and other taps on the row open the article; both go
 * through ArticleNavigator only when ClickGuard.isBlocked() returns false. updateData swaps the
 * list and redraws it.
 */
package com.galvovex.jinrongshibao.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.CircleImageView;
import com.galvovex.jinrongshibao.widget.RadioAndRoundImage;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.TypefaceTextViewNoPadding;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.util.ArrayList;

public class SubNewsRankingListAdatper extends BaseAdapter {
    private Context context;
    private ThemeData themeData;
    /**
     * Read by position in getCount, getItem and getView, and replaced as a whole by updateData.
     */
    private ArrayList<RecSubColumn.RecSubsArticlesBean> articles;
    private Activity activity;

    public SubNewsRankingListAdatper(Activity activity1, Context context, ArrayList<RecSubColumn.RecSubsArticlesBean> articles) {
        this.context = context;
        this.articles = articles;
        CacheManager.get(ReaderApplication.applicationContext);
        this.themeData = (ThemeData) ReaderApplication.applicationContext;
        // The Activity is kept apart from context because openColumn takes both.
        activity = activity1;
        if (this.themeData.themeGray == 1) {
            context.getResources().getColor(R.color.one_key_grey);
        } else if (this.themeData.themeGray == 0 && !StringUtils.isEmpty(this.themeData.themeColor)) {
            Color.parseColor(this.themeData.themeColor);
        } else {
            context.getResources().getColor(R.color.theme_color);
        }

    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecSubColumn.RecSubsArticlesBean article = articles.get(position);
        final ViewHolder holder;
        // A recycled view without a holder tag is inflated anew, so only rows built here are
        // reused. Inflating against parent with attachToRoot false keeps the layout's own
        // parameters without adding the row twice.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sub_news_ranking_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Column names longer than six characters are cut to the first six plus "...", so
        // "ABCDEFGH" becomes "ABCDEF...". getColumnName must not return null here because length()
        // is called on it.
        String displayName = article.getColumnName();
        if (article.getColumnName().length() > 6) {
            displayName = article.getColumnName().substring(0, 6) + "...";
        }

        holder.name.setText(displayName);
        holder.title.setText(article.getTitle());
        // The heat value is followed by the word for heat, so 120 shows as "120热度".
        holder.hot_count.setText(article.getSubDegree() + "热度");
        // Ranks are 1-based with a leading zero: position 0 shows "01/" and position 2 shows
        // "03/". Two-digit ranks such as "010/" never appear because rows from position 3 on hide
        // the badge.
        holder.lv_number.setText("0" + (position + 1) + "/");
        // Each of the first three ranks gets a fixed colour, and every other row hides the badge.
        // Both branches set visibility because a recycled row may come from either case.
        if (position < 3) {
            holder.lv_number.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.lv_number.setTextColor(Color.parseColor("#F45E23"));
            } else if (position == 1) {
                holder.lv_number.setTextColor(Color.parseColor("#13B7F6"));
            } else if (position == 2) {
                holder.lv_number.setTextColor(Color.parseColor("#05AF61"));
            }
        } else {
            holder.lv_number.setVisibility(View.GONE);
        }
        holder.header_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.left_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.right_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // For a non-empty avatar URL, a query is appended that asks the image server for a 160x160
        // filled crop. URLs ending in .gif or .GIF skip the webp conversion, so "a.png" gets the
        // query ending in "/format,webp" and "a.gif" does not.
        if (!StringUtils.isEmpty(article.getColumnImgUrl())) {
            holder.header_img.setVisibility(View.VISIBLE);
            Glide.with(context).load(article.getColumnImgUrl() +
                    (article.getColumnImgUrl() != null &&
                            (article.getColumnImgUrl().endsWith(".gif")
                                    || article.getColumnImgUrl().endsWith(".GIF")) ?
                            "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0"
                            : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0/format,webp")).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().
                    getDrawable(R.drawable.new_list_nomal_item_image)).into(holder.header_img);

        } else {
            // Hiding the avatar when there is no URL keeps a recycled row from still showing the
            // previous article's avatar.
            holder.header_img.setVisibility(View.GONE);
        }


        // The newListImageIsLeft string resource picks the picture slot. "0", in any case, shows
        // the left image and hides the right one; any other value does the reverse. pic1 gets the
        // same query rules as the avatar.
        if ("0".equalsIgnoreCase(context.getString(R.string.newListImageIsLeft))) {
            holder.left_img.setVisibility(View.VISIBLE);
            holder.right_img.setVisibility(View.GONE);
            //左图
            Glide.with(context).load(article.getPic1() +
                            (article.getPic1() != null &&
                                    (article.getPic1().endsWith(".gif")
                                            || article.getPic1().endsWith(".GIF")) ?
                                    "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0"
                                    : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0/format,webp")).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources()

                    .getDrawable(R.drawable.new_list_nomal_item_image)).into(holder.left_img);
        } else {
            holder.left_img.setVisibility(View.GONE);
            holder.right_img.setVisibility(View.VISIBLE);
            //右图
            Glide.with(context).load(article.getPic1() +
                            (article.getPic1() != null &&
                                    (article.getPic1().endsWith(".gif")
                                            || article.getPic1().endsWith(".GIF")) ?
                                    "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0"
                                    : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0/format,webp")).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image)).into(holder.right_img);
        }

        // The avatar and name listeners both open the column's home page, passing the column id as
        // a string along with header_img.
        holder.header_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.logDebug("ranklist", "进入该订阅号稿件所属的订阅号首页");
                if (!ClickGuard.isBlocked()) {
                    ArticleNavigator.openColumn(activity, context, "" + article.getColumnID(), article.getColumnName(), article.getColumnImgUrl(), holder.header_img, "");
                }
            }
        });

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.logDebug("ranklist", "进入该订阅号稿件所属的订阅号首页");
                if (!ClickGuard.isBlocked()) {
                    ArticleNavigator.openColumn(activity, context, "" + article.getColumnID(), article.getColumnName(), article.getColumnImgUrl(), holder.header_img, "");
                }
            }
        });
        // Both picture slots get a 4dp corner radius, converted to pixels for the screen density,
        // whichever slot is visible.
        holder.left_img.setRadius(DensityUtil.dp2px(context, 4));
        holder.right_img.setRadius(DensityUtil.dp2px(context,4));


        // A new listener is set on every bind, so a recycled row opens its current article and not
        // the one it showed before.
        convertView.setOnClickListener(new ArticleClickListener(article));
        return convertView;
    }

    /**
     * Replaces the reference without copying the list, and notifyDataSetChanged makes the list
     * call getView again for the visible rows.
     */
    public void updateData(ArrayList<RecSubColumn.RecSubsArticlesBean>articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.lv_number)
        TypefaceTextView lv_number;
        @Bind(R.id.name)
        TypefaceTextView name;
        @Bind(R.id.header_img)
        CircleImageView header_img;
        @Bind(R.id.left_img)
        RadioAndRoundImage left_img;
        @Bind(R.id.right_img)
        RadioAndRoundImage right_img;
        @Bind(R.id.title)
        TypefaceTextViewNoPadding title;
        @Bind(R.id.hot_count)
        TypefaceTextView hot_count;
        @Bind(R.id.item_layout)
        RelativeLayout item_layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the article captured at bind time. On click it opens the article with the column name,
     * the file id and the column id, and both ids are turned into strings.
     */
    public class ArticleClickListener implements View.OnClickListener {
        RecSubColumn.RecSubsArticlesBean article;

        public ArticleClickListener(RecSubColumn.RecSubsArticlesBean article) {
            this.article = article;
        }

        @Override
        public void onClick(View v) {
            Logger.logDebug("ranklist", "订阅号稿件的稿件详情页");
            if (!ClickGuard.isBlocked()) {
                ArticleNavigator.openArticle(context, article.getColumnName(), article.getFileID() + "", article.getColumnID() + "");
            }
        }

    }
}
