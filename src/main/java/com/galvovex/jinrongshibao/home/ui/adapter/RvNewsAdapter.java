/*
 * Binds a column's news items, each a map of string fields, to RecyclerView rows of view types 0
 * to 28, with an optional header carousel in slot 0 and an optional strip of column names.
 * getItemViewType and onBindViewHolder both turn an adapter slot into an index in newsItems by
 * skipping those leading rows and adding headerCount, after updateNewsList has split qualifying
 * header items off the list and possibly lowered headerCount. Rows with a videoUrl can play
 * inline: tapping a row's play button builds an AliyunVodPlayerView inside it. autoPlayAt,
 * playNextVideo, scrollListener and the completion handler move playback along by clicking the
 * next row's button, and they share playingPosition, playingHolder and the two player fields.
 * Other rows open articles, follow recommended columns, praise videos or set live reminders
 * through shared singletons and EventBus. Auto-play needs the constructor that takes a
 * RecyclerView with a LinearLayoutManager; the shorter constructor leaves those fields null.
 */
package com.galvovex.jinrongshibao.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Bind;
import butterknife.ButterKnife;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.baidu.tts.tools.SharedPreferencesUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.EventResponse;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.bean.RecCommentsBean;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.bean.ShareFunctionBean;
import com.galvovex.jinrongshibao.bean.ShareRouteBean;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.common.ClickTracker;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.common.reminder.ReminderBean;
import com.galvovex.jinrongshibao.common.reminder.ReminderManager;
import com.galvovex.jinrongshibao.common.reminder.ReminderScheduler;
import com.galvovex.jinrongshibao.config.ShareHelper;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jinrongshibao.newsdetail.model.CollectStore;
import com.galvovex.jinrongshibao.newsdetail.model.EventRepository;
import com.galvovex.jinrongshibao.subscribe.adapter.RecSubItemAdapter;
import com.galvovex.jinrongshibao.subscribe.adapter.SubExpGridAdapter;
import com.galvovex.jinrongshibao.subscribe.bean.FolSubscribeBean;
import com.galvovex.jinrongshibao.subscribe.presenter.SubFollowPresenter;
import com.galvovex.jinrongshibao.view.CustomGridView;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DateUtils;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.NetworkUtil3;
import com.galvovex.jinrongshibao.util.RoundAngleFrameLayout;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.CircleImageView;
import com.galvovex.jinrongshibao.view.RatioFrameLayout;
import com.galvovex.jinrongshibao.widget.MarqueeView;
import com.galvovex.jinrongshibao.widget.MyGridView;
import com.galvovex.jinrongshibao.widget.NewHeaderView;
import com.galvovex.jinrongshibao.widget.OnHeaderItemClickListener;
import com.galvovex.jinrongshibao.widget.RippleView;
import com.galvovex.jinrongshibao.widget.TypefaceButton;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.TypefaceTextViewNoPadding;
import com.galvovex.jinrongshibao.widget.monitor.ReturnHomeTimer;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.galvovex.jinrongshibaoCommon.util.ToastUtils;
import com.igexin.sdk.PushManager;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 稿件列表的adapter
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubExpGridAdapter.OnSubscribeClickListener {
    /**
     * Log tag used by the display-size messages in initDisplayConfig; the other log calls in this
     * class pass their own tags.
     */
    private static final String TAG = "SubDetailAdapter";

    Context context;
    private Activity activity;
    private NewsColumnRvListFragment columnFragment;
    /**
     * The list every row reads from, held by reference as the caller passed it; refreshNewsList
     * swaps it. A row's data index is its adjusted slot plus headerCount.
     */
    private ArrayList<HashMap<String, String>> newsItems = new ArrayList<>();
    /**
     * Header items picked out by updateNewsList; its size caps how many items the header view
     * built in onCreateViewHolder shows.
     */
    private ArrayList<HashMap<String, String>> cachedList = new ArrayList<>();
    /**
     * Items left out of the header. When headerCount is 0, updateNewsList points this field at the
     * caller's list object itself.
     */
    private ArrayList<HashMap<String, String>> recommendList = new ArrayList<>();
    /**
     * Items of the recommended-column grid (type 20), each with id, name, url and a state of
     * "true" or "false". Every bind of a type-20 row replaces this list, so onSubscribeClick and
     * setSubscribeCallback act on the grid bound last.
     */
    private ArrayList<HashMap<String, String>> extraItems;
    /**
     * Comma-joined ids of the grid items whose state is "true", rebuilt after each confirmed
     * follow or unfollow.
     */
    private String currentRouteKey;

    // 头部轮播
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item view itself is the header, so this holder must be created with a NewHeaderView
         * or the cast throws.
         */
        NewHeaderView headerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerView = (NewHeaderView) itemView;
        }
    }
    /**
     * Passed to NewHeaderView and to the article navigators; it stays 0 unless a caller sets this
     * public field.
     */
    public int columnIndex = 0;
    /**
     * Number of items shown in the header carousel. When it is above 0, slot 0 is the header row
     * and data indexes are offset by it; updateNewsList may lower it to the number of qualifying
     * items.
     */
    public int headerCount;
    /**
     * Supplies the keyword JSON, the per-column read-count and publish-time switches and the full
     * node name; initDisplayConfig reads column.keyword directly, so it must not be null.
     */
    private Column column;

    private String channelId = "";
    String currentColumnId;
    /**
     * Public; when non-empty, getItemType assigns view type 16 to one slot, which onBindViewHolder
     * fills with one label per column.
     */
    public ArrayList<NewColumn> columns;
    /**
     * Live mode, set only by the longer constructor: it turns type "2" items into inline-video
     * rows and collapses quick-news rows to zero height.
     */
    private Boolean isLiving = false;
    /**
     * Holds the last parsed "bigPic" value. An item without that key keeps the value from the
     * previous item that had one, because getItemType only overwrites it when the key is present.
     */
    private int bigPicMode = 0;

    private int displayWidth;//宽度

    /**
     * Resolved once in initDisplayConfig from the gray flag, the custom colour or the bundled
     * theme colour; it tints players, progress bars, praise icons and comment links.
     */
    int themeColor;//主题色


    /**
     * The last header holder created; updateHeaderScrollDelay and stopHeaderScroll do nothing
     * until it exists.
     */
    private HeaderViewHolder headerHolder;

    /**
     * Default 4, replaced by the column keyword's showCols value when that key is present.
     */
    private int columnsPerRow = 4;//每行显示的栏目数目


    /**
     * Set by refreshNewsList; onNewsItemClick prefers it to the column's full node name, and it is
     * the name passed to click and praise tracking.
     */
    private String columnName;
    /**
     * Called by ViewHolderBig and ViewHolderImageNomal with the adapter slot, not the data index.
     */
    public OnItemClickListener itemClickListener = null;

    /**
     * These Chinese labels are literal keys in the item maps, so they must match the incoming data
     * exactly; getItemType, the reminder views and buildTimeStatusMap all look times up by them.
     */
    private String alarmTimeKey="直播开始时间";
    private String liveEndLabel="直播结束时间";
    private String activeStartKey="活动开始时间";
    private String activeEndKey="活动结束时间";
    private String voteStartKey="投票开始时间";
    private String voteEndKey="投票结束时间";
    private String askStartKey="提问开始时间";
    private String askEndKey="提问结束时间";

    /**
     * Backs getLoginAccount, which reads the cached "login" JSON string.
     */
    public CacheManager cacheManager = CacheManager.get(ReaderApplication.applicationContext);

    /**
     * Decided in initDisplayConfig; when a flag is false, onBindViewHolder writes an empty string
     * instead of the value.
     */
    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;
    private boolean showPublishTime = true;

    private String imageMode = "1";//是否显示文章默认图

    /**
     * The three-image placeholder: cardBackgroundDrawable for the 4:3 and fallback ratios,
     * bigImageFallback for 16:9. loadImage shows it while loading and in its place when image
     * loading is off.
     */
    private Drawable imagePlaceholder;//列表三图占位图
    /**
     * Placeholder matching the left-image ratio, chosen alongside imageSuffix and
     * placeholderResId.
     */
    private Drawable placeholderDrawable;
    /**
     * Both drawables are assigned the voice and video icons in initDisplayConfig.
     */
    private Drawable imageLoadingDrawable;
    private Drawable imageDefaultDrawable;
    private Drawable bigImageFallback;//169占位图
    private Drawable bigImagePlaceholder;//31占位图
    private Drawable listImagePlaceholder;//11占位图

    private Drawable cardBackgroundDrawable;//43占位图

    private int placeholderResId;

    /**
     * Becomes true as soon as getItemType assigns type 16; from then on getItemViewType and
     * onBindViewHolder shift positions for the column strip. Lookups made before it flips use the
     * branches without that shift.
     */
    private boolean hasColumns = false;
    /**
     * True when the newListImageIsLeft resource is exactly "0".
     */
    private boolean isImageRight = true;

    private String imageSuffixWebp;
    private String imageSuffix43;
    private String gifSuffix;
    private String smallGifSuffix;

    /**
     * False only when the theme's Wi-Fi-only mode is on and the device is off Wi-Fi at
     * construction; it is not rechecked later, so a network change needs a new adapter.
     */
    private boolean imageLoadEnabled = true;

    /**
     * The application object doubles as the theme holder. Its themeGray is 1 for grey mode, 0 for
     * a custom colour, and any other value for the bundled colour.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;


    private int specialIndex = 0;

    private List<ShareRouteBean> routeBeans = new ArrayList();
    private List<ShareFunctionBean> functionBeans = new ArrayList();

    /**
     * Updated by handlePraise's success callback from CollectStore, then used to pick the like
     * icon.
     */
    private boolean hasPraised = false;


    /**
     * Used as a dp margin, not a character count: 28 dp is taken off the screen width before it is
     * divided into three images.
     */
    private int titleMaxLength = 28;
    /**
     * Example: on a 1080 px screen at density 3, 28 dp is 84 px, so the width is (1080 - 84) / 3 =
     * 332 px. With ratio 1.3334, the height is 332 / 1.3334 = 248.99, truncated to 248 px.
     */
    private int imageWidth;//列表三大图默认的图片宽度
    private int imageHeight;//列表三大图默认的图片高度
    private float listImageRatio;

    /**
     * Resize suffix matching the left-image ratio: 240x180 for 4:3 and the fallback, 240x135 for
     * 16:9.
     */
    private String imageSuffix;

    /**
     * Parsed from the isLivingShowVideo resource; it stays 0 when that string is not an integer.
     */
    private int liveReminderState;

    /**
     * Player inside the current inline-video row (ViewHolderNewsItem); setupListPlayer creates it
     * and releaseSmallVideo destroys it. At most one exists, because each play tap resets the
     * previous holder first.
     */
    private AliyunVodPlayerView listPlayerView;
    /**
     * Player inside a type-11 big-image row; setupSmallPlayer creates it and releaseBigVideo
     * destroys it.
     */
    private AliyunVodPlayerView smallPlayerView;
    /**
     * The video row that owns listPlayerView, or the row about to play; resetVideoHolder and
     * releaseSmallVideo restore its cover.
     */
    public ViewHolderNewsItem playingHolder;
    /**
     * Index of the video being or about to be auto-played, -1 until one is chosen. It is written
     * by the play button, the scroll handlers, the completion handler and setAutoPlayPosition, and
     * it is volatile because player callbacks read it.
     */
    private volatile int playingPosition = -1;

    /**
     * The big row whose small-player button was tapped last; attachPlayerView moves a player into
     * its player_layout.
     */
    public ViewHolderBig bigHolderRef;
    /**
     * The big row currently hosting smallPlayerView; setupSmallPlayer sets it and releaseBigVideo
     * clears it.
     */
    private ViewHolderBig bigHolder;

    /**
     * Adapter of the grid bound last for a type-20 row, refreshed after follow changes so its
     * buttons redraw.
     */
    private SubExpGridAdapter subscribeAdapter;
    /**
     * Set only by the longer constructor.
     */
    private ShareHelper adapterHelper;

    /**
     * Shorter constructor: recyclerView, layoutManager and isLiving stay null, null and false, so
     * autoPlayAt and playNextVideo return without acting, while autoPlayEnabled2 keeps its default
     * of true.
     */
    public RvNewsAdapter(Context context, ArrayList<HashMap<String, String>> newsItems, int headerCount, Column column,
            String channelId, NewsColumnRvListFragment columnFragment) {
        // The context must be an Activity; setScreenBrightness and the players need its window.
        activity = (Activity) context;
        this.context = context;
        this.newsItems = newsItems;
        this.headerCount = headerCount;
        this.column = column;
        this.channelId = channelId;
        this.columnFragment = columnFragment;
        // The list split needs no display settings and, with no playingHolder yet, its video reset
        // does nothing, so it can run before initDisplayConfig.
        updateNewsList(newsItems);
        initDisplayConfig();
    }


    /**
     * Reads resources, theme and column keyword once to fix colours, visibility flags,
     * placeholders, image suffixes and the three-image size; nothing here runs again, so any
     * change to those inputs needs a new adapter.
     */
    private void initDisplayConfig() {

        // Custom-colour mode with no colour string would make Color.parseColor fail below, so the
        // shared theme is moved to the bundled colour (2). This also changes themeData for every
        // other user.
        if(themeData.themeGray == 0&&StringUtils.isEmpty(themeData.themeColor)){
            themeData.themeGray = 2;
        }
        if(themeData.themeGray==1){
            themeColor = context.getResources().getColor(R.color.one_key_grey);
        }else if(themeData.themeGray==0){
            themeColor = Color.parseColor(themeData.themeColor);
        }else{
            themeColor = context.getResources().getColor(R.color.theme_color);
        }

        imageMode = context.getResources().getString(R.string.isShowArticleDefaultImage);

        // Example keyword: {"showCols":5,"hideReadCount":1} sets five columns per row and
        // hideAllReadCount. getInt throws when hideReadCount is missing; the empty catch keeps
        // showCols, which was read first, and leaves hideAllReadCount false.
        String keyword = column.keyword;
        if (!StringUtils.isEmpty(keyword)) {
            try {
                JSONObject object = new JSONObject(keyword);
                if (object.has("showCols")) {
                    columnsPerRow = object.getInt("showCols");
                }
                int hideReadCount = object.getInt("hideReadCount");
                if (1 == hideReadCount) {
                    hideAllReadCount = true;
                }
            } catch (Exception e) {

            }

        }

        try {
            liveReminderState = Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
        } catch (Exception E) {

        }

        // The theme's hide-all flag wins; otherwise the column's showColRead "1" hides counts;
        // otherwise the resource string shows them unless it is exactly "0". The last branch,
        // reached only when themeData is null, is the only one that also applies the keyword's
        // hideAllReadCount.
        String isShowReadCount=context.getString(R.string.isShowReadCount);
        String isShowLiveReadCount=context.getString(R.string.isShowLiveReadCount);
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
            showReadCount = (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0")) && !hideAllReadCount;
            showLiveReadCount = (StringUtils.isEmpty(isShowLiveReadCount) || !isShowLiveReadCount.equals("0")) && !hideAllReadCount;
        }
        // Same order for the publish time: theme hide-all, then the column's showColPubTime "1",
        // then the resource string, which hides the time only when it is exactly "0".
        String isShowPublsihTime=context.getString(R.string.isShowPublishTime);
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

        // The ratio string is compared exactly: "1.3334" picks 4:3, "1.7778" picks 16:9, and
        // anything else falls back to 4:3. A themed bitmap replaces the bundled placeholder only
        // when the theme names a placeholder image and the file exists on disk.
        String strRatio = context.getResources().getString(R.string.leftImageShowNormalRatio);

        if (strRatio.equals("1.3334")) {
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0";
            placeholderResId=R.drawable.holder_43;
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
            // Each of these four ratio placeholders prefers the themed bitmap in
            // AppPaths.bitmapDir, loaded from disk synchronously during construction, and falls
            // back to the bundled drawable.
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
        // Wi-Fi-only mode is checked once here; see imageLoadEnabled.
        if(themeData != null && themeData.isWiFi){
            imageLoadEnabled = NetworkUtil3.isWifi(context);
        }else {
            imageLoadEnabled = true;
        }


        // The resource must parse as a float; unlike the keyword and isLivingShowVideo reads, no
        // try block guards this, so a bad value stops construction.
        listImageRatio = Float.valueOf(context.getResources()
                .getString(R.string.listThreeArticalImageShowNormalRatio));

        String listThreeArticalImageShowNormalRatio = context.getResources()
                .getString(R.string.listThreeArticalImageShowNormalRatio);

        // The three-image suffixes ask for webp; gifSuffix is the same resize without the format
        // change, so that loadImage keeps GIFs animated.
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

        // Three images share the screen width minus a 28 dp margin; the height follows from
        // listImageRatio (see the worked numbers at imageWidth).
        imageWidth = (displayWidth - DensityUtil.dip2px(context, titleMaxLength)) / 3;
        imageHeight = (int) (imageWidth / (listImageRatio));

        Logger.logInfo(TAG, "SubDetailAdapter-0-displayWith-" + imageWidth + "，listThreeImageHeightPx：" + imageHeight);

    }


    /**
     * Auto-play starts only when enabled, only for live items of view type 6 or 3, and only when
     * the view at that position is a ViewHolderNewsItem.
     */
    public void autoPlayAt(int lastCompletelyVisible) {

        // autoPlayEnabled2 comes from the stored preference in the longer constructor, or from
        // setAutoPlay.
        if(!autoPlayEnabled2){
            return;
        }

        int realPos = lastCompletelyVisible;


        if (recyclerView != null && newsItems.size() > 0) {

            // Moves forward to the first item at or after the index that has a videoUrl;
            // findVideoPosition returns 0 when there is none.
            realPos = findVideoPosition(realPos, 0);
            Logger.logDebug("视频列表", "切换到视频列表，自动播放索引第" + realPos + "条视频，已过滤其他条目");
            // The view is looked up one adapter slot after the data index, which allows for one
            // leading row such as the header.
            View view = recyclerView.getLayoutManager().findViewByPosition(realPos + 1);
            if (view != null) {
                // Nothing plays unless the list is live and the type for realPos is 3 or 6, the
                // types getItemType gives to live type "2" items and to type "6" items.
                if (isLiving && (getItemViewType(realPos) == 6 || getItemViewType(realPos) == 3)) {

                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    if (holder instanceof ViewHolderNewsItem) {

                        // A player in state 4 is resumed with startMainPlayer. When there is no
                        // player or it is not playing, clicking the row's play button runs the
                        // handler set in onBindViewHolder, which builds a fresh player.
                        if(listPlayerView != null && listPlayerView.getPlayerState() == 4){

                            startMainPlayer();
                            Logger.logVerbose("视频列表", "继续播放=======================");

                        }else if (listPlayerView == null ||!listPlayerView.isPlaying()){
                            ((ViewHolderNewsItem) holder).stopPlayButton.performClick();

                            Logger.logVerbose("视频列表", "自动播放开始=======================");
                        }

                    }
                }
            }

        }
    }


    public void onScrollStopped(int direction){
         // Direction 1 records the last visible slot and direction 2 the first; either happens
         // only when the current holder's player (child 0 of playerLayout) reports state 0. Both
         // need layoutManager from the longer constructor, and the direction-1 branch expects
         // playerLayout to still hold a player view.
         if(direction == 1){
             //向上滑动
             if (playingHolder != null && ((AliyunVodPlayerView) playingHolder.playerLayout.getChildAt(0)).getPlayerState() == 0) {
                 int pos = layoutManager.findLastVisibleItemPosition();
                 playingPosition = pos;
                 columnFragment.setScrollDirection(1);

                 Logger.logDebug("视频列表","向上滑动停止后，没有播放,pos===" + pos + "====" + ((AliyunVodPlayerView) playingHolder.playerLayout.getChildAt(0)).getPlayerState());
             }
         }else if(direction == 2){
             //向下滑动
             if (playingHolder != null && ((AliyunVodPlayerView) playingHolder.playerLayout.getChildAt(0)) != null
                     &&((AliyunVodPlayerView) playingHolder.playerLayout.getChildAt(0)).getPlayerState() == 0) {
                 int pos = layoutManager.findFirstVisibleItemPosition();
                 playingPosition = pos;
                 columnFragment.setScrollDirection(2);

                 Logger.logDebug("视频列表","向下滑动停止后，没有播放,pos===" + pos + "====" + ((AliyunVodPlayerView) playingHolder.playerLayout.getChildAt(0)).getPlayerState());
             }
         }
    }



    public void updateHeaderScrollDelay() {
        if (headerHolder != null&&headerHolder.headerView != null) {
            // The delay resource must be an integer string; nothing happens until a header holder
            // exists.
            headerHolder.headerView.rollPagerView.setPlayDelay(Integer.parseInt(context.getResources().getString(R.string.headrViewIsAutoScrollTime)));
        }
    }

    public void stopHeaderScroll() {
        if (headerHolder != null&&headerHolder.headerView != null) {
            headerHolder.headerView.rollPagerView.pause();
        }
    }

    /**
     * This setter writes the currentPosition field.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public Account getLoginAccount() {
        // Returns null when the cache has no "login" entry or it is blank after trimming.
        String json = cacheManager.getAsString("login");
        if (json != null && !json.trim().equals("")) {
            return Account.objectFromData(json);
        }
        return null;
    }

    /**
     * Target data index for scrollListener, set by setCurrentPosition and by the list player's
     * completion handler.
     */
    private int currentPosition;


    public AliyunVodPlayerView getCurrentPlayerView() {

        // The list player comes first, so with both alive the small one is not returned.
        if (listPlayerView != null) {
            return listPlayerView;

        } else if (smallPlayerView != null) {
            return smallPlayerView;
        }
        return null;
    }

    /**
     * Both fields are set only by the longer constructor; the RecyclerView's layout manager must
     * be a LinearLayoutManager or that cast fails.
     */
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    /**
     * Set by setAutoPlayEnabled; when true, the list player's completion handler stops after the
     * return-home timer and picks no next video.
     */
    private boolean autoPlayEnabled;
    public boolean autoPlayEnabled2 = true;
    private ViewHolderNewsItem lastVideoHolder = null;
    /**
     * Set by seekVideo; the seek-complete listener starts playback once and clears it, but only
     * while columnFragment.isLoaded() is false.
     */
    private boolean pendingSeekResume = false;
    private HashMap<Integer, ViewHolderNewsItem> holderMap = new HashMap<>();
    /**
     * Data index of the row whose play button was tapped last; seekVideo acts only while it equals
     * playingPosition.
     */
    private int currentClickPos = -1;


    /**
     * Set from the keyword's hideReadCount and passed to NewHeaderView.
     */
    private boolean hideAllReadCount = false;


    /**
     * Data index of the row whose small-player button was tapped last.
     */
    private int recyclePosition = -1;


    public int getRecyclePosition() {
        return  recyclePosition;
    }

    public int getPlayingPosition() {
        return  playingPosition;
    }

    public boolean isVideoPlaying() {
        // Reports the list player only; the small player has isSubPlayerPlaying.
        return listPlayerView != null && listPlayerView.isPlaying();
    }

    public void pauseVideo() {
        if (listPlayerView != null) {
            listPlayerView.pause();
        }
    }



    /**
     * Destroys the list player and restores the cover of playingHolder: player hidden, top layout,
     * play button and shadow shown, progress bar hidden. Without a playingHolder nothing happens,
     * even if a player exists.
     */
    public void releaseSmallVideo() {

        if (playingHolder != null) {
            if(listPlayerView != null){
                listPlayerView.onDestroy();
                listPlayerView = null;
            }
            playingHolder.playerLayout.setVisibility(View.GONE);
            playingHolder.videoTopLayout.setVisibility(View.VISIBLE);
            playingHolder.stopPlayButton.setVisibility(View.VISIBLE);
            playingHolder.topShadow.setVisibility(View.VISIBLE);
            playingHolder.progressBar.setVisibility(View.GONE);
        }
    }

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

    /**
     * Destroys the small player, shows the row's small-player cover again and clears bigHolder;
     * with no bigHolder nothing happens.
     */
    public void releaseBigVideo() {

        if (bigHolder != null) {
            bigHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigHolder.player_layout.setVisibility(View.GONE);
            bigHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigHolder.video_top_layout.setVisibility(View.VISIBLE);
            if(smallPlayerView != null){
                smallPlayerView.onDestroy();
                smallPlayerView = null;
            }
            bigHolder = null;
        }

    }

    private RecSubColumn.RecSubsPhaseInfoBean getRankPhaseInfo(HashMap<String, String> map) {
        // The stored value is parsed as JSON and written back out before the bean parse, so a
        // malformed string returns null instead of a half-built bean.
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
        // Resets playingHolder when the view in that slot is a video row, whichever row
        // playingHolder is; an off-screen slot has no view and nothing happens.
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if (view != null && recyclerView.getChildViewHolder(view) instanceof ViewHolderNewsItem) {
            resetVideoHolder();
            Logger.logVerbose("视频列表", "停止播放下面的" + position);
        }
    }



    /**
     * One-shot listener: at idle it aligns the list on currentPosition, resets the old player,
     * points auto-play there, then removes itself, so it must be added again for each use. The
     * reset comes before autoPlayAt so the old player is destroyed before a new one is built.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // scrollView停止
                Logger.logVerbose("视频列表", "新视频pos: " + layoutManager.findFirstVisibleItemPosition());
                // Example: with currentPosition 4 and scrollOffset 300, slot 5 is placed 150 px
                // from the top before the smooth scroll to it.
                layoutManager.scrollToPositionWithOffset(currentPosition + 1, scrollOffset / 2);
                RvNewsAdapter.this.recyclerView.smoothScrollToPosition(currentPosition + 1);
                resetVideoHolder();
                setAutoPlayPosition(currentPosition);
                autoPlayAt(playingPosition);
                RvNewsAdapter.this.recyclerView.removeOnScrollListener(RvNewsAdapter.this.scrollListener);

            }
        }
    };

    public int firstLayoutHeight = 0;
    /**
     * Public values set by the fragment; scrollOffset is halved when the list is aligned for the
     * next video.
     */
    public int scrollOffset = 0;


    /**
     * 列表项目点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }




    //暂停主用的播放器
    public void pauseMainPlayer() {
        // Both pause and start do nothing when no list player exists.
        if(listPlayerView == null) return;
        listPlayerView.pause();
    }

    public void startMainPlayer() {
        if(listPlayerView == null) return;
        listPlayerView.start();
    }

    public void pauseSubPlayer() {
        if(smallPlayerView == null) return;
        smallPlayerView.pause();
    }

    public boolean isSubPlayerPlaying() {
        if (smallPlayerView != null) {
            return smallPlayerView.isPlaying();
        } else {
            return false;
        }
    }

    private void stopPlayerAtPosition(int position) {
        // Pauses the list player, whichever row holds it, when the view in that slot is a video
        // row; an off-screen slot is skipped.
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if(view == null) return;
        //判断控件类型
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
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
        // The player reports 0 to 255 and the window wants 0 to 1; for example 128 becomes 128 /
        // 255, about 0.502.
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = lightValue / 255F;
        window.setAttributes(layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // The header shows min(headerCount, cachedList.size()) items; for example headerCount
            // 5 with three qualifying items gives three. A header click opens the item with no
            // title view to grey.
            case 0: {
                int headerSize = Math.min(headerCount, cachedList.size());
                NewHeaderView headerView = new NewHeaderView(context, headerSize, columnIndex,
                        Double.valueOf(context.getResources().getString(R.string.headrViewRatio)), hideAllReadCount,
                        column, new OnHeaderItemClickListener() {
                            @Override
                            public void onItemClick(HashMap<String, String> map) {
                                RvNewsAdapter.this.onNewsItemClick(null, map);
                            }
                        });
                headerHolder = new HeaderViewHolder(headerView);
                return headerHolder;
            }
            // These types share one layout and ViewHolderNewsItem, which holds both the normal row
            // and the inline-video views, so live type-3 and type-6 rows can switch between them
            // at bind time.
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
            // ButterKnife requires every @Bind view to exist, so each layout given to
            // ViewHolderBig (here and for types 9 to 15) must contain all of its ids.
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
            // Types 22 and 25 share the gallery layout and holder, and onBindViewHolder gives them
            // only a click handler.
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
            // A type with no case, such as the 99 getItemType returns for an unknown articleType,
            // gets no holder; every type getItemType can return must have a case here.
            default:
                holder = null;
                break;
        }
        return holder;
    }

    // maps the adapter position to the position in the header items or the news list
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Slot 0 is the header row (type 0) when headerCount is above 0; otherwise it takes item
        // 0's own type or the strip type 16.
        if (position == 0) {
            if (headerCount == 0) {
                type = getItemType(position, true);
            }
        } else {
            // With both a header and columns, slot 0 is the header and slot 1 the strip; from slot
            // 2 on the index is position - 2 + headerCount, so headerCount 3 and slot 5 give item
            // 6. For headerCount 1, slot 2 asks for item 1 with the strip check off, because
            // getItemType would otherwise mark index 1 as type 16.
            if (headerCount > 0 && hasColumns) {
                if (columns != null && columns.size() > 0) {
                    if (headerCount == 1 && position == 2) {
                        return getItemType(1, false);
                    }
                    if (position >= 2) {
                        position -= 2;
                        position += headerCount;
                    }
                }
            }
            // No header but columns: slot 0 is the strip and slot n maps to item n - 1, looked up
            // without the strip check.
            if (headerCount == 0 && hasColumns) {
                if (columns != null && columns.size() > 0 && position > 0) {
                    return getItemType(position - 1, false);
                }
            }
            // A header and no columns: slot n maps to item n - 1 + headerCount; for example,
            // headerCount 2 and slot 1 give item 2. With a header and columns, slot 1 reaches the
            // final call unchanged and getItemType marks it 16.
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
            // A logged-in account of uType above 0 with no mobile number is sent to phone binding
            // when isMustBingPhone is "1", and no follow request is made.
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
                // follows ("1") or unfollows ("0") through the column rows' request; the item's state
                // flips once the reply confirms it, then SubscribeChangedEvent tells the other screens
                final HashMap<String, String> tapped = extraItems.get(position);
                // position indexes extraItems, the grid's own items, not the recycler list. An
                // item whose state is not "true" sends "1" (follow); one whose state is "true"
                // sends "0".
                final boolean add = !"true".equals(tapped.get("state"));
                // An empty uid is sent when no account info is loaded.
                String uid = themeData.getAccountInfo() != null ? "" + themeData.getAccountInfo().getUid() : "";
                new SubFollowPresenter(null).followColumn(uid, tapped.get("id"), add ? "1" : "0",
                        PushManager.getInstance().getClientid(context), new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        FolSubscribeBean reply = StringUtils.isEmpty(result) ? null : FolSubscribeBean.objectFromData(result);
                        // A blank reply, missing or empty cids, or a first cid that failed leaves
                        // every state untouched; only the first cid is checked.
                        if (reply == null || reply.getCids() == null || reply.getCids().isEmpty() || !reply.getCids().get(0).isSuccess()) {
                            return;
                        }
                        // The flip reads state again when the reply arrives, while both events use
                        // add as it was at tap time.
                        if (tapped.get("state").equals("true")) {
                            tapped.put("state", "false");
                            currentRouteKey = "";
                        } else {
                            tapped.put("state", "true");
                        }
                        // rebuild the comma separated ids of all selected items
                        currentRouteKey = "";
                        for (int i = 0; i < extraItems.size(); i++) {
                            if ("true".equals(extraItems.get(i).get("state"))) {
                                currentRouteKey = currentRouteKey + "," + extraItems.get(i).get("id");
                            }
                        }
                        // Strips the leading comma left by the loop: with ids 3 and 7 selected the
                        // loop gives ",3,7", which becomes "3,7".
                        if (currentRouteKey != null && !currentRouteKey.equals("") && currentRouteKey.substring(0, 1).equals(",")) {
                            currentRouteKey = currentRouteKey.substring(1, currentRouteKey.length());
                        }
                        // The grid redraws first; then the follow change is broadcast and a list
                        // refresh for that id is requested.
                        subscribeAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new EventMessages.SubscribeChangedEvent(add, tapped.get("id")));
                        EventBus.getDefault().post(new EventMessages.RefreshListEvent(true, tapped.get("id"), reply.getType()));
                    }
                });
            }
        } else {
            context.startActivity(new Intent(context, NewLoginActivity.class));
            ToastUtils.showToast(ReaderApplication.getInstace().getApplicationContext(),
                    context.getResources().getString(R.string.please_login));
        }
    }

    // splits the list into header items (article types 0 to 8) and the remaining news
    private void updateNewsList(ArrayList<HashMap<String, String>> list) {
        // Resets the playing row first, so a player bound to the old rows is destroyed before they
        // change.
        resetVideoHolder();
        if (headerCount == 0) {
            // No header: recommendList becomes the caller's list object and cachedList keeps
            // whatever it held before.
            recommendList = list;
        } else {
            // At most headerCount items go into the header, taken from the start of the list,
            // since the rows read the list from index headerCount on. Only items whose articleType
            // is numeric and within 0..8 qualify; the first other item, and everything after it or
            // after the header is full, keeps its order in recommendList.
            int headerSize = Math.min(headerCount, list.size());
            cachedList.clear();
            recommendList.clear();
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> map = list.get(i);
                String articleType = MapUtils.getString(map, "articleType");
                // Example: headerCount 2 with articleTypes "0", "109", "1" puts item 0 in the
                // header; "109" is out of range and goes to recommendList, and "1" follows it
                // there because recommendList is no longer empty. headerCount then drops to 1.
                if (cachedList.size() < headerSize && recommendList.isEmpty() && StringUtils.isNumeric(articleType)
                        && Integer.parseInt(articleType) >= 0 && Integer.parseInt(articleType) <= 8) {
                    cachedList.add(map);
                } else {
                    recommendList.add(map);
                }
            }
            // headerCount can only shrink here, so after it drops to 1, a later refresh with three
            // qualifying items still shows one.
            headerCount = Math.min(headerCount, cachedList.size());
        }
        // If a video was playing, the small player is released too, playingHolder is cleared, and
        // playingPosition moves to the first video in newsItems. refreshNewsList assigns the new
        // list before calling here, so the search runs on it.
        if (playingHolder != null) {
            releaseBigVideo();
            playingHolder = null;
            if (autoPlayEnabled2 && newsItems.size() > 0) {
                playingPosition = findVideoPosition(0, 0);
            }
        }
    }

    /**
     * Constructor for video lists: the RecyclerView's layout manager is read and cast below, so it
     * must already be a LinearLayoutManager.
     */
    public RvNewsAdapter(Context context, ArrayList<HashMap<String, String>> newsItems, int headerCount,
                         Column column, String channelId, Boolean isLiving, RecyclerView recyclerView,
                         NewsColumnRvListFragment columnFragment) {
        this.activity = (Activity) context;
        this.context = context;
        this.newsItems = newsItems;
        this.headerCount = headerCount;
        this.column = column;
        this.channelId = channelId;
        this.isLiving = isLiving;
        this.recyclerView = recyclerView;
        this.columnFragment = columnFragment;

        // Boolean.valueOf is true only for "true" in any case, so a missing preference turns
        // auto-play off.
        autoPlayEnabled2 = Boolean.valueOf(SharedPreferencesUtils.getString(context, "isautoplay_cache_"));
        if(autoPlayEnabled2 && this.newsItems.size() > 0) {
            // Picks the first item with a videoUrl, or 0 when none has one; this runs before
            // updateNewsList.
            playingPosition = findVideoPosition(0,0);
        }

        layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();

        adapterHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());

        updateNewsList(newsItems);
        initDisplayConfig();
    }


    private List<RecSubColumn.RecSubsArticlesBean> parseRecArticles(HashMap<String, String> map) {
        // Returns null for a missing key or bad JSON; the JSONArray round trip checks the stored
        // string is an array first.
        if (map == null || !map.containsKey("recArticles")) return null;
        try {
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
        // Re-splits header and list items and resets any playing video; it does not notify the
        // RecyclerView itself.
        updateNewsList(newsItems);
    }

    /**
     * Loads a URL into the given player like playVideo, but without telling columnFragment or
     * recording the last visible video row.
     */
    public void playVodVideo(AliyunVodPlayerView playerView, String videoUrl, String title) {
        if(playerView == null) return ;
        // The player surface and controls stay hidden until the prepared listener shows the view
        // again.
        if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        PlayerConfig playerConfig = playerView.getPlayerConfig();
        if (playerConfig != null) {
            // A 5000 ms network timeout and one retry; the config is only written back when the
            // player has one.
            playerConfig.mNetworkTimeout = 5000;
            playerConfig.mNetworkRetryCount = 1;
            playerView.setPlayerConfig(playerConfig);
        }
        urlSource.setTitle(title);
        playerView.setLocalSource(urlSource, false);
    }

    /**
     * Builds one view per recommended comment: the top text is fixed at 42 dp high, the source
     * line is capped at 220 dp wide, and the link takes the theme colour.
     */
    private List<View> createCommentViews(List<RecCommentsBean> recCommentsList) {

        List<View> commentsList = new ArrayList<>();

        for (int i = 0; i < recCommentsList.size(); i++) {

            final View view = View.inflate(context, R.layout.recommend_commtent_item, null) ;

            // The layout must use these Typeface view classes, or the casts throw.
            TextView username = (TypefaceTextView) view.findViewById(R.id.recommend_top_username);
            TextView topContent = (TypefaceTextViewNoPadding) view.findViewById(R.id.recommend_top_content);
            TextView bottomContent = (TypefaceTextView) view.findViewById(R.id.recommend_bottom_content);
            TextView seeTv = (TypefaceTextView) view.findViewById(R.id.see_tv);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topContent.getLayoutParams();
            lp.height = DensityUtil.dip2px(context, 42.0F);
            topContent.setLayoutParams(lp);

            RecCommentsBean recCommentsBean = recCommentsList.get(i);
            topContent.setText(recCommentsBean.getContent());
            String userName = recCommentsBean.getUserName();
            // Names over ten characters are cut to ten plus "..."; a 12-character name keeps its
            // first ten characters.
            if (!StringUtils.isEmpty(userName)&&userName.length() > 10) userName = userName.substring(0, 10) + "...";
            username.setText("用户" + userName + "说：");
            bottomContent.setMaxWidth(DensityUtil.dip2px(context, 220.0F));
            bottomContent.setText("原文：" + recCommentsBean.getTitle());
            seeTv.setTextColor(themeColor);

            commentsList.add(view);
        }
        return commentsList;
    }
    // autoPlayEnabled表示是否开启自动播放
    public void setAutoPlay(boolean autoPlayEnabled) {
        this.autoPlayEnabled2 = autoPlayEnabled;
    }

    public void playNextVideo(int targetPosition, int jumpMode) {
        // Needs auto-play on and the RecyclerView from the longer constructor.
        if (!this.autoPlayEnabled2 || this.recyclerView == null) {
            return;
        }

        int currentPlayIndex = getPlayingPosition();

        // A target equal to the current index is skipped one step in the jump direction: mode 2
        // goes to the next index, any other mode to the previous one.
        if (targetPosition == currentPlayIndex) {
            if (jumpMode == 2) {
                playNextVideo(targetPosition + 1, jumpMode);
                return;
            } else {
                playNextVideo(targetPosition - 1, jumpMode);
                return;
            }
        }

        // The view is taken from the slot one after the target, the same one-slot offset
        // autoPlayAt uses.
        setAutoPlayPosition(targetPosition + 1);

        View v = recyclerView.getLayoutManager().findViewByPosition(playingPosition);
        if (v != null) {
            RecyclerView.ViewHolder h = recyclerView.getChildViewHolder(v);
            if (h instanceof ViewHolderNewsItem) {
                // Mode 1 pauses the player one slot below, mode 2 one slot above, before this row
                // becomes playingHolder; the click then resets the old holder and builds a new
                // player.
                if (jumpMode == 1) {
                    stopPlayerAtPosition(playingPosition + 1);
                } else if (jumpMode == 2) {
                    stopPlayerAtPosition(playingPosition - 1);
                }

                playingHolder = (ViewHolderNewsItem) h;
                playingHolder.stopPlayButton.performClick();
            } else {
                Logger.logVerbose("视频列表", "不是视频  playThisItem");
                // A non-video slot searches again: mode 2 goes forward from the target, other
                // modes backward. If the slot has no laid-out view, only playingPosition changes
                // and nothing plays.
                if (jumpMode == 2) {
                    playingPosition = targetPosition - 1;
                }
                playNextVideo(findVideoPosition(targetPosition, jumpMode == 2 ? 0 : 1), jumpMode);
            }
        }
    }

    /**
     * Swaps in the given player for whichever player currently exists and moves it into that row's
     * layout; with no player alive nothing happens. The old view is only removed from the layout,
     * not destroyed, and playingHolder or bigHolderRef must be set for the matching branch.
     */
    public void attachPlayerView(AliyunVodPlayerView playerView) {
        if (playerView == null) {
            return;
        }

        if (listPlayerView != null) {
            listPlayerView = playerView;
            playingHolder.playerLayout.removeAllViews();
            playingHolder.playerLayout.addView(listPlayerView);
        } else if (smallPlayerView != null) {
            smallPlayerView = playerView;
            bigHolderRef.player_layout.removeAllViews();
            bigHolderRef.player_layout.addView(smallPlayerView);
        }
    }

    /**
     * Builds a new list player in the row and wires its listeners. The previous player is not
     * destroyed here; the play button calls resetVideoHolder first, which does that.
     */
    private void setupListPlayer(ViewHolderNewsItem viewHolderNewsItem, String title) {
        listPlayerView = null;
        // The last argument turns on grey styling when the theme is in grey mode.
        listPlayerView = new AliyunVodPlayerView(context, activity, themeColor, themeData.themeGray == 1);
        listPlayerView.getPlayerView().setVisibility(View.VISIBLE);
        if (viewHolderNewsItem.playerLayout.getChildCount() > 0) {
            viewHolderNewsItem.playerLayout.removeAllViews();
        }
        viewHolderNewsItem.playerLayout.addView(listPlayerView);
        if (viewHolderNewsItem.playerLayout.getVisibility() != View.VISIBLE) {
            viewHolderNewsItem.playerLayout.setVisibility(View.VISIBLE);
        }
        viewHolderNewsItem.videoTopLayout.setVisibility(View.GONE);
        if (themeData.themeGray == 1) {
            viewHolderNewsItem.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        }
        // The player was just added, so this condition holds and the configuration below runs.
        if (viewHolderNewsItem.playerLayout.getChildCount() > 0 || viewHolderNewsItem.playerLayout.getChildAt(0) != null) {
            listPlayerView.reset(false);
            listPlayerView.setKeepScreenOn(true);
            String playCachePath = DeviceUtil.getStorageDir(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
            listPlayerView.setCacheConfig(true, playCachePath, 3600, 300);
            listPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            listPlayerView.setAutoPlay(false);
            listPlayerView.setOpenGesture(false);
            if (listPlayerView.getmControlView() != null) {
                listPlayerView.getmControlView().setMoreButtonVisible(false);
                listPlayerView.getmControlView().setHideBackButton(true);
                listPlayerView.getmControlView().setTitleTxt(title);
            }
            listPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    Logger.logDebug("video", "===onPrepared==");
                    // If the activity is gone when preparation ends, the player is destroyed and
                    // the field cleared. isDestroyed is consulted only when
                    // DeviceUtil.canCheckDestroyed allows it.
                    if ((DeviceUtil.canCheckDestroyed() && activity.isDestroyed()) || listPlayerView == null) {
                        if (listPlayerView != null) {
                            listPlayerView.onDestroy();
                        }
                        listPlayerView = null;
                        return;
                    }
                    if (listPlayerView.getPlayerView() != null && listPlayerView.getVisibility() != View.VISIBLE) {
                        listPlayerView.setVisibility(View.VISIBLE);
                    }

                    viewHolderNewsItem.videoTopLayout.setVisibility(View.GONE);
                    viewHolderNewsItem.topShadow.setVisibility(View.GONE);
                    viewHolderNewsItem.shareToView.setVisibility(View.VISIBLE);
                    viewHolderNewsItem.wechatIcon.setVisibility(View.VISIBLE);
                    viewHolderNewsItem.wechatMomentsIcon.setVisibility(View.VISIBLE);
                    viewHolderNewsItem.videoTag.setVisibility(View.GONE);
                    viewHolderNewsItem.videoCopyrightView.setVisibility(View.GONE);
                    viewHolderNewsItem.videoSource.setVisibility(View.GONE);
                    viewHolderNewsItem.videoEyeIcon.setVisibility(View.GONE);
                }
            });

            listPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    if (listPlayerView.getCurrentMediaInfo() != null) {
                        int duration = listPlayerView.getCurrentMediaInfo().getDuration();
                        // The bar's maximum is the media duration, so the positions onPlayerInfo
                        // reports fit its scale.
                        viewHolderNewsItem.progressBar.setMax(duration);
                    }
                }
            });

            listPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                    // Playback restarts after a seek only while the fragment reports not loaded;
                    // otherwise the flag stays set for a later seek.
                    if (pendingSeekResume && !columnFragment.isLoaded()) {
                        pendingSeekResume = false;
                        listPlayerView.start();
                    }
                }
            });

            listPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // The return-home timer starts on every completion when that feature is on,
                    // before any auto-play decision.
                    if (context.getResources().getBoolean(R.bool.isOpeanMonitorReturnHome)) {
                        ReturnHomeTimer.monitoring = true;
                        ReturnHomeTimer.getInstance(context.getResources().getInteger(R.integer.MonitorReturnHomePageTime), 1000).start();
                    }

                    if (autoPlayEnabled) {
                        return;
                    }

                    Logger.logVerbose("视频列表", "onCompletion=====播放结束.index=" + getPlayingPosition());
                    // Example with ten items and playingPosition 3: it is not the last index 9, so
                    // it becomes 4, still below 10, then 5. The list then scrolls to slot 4 and
                    // looks up the view in slot 5.
                    if (getPlayingPosition() == newsItems.size() - 1) {
                        resetVideoHolder();
                        return;
                    }

                    playingPosition = playingPosition + 1;
                    if (getPlayingPosition() >= newsItems.size()) {
                        return;
                    }

                    playingPosition = playingPosition + 1;
                    if (autoPlayEnabled2) {
                        recyclerView.smoothScrollToPosition(getPlayingPosition() - 1);
                        // The negative half-offset lifts the row above the top edge by half of
                        // scrollOffset.
                        layoutManager.scrollToPositionWithOffset(getPlayingPosition() - 1, -(scrollOffset / 2));
                        View v = recyclerView.getLayoutManager().findViewByPosition(getPlayingPosition());
                        Logger.logVerbose("视频列表", "onCompletion=====播放下一条.index=" + getPlayingPosition());
                        if (v != null) {
                            Logger.logVerbose("视频列表", "onCompletion=====有view对象");
                            RecyclerView.ViewHolder h = recyclerView.getChildViewHolder(v);
                            if (h != null) {
                                resetVideoHolder();
                                //判断下一个item是否需要自动播放
                                if (h instanceof ViewHolderNewsItem) {
                                    playingHolder = (ViewHolderNewsItem) h;
                                    playingHolder.stopPlayButton.performClick();
                                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                                    View lastItemView = layoutManager.findViewByPosition(lastVisiblePosition);
                                    if (lastItemView != null) {
                                        RecyclerView.ViewHolder childHolder = recyclerView.getChildViewHolder(lastItemView);
                                        if (childHolder instanceof ViewHolderNewsItem) {
                                            lastVideoHolder = (ViewHolderNewsItem) childHolder;
                                        }
                                    }
                                } else {
                                    // A non-video row plays nothing here: currentPosition becomes
                                    // the next video's index from playingPosition on, and
                                    // playingPosition is set one before it. currentPosition is
                                    // what scrollListener later scrolls to.
                                    currentPosition = findVideoPosition(getPlayingPosition(), 0);
                                    playingPosition = currentPosition - 1;
                                    Logger.logDebug("视频列表", "准备要播放的不是视频，下一条的视频下标应为：" + currentPosition + "---mPos=" + playingPosition);
                                }
                            }
                        } else {
                            // When the next slot has no laid-out view, the last visible video row
                            // recorded earlier is played instead, if there is one.
                            if (lastVideoHolder != null) {
                                resetVideoHolder();
                                playingHolder = lastVideoHolder;
                                playingHolder.stopPlayButton.performClick();
                            }
                        }
                    } else {
                        // Auto-play off: the row goes back to its cover.
                        resetVideoHolder();
                    }
                }
            });

            listPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    Logger.logDebug("video", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                }
            });
            listPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
                @Override
                public void onScreenBrightness(int brightness) {
                    setScreenBrightness(brightness);
                    if (listPlayerView != null) {
                        listPlayerView.setScreenBrightness(brightness);
                    }
                }
            });
            listPlayerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
                @Override
                public void onVolumeChanged(float volume) {
                    listPlayerView.setCurrentVolume(volume / 100);
                }
            });
            listPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
                @Override
                public void onNetAlert() {
                    viewHolderNewsItem.videoTopLayout.setVisibility(View.GONE);
                }
            });
            listPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
                @Override
                public void onPlayerInfo(long sec) {
                    int position = (int) sec;
                    // Reported positions beyond the media duration are dropped rather than set on
                    // the bar.
                    if (position > listPlayerView.getCurrentMediaInfo().getDuration()) {
                        //有一个进度越界的问题
                        return;
                    }
                    viewHolderNewsItem.progressBar.setProgress(position);
                }
            });

            if (listPlayerView != null && listPlayerView.getmControlView() != null) {
                listPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                    @Override
                    public void onHideShow(boolean show) {
                        // While the cover shows, the controls do not affect the bar; otherwise the
                        // thin bar appears only when the controls hide.
                        if (viewHolderNewsItem.videoTopLayout.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (show) {
                            viewHolderNewsItem.progressBar.setVisibility(View.GONE);
                        } else {
                            viewHolderNewsItem.progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                });

                listPlayerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                    @Override
                    public void onBackClick() {
                        // Back in full screen returns to the small mode; other modes do nothing.
                        if (listPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                            listPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
                        } else if (listPlayerView.getScreenMode() != AliyunScreenMode.Small) {

                        }
                    }
                });
            }
        }
    }

    /**
     * Loads the URL with the same network settings as playVodVideo, then tells columnFragment that
     * playback is on and at which index.
     */
    public void playVideo(AliyunVodPlayerView playerView, String videoUrl, String title) {
        if (playerView == null) {
            return;
        }

        if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }

        UrlSource us = new UrlSource();
        us.setUri(videoUrl);
        PlayerConfig config = playerView.getPlayerConfig();
        if (config != null) {
            config.mNetworkTimeout = 5000;
            config.mNetworkRetryCount = 1;
            playerView.setPlayerConfig(config);
        }
        us.setTitle(title);
        playerView.setLocalSource(us, false);
        columnFragment.setPlayerEnabled(true);
        columnFragment.setPlayingIndex(playingPosition);
        // With auto-play on, the last visible row is remembered when it is a video row, for the
        // completion handler's fallback.
        if (autoPlayEnabled2 && layoutManager != null) {
            //记录最后一个可见的item
            View lastItemView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
            if (lastItemView != null) {
                RecyclerView.ViewHolder childHolder = recyclerView.getChildViewHolder(lastItemView);
                if (childHolder instanceof ViewHolderNewsItem) {
                    lastVideoHolder = (ViewHolderNewsItem) childHolder;
                }
            } else {
                Logger.logVerbose("视频列表", "获取最后一个可见view时，为空=====");
            }
        }
    }

    private void setupSmallPlayer(ViewHolderBig viewHolderBig, String title) {
        // bigHolder is set first so releaseBigVideo can restore this row later; the tap handler
        // releases any earlier small player before calling here.
        bigHolder = viewHolderBig;
        viewHolderBig.video_top_layout.setVisibility(View.GONE);
        viewHolderBig.player_layout.setVisibility(View.VISIBLE);
        smallPlayerView = new AliyunVodPlayerView(context, activity, themeColor, themeData.themeGray == 1);
        if (viewHolderBig.player_layout.getChildCount() > 0) {
            viewHolderBig.player_layout.removeAllViews();
        }
        viewHolderBig.player_layout.addView(smallPlayerView);
        if (viewHolderBig.player_layout.getVisibility() != View.VISIBLE) {
            viewHolderBig.player_layout.setVisibility(View.VISIBLE);
        }
        viewHolderBig.video_top_layout.setVisibility(View.GONE);
        // The player was just added, so this early return does not happen.
        if (viewHolderBig.player_layout.getChildCount() <= 0 && viewHolderBig.player_layout.getChildAt(0) == null) {
            return;
        }

        smallPlayerView.reset(false);
        smallPlayerView.setKeepScreenOn(true);
        String playCachePath = DeviceUtil.getStorageDir(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        smallPlayerView.setCacheConfig(true, playCachePath, 3600, 300);
        smallPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        smallPlayerView.setAutoPlay(false);
        smallPlayerView.setOpenGesture(false);

        //标题
        if (smallPlayerView.getmControlView() != null) {
            smallPlayerView.getmControlView().setMoreButtonVisible(false);
            smallPlayerView.getmControlView().setHideBackButton(true);
            smallPlayerView.getmControlView().setTitleTxt(title);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Tinting the bar needs API 21; older devices keep the default colour.
            viewHolderBig.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
        }
        smallPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.logDebug("小窗视频", "===onPrepared==");
                // A player prepared after its activity is gone is destroyed and the field cleared,
                // the same check as the list player.
                if ((DeviceUtil.canCheckDestroyed() && activity.isDestroyed()) || smallPlayerView == null) {
                    if (smallPlayerView != null) {
                        smallPlayerView.onDestroy();
                    }
                    smallPlayerView = null;
                    return;
                }
                if (smallPlayerView.getPlayerView() != null && smallPlayerView.getVisibility() != View.VISIBLE) {
                    smallPlayerView.setVisibility(View.VISIBLE);
                }
            }
        });

        smallPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (smallPlayerView.getCurrentMediaInfo() != null) {
                    int duration = smallPlayerView.getCurrentMediaInfo().getDuration();
                    viewHolderBig.bottom_progress_bar2.setMax(duration);
                }
            }
        });

        smallPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });

        smallPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (context.getResources().getBoolean(R.bool.isOpeanMonitorReturnHome)) {
                    ReturnHomeTimer.monitoring = true;
                    ReturnHomeTimer.getInstance(context.getResources().getInteger(R.integer.MonitorReturnHomePageTime), 1000).start();
                }
                Logger.logVerbose("小窗视频", "onCompletion=====播放结束");
                // Completion restores the row's cover but keeps the player and bigHolder until
                // releaseBigVideo.
                viewHolderBig.small_player_layout.setVisibility(View.VISIBLE);
                viewHolderBig.player_layout.setVisibility(View.GONE);
                viewHolderBig.video_top_layout.setVisibility(View.VISIBLE);
                viewHolderBig.bottom_progress_bar2.setVisibility(View.GONE);
            }
        });

        smallPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.logDebug("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
            }
        });
        smallPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int brightness) {
                setScreenBrightness(brightness);
                if (smallPlayerView != null) {
                    smallPlayerView.setScreenBrightness(brightness);
                }
            }
        });
        smallPlayerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float volume) {
                smallPlayerView.setCurrentVolume(volume / 100);
            }
        });
        smallPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onNetAlert() {
                viewHolderBig.video_top_layout.setVisibility(View.GONE);
            }
        });
        smallPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onPlayerInfo(long sec) {
                int position = (int) sec;
                // Positions beyond the duration are skipped, as for the list player.
                if (position > smallPlayerView.getCurrentMediaInfo().getDuration()) {
                    //有一个进度越界的问题
                    return;
                }
                viewHolderBig.bottom_progress_bar2.setProgress(position);
            }
        });

        if (smallPlayerView != null && smallPlayerView.getmControlView() != null) {
            smallPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                @Override
                public void onHideShow(boolean show) {
                    // The bar follows the controls only while the cover is hidden; when the
                    // controls show, the bar hides.
                    if (viewHolderBig.video_top_layout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (show) {
                        viewHolderBig.bottom_progress_bar2.setVisibility(View.GONE);
                    } else {
                        viewHolderBig.bottom_progress_bar2.setVisibility(View.VISIBLE);
                    }
                }
            });
            smallPlayerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                @Override
                public void onBackClick() {
                    if (smallPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                        smallPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
                    } else if (smallPlayerView.getScreenMode() != AliyunScreenMode.Small) {

                    }
                }
            });
        }

    }

    /**
     * With image loading off, the placeholder is shown centre-cropped. Otherwise Glide loads the
     * URL plus a resize suffix: a ".gif" or ".GIF" URL gets gifSuffix, and any other URL gets the
     * webp suffix.
     */
    private void loadImage(String url, ImageView imageView) {
        if (!imageLoadEnabled) {
            imageView.setImageDrawable(imagePlaceholder);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(true);

        } else {

            RequestBuilder<Drawable> rb = Glide.with(context).load(url + (url != null && (url.endsWith(".gif") || url.endsWith(".GIF")) ? gifSuffix : imageSuffixWebp));
            // RESOURCE caches the resized result on disk, and the placeholder shows until it
            // arrives.
            rb.diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(imagePlaceholder).into(imageView);

            if (themeData.themeGray == 1) {
                // Grey mode filters the image view rather than the bitmap.
                ImageFilters.applyGrayscale(imageView);
            }
        }
    }

    // binds the rows as SubDetailAdapter binds the same view types
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the slot; header rows are filled by NewHeaderView
        // itself, so they return here.
        final int type = getItemViewType(position);
        if (type == 0) {
            return;
        }
        if (type == 16) {
            // One plain label per column with 10 dp padding on each side; the labels get no click
            // handler.
            ViewHolderSubColumn subColumn = (ViewHolderSubColumn) holder;
            subColumn.layoutGallery.removeAllViews();
            for (NewColumn newColumn : columns) {
                TextView name = new TextView(context);
                name.setText(newColumn.columnName);
                name.setPadding(DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10), 0);
                subColumn.layoutGallery.addView(name);
            }
            return;
        }
        // the same shifts as getItemViewType: header and column rows take slots but no item
        if (headerCount > 0 && hasColumns && columns != null && columns.size() > 0) {
            if (position >= 2) {
                position -= 2;
            }
        } else if (headerCount == 0 && hasColumns && columns != null && columns.size() > 0) {
            if (position > 0) {
                --position;
            }
        } else if ((columns == null || columns.size() <= 0) && headerCount > 0) {
            --position;
        }
        // Example: headerCount 2, no columns, slot 3 becomes 2 and then data index 4, the same
        // item getItemViewType used for slot 3.
        final int dataPosition = position + headerCount;
        // A slot whose data index reaches the list size is left as it was; a recycled holder keeps
        // its old content.
        if (dataPosition >= newsItems.size()) {
            return;
        }
        final HashMap<String, String> news = newsItems.get(dataPosition);
        final String title = MapUtils.getString(news, "title");
        final String videoUrl = MapUtils.getString(news, "videoUrl");
        String imgUrl = MapUtils.getString(news, "imgUrl");
        String publishTime = MapUtils.getString(news, "publishTime");
        String countClick = MapUtils.getString(news, "countClick");
        // Example: countClick "120" gives "120" followed by the people_read string; an empty count
        // gives null and a blank label.
        String readCount = StringUtils.isEmpty(countClick) ? null
                : countClick + context.getResources().getString(R.string.people_read);
        switch (type) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6: {
                final ViewHolderNewsItem newsHolder = (ViewHolderNewsItem) holder;
                newsHolder.tvNewsItemTitle.setText(title);
                newsHolder.tvNewsItemPublishTime.setText(showPublishTime ? publishTime : "");
                newsHolder.tvReadCount.setText(showReadCount && readCount != null ? readCount : "");
                newsHolder.tvNewsItemTag.setText(MapUtils.getString(news, "tag"));
                // The inline player is used only in live mode for items with a videoUrl; other
                // rows show the normal include.
                boolean inlineVideo = isLiving && !StringUtils.isEmpty(videoUrl);
                newsHolder.videoPlayerLayout.setVisibility(inlineVideo ? View.VISIBLE : View.GONE);
                newsHolder.includeNomal.setVisibility(inlineVideo ? View.GONE : View.VISIBLE);
                if (inlineVideo) {
                    newsHolder.videoTitle.setText(title);
                    loadImage(imgUrl, newsHolder.videoTopBg);
                    final String articleId = MapUtils.getString(news, "fileID");
                    // An empty countPraise counts as 0; any other value must be an integer string
                    // or the parse throws.
                    final int praiseCount = StringUtils.isEmpty(MapUtils.getString(news, "countPraise")) ? 0
                            : Integer.parseInt(MapUtils.getString(news, "countPraise"));
                    newsHolder.videoLikeCount.setText(praiseCount + "");
                    updateCancelIcon(CollectStore.getInstance().isPraised(articleId), newsHolder);
                    newsHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The praised state is read again when tapped, not taken from bind
                            // time.
                            handlePraise(CollectStore.getInstance().isPraised(articleId), newsHolder, articleId, praiseCount, MapUtils.getString(news, "articleType"));
                        }
                    });
                    newsHolder.stopPlayButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Order matters: remember the tapped index, destroy the previous row's
                            // player, take over this row, then build and load a new player.
                            // autoPlayAt, playNextVideo and the completion handler all start
                            // playback through this click.
                            currentClickPos = dataPosition;
                            resetVideoHolder();
                            playingHolder = newsHolder;
                            playingPosition = dataPosition;
                            setupListPlayer(newsHolder, title);
                            playVideo(listPlayerView, videoUrl, title);
                        }
                    });
                } else if (newsHolder.newsImageRou != null) {
                    // The image view may be absent from this layout, hence the null check; it
                    // hides when the item has no image.
                    newsHolder.newsImageRou.setVisibility(StringUtils.isEmpty(imgUrl) ? View.GONE : View.VISIBLE);
                    if (!StringUtils.isEmpty(imgUrl)) {
                        loadImage(imgUrl, newsHolder.newsImageRou);
                    }
                }
                // A reminder is offered only when the live start time is present; fileID must then
                // parse as an integer.
                String liveStart = MapUtils.getString(news, alarmTimeKey);
                newsHolder.tvNewsLivingReminder.setVisibility(StringUtils.isEmpty(liveStart) ? View.GONE : View.VISIBLE);
                if (!StringUtils.isEmpty(liveStart)) {
                    newsHolder.tvNewsLivingReminder.setText(ReminderScheduler.hasReminder(context, Integer.valueOf(MapUtils.getString(news, "fileID")))
                            ? R.string.special_alert_start : R.string.special_add_alert);
                    newsHolder.tvNewsLivingReminder.setOnClickListener(new ReminderClickListener(newsHolder.tvNewsLivingReminder, news));
                }
                // A click on the row greys the title and opens the article for this data index.
                newsHolder.itemView.setOnClickListener(new NewsItemClickListener(newsHolder.tvNewsItemTitle, news, dataPosition));
                break;
            }
            case 2: {
                ViewHolderImageNomal imageNomal = (ViewHolderImageNomal) holder;
                imageNomal.tvNewsItemTitle.setText(title);
                imageNomal.tvNewsItemPublishTime.setText(showPublishTime ? publishTime : "");
                imageNomal.tvReadCount.setText(showReadCount && readCount != null ? readCount : "");
                imageNomal.imagelistCount.setText(MapUtils.getString(news, "picCount"));
                loadImage(MapUtils.getString(news, "pic1"), imageNomal.saImgNewsImageRou1);
                loadImage(MapUtils.getString(news, "pic2"), imageNomal.saImgNewsImageRou2);
                loadImage(MapUtils.getString(news, "pic3"), imageNomal.saImgNewsImageRou3);
                imageNomal.layNewsNomalContext.setOnClickListener(new NewsItemClickListener(imageNomal.tvNewsItemTitle, news, dataPosition));
                break;
            }
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15: {
                final ViewHolderBig bigNomal = (ViewHolderBig) holder;
                bigNomal.tvNewsItemTitle.setText(title);
                bigNomal.tvNewsItemAbstract.setText(MapUtils.getString(news, "abstract"));
                bigNomal.tvNewsItemPublishTime.setText(showPublishTime ? publishTime : "");
                bigNomal.tvReadCount.setText(showReadCount && readCount != null ? readCount : "");
                loadImage(imgUrl, bigNomal.imgNewsItemBigImageRou);
                // Only type 11 rows with a videoUrl get the small player, and only when
                // isOpenSmallWindowsPlayer is true; type 11 comes from a type "2" big-picture item
                // outside live mode.
                boolean smallPlayer = type == 11 && !StringUtils.isEmpty(videoUrl)
                        && context.getResources().getBoolean(R.bool.isOpenSmallWindowsPlayer);
                bigNomal.small_player_layout.setVisibility(smallPlayer ? View.VISIBLE : View.GONE);
                if (smallPlayer) {
                    bigNomal.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Order matters: remember the index, destroy any other small player,
                            // keep this holder for attachPlayerView, then build and load.
                            recyclePosition = dataPosition;
                            releaseBigVideo();
                            bigHolderRef = bigNomal;
                            setupSmallPlayer(bigNomal, title);
                            playVideo(smallPlayerView, videoUrl, title);
                        }
                    });
                }
                String liveStart = MapUtils.getString(news, alarmTimeKey);
                bigNomal.tvNewsLivingReminder.setVisibility(StringUtils.isEmpty(liveStart) ? View.GONE : View.VISIBLE);
                if (!StringUtils.isEmpty(liveStart)) {
                    bigNomal.tvNewsLivingReminder.setText(ReminderScheduler.hasReminder(context, Integer.valueOf(MapUtils.getString(news, "fileID")))
                            ? R.string.special_alert_start : R.string.special_add_alert);
                    bigNomal.tvNewsLivingReminder.setOnClickListener(new ReminderClickListener(bigNomal.tvNewsLivingReminder, news));
                }
                bigNomal.layNewsItemBigLay.setOnClickListener(new NewsItemClickListener(bigNomal.tvNewsItemTitle, news, dataPosition));
                break;
            }
            case 8: {
                ViewHolderAd ad = (ViewHolderAd) holder;
                ad.tvNewsItemTitle.setText(title);
                loadImage(imgUrl, ad.imgNewsItemImage);
                ad.itemView.setOnClickListener(new NewsItemClickListener(ad.tvNewsItemTitle, news, dataPosition));
                break;
            }
            case 18: {
                ViewHolderQuick quick = (ViewHolderQuick) holder;
                quick.tvQuickTitle.setText(title);
                quick.itemView.setOnClickListener(new NewsItemClickListener(quick.tvQuickTitle, news, dataPosition));
                break;
            }
            case 19: {
                ViewHolderSpecial special = (ViewHolderSpecial) holder;
                special.tvSpecialTitle.setText(title);
                special.itemView.setOnClickListener(new NewsItemClickListener(special.tvSpecialTitle, news, dataPosition));
                break;
            }
            case 17: {
                // the recommended columns in RecSubItemAdapter's rows: an item opens its column
                final List<RecSubColumn.RecSubsBean> recCols = parseRecSubsBeans(news);
                // Each grid item gets the column's name and image. Clicks index recCols by grid
                // position, so the grid order must match recCols; a null list gives an empty grid.
                ArrayList<HashMap<String, String>> recItems = new ArrayList<>();
                for (int i = 0; recCols != null && i < recCols.size(); i++) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("columnName", recCols.get(i).getColumnName());
                    item.put("imgUrl", recCols.get(i).getImgUrl());
                    recItems.add(item);
                }
                MyGridView recGrid = ((ViewHolderRec) holder).item_sub_home_rec_new_gridview;
                recGrid.setAdapter(new RecSubItemAdapter(context, recItems, listImagePlaceholder, imageLoadEnabled));
                recGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        RecSubColumn.RecSubsBean col = recCols.get(position);
                        ArticleNavigator.openSubscribeColumn(activity, context, "" + col.getColumnID(), col.getColumnName(), col.getImgUrl(), null, "");
                    }
                });
                break;
            }
            case 20: {
                // the recommended columns as a grid: an image opens the column, its button marks it (onSubscribeClick)
                List<RecSubColumn.RecSubsBean> recSubs = parseRecSubsBeans(news);
                // The state is the boolean written as text, "true" or "false", which is what
                // onSubscribeClick and setSubscribeCallback compare against.
                extraItems = new ArrayList<>();
                for (int i = 0; recSubs != null && i < recSubs.size(); i++) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("id", recSubs.get(i).getColumnID() + "");
                    item.put("name", recSubs.get(i).getColumnName());
                    item.put("url", recSubs.get(i).getImgUrl());
                    item.put("state", recSubs.get(i).isIsSubscribed() + "");
                    extraItems.add(item);
                }
                // A new four-column grid replaces the gallery's children on every bind.
                CustomGridView grid = new CustomGridView(context);
                grid.setNumColumns(4);
                subscribeAdapter = new SubExpGridAdapter(extraItems, context, activity, this);
                grid.setAdapter(subscribeAdapter);
                ((ViewHolderRecSub) holder).layoutGallery.removeAllViews();
                ((ViewHolderRecSub) holder).layoutGallery.addView(grid);
                break;
            }
            default:
                // Types 21 to 28 arrive here; their views stay as inflated and only the row click
                // is set.
                holder.itemView.setOnClickListener(new NewsItemClickListener(null, news, dataPosition));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts newsItems only: the header and strip slots are taken out of this count, not added
        // to it. For example, with headerCount 2, no columns and ten items, slot 9 maps to index
        // 10 and onBindViewHolder leaves it as it was.
        return newsItems == null ? 0 : newsItems.size();
    }

    // withColumnsHeader 为 true 且有栏目数据时，对应位置显示为栏目头部（16）
    private int getItemType(int position, boolean withColumnsHeader) {
        HashMap<String, String> newsItem = null;
        // 99 is returned for an articleType with no case; onCreateViewHolder has no holder for it.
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
            // With a header present, index 1 becomes the strip when columns exist and the caller
            // allows it.
            if (columns != null && columns.size() > 0 && position == 1 && withColumnsHeader) {
                hasColumns = true;
                viewType = 16;
            }
        }
        // A strip slot skips the article parsing, so it stays type 16.
        if (viewType != 16) {
            newsItem = positionItem;
        }
        if (newsItem != null) {
            String articleType = MapUtils.getString(newsItem, "articleType");
            // bigPic must be numeric when present; the values 1 and 2 choose the big layouts.
            // Example: "0" with bigPic "1" gives 9, and "0" without big-picture gives 1.
            if (!StringUtils.isEmpty(MapUtils.getString(newsItem, "bigPic"))) {
                bigPicMode = Integer.parseInt(MapUtils.getString(newsItem, "bigPic"));
            }
            boolean isBigPic = bigPicMode == 1 || bigPicMode == 2;
            switch (articleType) {
                case "0":
                case "5":
                    viewType = isBigPic ? 9 : 1;
                    break;
                case "1":
                    viewType = isBigPic ? 10 : 2;
                    break;
                case "2":
                    // In live mode type "2" is always 3, so the row uses ViewHolderNewsItem and
                    // can play inline.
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
                    // A vote or ask start time that is non-empty and not the text "null" turns a
                    // type "4" item into the activity row 7.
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
            // An activity start time overrides any type chosen above with 7, including the
            // recommendation types 17 to 28.
            String activeStart = MapUtils.getString(newsItem, activeStartKey);
            if (activeStart != null && !"null".equalsIgnoreCase(activeStart) && activeStart.length() > 0) {
                viewType = 7;
            }
        }
        return viewType;
    }


    public void onItemVisible(int position) {

    }

    public int findVideoPosition(int position, int order) {// order 为 0 时顺序查找，否则逆序查找
        // The index is clamped into the list first. An empty list leaves it at 0 and get(0)
        // throws, so the list must hold at least one item.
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
            // The backward loop stops above index 0 and the method returns 0 when nothing is
            // found, so 0 means either a video at 0 or none. Example with videos at 2 and 6: from
            // 4 forward gives 6, backward gives 2, and from 7 forward gives 0.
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


    public void seekVideo(long position) {
        // Only the row tapped last can be seeked; the flag makes the seek-complete listener
        // restart playback.
        if (currentClickPos != getPlayingPosition()) {
            return;
        }

        if (listPlayerView != null) {
            pendingSeekResume = true;
            listPlayerView.seekTo((int) position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal slot numbers, so an item's id changes when items move.
        return position;
    }


    public void updateCancelIcon(boolean hasPraised, final ViewHolderNewsItem holder) {

        // The selected icon is tinted with the theme colour, using the grey drawable in grey mode.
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
     * when hasPraised is false; otherwise it just shows the "already praised" toast. Other types do
     * nothing.
     */
    public void handlePraise(final boolean hasPraised, final ViewHolderNewsItem holder, final String articleId, final int praiseCount, final String articleType) {
        switch (articleType) {
            case "0":
                EventRepository.getInstance().postEvent(articleId + "", "0", "0", "0", null);
                break;
            case "2":
                if (!hasPraised) {
                    EventRepository.getInstance().postEvent(articleId + "", "0", "2", "0", new RequestCallback<EventResponse>() {
                        @Override
                        public void onSuccess(EventResponse event) {
                            // The icon is refreshed and the success toast shown before the reply
                            // is checked, so both happen even when the event reports failure.
                            RvNewsAdapter.this.hasPraised = CollectStore.getInstance().isPraised(articleId);
                            updateCancelIcon(RvNewsAdapter.this.hasPraised, holder);
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.prise_sucess));
                            if (event != null && event.isSuccess()) {
                                try {
                                    // The server's praise count replaces the label; a failed reply
                                    // or a thrown exception falls to onFail.
                                    int count = event.getCountPraise();
                                    holder.videoLikeCount.setText(count + "");
                                    holder.videoLikeCount.setVisibility(View.VISIBLE);
                                    ClickTracker.getInstance().trackPraise(columnName, "" + articleId);
                                } catch (Exception e) {
                                    onFail(null);
                                }
                            } else {
                                onFail(null);
                            }
                        }

                        @Override
                        public void onFail(EventResponse data) {
                            // Without a server count, the local count plus one is shown; for
                            // example 41 shows "42".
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
            // The title is greyed to mark the item as read; header and default-row clicks pass
            // null and skip this.
            titleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }

        String articleType = MapUtils.getString(news, "articleType");
        String askStartTime = news.get(askStartKey);

        if (articleType != null) {
            // 如果 有栏目名称则直接使用 否则直接使用栏目的完整 名称
            String columnName = "";
            // The adapter's columnName wins; otherwise the column's full node name is used, so
            // column must not be null here.
            if (!StringUtils.isEmpty(this.columnName)) {
                columnName = this.columnName;
            } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                columnName = column.getFullNodeName();
            }
            String suburl = news.get("suburl");
            // The item map itself gains columnFullColumn and logourl, so these keys stay on the
            // shared item after the click.
            news.put("columnFullColumn", columnName);
            // Example: a suburl ending in ".png" gets the 480x480 webp suffix; a ".gif" suburl
            // gets the same resize without the format change.
            String logourl = suburl + (suburl != null && (suburl.endsWith(".gif") || suburl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp");
            news.put("logourl", logourl);
            // Type "4" with an ask start time opens the ask page; this test must come before the
            // plain "4" branch, which would otherwise catch it.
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
                int newsId = Integer.valueOf(MapUtils.getString(news, "fileID"));
                int isDisCuss = StringUtils.isEmpty(MapUtils.getString(news, "discussClosed")) ? 0 : Integer.valueOf(MapUtils.getString(news, "discussClosed"));
                String newsTitle = MapUtils.getString(news, "title");
                String shareContent = MapUtils.getString(news, "content");
                ArticleNavigator.openArticleById(context, newsId, isDisCuss, newsTitle, shareContent, columnIndex, false);
            }
            Logger.logInfo("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + news);
            // Every click with an articleType is tracked, including types such as "5" that open no
            // page here.
            ClickTracker.getInstance().trackClick(columnName, MapUtils.getString(news, "fileID"));
        }
    }

    private void applyOutlineStyle(TextView view) {
        // A 0.5 dp stroke with 3 dp corners, in grey or in the parsed theme colour, which must
        // then be a valid colour string.
        GradientDrawable subStrokeBg = new GradientDrawable();
        subStrokeBg.setStroke(DensityUtil.dpToPx(context, 0.5f), themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        subStrokeBg.setCornerRadius(DensityUtil.dpToPx(context, 3.0f));
        view.setBackgroundDrawable(subStrokeBg);
        view.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        view.setVisibility(View.VISIBLE);
    }

    // a follow changed elsewhere: the recommended-columns grid (case 20) shows it
    public void setSubscribeCallback(EventMessages.SubscribeChangedEvent event) {
        for (int i = 0; extraItems != null && i < extraItems.size(); i++) {
            // Ids are compared as text; grid ids come from plain int concatenation, so the event
            // id must be a plain decimal and not null.
            if (event.colsId.equals(extraItems.get(i).get("id"))) {
                extraItems.get(i).put("state", "" + event.add);
            }
        }
        if (subscribeAdapter != null) {
            subscribeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理活动状态
     */
    private HashMap<String, String> buildTimeStatusMap(HashMap<String, String> news, String type) {
        HashMap<String, String> liveVideo = new HashMap<>();
        String startTimeStr = "";
        String endTimeStr = "";
        // The type selects the key pair; "ask" is matched case-sensitively, unlike the other
        // three.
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

        // Both times are needed, at minute precision. Example: start 10:00, end 12:00, now 11:00
        // gives status "1" with the interval to 12:00; before 10:00 gives "0" with the interval to
        // the start; after 12:00 gives "2".
        if (!StringUtils.isEmpty(startTimeStr) && !StringUtils.isEmpty(endTimeStr)) {
            Logger.logInfo("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
            Date nowDate = DateUtils.parseDate(DateUtils.nowString(), "yyyy-MM-dd HH:mm");
            Date startTimeDate = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
            Date endTimeDate = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
            // An end that is not after the start, or a time that fails to parse, leaves the map
            // empty.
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

    private HashMap<String, String> parseJsonToMap(String jsonNews) {
        // Every value is stored with toString, so nested objects and arrays become JSON text; bad
        // JSON returns whatever was read before the error, often an empty map.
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

    private List<RecSubColumn.RecSubsBean> parseRecSubsBeans(HashMap<String, String> news) {
        // Returns null for a missing key or bad JSON; the type-17 and type-20 binders treat null
        // as no items.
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

    //推荐
    static class ViewHolderRec extends RecyclerView.ViewHolder {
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


        ViewHolderRec(View view) {
            super(view);
            // ButterKnife fills every @Bind field from the inflated view; a required id missing
            // from the layout throws here.
            ButterKnife.bind(this, view);
        }
    }


    //快讯
    static class ViewHolderQuick extends RecyclerView.ViewHolder {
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

        /**
         * Type 18 binds only the title and row click into this holder; live mode collapses the row
         * in onCreateViewHolder.
         */
        ViewHolderQuick(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //特别策划单
    static class ViewHolderSingleSpecial extends RecyclerView.ViewHolder {
        /**
         * Types 16, 20, 22, 23 and 25 all inflate the same gallery layout, so this id is shared by
         * their holders.
         */
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSingleSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //特别策划多
    static class ViewHolderMoreSpecial extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //特别策划
    static class ViewHolderSpecial extends RecyclerView.ViewHolder {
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
    static class ViewHolderSingleSub extends RecyclerView.ViewHolder {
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
    static class ViewHolderRecSub extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderRecSub(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    //单个订阅推荐
    static class ViewHolderOneSubRec extends RecyclerView.ViewHolder {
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
    static class ViewHolderRecComments extends RecyclerView.ViewHolder {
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


    static class ViewHolderSubMarkRanking extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TypefaceButton title;
        @Bind(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @Bind(R.id.view_nomal_line)
        View viewNomalLine;

        /**
         * Three fixed ranking slots, each with avatar, name, heat value and container.
         */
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

    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {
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

        /**
         * titleView is null for default rows and header clicks; position is the data index given
         * at bind time.
         */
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

            // The two hooks run first, then the static isItemClicked flag is raised for
            // NewsViewPagerFragment before the article opens.
            handleEmptyMap(itemData);
            onItemVisible(position);

            NewsViewPagerFragment.isItemClicked = true;

            onNewsItemClick(titleView, itemData);
        }
    }


    /**
     * 特别策划提醒点击事件
     */
    public class ReminderClickListener implements View.OnClickListener {
        TextView reminderView;
        HashMap<String, String> itemData;
        /**
         * Parsed from the live start time when the listener is made at bind time, not at the tap.
         */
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

            // Each tap builds a fresh bean and toggles: an existing reminder for this fileID is
            // removed and its alarm cancelled, otherwise one is added. fileID and linkID must be
            // integer strings and alarmDate must have parsed.
            ReminderBean reminderBean = new ReminderBean();
            reminderBean.setFileId(Integer.valueOf(itemData.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf(itemData.get("linkID")));
            reminderBean.setTitle(itemData.get("title"));
            // The bean keeps the start time itself; the scheduled alarm below is 2 * 60 * 1000 =
            // 120000 ms earlier, so a 20:00 start rings at 19:58.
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


    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @Bind(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;
        @Bind(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @Bind(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @Bind(R.id.news_list_ad_item_v)
        View vNewsItem;
        @Bind(R.id.v_neworold)
        View vNeworold;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;

        public ViewHolderAd(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderBig extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.item_sub_home_big_title_lay)
        LinearLayout layNewsBigTitle;
        @Bind(R.id.item_sub_home_big_context_lay)
        LinearLayout layNewsItemBigLay;
        @Bind(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        @Bind(R.id.nor_top_shadow2)
        View nor_top_shadow2;
        @Bind(R.id.news_item_big_top_view)
        View newsItemBigTopView;
        @Bind(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @Bind(R.id.player_layout)
        RelativeLayout player_layout;
        @Bind(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @Bind(R.id.center_play_icon)
        ImageView center_play_icon;
        @Bind(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @Bind(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @Bind(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @Bind(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @Bind(R.id.img_news_item_big_riv_image)
        ImageView imgNewsItemBigImageRou;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.tv_news_item_abstract)
        TextView tvNewsItemAbstract;
        @Bind(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @Bind(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @Bind(R.id.tv_news_item_type)
        TextView tvNewsItemType;
        @Bind(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @Bind(R.id.videoplayer_title)
        TypefaceTextView videoplayer_title;
        @Bind(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @Bind(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;

        public ViewHolderBig(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getAdapterPosition gives the adapter slot, not the data index, and is
            // RecyclerView.NO_POSITION while updates are pending.
            itemView.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            if (RvNewsAdapter.this.itemClickListener != null) {
                RvNewsAdapter.this.itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    class ViewHolderImageNomal extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.item_sub_home_nomal_title_lay)
        LinearLayout layNewsNomalTitle;
        @Bind(R.id.item_sub_home_nomal_context_lay)
        LinearLayout layNewsNomalContext;
        @Bind(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @Bind(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @Bind(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @Bind(R.id.image_station)
        LinearLayout imageStation;
        @Bind(R.id.img_comment_count)
        ImageView imgCommentCount;
        @Bind(R.id.img_read_count)
        ImageView imgReadCount;
        @Bind(R.id.img_time_ico)
        ImageView imgTimeIco;
        @Bind(R.id.news_list_nomal_img_view)
        View newsListNomalImgView;
        @Bind(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        @Bind(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @Bind(R.id.imagelist_count)
        TextView imagelistCount;
        @Bind(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @Bind(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;

        public ViewHolderImageNomal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            if (RvNewsAdapter.this.itemClickListener != null) {
                RvNewsAdapter.this.itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public class ViewHolderNewsItem extends RecyclerView.ViewHolder {
        String text;
        /**
         * Field initialisers run after super(view) has set itemView, so these lookups work. An id
         * missing from a layout leaves its field null, which is why onBindViewHolder checks
         * newsImageRou.
         */
        RatioFrameLayout ratioFrameLayout = (RatioFrameLayout) itemView.findViewById(R.id.ratio_framelayout);
        RelativeLayout playerLayout = (RelativeLayout) itemView.findViewById(R.id.player_layout);
        RelativeLayout videoTopLayout = (RelativeLayout) itemView.findViewById(R.id.video_top_layout);
        ImageView videoTopBg = (ImageView) itemView.findViewById(R.id.video_top_bg);
        ImageButton stopPlayButton = (ImageButton) itemView.findViewById(R.id.controller_stop_play2);
        SeekBar progressBar = (SeekBar) itemView.findViewById(R.id.bottom_progress_bar2);
        View topShadow = itemView.findViewById(R.id.nor_top_shadow2);
        LinearLayout videoPlayerLayout = (LinearLayout) itemView.findViewById(R.id.ll_videoplayer);
        TypefaceTextView videoTitle = (TypefaceTextView) itemView.findViewById(R.id.videoplayer_title);
        TextView videoTag = (TextView) itemView.findViewById(R.id.videoplayer_tag);
        TextView videoSource = (TextView) itemView.findViewById(R.id.videoplayer_source);
        ImageView videoEyeIcon = (ImageView) itemView.findViewById(R.id.videoplayer_eye);
        ImageView likeNormalIcon = (ImageView) itemView.findViewById(R.id.like_nor_icon);
        ImageView likeSelectedIcon = (ImageView) itemView.findViewById(R.id.like_sel_icon);
        TypefaceTextView videoLikeCount = (TypefaceTextView) itemView.findViewById(R.id.videoplayer_like_count);
        TextView videoPlayerMore = (TextView) itemView.findViewById(R.id.videoplayer_more);
        View videoPlayerView = itemView.findViewById(R.id.videoplayer_view);
        TextView shareToView = (TextView) itemView.findViewById(R.id.videoplayer_Shareto);
        ImageView wechatMomentsIcon = (ImageView) itemView.findViewById(R.id.videoplayer_wechatmoments);
        ImageView wechatIcon = (ImageView) itemView.findViewById(R.id.videoplayer_wechat);
        LinearLayout likeLayout = (LinearLayout) itemView.findViewById(R.id.ll_like);
        LinearLayout nomalTitleLayout = (LinearLayout) itemView.findViewById(R.id.item_sub_home_nomal_title_lay);
        LinearLayout nomalParentLayout = (LinearLayout) itemView.findViewById(R.id.news_list_nomal_par_lay);
        FrameLayout nomalLeftImageLayout = (FrameLayout) itemView.findViewById(R.id.fl_news_list_nomal_left_image);
        FrameLayout nomalRightImageLayout = (FrameLayout) itemView.findViewById(R.id.fl_news_list_nomal_right_image);
        ImageView newsImageRou = (ImageView) itemView.findViewById(R.id.sa_img_news_image_rou);
        ImageView newsImageRightRou = (ImageView) itemView.findViewById(R.id.sa_img_news_image_right_rou);
        ImageView newsRoundImage1 = (ImageView) itemView.findViewById(R.id.sa_img_news_round_image1);
        ImageView newsRoundImage2 = (ImageView) itemView.findViewById(R.id.sa_img_news_round_image2);
        ImageView newsRoundImage3 = (ImageView) itemView.findViewById(R.id.sa_img_news_round_image3);
        TextView tvNewsItemTitle = (TextView) itemView.findViewById(R.id.tv_news_item_title);
        TextView tvNewsItemTitle1 = (TextView) itemView.findViewById(R.id.tv_news_item_title_1);
        ImageView imgNewsItemTag;
        ImageView imgNewsItemTag1;
        TextView tvNewsItemTag;
        TextView tvNewsItemTag1;
        TextView tvReadCount;
        TextView tvReadCount1;
        TextView tvNewsItemPublishTime;
        TextView tvNewsItemPublishTime1;
        TextView tvNewsItemType;
        TextView tvNewsItemLivingTime;
        TextView tvNewsLivingReminder;
        TextView tvNewsLivingReminderRight;
        View includeNomal;
        View includeNomalThreeImages;
        View nomalLine;
        LinearLayout videoBottomLayout;
        TextView tvNewsItemCopyright;
        TextView tvNewsItemCopyright1;
        TextView videoCopyrightView;

        /**
         * Shared by types 1 and 3 to 6, so the normal-row and video-row views all come from the
         * one layout.
         */
        public ViewHolderNewsItem(View view) {
            super(view);
            TextView tvAbstract = (TextView) itemView.findViewById(R.id.tv_news_item_abstract);
            this.imgNewsItemTag = (ImageView) itemView.findViewById(R.id.img_news_item_tag);
            this.imgNewsItemTag1 = (ImageView) itemView.findViewById(R.id.img_news_item_tag_1);
            this.tvNewsItemTag = (TextView) itemView.findViewById(R.id.tv_news_item_tag);
            this.tvNewsItemTag1 = (TextView) itemView.findViewById(R.id.tv_news_item_tag_1);
            ImageView imgCommentIco = (ImageView) itemView.findViewById(R.id.img_comment_ico);
            TextView tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            TextView tvCommentCount1 = (TextView) itemView.findViewById(R.id.tv_comment_count_1);
            ImageView imgReadCountIco = (ImageView) itemView.findViewById(R.id.readCount_ico);
            this.tvReadCount = (TextView) itemView.findViewById(R.id.tv_read_count);
            this.tvReadCount1 = (TextView) itemView.findViewById(R.id.tv_read_count_1);
            this.tvNewsItemPublishTime = (TextView) itemView.findViewById(R.id.tv_news_item_publish_time);
            this.tvNewsItemPublishTime1 = (TextView) itemView.findViewById(R.id.tv_news_item_publish_time_1);
            this.tvNewsItemType = (TextView) itemView.findViewById(R.id.tv_news_item_type);
            this.tvNewsItemLivingTime = (TextView) itemView.findViewById(R.id.tv_news_item_living_time);
            this.tvNewsLivingReminder = (TextView) itemView.findViewById(R.id.tv_news_living_reminder);
            this.tvNewsLivingReminderRight = (TextView) itemView.findViewById(R.id.tv_news_living_reminder_right);
            this.includeNomal = itemView.findViewById(R.id.include_news_list_item_include_nomal);
            this.includeNomalThreeImages = itemView.findViewById(R.id.include_news_list_item_include_nomal_three_images);
            this.nomalLine = itemView.findViewById(R.id.view_nomal_line);
            this.videoBottomLayout = (LinearLayout) itemView.findViewById(R.id.video_bottom_layout);
            this.tvNewsItemCopyright = (TextView) itemView.findViewById(R.id.tv_news_item_copyright);
            this.tvNewsItemCopyright1 = (TextView) itemView.findViewById(R.id.tv_news_item_copyright_1);
            this.videoCopyrightView = (TextView) itemView.findViewById(R.id.tv_video_item_copyright);
        }
    }
}
