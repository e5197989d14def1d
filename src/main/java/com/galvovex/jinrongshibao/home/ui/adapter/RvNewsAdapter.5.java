package com.galvovex.jinrongshibao.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.common.ClickTracker;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.common.reminder.ReminderBean;
import com.galvovex.jinrongshibao.common.reminder.ReminderManager;
import com.galvovex.jinrongshibao.common.reminder.ReminderScheduler;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jinrongshibao.subscribe.adapter.SubExpGridAdapter;
import com.galvovex.jinrongshibao.util.DateUtils;
import com.galvovex.jinrongshibao.util.RoundAngleFrameLayout;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.CircleImageView;
import com.galvovex.jinrongshibao.view.RatioFrameLayout;
import com.galvovex.jinrongshibao.widget.MarqueeView;
import com.galvovex.jinrongshibao.widget.MyGridView;
import com.galvovex.jinrongshibao.widget.RippleView;
import com.galvovex.jinrongshibao.widget.TypefaceButton;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.TypefaceTextViewNoPadding;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import java.util.Date;
import java.util.HashMap;

public class RvNewsAdapter extends RecyclerView.g<RecyclerView.b0> implements SubExpGridAdapter.OnSubscribeClickListener {

    private Activity activity;
    Context context;
    private Column column;

    /**
     * This index is forwarded to the detail screens opened for types "0", "1" and "7".
     */
    public int columnIndex = 0;
    /**
     * The channelId is passed on to detail screens under the "logourl" key.
     */
    private String channelId = "";
    private String columnName;
    /**
     * This is the map key holding the live start time, used to schedule the reminder.
     */
    private String alarmTimeKey = "直播开始时间";//提醒时间名
    /**
     * This is the map key holding the question start time. A non-empty value routes type "4" items
     * to the ask detail.
     */
    private String askStartKey = "提问开始时间"; //提问时间名
    /**
     * This field starts as null and stays null until a listener is assigned.
     */
    public OnItemClickListener onItemClickListener = null;


    //推荐
    static class ViewHolderRec extends RecyclerView.b0 {
        @Bind(R.id.item_sub_home_rec_new_gridview)
        MyGridView item_sub_home_rec_new_gridview;
        @Bind(2131298099)
        TextView subRecommendTv;

        @Bind(R.id.item_sub_home_rec_old_layout)
        LinearLayout item_sub_home_rec_old_layout;

        @Bind(R.id.item_sub_home_rec_logins)
        LinearLayout itemSubHomeRecLogins;
        @Bind(R.id.item_sub_home_rec_logouts)
        LinearLayout itemSubHomeRecLogouts;

        @Bind(R.id.item_sub_rec_left_splite)
        TypefaceTextViewNoPadding item_sub_rec_left_splite;
        @Bind(R.id.item_sub_home_rec_tv)
        TextView tvRecTitle;
        @Bind(R.id.item_sub_home_rec_lay)
        LinearLayout layRecTitle;
        @Bind(R.id.item_sub_home_rec_name)
        TypefaceTextView item_sub_home_rec_name;

        @Bind(R.id.item_sub_home_rec_tv1)
        TextView tvRecItem1;
        @Bind(R.id.item_sub_home_rec_iv1)
        ImageView ivRecItem1;
        @Bind(R.id.item_sub_home_rec_lay1)
        LinearLayout layRecItem1;

        @Bind(R.id.item_sub_home_rec_tv2)
        TextView tvRecItem2;
        @Bind(R.id.item_sub_home_rec_iv2)
        ImageView ivRecItem2;
        @Bind(R.id.item_sub_home_rec_lay2)
        LinearLayout layRecItem2;

        @Bind(R.id.item_sub_home_rec_tv3)
        TextView tvRecItem3;
        @Bind(R.id.item_sub_home_rec_iv3)
        ImageView ivRecItem3;
        @Bind(R.id.item_sub_home_rec_lay3)
        LinearLayout layRecItem3;

        @Bind(R.id.item_sub_home_rec_tv4)
        TextView tvRecItem4;
        @Bind(R.id.item_sub_home_rec_iv4)
        ImageView ivRecItem4;
        @Bind(R.id.item_sub_home_rec_lay4)
        LinearLayout layRecItem4;

        @Bind(R.id.sub_recommend_gv)
        GridView subRecommendGv;


