package com.galvovex.jinrongshibao.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.baidu.tts.tools.SharedPreferencesUtils;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.bean.RecCommentsBean;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.config.ShareHelper;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jinrongshibao.subscribe.adapter.SubExpGridAdapter;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.NewHeaderView;
import com.galvovex.jinrongshibao.widget.OnHeaderItemClickListener;
import com.galvovex.jinrongshibao.widget.TypefaceButton;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.TypefaceTextViewNoPadding;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubExpGridAdapter.OnSubscribeClickListener {
    //频道类
    private Column column;
    private String channelId = "";
    public ArrayList<NewColumn> columns;
    //列表数据
    private ArrayList<HashMap<String, String>> newsItems = new ArrayList<>();
    private Activity activity;
    //头部所占的item数量
    public int headerCount;
    private HeaderViewHolder headerHolder;

    public int columnIndex = 0;
    private Boolean isLiving = false;
    private boolean hasColumns = false;
    private boolean hideAllCounts = false;
    public OnItemClickListener itemClickListener = null;
    Context context;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private ArrayList<HashMap<String, String>> cachedList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> extraItems;
    private String currentRouteKey;
    private SubExpGridAdapter subscribeAdapter;
    private RecyclerView recyclerView;
    private volatile int playingPosition = -1;
    public ViewHolderNewsItem playingHolder ;

    private AliyunVodPlayerView listPlayerView;
    private AliyunVodPlayerView smallPlayerView;

    //暂停主用的播放器
    public void pauseMainPlayer() {
        if(listPlayerView == null) return;
        listPlayerView.a();
    }

    public void startMainPlayer() {
        if(listPlayerView == null) return;
        listPlayerView.b();
    }

    public void pauseSubPlayer() {
        if(smallPlayerView == null) return;
        smallPlayerView.a();
    }

    /**
     * Returns false when the small player has not been created yet.
     */
    public boolean isSubPlayerPlaying() {
        if (smallPlayerView != null) {
            return smallPlayerView.c();
        } else {
            return false;
        }
    }

    private void stopPlayerAtPosition(int position) {
        // Only a row the layout manager currently holds gives a view back; a row already scrolled
        // off returns null and nothing is paused.
        View view = recyclerView.getLayoutManager().c(position);
        if(view == null) return;
        //判断控件类型
        RecyclerView.ViewHolder viewHolder = recyclerView.g(view);
        // Only news item rows pause the main player. Rows of any other type are ignored.
        if(viewHolder instanceof ViewHolderNewsItem) {
            pauseMainPlayer();
            Logger.logVerbose("视频列表", "停止播放上面的" + position);
        }
    }

    public void setAutoPlayPosition(int position) {
        this.playingPosition = position;
    }


    //根据lightValue修改屏幕亮度
    private void setScreenBrightness(int lightValue) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The screen brightness field takes a fraction, so a value on the 0..255 scale is divided
        // by 255. For example, 128 gives about 0.5.
        layoutParams.screenBrightness = lightValue / 255F;
        window.setAttributes(layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0: {
                // The header never asks for more items than were actually split off into
                // cachedList, so a short list gives a smaller header.
                int headerSize = Math.min(headerCount, cachedList.size());
                // The ratio is parsed from a string resource, so a non-numeric value there throws
                // NumberFormatException when the header is created.
                NewHeaderView headerView = new NewHeaderView(context, headerSize, columnIndex,
                        Double.valueOf(context.getResources().getString(R.string.headrViewRatio)), hideAllCounts,
                        column, new OnHeaderItemClickListener() {
                            @Override
                            public void onItemClick(HashMap<String, String> map) {
                                RvNewsAdapter.this.onHeaderItemClick(map);
                            }
                        });
                headerHolder = new HeaderViewHolder(headerView);
                return headerHolder;
            }
            case 1:
            case 3:
            case 4:
            case 5:
            case 6: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal, parent, false);
                holder = new ViewHolderNewsItem(view);
                break;
            }
            case 2: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal_image, parent, false);
                holder = new ViewHolderImageNomal(view);
                break;
            }
            case 7: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_sub_home_active, parent, false);
                holder = new ViewHolderBig(view);
                break;
            }
            case 8: {
                View view = LayoutInflater.from(context).inflate(R.layout.news_list_ad_item, parent, false);
                holder = new ViewHolderAd(view);
                break;
            }
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_sub_home_big, parent, false);
                holder = new ViewHolderBig(view);
                break;
            }
            case 15: {
                View view = LayoutInflater.from(context).inflate(R.layout.news_list_active_item, parent, false);
                holder = new ViewHolderBig(view);
                break;
            }
            case 16: {
                View view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                holder = new ViewHolderSubColumn(view);
                break;
            }
            case 17: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_sub_home_rec, parent, false);
                holder = new ViewHolderRec(view);
                break;
            }
            case 18: {
                View view = LayoutInflater.from(context).inflate(R.layout.news_list_quick_item, parent, false);
                holder = new ViewHolderQuick(view);
                // the quick item is collapsed to zero height in this mode
                if (isLiving) {
                    // Width -1 is MATCH_PARENT; height 0 keeps the row in the adapter but shows
                    // nothing.
                    view.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
                }
                break;
            }
            case 19: {
                View view = LayoutInflater.from(context).inflate(R.layout.news_list_special_item, parent, false);
                holder = new ViewHolderSpecial(view);
                break;
            }
            case 20: {
                View view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                holder = new ViewHolderRecSub(view);
                break;
            }
            case 21: {
                Logger.logVerbose("zzz", "TYPES_21");
                View view = LayoutInflater.from(context).inflate(R.layout.news_list_item_single_subscribe, parent, false);
                holder = new ViewHolderSingleSub(view);
                break;
            }
            case 22:
            case 25: {
                Logger.logVerbose("zzz", "TYPES_22");
                View view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                holder = new ViewHolderSingleSpecial(view);
                break;
            }
            case 23: {
                Logger.logVerbose("zzz", "TYPES_23");
                View view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                holder = new ViewHolderMoreSpecial(view);
                break;
            }
            case 24: {
                View view = LayoutInflater.from(context).inflate(R.layout.news_list_item_one_subscribe_recommend, parent, false);
                holder = new ViewHolderOneSubRec(view);
                break;
            }
            case 26: {
                View view = LayoutInflater.from(context).inflate(R.layout.rec_comments_item_layout, parent, false);
                holder = new ViewHolderRecComments(view);
                break;
            }
            case 27: {
                View view = LayoutInflater.from(context).inflate(R.layout.sub_mark_ranking_layout, parent, false);
                holder = new ViewHolderSubMarkRanking(view);
                break;
            }
            case 28: {
                View view = LayoutInflater.from(context).inflate(R.layout.sub_news_ranking_parent_layout, parent, false);
                holder = new ViewHolderSubNewsRanking(view);
                break;
            }
            // Unknown view types return null, which RecyclerView rejects at runtime, so every
            // value getItemViewType can produce must have a case here.
            default:
                holder = null;
                break;
        }
        return holder;
    }

    // maps the adapter position to the position in the header items or the news list
    @Override
    public int getItemViewType(int position) {
        // Position 0 keeps type 0, the header view, whenever headerCount is above zero; only with
        // no header does position 0 map to a real list item.
        int type = 0;
        if (position == 0) {
            if (headerCount == 0) {
                type = getItemType(position, true);
            }
        } else {
            // With both a header and column tabs, positions 0 and 1 are the header and the tabs
            // row, so from position 2 on the index is shifted back by 2 and forward by
            // headerCount, because the first headerCount items are shown inside the header. For
            // example, headerCount 3 and position 5 give index 6.
            if (headerCount > 0 && hasColumns) {
                if (columns != null && columns.size() > 0) {
                    // With a single header item, position 2 is resolved through the non-header
                    // branch of getItemType at index 1 and returns early, bypassing the shift
                    // below.
                    if (headerCount == 1 && position == 2) {
                        return getItemType(1, false);
                    }
                    if (position >= 2) {
                        position -= 2;
                        position += headerCount;
                    }
                }
            }
            // With column tabs but no header, position 0 is taken by the tabs row, so each
            // position reads the item one before it.
            if (headerCount == 0 && hasColumns) {
                if (columns != null && columns.size() > 0 && position > 0) {
                    return getItemType(position - 1, false);
                }
            }
            // Without column tabs only the header row sits in front, so the index moves back by
            // one and forward by headerCount. For example, headerCount 2 and position 1 give index
            // 2.
            if (columns == null || columns.size() <= 0) {
                if (headerCount > 0) {
                    position--;
                    position += headerCount;
                }
            }
            type = getItemType(position, true);
        }
        return type;
    }

    @Override
    public void onSubscribeClick(int position) {
        if (themeData.isLogins) {
            // A logged-in user whose uType is above 0 and who has no mobile number is sent to
            // phone binding instead of having the tap toggle the item, but only when the
            // isMustBingPhone resource is "1".
            if (themeData.getAccountInfo() != null && themeData.getAccountInfo().getuType() > 0
                    && StringUtils.isEmpty(themeData.getAccountInfo().getMobile())
                    && context.getResources().getString(R.string.isMustBingPhone).equals("1")) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                intent.putExtras(bundle);
                intent.setClass(context, NewRegisterActivity2.class);
                context.startActivity(intent);
                ToastUtils.showToast(ReaderApplication.getInstace().getApplicationContext(),
                        context.getResources().getString(R.string.please_bing_phone_msg));
            } else {
                // Tapping toggles the item's "state" flag. A missing "state" key makes get return
                // null, and calling equals on it throws NullPointerException.
                if (extraItems.get(position).get("state").equals("true")) {
                    extraItems.get(position).put("state", "false");
                    currentRouteKey = "";
                } else {
                    extraItems.get(position).put("state", "true");
                }
                // rebuild the comma separated ids of all selected items
                currentRouteKey = "";
                for (int i = 0; i < extraItems.size(); i++) {
                    if ("true".equals(extraItems.get(i).get("state"))) {
                        currentRouteKey = currentRouteKey + "," + extraItems.get(i).get("id");
                    }
                }
                if (currentRouteKey != null && !currentRouteKey.equals("") && currentRouteKey.substring(0, 1).equals(",")) {
                    currentRouteKey = currentRouteKey.substring(1, currentRouteKey.length());
                }
                subscribeAdapter.notifyDataSetChanged();
            }
        } else {
            context.startActivity(new Intent(context, NewLoginActivity.class));
            ToastUtils.showToast(ReaderApplication.getInstace().getApplicationContext(),
                    context.getResources().getString(R.string.please_login));
        }
    }

    // splits the list into header items (article types 0 to 8) and the remaining news
    private void updateNewsList(ArrayList<HashMap<String, String>> list) {
        // The player is reset before the list is re-split, so no playback keeps pointing at an
        // item whose position is about to change.
        resetPlayer();
        if (headerCount == 0) {
            // With no header the given list is used as it is, not copied; later changes made by
            // the caller show up here.
            recommendList = list;
        } else {
            // At most headerCount items go into the header. Only items whose articleType is
            // numeric and within 0..8 qualify; every other item, and every qualifying item after
            // the header is full, keeps its order in recommendList.
            int headerSize = Math.min(headerCount, list.size());
            cachedList.clear();
            recommendList.clear();
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> map = list.get(i);
                String articleType = MapUtils.getString(map, "articleType");
                if (cachedList.size() < headerSize && StringUtils.isNumeric(articleType)
                        && Integer.parseInt(articleType) >= 0 && Integer.parseInt(articleType) <= 8) {
                    cachedList.add(map);
                } else {
                    recommendList.add(map);
                }
            }
            // headerCount shrinks to the number of items actually found, so it can only go down
            // here. A later refresh never restores a larger header count.
            headerCount = Math.min(headerCount, cachedList.size());
        }
        // An old playing holder is released because its position may no longer match. When
        // autoplay is on, the next video is searched for again from the start of the list.
        if (playingHolder != null) {
            releaseBigVideo();
            playingHolder = null;
            if (autoPlayEnabled2 && newsItems.size() > 0) {
                playingPosition = findVideoPosition(0, 0);
            }
        }
    }

    public RvNewsAdapter(Context context, ArrayList<HashMap<String, String>> newsItems, int headerCount,
                         Column column, String channelId, Boolean isLiving, RecyclerView recyclerView,
                         NewsColumnRvListFragment columnFragment) {
        // The cast means the context passed in has to be an Activity; any other context throws
        // ClassCastException here.
        this.activity = (Activity) context;
        this.context = context;
        this.newsItems = newsItems;
        this.headerCount = headerCount;
        this.column = column;
        this.channelId = channelId;
        this.isLiving = isLiving;
        this.recyclerView = recyclerView;
        this.columnFragment = columnFragment;

        // The stored autoplay flag is read as a string. Boolean.valueOf gives false for anything
        // other than "true" ignoring case, including a missing value.
        autoPlayEnabled2 = Boolean.valueOf(SharedPreferencesUtils.getString(context, "isautoplay_cache_"));
        if(autoPlayEnabled2 && this.newsItems.size() > 0) {
            playingPosition = findVideoPosition(0,0);
        }

        // The RecyclerView must already have a LinearLayoutManager set before the adapter is
        // built, or this cast fails.
        layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();

        adapterHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());

        // The header split runs last, after the fields it reads, such as headerCount and
        // newsItems, have been assigned.
        updateNewsList(newsItems);
        initDisplayConfig();
    }


    private List<RecSubColumn.RecSubsArticlesBean> parseRecArticles(HashMap<String, String> map) {
        // This returns null both when the key is missing and when the stored string is not a valid
        // JSON array, so callers have to handle null.
        if (map == null || !map.containsKey("recArticles")) return null;
        try {
            // The text is parsed and written out again, so only a well-formed JSON array reaches
            // the bean parser.
            JSONArray recArticles = new JSONArray(map.get("recArticles"));
            String recArticlesStr = recArticles.toString();
            return RecSubColumn.RecSubsArticlesBean.arrayBeanFromData(recArticlesStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void refreshNewsList(ArrayList<HashMap<String, String>> newsItems, String columnName) {
        this.newsItems = newsItems;
        this.columnName = columnName;
        updateNewsList(newsItems);
    }

    public void playVodVideo(AliyunVodPlayerView playerView, String videoUrl, String title) {
        // After this null check the repeated playerView test below is always true; only the child
        // views still need their own checks.
        if(playerView == null) return ;
        if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().a(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        PlayerConfig playerConfig = playerView.getPlayerConfig();
        if (playerConfig != null) {
            // The network timeout is 5000 ms with a single retry, so a feed video that cannot load
            // gives up quickly.
            playerConfig.mNetworkTimeout = 5000;
            playerConfig.mNetworkRetryCount = 1;
            playerView.setPlayerConfig(playerConfig);
        }
        urlSource.setTitle(title);
        // The second argument is false for every video started from this list.
        playerView.a(urlSource, false);
    }

    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TypefaceButton title;
        @Bind(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @Bind(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @Bind(R.id.list_layout)
        RelativeLayout list_layout;
        @Bind(R.id.view_nomal_line)
        View viewNomalLine;


        ViewHolderSubNewsRanking(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderRecComments extends RecyclerView.ViewHolder {
        @Bind(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;
        @Bind(R.id.click_layout)
        LinearLayout click_layout;
        @Bind(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1;
        @Bind(R.id.linearlayout_1)
        LinearLayout linearlayout_1;
        @Bind(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;

        ViewHolderRecComments(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderMoreSpecial extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSingleSpecial extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSingleSpecial(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSingleSub extends RecyclerView.ViewHolder {
        @Bind(R.id.item_single_sub_title_civ)
        ImageView itemSingleSubTitleCiv;
        @Bind(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;
        @Bind(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;

        ViewHolderSingleSub(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderRecSub extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderRecSub(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSpecial extends RecyclerView.ViewHolder {
        @Bind(R.id.news_special_item_more_tv)
        TextView tvSpecialMore;
        @Bind(R.id.news_special_item_num_tv)
        TextView tvSpecialNum;
        @Bind(R.id.news_special_item_title_tv)
        TextView tvSpecialTitle;

        ViewHolderSpecial(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        NewHeaderView headerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerView = (NewHeaderView) itemView;
        }
    }

    private List<View> createCommentViews(List<RecCommentsBean> recCommentsList) {

        List<View> commentsList = new ArrayList<>();

        for (int i = 0; i < recCommentsList.size(); i++) {

            final View view = View.inflate(context, R.layout.recommend_commtent_item, null) ;

            TextView username = (TypefaceTextView) view.findViewById(R.id.recommend_top_username);
            TextView topContent = (TypefaceTextViewNoPadding) view.findViewById(R.id.recommend_top_content);
            TextView bottomContent = (TypefaceTextView) view.findViewById(R.id.recommend_bottom_content);
            TextView seeTv = (TypefaceTextView) view.findViewById(R.id.see_tv);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topContent.getLayoutParams();
            // The top comment text gets a fixed height of 42dp, converted to pixels for the device
            // density.
            lp.height = DensityUtil.dip2px(context, 42.0F);
            topContent.setLayoutParams(lp);

            RecCommentsBean recCommentsBean = recCommentsList.get(i);
            topContent.setText(recCommentsBean.getContent());
            String userName = recCommentsBean.getUserName();
            // Names longer than 10 characters are cut to their first 10 characters followed by
            // "..." to keep the line short.
            if (!StringUtils.isEmpty(userName)&&userName.length() > 10) userName = userName.substring(0, 10) + "...";
            username.setText("用户" + userName + "说：");
            // The original-article line is limited to 220dp wide.
            bottomContent.setMaxWidth(DensityUtil.dip2px(context, 220.0F));
            bottomContent.setText("原文：" + recCommentsBean.getTitle());
            seeTv.setTextColor(themeColor);

            commentsList.add(view);
        }
        return commentsList;
    }
    // autoPlayEnabled表示是否开启自动播放
    public void setAutoPlay(boolean autoPlayEnabled) {
        // This only changes the flag. Whether a video is playing right now stays as it is until
        // the next list update.
        this.autoPlayEnabled2 = autoPlayEnabled;
    }
}
