package com.galvovex.jinrongshibao.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.common.ClickTracker;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.common.reminder.ReminderBean;
import com.galvovex.jinrongshibao.common.reminder.ReminderManager;
import com.galvovex.jinrongshibao.common.reminder.ReminderScheduler;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jinrongshibao.util.DateUtils;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.RatioFrameLayout;
import com.galvovex.jinrongshibao.widget.monitor.ReturnHomeTimer;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 栏目订阅的适配器
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AliyunVodPlayerView playerView;
    private ViewHolderBig bigViewHolder;
    private Context context;
    private Activity activity;
    public int jumpType = 0;
    private String columnFullName;
    private String logoUrl = "";
    private String liveStartKey = "直播开始时间";
    private String liveEndKey = "直播结束时间";
    private String activeStartKey = "活动开始时间";
    private String activeEndKey = "活动结束时间";
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";
    private int playerMode;

    private boolean showReadCount = true;
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    private Column column;
    private Drawable placeholderDrawable;

    @Override
    public long getItemId(int position) {
        //返回item的id
        return position;
    }

    public void onDataChanged(HashMap data) {
    }

    public void onPositionSelected(int position) {
    }

    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @Bind(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @Bind(R.id.img_news_item_image)
        ImageView imgNewsItemImage;

        @Bind(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;        //比例布局，根据图片比例显示高低

        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;            // 文章标题

        @Bind(R.id.news_list_ad_item_v)
                View vNewsItem;

        public ViewHolderAd(View itemView) {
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

    /**
     * 初始化视频播放view
     *
     * @param title 标题
     */
    private void initPlayer(final ViewHolderBig holder, String title) {
        bigViewHolder = holder;
        //移除之前的view，添加新的
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);
        // A new player view is built on every call and stored in the shared playerView field, so
        // only the most recently initialised holder keeps a reference to its player.
        playerView = new AliyunVodPlayerView(context, activity, this.playerMode, theme.themeGray == 1);

        //将生成的view添加到容器中
        if (holder.player_layout.getChildCount() > 0) {
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(playerView);
        if (holder.player_layout.getVisibility() != View.VISIBLE) {
            holder.player_layout.setVisibility(View.VISIBLE);
        }
        holder.video_top_layout.setVisibility(View.GONE);
        if (holder.player_layout.getChildCount() <= 0 && holder.player_layout.getChildAt(0) == null)
            return;
        //重置一下
        playerView.reset(false);
        playerView.setKeepScreenOn(true);
        // Playback is cached under the app's disk cache in "video_save_cache"; the numbers 3600
        // and 300L are passed through to the player's cache configuration as they stand.
        playerView.setCacheConfig(true, com.galvovex.jinrongshibaoCommon.util.DeviceUtil.getDiskCachePath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache", 3600, 300L);
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        playerView.setAutoPlay(false);
        playerView.setOpenGesture(false);
        if (null != playerView.getmControlView()) {
            playerView.getmControlView().setMoreButtonVisible(false);
            playerView.getmControlView().setHideBackButton(true);
            playerView.getmControlView().setTitleTxt(title);
        }
        //如果是黑白主题
        if (theme.themeGray == 1) {
            holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        }
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {//加载完成
            @Override
            public void onPrepared() {
                com.galvovex.jinrongshibaoCommon.util.Logger.e("小窗视频", "===onPrepared==");
                // The destroyed check runs only on API 17 and later, where Activity.isDestroyed
                // exists. Because && binds tighter than ||, the test reads (newer API and
                // destroyed) or playerView is null.
                if (DeviceUtil.hasJellyBeanMr1() && activity.isDestroyed() || playerView == null) {
                    playerView.release();
                    playerView = null;
                    return;
                }
                if (playerView.getPlayerView() != null && playerView.getVisibility() != View.VISIBLE)
                    playerView.setVisibility(View.VISIBLE);
            }
        });
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The progress bar's max is set from the media duration only once the first frame
                // renders, because media info may not be available before that.
                if (playerView.getCurrentMediaInfo() != null) {
                    int duration = playerView.getCurrentMediaInfo().getDuration();
                    holder.bottom_progress_bar2.setMax(duration);
                }
            }
        });
        playerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // When the return-home monitor is enabled in resources, the end of playback starts
                // the countdown timer with a one-second tick.
                if (context.getResources().getBoolean(R.bool.isOpeanMonitorReturnHome)) {
                    ReturnHomeTimer.isStarted = true;
                    ReturnHomeTimer.getInstance(context.getResources().getInteger(R.integer.MonitorReturnHomePageTime), 1000L).start();
                }
                com.galvovex.jinrongshibaoCommon.util.Logger.i("小窗视频", "onCompletion=====播放结束");
                // Once playback ends, the cover, thumbnail and small-player layout come back and
                // the inline player and progress bar are hidden.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);
            }
        });
        //加载失败
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                com.galvovex.jinrongshibaoCommon.util.Logger.e("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
            }
        });

        //设置屏幕亮度
        playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int brightness) {
                setScreenBrightness(brightness);
                if (playerView != null) {
                    playerView.setScreenBrightness(brightness);
                }
            }
        });
        //设置音量和静音
        playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float currentVolume) {
                // The volume arrives on a 0–100 scale and is passed to the player as 0–1; for
                // example, 50 becomes 0.5.
                playerView.setCurrentVolume(currentVolume / 100);
            }
        });

        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onNetAlert() {
                holder.video_top_layout.setVisibility(View.GONE);
            }
        });
        //设置播放进度
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onPlayerInfo(long percent) {
                int duration = (int) percent;
                // The callback value is treated as the current position and compared with the
                // media duration. Values past the duration are dropped, so the bar never goes
                // beyond the max set in onRenderingStart.
                if (duration > playerView.getMediaInfo().getDuration()) {
                    return;
                }
                holder.bottom_progress_bar2.setProgress(duration);
            }
        });
        if (playerView != null && null != playerView.getmControlView()) {
            playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                @Override
                public void onHideShow(boolean toHide) {
                    // While the cover layout is showing, the controls' show/hide events must not
                    // bring back the bottom progress bar.
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE) return;
                    holder.bottom_progress_bar2.setVisibility(toHide ? View.GONE : View.VISIBLE);
                }
            });
            playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                //点击返回时调用
                @Override
                public void onBackClick() {
                    if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                        playerView.changeScreenMode(AliyunScreenMode.Small, false);
                    } else if (playerView.getScreenMode() == AliyunScreenMode.Small) {
                    }
                }
            });

        }
    }

    /**
     * 根据类型（直播、活动、投票、问政）计算状态与显示时间
     * livingStatus：0-未开始；1-进行中；2-已结束
     */
    private HashMap<String, String> sortLivingListData(HashMap<String, String> objectHashMap, String keyStr) {
        HashMap<String, String> liveItemHashMap = new HashMap<>();
        String startTimeStr = "", endTimeStr = "";
        if ("living".equalsIgnoreCase(keyStr)) {
            startTimeStr = objectHashMap.get(liveStartKey);
            endTimeStr = objectHashMap.get(liveEndKey);
        } else if ("active".equalsIgnoreCase(keyStr)) {
            startTimeStr = objectHashMap.get(activeStartKey);
            endTimeStr = objectHashMap.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(keyStr)) {
            startTimeStr = objectHashMap.get(voteStartKey);
            endTimeStr = objectHashMap.get(voteEndKey);
        } else if ("ask".equals(keyStr)) {
            startTimeStr = objectHashMap.get(askStartKey);
            endTimeStr = objectHashMap.get(askEndKey);
        }
        // Both times must be present and parse in the "yyyy-MM-dd HH:mm" format, and the end must
        // be after the start. Otherwise no livingStatus is put, and callers get an empty map.
        if (!StringUtils.isEmpty(startTimeStr) && !StringUtils.isEmpty(endTimeStr)) {
            Logger.d("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
            Date currentDate = DateUtils.parseDate(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm");
            Date startDate = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
            Date endDate = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
            if (startDate != null && endDate != null) {
                if (endDate.after(startDate)) {
                    // Before the start, showTime is the span from now to the start. Between start
                    // and end, it is the span from now to the end.
                    if (currentDate.before(startDate)) {
                        //未开始
                        String showTime = DateUtils.formatTimeSpan(null, currentDate, startDate);
                        liveItemHashMap.put("livingStatus", "0");
                        liveItemHashMap.put("showTime", showTime);
                        Logger.d("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + showTime);
                    } else {
                        if (currentDate.after(startDate) && currentDate.before(endDate)) {
                            //直播中
                            String showTime = DateUtils.formatTimeSpan(null, currentDate, endDate);
                            liveItemHashMap.put("livingStatus", "1");
                            liveItemHashMap.put("showTime", showTime);
                        } else {
                            //直播结束
                            if (currentDate.after(endDate)) {
                                String showTime = DateUtils.formatTimeSpan(null, currentDate, endDate);
                                liveItemHashMap.put("livingStatus", "2");
                            } else {
                                liveItemHashMap.put("livingStatus", "");
                            }
                        }
                    }
                }
            }
        }
        return liveItemHashMap;
    }

    /**
     * 列表条目点击事件，按稿件类型跳转
     */
    public class ArticleClickListener implements View.OnClickListener {
        HashMap<String, String> itemData;
        int position;
        TextView titleView;

        public ArticleClickListener(TextView titleView, HashMap<String, String> objectHashMap, int position) {
            this.titleView = titleView;
            this.itemData = objectHashMap;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The selection callbacks and the read-title colour change happen before any
            // navigation, so the row is marked read even for unhandled types.
            onDataChanged(itemData);
            onPositionSelected(position);
            NewsViewPagerFragment.isItemClicked = true;
            String articleType = MapUtils.getString(itemData, "articleType");
            if (null != titleView) {
                titleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            // Type "4" goes to the ask detail only when the item has a non-empty ask start time
            // that is not the text "null". Otherwise a later branch sends it to the interaction
            // page.
            String askStartKeyStr = itemData.get(askStartKey);
            // Items without an articleType are not navigated or tracked; only the title colour and
            // the selection callbacks apply.
            if (articleType != null) {
                // The adapter's columnFullName wins. The column's full node name is the fallback,
                // and the same name is stored in the item and used for click tracking.
                String fullNodeName = "";
                if (!StringUtils.isEmpty(columnFullName)) {
                    fullNodeName = columnFullName;
                } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                    fullNodeName = column.getFullNodeName();
                }
                itemData.put("columnFullColumn", fullNodeName);
                itemData.put("logourl", logoUrl);
                if (articleType.equalsIgnoreCase("4") && askStartKeyStr != null && !"null".equalsIgnoreCase(askStartKeyStr) && askStartKeyStr.length() > 0) {
                    // 跳转到问政详情
                    ArticleNavigator.openAskArticle(context, itemData);
                } else if (articleType.equalsIgnoreCase("0")) {
                    ArticleNavigator.openNewsArticle(context, itemData, jumpType);
                } else if (articleType.equalsIgnoreCase("2")) {
                    ArticleNavigator.openLinkArticle(context, itemData);
                } else if (articleType.equalsIgnoreCase("1")) {
                    ArticleNavigator.openColumnArticle(context, itemData, jumpType);
                } else if (articleType.equalsIgnoreCase("3")) {
                    ArticleNavigator.openSpecialArticle(context, itemData);
                } else if (articleType.equalsIgnoreCase("4")) {
                    ArticleNavigator.openInteractArticle(context, itemData, articleType);
                } else if (articleType.equalsIgnoreCase("6")) {
                    ArticleNavigator.openLiveArticle(context, itemData);
                } else if (articleType.equals("7")) {
                    ArticleNavigator.openNewsArticle(context, itemData, jumpType);
                } else if (articleType.equals("8")) {
                    ArticleNavigator.openInteractArticle(context, itemData, articleType);
                }
                Logger.d("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + itemData);
                ClickTracker.getInstance().recordClick(fullNodeName, MapUtils.getString(itemData, "fileID"));
            }
        }
    }

    /**
     * 开始提醒的点击事件：设置或取消提醒
     */
    public class ReminderClickListener implements View.OnClickListener {
        HashMap<String, String> itemData;
        TextView reminderText;
        Date startDate;

        public ReminderClickListener(TextView reminderText, HashMap<String, String> objectHashMap) {
            this.reminderText = reminderText;
            this.itemData = objectHashMap;
            // The start time is parsed once, when the listener is built. If it is missing or
            // malformed, startDate is null and is still used on click.
            startDate = DateUtils.parseDate(itemData.get(liveStartKey), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {
            ReminderBean reminderBean = new ReminderBean();
            // Integer.valueOf throws NumberFormatException when fileID or linkID is missing or not
            // numeric.
            reminderBean.setFileId(Integer.valueOf(itemData.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf(itemData.get("linkID")));
            reminderBean.setTitle(itemData.get("title"));
            reminderBean.setAlarm(startDate.getTime());
            // Whether a reminder already exists for the fileID decides between adding and
            // removing, so repeated taps switch the reminder on and off.
            if (!ReminderScheduler.hasReminder(context, Integer.valueOf(itemData.get("fileID")))) {
                // The alarm stores the real start time, while the schedule fires two minutes
                // earlier: 2 × 60 × 1000 = 120000 ms before the start.
                ReminderScheduler.addReminder(context, reminderBean, startDate.getTime() - 2 * 60 * 1000); //提前两分钟提醒
                ReminderManager.getInstance().addReminder(reminderBean); //更新ReminderManager
                reminderText.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                //取消提醒
                ReminderManager.getInstance().removeReminder(reminderBean); //更新ReminderManager
                ReminderScheduler.cancelReminder(context, reminderBean);
                reminderText.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
        }
    }

    private void applyThemeBorder(TextView textView) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        // The 0.5dp border and the text share one colour: grey in the black-and-white theme,
        // otherwise the theme colour. themeColor must be a colour string that Color.parseColor
        // accepts.
        shapeDrawable.setStroke(DensityUtil.dip2px(context, 0.5f), theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(theme.themeColor));
        shapeDrawable.setCornerRadius(DensityUtil.dip2px(context, 3f));
        textView.setBackgroundDrawable(shapeDrawable);
        textView.setTextColor(theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey)
                : Color.parseColor(theme.themeColor));
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null when the key is absent or the JSON cannot be parsed, so callers must handle
     * null. The array is parsed and serialised again before it is handed to the bean parser.
     */
    private List<RecSubColumn.RecSubsBean> parseRecSubs(HashMap<String, String> itemData) {
        if (itemData != null && itemData.containsKey("recSubs")) {
            try {
                JSONArray recSubs = new JSONArray(itemData.get("recSubs"));
                return RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(recSubs.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
