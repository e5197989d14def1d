package com.galvovex.jinrongshibao.subscribe.adapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.RatioFrameLayout;
import com.galvovex.jinrongshibao.widget.TypefaceButton;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private ArrayList<HashMap<String, String>> headItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> cachedItems = new ArrayList<>();
    private int bigPicMode = 0;
    private String activeStartKey = "活动开始时间";
    private String voteStartKey = "投票开始时间";
    private String askStartKey = "提问开始时间";
    private ViewHolderBig bigViewHolder;
    public ArrayList<NewColumn> newColumns;
    public int headCount;
    public CacheManager cacheManager = CacheManager.get(ReaderApplication.applicationContext);
    private boolean columnShown = false;

    private int clickedPosition = -1;

    private AliyunVodPlayerView playerView;

    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @Bind(com.galvovex.jinrongshibao.R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @Bind(com.galvovex.jinrongshibao.R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @Bind(com.galvovex.jinrongshibao.R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @Bind(com.galvovex.jinrongshibao.R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;
        @Bind(com.galvovex.jinrongshibao.R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(com.galvovex.jinrongshibao.R.id.news_list_ad_item_v)
        View vNewsItem;

        public ViewHolderAd(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {
        @Bind(com.galvovex.jinrongshibao.R.id.list_layout)
        RelativeLayout list_layout;
        @Bind(com.galvovex.jinrongshibao.R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @Bind(com.galvovex.jinrongshibao.R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @Bind(com.galvovex.jinrongshibao.R.id.title)
        TypefaceButton title;
        @Bind(com.galvovex.jinrongshibao.R.id.view_nomal_line)
        View viewNomalLine;

        ViewHolderSubNewsRanking(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns null when no "login" entry is cached or the cached text is blank.
     */
    public Account getAccountInfo() {
        String loginData = cacheManager.getAsString("login");
        return loginData != null && !loginData.trim().equals("") ? Account.objectFromData(loginData) : null;
    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    // 关闭大图中的视频播放，恢复封面显示
    public void closeBigVideo() {
        if (bigViewHolder != null) {
            bigViewHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigViewHolder.player_layout.setVisibility(View.GONE);
            bigViewHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigViewHolder.video_top_layout.setVisibility(View.VISIBLE);
            if (playerView != null) {
                playerView.d();
                playerView = null;
            }
            bigViewHolder = null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6: {
                View view = LayoutInflater.from(context)
                        .inflate(com.galvovex.jinrongshibao.R.layout.item_sub_home_nomal, parent, false);
                holder = new ViewHolderNomal(view);
                break;
            }
            case 2: {
                View view = LayoutInflater.from(context)
                        .inflate(com.galvovex.jinrongshibao.R.layout.item_sub_home_nomal_image, parent, false);
                holder = new ViewHolderImageNomal(view);
                break;
            }
            case 7: {
                View view = LayoutInflater.from(context)
                        .inflate(com.galvovex.jinrongshibao.R.layout.item_sub_home_active, parent, false);
                holder = new ViewHolderBig(view);
                break;
            }
            case 8: {
                View view = LayoutInflater.from(context)
                        .inflate(com.galvovex.jinrongshibao.R.layout.news_list_ad_item, parent, false);
                holder = new ViewHolderAd(view);
                break;
            }
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
                View view = LayoutInflater.from(context)
                        .inflate(com.galvovex.jinrongshibao.R.layout.item_sub_home_big, parent, false);
                holder = new ViewHolderBig(view);
                break;
            }
            case 15: {
                View view = LayoutInflater.from(context)
                        .inflate(com.galvovex.jinrongshibao.R.layout.news_list_active_item, parent, false);
                holder = new ViewHolderBig(view);
                break;
            }
            case 16: {
                View view = LayoutInflater.from(context)
                        .inflate(com.galvovex.jinrongshibao.R.layout.news_list_subcolumn_item, parent, false);
                holder = new ViewHolderSubColumn(view);
                break;
            }
            case 27: {
                View view = LayoutInflater.from(context)
                        .inflate(com.galvovex.jinrongshibao.R.layout.sub_mark_ranking_layout, parent, false);
                holder = new ViewHolderSubMarkRanking(view);
                break;
            }
            case 28: {
                View view = LayoutInflater.from(context)
                        .inflate(com.galvovex.jinrongshibao.R.layout.sub_news_ranking_parent_layout, parent, false);
                holder = new ViewHolderSubNewsRanking(view);
                break;
            }
            default:
                holder = null;
                break;
        }
        return holder;
    }

    // 前 headCount 条放入头部列表，其余放入内容列表
    private void splitHeadItems(ArrayList<HashMap<String, String>> allItems) {
        if (headCount == 0) {
            this.cachedItems = allItems;
        } else {
            int min = Math.min(headCount, allItems.size());
            // Both lists are cleared first so that a repeated call replaces the previous split
            // instead of adding to it.
            headItems.clear();
            this.cachedItems.clear();
            for (int i = 0; i < allItems.size(); i++) {
                HashMap<String, String> map = allItems.get(i);
                if (i <= min - 1) {
                    headItems.add(map);
                } else {
                    this.cachedItems.add(map);
                }
            }
        }
    }

    /**
     * Converts an adapter position into an index into items. Position 0 is reserved for the
     * header: with headCount > 0 it gets type 0, which onCreateViewHolder maps to a null holder.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (position == 0) {
            if (headCount == 0) {
                type = getItemType(position, true);
            }
        } else {
            // With headers and a visible sub-column row, two slots come before the content (header
            // and column row). For example, headCount = 3 and position 2 gives index 2 - 2 + 3 =
            // 3.
            if (headCount > 0 && columnShown) {
                if (newColumns != null && newColumns.size() > 0) {
                    // With a single header item, position 2 is read as index 1 without the column
                    // check, so it is never replaced by the column row.
                    if (headCount == 1 && position == 2) {
                        return getItemType(1, false);
                    }
                    if (position >= 2) {
                        position -= 2;
                        position += headCount;
                    }
                }
            }
            // Without headers, the column row takes position 0, so every later position reads the
            // item one index earlier.
            if (headCount == 0 && columnShown) {
                if (newColumns != null && newColumns.size() > 0 && position > 0) {
                    return getItemType(position - 1, false);
                }
            }
            // Without a column row, only the header slot comes first. For example, headCount = 3
            // and position 1 gives index 1 - 1 + 3 = 3.
            if (newColumns == null || newColumns.size() <= 0) {
                if (headCount != 0 && headCount > 0) {
                    position--;
                    position += headCount;
                }
            }
            type = getItemType(position, true);
        }
        return type;
    }

    public int getClickedPosition() {
        return clickedPosition;
    }

    // 根据稿件类型和大图模式得出条目的视图类型，16 为子栏目
    private int getItemType(int position, boolean checkColumn) {
        HashMap<String, String> map = null;
        int type = 99;
        HashMap<String, String> itemMap;
        // Calling this with checkColumn true has a side effect: when the sub-column row is chosen
        // it sets columnShown, which later calls to getItemViewType rely on to shift positions.
        if (position == 0) {
            itemMap = items.get(position);
            if (newColumns != null && newColumns.size() > 0 && headCount == 0 && checkColumn && position == 0) {
                columnShown = true;
                type = 16;
            }
        } else if (headCount == 0) {
            itemMap = items.get(position);
            if (newColumns != null && newColumns.size() > 0 && checkColumn && position == 0) {
                columnShown = true;
                type = 16;
            }
        } else if (items.size() < position) {
            itemMap = null;
        } else {
            // A position equal to items.size() falls back to the last item instead of reading one
            // past the end.
            if (items.size() == position) {
                int size = items.size();
                int previous = position - 1;
                if (size >= previous) {
                    itemMap = items.get(previous);
                } else {
                    itemMap = items.get(position);
                }
            } else {
                itemMap = items.get(position);
            }
            if (newColumns != null && newColumns.size() > 0 && position == 1 && checkColumn) {
                columnShown = true;
                type = 16;
            }
        }
        if (type != 16) {
            map = itemMap;
        }
        if (map != null) {
            String articleType = MapUtils.getString(map, "articleType");
            // bigPicMode is kept between calls, so an item without "bigPic" inherits the mode of
            // the last item that had one. Integer.parseInt throws NumberFormatException if the
            // value is not numeric.
            if (!StringUtils.isEmpty(MapUtils.getString(map, "bigPic"))) {
                this.bigPicMode = Integer.parseInt(MapUtils.getString(map, "bigPic"));
            }
            // Modes 1 and 2 both select the big layout; any other value selects the normal one.
            boolean bigPic = bigPicMode == 1 || bigPicMode == 2;
            switch (articleType) {
                case "0":
                    type = bigPic ? 9 : 1;
                    break;
                case "1":
                    type = bigPic ? 10 : 2;
                    break;
                case "2":
                    type = bigPic ? 11 : 3;
                    break;
                case "3":
                    type = bigPic ? 12 : 4;
                    break;
                // Article type 4 becomes an activity row (7) as soon as either the vote or the
                // question start time holds text other than "null", overriding the big-picture
                // choice.
                case "4": {
                    int normalType = bigPic ? 13 : 5;
                    String voteStart = MapUtils.getString(map, voteStartKey);
                    String askStart = MapUtils.getString(map, askStartKey);
                    if (voteStart != null && !"null".equalsIgnoreCase(voteStart) && voteStart.length() > 0
                            || askStart != null && !"null".equalsIgnoreCase(askStart) && askStart.length() > 0) {
                        type = 7;
                        break;
                    }
                    type = normalType;
                    break;
                }
                case "5":
                    type = bigPic ? 9 : 1;
                    break;
                case "6":
                    type = bigPic ? 14 : 6;
                    break;
                case "7":
                    type = bigPic ? 15 : 7;
                    break;
                case "8":
                    type = 8;
                    break;
                case "17":
                    type = 27;
                    break;
                case "18":
                    type = 28;
                    break;
                default:
                    break;
            }
            // An activity start time overrides whatever type the switch chose, including ads and
            // rankings, and forces type 7.
            String activeStart = MapUtils.getString(map, activeStartKey);
            if (activeStart != null && !"null".equalsIgnoreCase(activeStart) && activeStart.length() > 0) {
                type = 7;
            }
        }
        return type;
    }

    /**
     * Returns null when the map is null, has no "recArticles" entry, or the entry is not a valid
     * JSON array. Parsing into a JSONArray first checks the array syntax before the bean
     * conversion.
     */
    private List<RecSubColumn.RecSubsArticlesBean> getRecArticles(HashMap<String, String> map) {
        if (map != null && map.containsKey("recArticles")) {
            try {
                return RecSubColumn.RecSubsArticlesBean.arrayBeanFromData(new JSONArray(map.get("recArticles"))
                        .toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * The count covers only items; header and column rows are not added to it.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Hides the current picture and the normal controls before the new source is set, so the
     * previous frame does not show while the URL loads.
     */
    public void playVideo(AliyunVodPlayerView vodPlayerView, String url, String title) {
        if (vodPlayerView == null) {
            return;
        }
        if (vodPlayerView != null && vodPlayerView.getPlayerView() != null && vodPlayerView.getmControlView() != null) {
            vodPlayerView.getPlayerView().setVisibility(View.GONE);
            vodPlayerView.getmControlView().a(ViewAction.HideType.Normal);
        }
        UrlSource source = new UrlSource();
        source.setUri(url);
        PlayerConfig playerConfig = vodPlayerView.getPlayerConfig();
        if (playerConfig != null) {
            // Network timeout of 5000 ms with one retry. The changed config is written back
            // through setPlayerConfig.
            playerConfig.mNetworkTimeout = 5000;
            playerConfig.mNetworkRetryCount = 1;
            vodPlayerView.setPlayerConfig(playerConfig);
        }
        source.setTitle(title);
        vodPlayerView.a(source, false);
    }

    /**
     * Expects bigViewHolder to be set; it is dereferenced whenever the view is non-null. Any
     * earlier children of player_layout are removed so that only this player is shown.
     */
    public void setPlayerView(AliyunVodPlayerView vodPlayerView) {
        if (vodPlayerView != null) {
            this.playerView = vodPlayerView;
            bigViewHolder.player_layout.removeAllViews();
            bigViewHolder.player_layout.addView(playerView);
        }
    }
}
