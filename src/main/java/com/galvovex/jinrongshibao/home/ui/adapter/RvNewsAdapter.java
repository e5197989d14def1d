package com.galvovex.jinrongshibao.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.bean.ShareFunctionBean;
import com.galvovex.jinrongshibao.bean.ShareRouteBean;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.module.ModuleManager;
import com.galvovex.jinrongshibao.subscribe.adapter.SubExpGridAdapter;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.NetworkUtil3;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.NewHeaderView;
import com.galvovex.jinrongshibao.widget.SubHorizotalList;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubExpGridAdapter.OnSubscribeClickListener {
    private static final String TAG = "SubDetailAdapter";

    Context context;
    private Activity activity;
    private NewsColumnRvListFragment columnFragment;
    private ArrayList<HashMap<String, String>> newsItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> cachedList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> recommendList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> subColumnItems;

    // 头部轮播
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        NewHeaderView headerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerView = (NewHeaderView) itemView;
        }
    }
    public int columnIndex = 0;
    public int headerCount;
    private Column column;

    private String channelId = "";
    String currentColumnId;
    public ArrayList<NewColumn> columns;
    private Boolean isLiving = false;
    private int bigPicMode = 0;

    private int displayWidth;//宽度

    int themeColor;//主题色


    private HeaderViewHolder headerHolder;

    private int columnsPerRow = 4;//每行显示的栏目数目


    private String columnName;
    public OnItemClickListener mListener = null;

    private String alarmTimeKey="直播开始时间";
    private String liveEndLabel="直播结束时间";
    private String activeStartKey="活动开始时间";
    private String activeEndKey="活动结束时间";
    private String voteStartKey="投票开始时间";
    private String voteEndKey="投票结束时间";
    private String askStartKey="提问开始时间";
    private String askEndKey="提问结束时间";

    public CacheManager cacheManager = CacheManager.get(ReaderApplication.applicationContext);

    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;
    private boolean showPublishTime = true;

    private String imageMode = "1";//是否显示文章默认图

    private Drawable imagePlaceholder;//列表三图占位图
    private Drawable placeholderDrawable;
    private Drawable imageLoadingDrawable;
    private Drawable imageDefaultDrawable;
    private Drawable bigImageFallback;//169占位图
    private Drawable bigImagePlaceholder;//31占位图
    private Drawable listImagePlaceholder;//11占位图

    private Drawable cardBackgroundDrawable;//43占位图

    private int placeholderResId;

    private boolean hasColumns = false;
    private boolean isImageRight = true;

    private String imageSuffixWebp;
    private String imageSuffix43;
    private String gifSuffix;
    private String smallGifSuffix;

    private boolean imageLoadEnabled = true;

    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;


    private int specialIndex = 0;

    private List<ShareRouteBean> routeBeans = new ArrayList();
    private List<ShareFunctionBean> functionBeans = new ArrayList();

    private boolean hasPraised = false;


    private int titleMaxLength = 28;
    private int imageWidth;//列表三大图默认的图片宽度
    private int imageHeight;//列表三大图默认的图片高度
    private float listImageRatio;

    private String imageSuffix;

    private int liveReminderState;

    private AliyunVodPlayerView listPlayerView;
    private AliyunVodPlayerView smallPlayerView;
    public VideoViewHolder playingHolder;
    private volatile int playingPosition = -1;

    public ViewHolderBig bigHolderRef;
    private ViewHolderBig bigHolder;

    private SubExpGridAdapter subExpGridAdapter;
    private SubHorizotalList subHorizontalList;
    private ModuleManager moduleManager;

    public RvNewsAdapter(Context context, ArrayList<HashMap<String, String>> newsItems, int headerCount, Column column,
            String channelId, NewsColumnRvListFragment columnFragment) {
        activity = (Activity) context;
        this.context = context;
        this.newsItems = newsItems;
        this.headerCount = headerCount;
        this.column = column;
        this.channelId = channelId;
        this.columnFragment = columnFragment;
        buildRecommendList(newsItems);
        initDisplayConfig();
    }


    private void initDisplayConfig() {

        // An unset gray mode with no theme color string falls back to mode 2, so the else branch
        // uses the bundled theme color instead of parsing an empty string with Color.parseColor,
        // which would throw.
        if(themeData.themeGray == 0&&StringUtils.isEmpty(themeData.themeColor)){
            themeData.themeGray = 2;
        }
        // Gray mode 1 forces the grey color, mode 0 uses the configured theme color, and any other
        // value uses the bundled theme color.
        if(themeData.themeGray==1){
            themeColor = context.getResources().getColor(R.color.one_key_grey);
        }else if(themeData.themeGray==0){
            themeColor = Color.parseColor(themeData.themeColor);
        }else{
            themeColor = context.getResources().getColor(R.color.theme_color);
        }

        imageMode = context.getResources().getString(R.string.isShowArticleDefaultImage);

        // The column keyword is optional JSON; "showCols" overrides the default of 4 columns per
        // row, and hideReadCount equal to 1 sets hideAllReadCount.
        String keyword = column.keyword;
        if (!StringUtils.isEmpty(keyword)) {
            try {
                JSONObject object = new JSONObject(keyword);
                if (object.has("showCols")) {
                    columnsPerRow = object.getInt("showCols");
                }
                // getInt throws when "hideReadCount" is absent, and the empty catch then leaves
                // hideAllReadCount unchanged; "showCols" is read first, so it still applies.
                int hideReadCount = object.getInt("hideReadCount");
                if (1 == hideReadCount) {
                    hideAllReadCount = true;
                }
            } catch (Exception e) {

            }

        }

        // A non-numeric resource value leaves liveReminderState at its default of 0.
        try {
            liveReminderState = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
        } catch (Exception E) {

        }

        String isShowReadCount=context.getString(R.string.isShowReadCount);
        String isShowLiveReadCount=context.getString(R.string.isShowLiveReadCount);
        // Read-count precedence: a global hide flag wins, then the per-column flag showColRead
        // equal to "1", then the resource string, where only "0" hides and an empty value shows.
        if(themeData != null&&themeData.isHideAllReadCount){
            showReadCount=false;
            showLiveReadCount = false;
        }else if(themeData != null&&!themeData.isHideAllReadCount){
            if(column != null && column.showColRead != null&&column.showColRead.equals("1")){
                showReadCount=false;
                showLiveReadCount = false;
            } else {
                showReadCount = (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0"));
                showLiveReadCount = (StringUtils.isEmpty(isShowLiveReadCount) || !isShowLiveReadCount.equals("0"));
            }
        }else {
            // This branch runs only when themeData is null, and it is the only branch where
            // hideAllReadCount from the column keyword affects the result.
            showReadCount = (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0")) && !hideAllReadCount;
            showLiveReadCount = (StringUtils.isEmpty(isShowLiveReadCount) || !isShowLiveReadCount.equals("0")) && !hideAllReadCount;
        }
        String isShowPublsihTime=context.getString(R.string.isShowPublishTime);
        // Publish time follows the same precedence as read counts: global flag, then
        // showColPubTime equal to "1", then the resource string, where "0" hides.
        if(themeData != null&&themeData.isHideAllPublishDate){
            showPublishTime=false;
        }else if(themeData != null&&!themeData.isHideAllPublishDate){
            if(column!= null&&column.showColPubTime != null&&column.showColPubTime.equals("1")){
                showPublishTime=false;
            } else {
                showPublishTime = StringUtils.isEmpty(isShowPublsihTime) || !isShowPublsihTime.equals("0");
            }
        }else {
            showPublishTime = StringUtils.isEmpty(isShowPublsihTime) || !isShowPublsihTime.equals("0");
        }

        String strRatio = context.getResources().getString(R.string.leftImageShowNormalRatio);

        // The left-image ratio selects the OSS resize suffix and its placeholder; "1.7778" is 16:9
        // (240x135), and "1.3334" and any other value fall back to 4:3 (240x180).
        if (strRatio.equals("1.3334")) {
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0";
            placeholderResId=R.drawable.holder_43;
            // A downloaded placeholder is used only when the theme sets placeholderImg and the
            // cached file exists; otherwise the bundled drawable is used.
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.bitmapDir + "/bitmap_md43.png").exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtil.loadBitmap(AppPaths.bitmapDir + "/bitmap_md43.png"));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else if(strRatio.equals("1.7778")){
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,0";

            placeholderResId=R.drawable.holder_big_169;
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.bitmapDir + "/bitmap_md169.png").exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtil.loadBitmap(AppPaths.bitmapDir + "/bitmap_md169.png"));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        }else {
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0";

            placeholderResId=R.drawable.holder_43;
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.bitmapDir + "/bitmap_md43.png").exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtil.loadBitmap(AppPaths.bitmapDir + "/bitmap_md43.png"));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }

        }

        isImageRight = context.getResources().getString(R.string.newListImageIsLeft).equals("0");

        //169默认图
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.bitmapDir + "/bitmap_md169.png").exists()) {
            bigImageFallback = new BitmapDrawable(BitmapUtil.loadBitmap(AppPaths.bitmapDir + "/bitmap_md169.png"));
        } else {
            bigImageFallback = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        //31默认图
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.bitmapDir + "/bitmap_md31.png").exists()) {
            bigImagePlaceholder = new BitmapDrawable(BitmapUtil.loadBitmap(AppPaths.bitmapDir + "/bitmap_md31.png"));
        } else {
            bigImagePlaceholder = context.getResources().getDrawable(R.drawable.holder_31);
        }
        //11默认图
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.bitmapDir + "/bitmap_md11.png").exists()) {
            listImagePlaceholder = new BitmapDrawable(BitmapUtil.loadBitmap(AppPaths.bitmapDir + "/bitmap_md11.png"));
        } else {
            listImagePlaceholder = context.getResources().getDrawable(R.drawable.holder_big_11);
        }
        //43默认图
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.bitmapDir + "/bitmap_md43.png").exists()) {
            cardBackgroundDrawable = new BitmapDrawable(BitmapUtil.loadBitmap(AppPaths.bitmapDir + "/bitmap_md43.png"));
        } else {
            cardBackgroundDrawable = context.getResources().getDrawable(R.drawable.holder_43);
        }
        imageLoadingDrawable = context.getResources().getDrawable(R.drawable.icon_sub_voice);
        imageDefaultDrawable = context.getResources().getDrawable(R.drawable.icon_sub_video);
        // With the Wi-Fi-only theme option, images load only while on Wi-Fi; the value is taken
        // once, when the adapter is built.
        if(themeData != null && themeData.isWiFi){
            imageLoadEnabled = NetworkUtil3.isWifi(context);
        }else {
            imageLoadEnabled = true;
        }


        // Float.valueOf throws NumberFormatException if this resource is not numeric, and nothing
        // here catches it.
        listImageRatio = Float.valueOf(context.getResources()
                .getString(R.string.listThreeArticalImageShowNormalRatio));

        String listThreeArticalImageShowNormalRatio = context.getResources()
                .getString(R.string.listThreeArticalImageShowNormalRatio);

        // The three-image ratio selects both a webp suffix and a plain suffix for GIFs, which keep
        // their own format; unknown ratios fall back to 4:3 like "1.3334".
        if (listThreeArticalImageShowNormalRatio.equals("1.3334")) {
            imageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0";
            imagePlaceholder = cardBackgroundDrawable;
        } else if (listThreeArticalImageShowNormalRatio.equals("1.7778")) {
            imageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,0/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,0";
            imagePlaceholder = bigImageFallback;
        }else {
            imageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0/format,webp";
            gifSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0";
            imagePlaceholder = cardBackgroundDrawable;
        }
        displayWidth = ScreenUtil.getScreenWidth(context);//屏幕宽度
        Logger.logInfo(TAG, "SubDetailAdapter-displayWith-" + displayWidth);

        // Each of the three images gets a third of the screen width after subtracting
        // titleMaxLength dp, and the height follows the ratio; e.g. 1080 px width, 28 dp = 84 px
        // at 3x density, gives (1080-84)/3 = 332 wide and 332/1.3334 = 248 high.
        imageWidth = (displayWidth - DensityUtil.dip2px(context, titleMaxLength)) / 3;
        imageHeight = (int) (imageWidth / (listImageRatio));

        Logger.logInfo(TAG, "SubDetailAdapter-0-displayWith-" + imageWidth + "，listThreeImageHeightPx：" + imageHeight);

    }


    /**
     * Auto-play starts only when enabled, only for live items of view type 6 or 3, and only when
     * the view at that position is a VideoViewHolder.
     */
    public void autoPlayAt(int lastCompletelyVisible) {

        if(!autoPlayEnabled2){
            return;
        }

        int realPos = lastCompletelyVisible;


        if (recyclerView != null && newsItems.size() > 0) {

            realPos = findVideoPosition(realPos, 0);
            Logger.logDebug("视频列表", "切换到视频列表，自动播放索引第" + realPos + "条视频，已过滤其他条目");
            // The adapter position is offset by one here, which assumes a single header row ahead
            // of the news items.
            View view = recyclerView.getLayoutManager().c(realPos + 1);
            if (view != null) {
                if (isLiving && (getItemViewType(realPos) == 6 || getItemViewType(realPos) == 3)) {

                    RecyclerView.ViewHolder holder = recyclerView.g(view);
                    if (holder instanceof VideoViewHolder) {

                        // Player state 4 resumes the existing player; otherwise a new play is
                        // started by simulating a click on the play button, unless the player is
                        // already playing.
                        if(listPlayerView != null && listPlayerView.getPlayerState() == 4){

                            startMainPlayer();
                            Logger.logVerbose("视频列表", "继续播放=======================");

                        }else if (listPlayerView == null ||!listPlayerView.c()){
                            ((VideoViewHolder) holder).stopPlayButton.performClick();

                            Logger.logVerbose("视频列表", "自动播放开始=======================");
                        }

                    }
                }
            }

        }
    }


    /**
     * Direction 1 means scrolling up and 2 scrolling down; in both cases, if the current player is
     * in state 0, the position from the layout manager becomes the next playing position.
     */
    public void onScrollStopped(int direction){
         if(direction == 1){
             //向上滑动
             if (((AliyunVodPlayerView) playingHolder.playerLayout.getChildAt(0)).getPlayerState() == 0) {
                 int pos = layoutManager.J();
                 playingPosition = pos;
                 columnFragment.setScrollDirection(1);

                 Logger.logDebug("视频列表","向上滑动停止后，没有播放,pos===" + pos + "====" + ((AliyunVodPlayerView) playingHolder.playerLayout.getChildAt(0)).getPlayerState());
             }
         }else if(direction == 2){
             //向下滑动
             if (playingHolder != null && ((AliyunVodPlayerView) playingHolder.playerLayout.getChildAt(0)) != null
                     &&((AliyunVodPlayerView) playingHolder.playerLayout.getChildAt(0)).getPlayerState() == 0) {
                 int pos = layoutManager.H();
                 playingPosition = pos;
                 columnFragment.setScrollDirection(2);

                 Logger.logDebug("视频列表","向下滑动停止后，没有播放,pos===" + pos + "====" + ((AliyunVodPlayerView) playingHolder.playerLayout.getChildAt(0)).getPlayerState());
             }
         }
    }



    public void updateHeaderScrollDelay() {
        if (headerHolder != null&&headerHolder.headerView != null) {
            // The delay comes from a resource string; parseInt throws if that string is not an
            // integer.
            headerHolder.headerView.rollPagerView.setPlayDelay(Integer.parseInt(context.getResources().getString(R.string.headrViewIsAutoScrollTime)));
        }
    }

    public void stopHeaderScroll() {
        if (headerHolder != null&&headerHolder.headerView != null) {
            headerHolder.headerView.rollPagerView.a();
        }
    }

    /**
     * This setter writes headerCount, not the currentPosition field.
     */
    public void setCurrentPosition(int currentPosition) {
        this.headerCount = currentPosition;
    }

    public Account getLoginAccount() {
        String json = cacheManager.getAsString("login");
        // A missing or blank cached "login" entry means no one is logged in, and null is returned.
        if (json != null && !json.trim().equals("")) {
            return Account.objectFromData(json);
        }
        return null;
    }

    private int currentPosition;


    public AliyunVodPlayerView getCurrentPlayerView() {

        // The list player takes priority over the small player; null is returned when neither
        // exists.
        if (listPlayerView != null) {
            return listPlayerView;

        } else if (smallPlayerView != null) {
            return smallPlayerView;
        }
        return null;
    }

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private boolean autoPlayEnabled;
    public boolean autoPlayEnabled2 = true;
    private VideoViewHolder lastVideoHolder = null;
    private boolean pendingSeekResume = false;
    private HashMap<Integer, VideoViewHolder> holderMap = new HashMap<>();
    private int currentClickPos = -1;


    private boolean hideAllReadCount = false;


    private int recyclePosition = -1;


    public int getRecyclePosition() {
        return  recyclePosition;
    }

    public int getPlayingPosition() {
        return  playingPosition;
    }

    public boolean isVideoPlaying() {
        return listPlayerView != null && listPlayerView.c();
    }

    public void pauseVideo() {
        if (listPlayerView != null) {
            listPlayerView.b();
        }
    }



    /**
     * The player is released and nulled before the holder's cover, play button and shadow views
     * are shown again, so no stale player is reused.
     */
    public void releaseSmallVideo() {

        if (playingHolder != null) {
            if(listPlayerView != null){
                listPlayerView.d();
                listPlayerView = null;
            }
            playingHolder.playerLayout.setVisibility(View.GONE);
            playingHolder.videoTopLayout.setVisibility(View.VISIBLE);
            playingHolder.stopPlayButton.setVisibility(View.VISIBLE);
            playingHolder.topShadow.setVisibility(View.VISIBLE);
            playingHolder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Title and share icons are shown again and video metadata is hidden before the player is
     * released, returning the holder to its idle look.
     */
    public void resetVideoHolder() {
        if (playingHolder != null) {
            playingHolder.videoTitle.setVisibility(View.VISIBLE);
            playingHolder.shareToView.setVisibility(View.VISIBLE);
            playingHolder.wechatIcon.setVisibility(View.VISIBLE);
            playingHolder.wechatMomentsIcon.setVisibility(View.VISIBLE);
            playingHolder.videoTag.setVisibility(View.GONE);
            playingHolder.videoCopyrightView.setVisibility(View.GONE);
            playingHolder.videoSource.setVisibility(View.GONE);
            playingHolder.videoEyeIcon.setVisibility(View.GONE);
            releaseSmallVideo();
        }
    }

    public void releaseBigVideo() {

        // bigHolder is cleared at the end, so a second call does nothing.
        if (bigHolder != null) {
            bigHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigHolder.player_layout.setVisibility(View.GONE);
            bigHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigHolder.video_top_layout.setVisibility(View.VISIBLE);
            if(smallPlayerView != null){
                smallPlayerView.d();
                smallPlayerView = null;
            }
            bigHolder = null;
        }

    }

    /**
     * Returns null when the key is missing or its value is not valid JSON.
     */
    private RecSubColumn.RecSubsPhaseInfoBean getRankPhaseInfo(HashMap<String, String> map) {
        if (map != null && map.containsKey("rankPhaseInfor")) {
            try {
                return RecSubColumn.RecSubsPhaseInfoBean.objectFromData(new JSONObject(map.get("rankPhaseInfor"))
                        .toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private void stopPlayAt(int position) {
        View view = recyclerView.getLayoutManager().c(position);
        if (view != null && recyclerView.g(view) instanceof VideoViewHolder) {
            stopVideo();
            Logger.logVerbose("视频列表", "停止播放下面的" + position);
        }
    }



    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            super.onScrollStateChanged(recyclerView, newState);
            // On idle, the list is re-aligned to the item after currentPosition using half the
            // scroll offset, auto-play is re-evaluated, and this listener removes itself so it
            // fires only once per registration.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // scrollView停止
                Logger.logVerbose("视频列表", "新视频pos: " + layoutManager.H());
                layoutManager.f(currentPosition + 1, scrollOffset / 2);
                RvNewsAdapter.this.recyclerView.j(currentPosition + 1);
                resetVideoHolder();
                setAutoPlayPosition(currentPosition);
                autoPlayAt(playingPosition);
                RvNewsAdapter.this.recyclerView.b(RvNewsAdapter.this.scrollListener);

            }
        }
    };

    public int firstLayoutHeight = 0;
    public int scrollOffset = 0;


    /**
     * 列表项目点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }




}