        /**
         * ButterKnife binds every annotated field from this row view when the holder is
         * constructed. Each bound id must exist in the row layout, or binding fails.
         */
        ViewHolderRec(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    //快讯
    static class ViewHolderQuick extends RecyclerView.b0 {
        //滚动的
        @Bind(R.id.news_list_quick_marquee_item)
        RelativeLayout newsListQuickMarqueeItem;
        @Bind(R.id.quickMarqueeView)
        MarqueeView quickMarquee;//快讯滚动
        @Bind(R.id.imgQuickParent)
        RelativeLayout imgQuickParent;//快讯滚动图
        @Bind(R.id.txt_more_quick)
        RelativeLayout txtMoreQuick;

        @Bind(R.id.imgQuick)
        ImageView imgQuickMarquee;//快讯滚动图
        @Bind(R.id.txt_more)
        TypefaceTextView txt_more;
        //普通的
        @Bind(R.id.news_list_quick_normal_item)
        LinearLayout newsListQuickNormalItem;
        @Bind(R.id.news_quick_more_lay)
        LinearLayout layQuickMore;

        @Bind(R.id.news_quick_title_v)
        View vQuickTitle;
        @Bind(R.id.news_quick_title_tv)
        TextView tvQuickTitle;
        @Bind(R.id.news_quick_top_v)
        View vQuickTop;

        @Bind(R.id.news_quick_item_lay1)
        LinearLayout layQuickItem1;
        @Bind(R.id.news_quick_item_tag_tv1)
        TextView tvQuickTag1;
        @Bind(R.id.news_quick_item_context_tv1)
        TextView tvQuickItem1;
        @Bind(R.id.news_quick_item_lay2)
        LinearLayout layQuickItem2;
        @Bind(R.id.news_quick_item_tag_tv2)
        TextView tvQuickTag2;
        @Bind(R.id.news_quick_item_context_tv2)
        TextView tvQuickItem2;
        @Bind(R.id.news_quick_item_lay3)
        LinearLayout layQuickItem3;
        @Bind(R.id.news_quick_item_tag_tv3)
        TextView tvQuickTag3;
        @Bind(R.id.news_quick_item_context_tv3)
        TextView tvQuickItem3;

        ViewHolderQuick(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //特别策划单
    static class ViewHolderSingleSpecial extends RecyclerView.b0 {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        /**
         * The single and multiple special-plan holders bind the same gallery id. Any difference
         * between them lies only in their layouts.
         */
        ViewHolderSingleSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //特别策划多
    static class ViewHolderMoreSpecial extends RecyclerView.b0 {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //特别策划
    static class ViewHolderSpecial extends RecyclerView.b0 {
        @Bind(R.id.news_special_item_title_tv)
        TextView tvSpecialTitle;
        @Bind(R.id.news_special_item_num_tv)
        TextView tvSpecialNum;
        @Bind(R.id.news_special_item_more_tv)
        TextView tvSpecialMore;

        ViewHolderSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //推荐单订阅
    static class ViewHolderSingleSub extends RecyclerView.b0 {
        @Bind(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;
        @Bind(R.id.item_single_sub_title_civ)
        ImageView itemSingleSubTitleCiv;
        @Bind(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;


        ViewHolderSingleSub(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //推荐多订阅
    static class ViewHolderRecSub extends RecyclerView.b0 {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderRecSub(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    //单个订阅推荐
    static class ViewHolderOneSubRec extends RecyclerView.b0 {
        @Bind(R.id.sub_col_item_click)
        LinearLayout subColItemClick;
        @Bind(R.id.sub_col_item_iv)
        CircleImageView subColItemIv;
        @Bind(R.id.sub_col_item_dy_iv)
        TypefaceTextView subColItemDyIv;
        @Bind(R.id.sub_col_item_dy_rv)
        RippleView subColItemDyRv;
        @Bind(R.id.sub_col_item_name_iv)
        TypefaceTextView subColItemNameIv;
        @Bind(R.id.sub_col_item_des_iv)
        TypefaceTextView subColItemDesIv;
        @Bind(R.id.news_list_item_one_subscribe_recommend_article)
        LinearLayout newsListItemOneSubscribeRecommendArticle;
        @Bind(R.id.news_list_item_one_subscribe_recommend_layout)
        LinearLayout newsListItemOneSubscribeRecommendLayout;

        @Bind(R.id.include_news_list_item_include_nomal_three_images)
        LinearLayout includeNewsListItemIncludeNomalThreeImages;
        @Bind(R.id.include_news_list_item_include_nomal)
        RelativeLayout includeNewsListItemIncludeNomal;
        @Bind(R.id.include_news_list_item_include_big_image)
        RatioFrameLayout includeNewsListItemIncludeBigImage;
        @Bind(R.id.tv_news_item_title)
        TypefaceTextView tvNewsItemTitle;
        @Bind(R.id.tv_news_item_abstract_show)
        TypefaceTextView tvNewsItemAbstractShow;
        @Bind(R.id.tv_news_item_publish_time)
        TypefaceTextView tvNewsItemPublishTime;
        @Bind(R.id.fl_news_list_nomal_left_round_image)
        ImageView flNewsListNomalLeftRoundImage;
        @Bind(R.id.sa_img_news_raf)
        RoundAngleFrameLayout saImgNewsRaf;
        @Bind(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;
        @Bind(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @Bind(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @Bind(R.id.sa_img_news_round_image2)
        ImageView saImgNewsRoundImage2;
        @Bind(R.id.sa_img_news_round_image3)
        ImageView saImgNewsRoundImage3;
        @Bind(R.id.sa_img_news_round_image1)
        ImageView saImgNewsRoundImage1;
        @Bind(R.id.img_news_list_item_big_riv_image)
        ImageView imgNewsListItemBigRivImage;

        ViewHolderOneSubRec(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    //推荐评论
    static class ViewHolderRecComments extends RecyclerView.b0 {
        @Bind(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;

        @Bind(R.id.linearlayout_1)
        LinearLayout linearlayout_1;

        @Bind(R.id.click_layout)
        LinearLayout click_layout;//点击
        @Bind(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;//父布局

        @Bind(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1; //轮播布局


        ViewHolderRecComments(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * This holder shows the top three entries of the ranking in fixed slots. Each slot has its own
     * avatar, name, heat value and parent layout.
     */
    static class ViewHolderSubMarkRanking extends RecyclerView.b0 {
        @Bind(R.id.title)
        TypefaceButton title;
        @Bind(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @Bind(R.id.view_nomal_line)
        View viewNomalLine;

        @Bind(R.id.lv1_img)
        CircleImageView lv1_img;                  //头像，1
        @Bind(R.id.lv1_name)
        TypefaceTextView lv1_name;               //名字，1
        @Bind(R.id.lv1_hot_tv)
        TypefaceTextView lv1_hot_tv;             //热力值，1
        @Bind(R.id.lv1_parent_layout)
        RelativeLayout lv1_parent_layout;        //父布局， 1


        @Bind(R.id.lv2_img)
        CircleImageView lv2_img;                    //头像，2
        @Bind(R.id.lv2_name)
        TypefaceTextView lv2_name;                  //名字，2
        @Bind(R.id.lv2_hot_tv)
        TypefaceTextView lv2_hot_tv;                 //热力值，2
        @Bind(R.id.lv2_parent_layout)
        RelativeLayout lv2_parent_layout;            //父布局，2

        @Bind(R.id.lv3_img)
        CircleImageView lv3_img;                 //头像，3
        @Bind(R.id.lv3_name)
        TypefaceTextView lv3_name;               //名字，3
        @Bind(R.id.lv3_hot_tv)
        TypefaceTextView lv3_hot_tv;             //热力值，3
        @Bind(R.id.lv3_parent_layout)
        RelativeLayout lv3_parent_layout;        //父布局， 3

        @Bind(R.id.subRankParentLayout)
        RelativeLayout subRankParentLayout;     //父布局。
        @Bind(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;       //跳转


        ViewHolderSubMarkRanking(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This ranking holder has no fixed slots. Its entries go into list_layout.
     */
    static class ViewHolderSubNewsRanking extends RecyclerView.b0 {
        @Bind(R.id.title)
        TypefaceButton title;
        @Bind(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @Bind(R.id.view_nomal_line)
        View viewNomalLine;
        @Bind(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;       //跳转

        @Bind(R.id.list_layout)
        RelativeLayout list_layout;


        ViewHolderSubNewsRanking(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 新闻条目点击事件
     */
    public class NewsItemClickListener implements View.OnClickListener {

        TextView titleView;
        HashMap<String, String> itemData;
        int position;

        public NewsItemClickListener(TextView titleView, HashMap<String, String> itemData, int position) {

            this.titleView = titleView;
            this.itemData = itemData;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // The map is prepared and the position reported before any key is read, so the reads
            // below see the prepared data.
            handleEmptyMap(itemData);
            onItemVisible(position);

            // This static flag is set before navigation starts, so the fragment can tell on its
            // return that an item was opened.
            NewsViewPagerFragment.newsItemClicked = true;

            String articleType = MapUtils.getString(itemData, "articleType");
            if (titleView != null) {
                // The title is turned dark gray as soon as it is clicked, to mark the item as
                // read.
                titleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }

            String askStartTime = itemData.get(askStartKey);//取提问开始时间

            // Nothing is opened, logged or tracked when the item has no articleType.
            if (articleType != null) {
                // The explicit columnName takes precedence. The column's full node name is used
                // only when columnName is empty, and the result stays "" if both are empty.
                String columnFullName = "";
                if (!StringUtils.isEmpty(columnName)) {
                    columnFullName = columnName;
                } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                    columnFullName = column.getFullNodeName();
                }

                // These entries are written into the shared item map itself, so the detail screens
                // opened below receive them. They also stay in the map for later clicks.
                itemData.put("columnFullColumn", columnFullName);//栏目名
                itemData.put("logourl", channelId);
                // A type "4" item that carries a non-empty ask start time (not the text "null")
                // opens the ask detail. This check must stay ahead of the plain "4" branch below,
                // or those items would never reach it.
                if (articleType.equalsIgnoreCase("4") && askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
                    ArticleNavigator.openAskDetail(context, itemData);

                } else if (articleType.equalsIgnoreCase("0")) {
                    ArticleNavigator.openDetail(context, itemData, columnIndex);

                } else if (articleType.equalsIgnoreCase("2")) {
                    ArticleNavigator.openInteractionDetail(context, itemData);

                } else if (articleType.equalsIgnoreCase("1")) {
                    ArticleNavigator.openNewsDetail(context, itemData, columnIndex);

                } else if (articleType.equalsIgnoreCase("3")) {
                    ArticleNavigator.openSpecialDetail(context, itemData);

                } else if (articleType.equalsIgnoreCase("4")) {
                    ArticleNavigator.openDetailByType(context, itemData, articleType);

                } else if (articleType.equalsIgnoreCase("6")) {
                    ArticleNavigator.openVideoDetail(context, itemData);

                } else if (articleType.equals("7")) {
                    ArticleNavigator.openDetail(context, itemData, columnIndex);

                } else if (articleType.equals("8")) {
                    ArticleNavigator.openDetailByType(context, itemData, articleType);
                }
                Logger.logInfo("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + itemData);
                ClickTracker.getInstance().recordArticleClick(columnFullName, MapUtils.getString(itemData, "fileID"));
            }
        }
    }


    /**
     * 特别策划提醒点击事件
     */
    public class ReminderClickListener implements View.OnClickListener {
        TextView reminderView;
        HashMap<String, String> itemData;
        Date alarmDate;

        public ReminderClickListener(TextView reminderView, HashMap<String, String> itemData) {
            this.reminderView = reminderView;
            this.itemData = itemData;

            //设置闹钟时间
            //时间格式化
            alarmDate = DateUtils.parseDate(itemData.get(alarmTimeKey), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {

            ReminderBean reminderBean = new ReminderBean();
            // fileID and linkID must be decimal integer strings. Integer.valueOf throws
            // NumberFormatException for anything else, including null.
            reminderBean.setFileId(Integer.valueOf(itemData.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf(itemData.get("linkID")));
            reminderBean.setTitle(itemData.get("title"));
            reminderBean.setAlarm(alarmDate.getTime());

            //设置提醒时间
            if (ReminderScheduler.hasReminder(context, Integer.valueOf(itemData.get("fileID")))) {
                //已经设置
                ReminderManager.getInstance().removeReminder(reminderBean);
                ReminderScheduler.cancelAlarm(context, reminderBean); //取消闹钟
                reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtil.showToast(ReaderApplication.getInstace().getApplicationContext(), ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            } else {
                //未设置的
                ReminderScheduler.addAlarm(context, reminderBean, alarmDate.getTime() - 2 * 60 * 1000);
                ReminderManager.getInstance().addReminder(reminderBean);
                reminderView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));//开启
                ToastUtil.showToast(ReaderApplication.getInstace().getApplicationContext(), ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            }
        }
    }
}
