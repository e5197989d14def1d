package com.galvovex.jinrongshibao.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.EventResponse;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.common.ClickTracker;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.newsdetail.model.CollectStore;
import com.galvovex.jinrongshibao.newsdetail.model.EventRepository;
import com.galvovex.jinrongshibao.subscribe.adapter.SubExpGridAdapter;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DateUtils;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.SubHorizotalList;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 稿件列表的adapter
 */

public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubExpGridAdapter.OnSubscribeClickListener{
    private Activity activity;
    Context context;

    private ArrayList<HashMap<String, String>> newsItems = new ArrayList<>();
    public int columnIndex = 0;
    public int headerCount;
    private AliyunVodPlayerView listPlayerView;
    private String columnName;
    private boolean autoPlayEnabled;

    private SubHorizotalList horizontalList;
    public ArrayList<NewColumn> columns;

    private Column column;
    private Boolean isLiving = false;
    private int bigPicMode = 0;// bigPic 为 1 或 2 时使用大图样式

    private int columnsPerRow = 4;

    private String alarmTimeKey = "直播开始时间";
    private String liveEndLabel = "直播结束时间";
    private String activeStartKey = "活动开始时间";
    private String activeEndKey = "活动结束时间";
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";

    private boolean showHeader = true;
    private boolean hasColumns = false;

    public OnItemClickListener onItemClickListener = null;

    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Override
    public int getItemCount() {
        return newsItems == null ? 0 : newsItems.size();
    }

    // withColumnsHeader 为 true 且有栏目数据时，对应位置显示为栏目头部（16）
    private int resolveItemViewType(int position, boolean withColumnsHeader) {
        HashMap<String, String> newsItem = null;
        int viewType = 99;
        HashMap<String, String> positionItem;
        if (position == 0) {
            positionItem = newsItems.get(position);
            if (columns != null && columns.size() > 0 && headerCount == 0 && withColumnsHeader && position == 0) {
                hasColumns = true;
                viewType = 16;
            }
        } else if (headerCount == 0) {
            positionItem = newsItems.get(position);
            if (columns != null && columns.size() > 0 && withColumnsHeader && position == 0) {
                hasColumns = true;
                viewType = 16;
            }
        } else if (newsItems.size() < position) {
            positionItem = null;
        } else {
            // When position equals the list size (one past the end, which happens once headers
            // shift the rows), the previous item is used instead.
            if (newsItems.size() == position) {
                int size = newsItems.size();
                int previous = position - 1;
                if (size >= previous) {
                    positionItem = newsItems.get(previous);
                } else {
                    positionItem = newsItems.get(position);
                }
            } else {
                positionItem = newsItems.get(position);
            }
            if (columns != null && columns.size() > 0 && position == 1 && withColumnsHeader) {
                hasColumns = true;
                viewType = 16;
            }
        }
        // A header row never takes an article type, even though positionItem was read for it.
        if (viewType != 16) {
            newsItem = positionItem;
        }
        if (newsItem != null) {
            String articleType = MapUtils.getString(newsItem, "articleType");
            // bigPicMode is a field, not a local. An item without "bigPic" reuses the value parsed
            // for the last item that had one. A non-numeric "bigPic" throws NumberFormatException.
            if (!StringUtils.isEmpty(MapUtils.getString(newsItem, "bigPic"))) {
                bigPicMode = Integer.parseInt(MapUtils.getString(newsItem, "bigPic"));
            }
            boolean isBigPic = bigPicMode == 1 || bigPicMode == 2;
            // Small layouts use types 1–7 and their big-picture variants use 9–15. Types 8 and
            // 17–28 have no big-picture variant. For example, articleType "1" with bigPic "2"
            // gives 10.
            switch (articleType) {
                case "0":
                case "5":
                    viewType = isBigPic ? 9 : 1;
                    break;
                case "1":
                    viewType = isBigPic ? 10 : 2;
                    break;
                case "2":
                    // While isLiving is true, a type "2" item always uses the small layout 3,
                    // whatever bigPicMode is.
                    if (isLiving) {
                        viewType = 3;
                    } else {
                        viewType = isBigPic ? 11 : 3;
                    }
                    break;
                case "3":
                    viewType = isBigPic ? 12 : 4;
                    break;
                case "4": {
                    viewType = isBigPic ? 13 : 5;
                    String voteStart = MapUtils.getString(newsItem, voteStartKey);
                    String askStart = MapUtils.getString(newsItem, askStartKey);
                    // A type "4" item that has a vote or ask start time uses layout 7. An empty
                    // string or the literal text "null" does not count as a start time.
                    if (voteStart != null && !"null".equalsIgnoreCase(voteStart) && voteStart.length() > 0
                            || askStart != null && !"null".equalsIgnoreCase(askStart) && askStart.length() > 0) {
                        viewType = 7;
                    }
                    break;
                }
                case "6":
                    viewType = isBigPic ? 14 : 6;
                    break;
                case "7":
                    viewType = isBigPic ? 15 : 7;
                    break;
                case "8":
                    viewType = 8;
                    break;
                case "109":
                    viewType = 17;
                    break;
                case "110":
                    viewType = 18;
                    break;
                case "111":
                    viewType = 19;
                    break;
                case "9":
                    viewType = 20;
                    break;
                case "10":
                    viewType = 21;
                    break;
                case "11":
                    viewType = 22;
                    break;
                case "12":
                    viewType = 23;
                    break;
                case "13":
                    viewType = 24;
                    break;
                case "14":
                    viewType = 25;
                    break;
                case "15":
                    viewType = 26;
                    break;
                case "17":
                    viewType = 27;
                    break;
                case "18":
                    viewType = 28;
                    break;
                default:
                    break;
            }
            // A non-empty activity start time forces layout 7 for any article type. It is checked
            // after the switch, so it overrides every other result.
            String activeStart = MapUtils.getString(newsItem, activeStartKey);
            if (activeStart != null && !"null".equalsIgnoreCase(activeStart) && activeStart.length() > 0) {
                viewType = 7;
            }
        }
        return viewType;
    }

    @Override
    public void c(RecyclerView.ViewHolder holder) {
    }

    public void onItemVisible(int position) {

    }

    /**
     * The start index is first clamped into [0, size - 1]. If the item there has a videoUrl, that
     * index is returned directly. The backward scan stops before index 0, and 0 is also returned
     * when nothing is found, so the caller cannot tell "not found" from "found at 0".
     */
    public int findVideoPosition(int position, int order) {// order 为 0 时顺序查找，否则逆序查找
        if (position >= newsItems.size()) {
            position = newsItems.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        if (!StringUtils.isEmpty(newsItems.get(position).get("videoUrl"))) {
            return position;
        }

        if (order == 0) {//顺序遍历列表
            for (int i = position; i < this.newsItems.size(); i++) {
                if (!StringUtils.isEmpty(this.newsItems.get(i).get("videoUrl"))) {
                    Logger.logVerbose("视频列表", "后一条视频下标为：" + i + "===URL：" + this.newsItems.get(i).get("videoUrl"));
                    return i;
                }
            }
        } else {//逆序遍历列表
            for (int i = position; i > 0; i--) {
                if (!StringUtils.isEmpty(newsItems.get(i).get("videoUrl"))) {
                    Logger.logVerbose("视频列表", "前一条视频下标为：" + i + "===URL：" + this.newsItems.get(i).get("videoUrl"));
                    return i;
                }
            }
        }
        return 0;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }

    private int currentClickPos = -1;
    private boolean pendingSeekResume = false;

    public void seekVideo(long position) {
        // A seek is applied only when the last clicked row is the one currently playing. Otherwise
        // it is dropped.
        if (currentClickPos != getPlayingPosition()) {
            return;
        }

        if (listPlayerView != null) {
            // The flag is set before seekTo so that whatever handles the end of the seek knows to
            // resume playback.
            pendingSeekResume = true;
            // seekTo takes an int, so the long position is truncated by the cast.
            listPlayerView.seekTo((int) position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The ID equals the position, so an item's ID changes whenever rows are inserted or
        // removed above it.
        return position;
    }

    // 点赞相关
    private boolean hasPraised = false;
    int themeColor;

    /**
     * The normal and selected icons are mutually exclusive. Only the selected icon is re-tinted
     * with themeColor, and it uses the gray drawable when themeGray == 1.
     */
    public void updateCancelIcon(boolean hasPraised, final ViewHolderNewsItem holder) {

        holder.likeNormalIcon.setVisibility(hasPraised ? View.GONE : View.VISIBLE);
        holder.likeSelectedIcon.setVisibility(hasPraised ? View.VISIBLE : View.GONE);
        if (hasPraised) {
            Drawable drawable = context.getResources().getDrawable(themeData.themeGray == 1 ? R.drawable.great_image_cancle_gray : R.drawable.great_cancel_button);
            drawable = BitmapUtil.tintDrawable(drawable, themeColor);
            holder.likeSelectedIcon.setImageDrawable(drawable);
        }
    }

    /**
     * Type "0" posts the praise without a callback, so the UI is not updated. Type "2" posts only
     * when hasPraised is true; otherwise it just shows the "already praised" toast. Other types do
     * nothing.
     */
    public void handlePraise(final boolean hasPraised, final ViewHolderNewsItem holder, final String articleId, final int praiseCount, final String articleType) {
        switch (articleType) {
            case "0":
                EventRepository.getInstance().postEvent(articleId + "", "0", "0", "0", null);
                break;
            case "2":
                if (hasPraised) {
                    EventRepository.getInstance().postEvent(articleId + "", "0", "2", "0", new RequestCallback<EventResponse>() {
                        @Override
                        public void onSuccess(EventResponse event) {
                            // The praised state is re-read from CollectStore rather than trusted
                            // from the argument.
                            RvNewsAdapter.this.hasPraised = CollectStore.getInstance().isPraised(articleId);
                            updateCancelIcon(RvNewsAdapter.this.hasPraised, holder);
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.prise_sucess));
                            if (event != null && event.isSuccess()) {
                                try {
                                    int count = event.getCountPraise();
                                    holder.videoLikeCount.setText(count + "");
                                    holder.videoLikeCount.setVisibility(View.VISIBLE);
                                    ClickTracker.getInstance().trackPraise(columnName, "" + articleId);
                                } catch (Exception e) {
                                    // If reading the server count fails, the code falls back to
                                    // the locally incremented count.
                                    onFail(null);
                                }
                            } else {
                                onFail(null);
                            }
                        }

                        @Override
                        public void onFail(EventResponse data) {
                            // Shows the pre-click count plus one. For example, 12 becomes "13".
                            holder.videoLikeCount.setText((praiseCount + 1) + "");

                        }

                        @Override
                        public void onStart() {

                        }
                    });
                } else {
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.had_prise));
                }
                break;
            default:
                break;
        }
    }

    private void onNewsItemClick(TextView titleView, HashMap<String, String> news) {
        if (titleView != null) {
            titleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }

        String articleType = MapUtils.getString(news, "articleType");
        String askStartTime = news.get(askStartKey);

        if (articleType != null) {
            // 如果 有栏目名称则直接使用 否则直接使用栏目的完整 名称
            String columnName = "";
            if (!StringUtils.isEmpty(this.columnName)) {
                columnName = this.columnName;
            } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                columnName = column.getFullNodeName();
            }
            String suburl = news.get("suburl");
            news.put("columnFullColumn", columnName);
            int x480480 = 480;
            // Appends an OSS resize query for a 480×480 fill. Non-GIF images also get converted to
            // webp, while GIFs keep their format. For example, "a.jpg" becomes
            // "a.jpg?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp".
            String logourl = suburl + (suburl != null && (suburl.endsWith(".gif") || suburl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_" + x480480 + ",h_" + x480480 + ",limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_" + x480480 + ",h_" + x480480 + ",limit_0/auto-orient,0/format,webp");
            news.put("logourl", logourl);
            // The ask check must come before the plain "4" branch. Otherwise ask articles would
            // open as media articles.
            if (articleType.equalsIgnoreCase("4") && askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
                ArticleNavigator.openAskArticle(context, news);
            } else if (articleType.equalsIgnoreCase("0")) {
                ArticleNavigator.openNewsArticle(context, news, columnIndex);
            } else if (articleType.equalsIgnoreCase("2")) {
                ArticleNavigator.openTopicArticle(context, news);
            } else if (articleType.equalsIgnoreCase("1")) {
                ArticleNavigator.openImageArticle(context, news, columnIndex);
            } else if (articleType.equalsIgnoreCase("3")) {
                ArticleNavigator.openActivityArticle(context, news);
            } else if (articleType.equalsIgnoreCase("4")) {
                ArticleNavigator.openMediaArticle(context, news, articleType);
            } else if (articleType.equalsIgnoreCase("6")) {
                ArticleNavigator.openSpecialArticle(context, news);
            } else if (articleType.equals("7")) {
                ArticleNavigator.openNewsArticle(context, news, columnIndex);
            } else if (articleType.equals("8")) {
                ArticleNavigator.openMediaArticle(context, news, articleType);
            } else if (articleType.equals("16")) {
                // fileID must be an integer string here. An empty discussClosed is treated as 0.
                int newsId = Integer.valueOf(MapUtils.getString(news, "fileID"));
                int isDisCuss = StringUtils.isEmpty(MapUtils.getString(news, "discussClosed")) ? 0 : Integer.valueOf(MapUtils.getString(news, "discussClosed"));
                String newsTitle = MapUtils.getString(news, "title");
                String shareContent = MapUtils.getString(news, "content");
                ArticleNavigator.openArticleById(context, newsId, isDisCuss, newsTitle, shareContent, columnIndex, false);
            }
            Logger.logInfo("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + news);
            ClickTracker.getInstance().trackClick(columnName, MapUtils.getString(news, "fileID"));
        }
    }

    private void applyOutlineStyle(TextView view) {
        GradientDrawable subStrokeBg = new GradientDrawable();
        // The 0.5dp outline and the text share one color: gray in gray theme mode, otherwise the
        // theme color.
        subStrokeBg.setStroke(DensityUtil.dpToPx(context, 0.5f), themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        subStrokeBg.setCornerRadius(DensityUtil.dpToPx(context, 3.0f));
        view.setBackgroundDrawable(subStrokeBg);
        view.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        view.setVisibility(View.VISIBLE);
    }

    public void setSubscribeCallback(EventMessages.SubscribeChangedEvent event) {
        horizontalList.updateSubscribeState(event);
    }

    /**
     * 处理活动状态
     */
    private HashMap<String, String> buildTimeStatusMap(HashMap<String, String> news, String type) {
        HashMap<String, String> liveVideo = new HashMap<>();
        String startTimeStr = "";
        String endTimeStr = "";
        if ("living".equalsIgnoreCase(type)) {
            startTimeStr = news.get(alarmTimeKey);
            endTimeStr = news.get(liveEndLabel);
        } else if ("active".equalsIgnoreCase(type)) {
            startTimeStr = news.get(activeStartKey);
            endTimeStr = news.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(type)) {
            startTimeStr = news.get(voteStartKey);
            endTimeStr = news.get(voteEndKey);
        } else if ("ask".equals(type)) {
            startTimeStr = news.get(askStartKey);
            endTimeStr = news.get(askEndKey);
        }

        if (!StringUtils.isEmpty(startTimeStr) && !StringUtils.isEmpty(endTimeStr)) {
            Logger.logInfo("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
            // The current time is formatted and then re-parsed, which truncates it to whole
            // minutes so it compares at the same precision as the item times.
            Date nowDate = DateUtils.parseDate(DateUtils.nowString(), "yyyy-MM-dd HH:mm");
            Date startTimeDate = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
            Date endTimeDate = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
            if (startTimeDate != null && endTimeDate != null && endTimeDate.after(startTimeDate)) {
                if (nowDate.before(startTimeDate)) {
                    String showTime = DateUtils.formatInterval(null, nowDate, startTimeDate);
                    liveVideo.put("livingStatus", "0");
                    liveVideo.put("showTime", showTime);
                    Logger.logInfo("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + showTime);
                } else if (nowDate.after(startTimeDate) && nowDate.before(endTimeDate)) {
                    String showTime = DateUtils.formatInterval(null, nowDate, endTimeDate);
                    liveVideo.put("livingStatus", "1");
                    liveVideo.put("showTime", showTime);
                } else if (nowDate.after(endTimeDate)) {
                    DateUtils.formatInterval(null, nowDate, endTimeDate);
                    liveVideo.put("livingStatus", "2");
                } else {
                    liveVideo.put("livingStatus", "");
                }
            }
        }

        return liveVideo;
    }

    /**
     * Every value is stored via toString, so nested objects and arrays become JSON text and null
     * becomes "null". On malformed input the error is logged and the map holds whatever keys were
     * read before the failure (none if the text is not an object).
     */
    private HashMap<String, String> parseJsonToMap(String jsonNews) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonNews);
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                map.put(key, jsonObject.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public void handleEmptyMap(HashMap map) {
    }

    /**
     * Returns null when the map is null, when "recSubs" is absent, or when its value is not a JSON
     * array. The array is parsed once and serialized again before being handed to the bean parser.
     */
    private List<RecSubColumn.RecSubsBean> parseRecSubsBeans(HashMap<String, String> news) {
        List<RecSubColumn.RecSubsBean> recSubsBeans = null;
        if (news != null && news.containsKey("recSubs")) {
            try {
                recSubsBeans = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(new JSONArray(news.get("recSubs")).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return recSubsBeans;
    }

}
