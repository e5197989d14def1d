/*
 * Renders a subscription column's feed in a RecyclerView, turning each row map of string fields
 * into one of several layouts: single-image and three-image rows, picture rows, activity cards,
 * ads, big-image cards with an inline video player, a sub-column grid and two ranking blocks.
 * getItemViewType maps an adapter position to an index in items and asks getItemType for a type;
 * onCreateViewHolder inflates that type and onBindViewHolder repeats the same position shift to
 * fill it. getItemType also writes the shared columnShown and bigPicMode fields that binding later
 * reads. At most one inline player is held at a time, in playerView and bigViewHolder.
 */
package com.galvovex.jinrongshibao.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;
import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.NetworkUtil3;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Bind;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jinrongshibao.common.ActivationTracker;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.common.FollowStore;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.common.RatioCodeProvider;
import com.galvovex.jinrongshibao.common.reminder.ReminderScheduler;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.subscribe.ui.SubNewsVerticalList;
import com.galvovex.jinrongshibao.util.DateUtils;
import com.galvovex.jinrongshibao.util.DrawableUtil;
import com.galvovex.jinrongshibao.view.RatioFrameLayout;
import com.galvovex.jinrongshibao.widget.TypefaceButton;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.ViewPagerGridView;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import java.math.BigDecimal;
import java.util.List;
import org.json.JSONArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.galvovex.jinrongshibao.common.ClickTracker;
import com.galvovex.jinrongshibao.common.reminder.ReminderBean;
import com.galvovex.jinrongshibao.common.reminder.ReminderManager;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jinrongshibao.widget.monitor.ReturnHomeTimer;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import java.util.Date;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import com.galvovex.jinrongshibao.view.CircleImageView;
import com.galvovex.jinrongshibao.widget.RoundImageView;

/**
 * Invariant kept across the class: getItemViewType and onBindViewHolder must shift positions the
 * same way, or a row would be bound with another row's type; both depend on headCount, newColumns
 * and columnShown.
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor's context cast to Activity, so passing a non-Activity context throws
     * ClassCastException at construction; it serves window brightness, player creation and
     * sub-column navigation.
     */
    private Activity activity;

    /**
     * Count of leading rows treated as head entries; binding adds it to the shifted position to
     * reach the items index, and getItemViewType gives adapter position 0 type 0 whenever it is
     * non-zero.
     */
    public int headCount;

    /**
     * Sub-columns for the grid row (type 16), assigned from outside; whether it is null or empty
     * decides which position shift getItemViewType and onBindViewHolder apply.
     */
    public ArrayList<NewColumn> newColumns;

    /**
     * Supplies the keyword JSON, the showColRead and showColPubTime switches and the fallback full
     * node name for clicks; the constructor reads column.keyword before any null check, so it must
     * be non-null.
     */
    private Column column;

    //直播显示视频
    private int livingShowVideo;

    private Context context;

    /**
     * Forwarded to openNewsArticle and openColumnArticle when a row with articleType 0, 1 or 7 is
     * tapped.
     */
    public int jumpType = 0;

    /**
     * Copied into each tapped row's map under the key logourl just before navigation.
     */
    private String logoUrl = "";

    /**
     * Big-picture mode taken from a row's bigPic field. getItemType and several bind branches
     * overwrite it whenever a row carries bigPic, so a row without that field reuses the value
     * left by the last row that had one.
     */
    private int bigPicMode = 0;

    /**
     * Grid column count passed to ViewPagerGridView; 4 unless the column keyword JSON sets
     * showCols.
     */
    private int columnCount = 4;

    //是否显示文章默认图
    private String showArticleDefaultImage = "1";

    /**
     * 直播开始时间关键字
     */
    private String liveStartKey = "直播开始时间";
    /**
     * 直播结束时间关键字
     */
    private String liveEndKey = "直播结束时间";

    /**
     * 活动开始时间关键字
     */
    private String activeStartKey = "活动开始时间";
    /**
     * 活动结束时间关键字
     */
    private String activeEndKey = "活动结束时间";

    /**
     * 投票开始时间的关键字
     */
    private String voteStartKey = "投票开始时间";
    /**
     * 投票结束时间关键字
     */
    private String voteEndKey = "投票结束时间";
    /**
     * 提问开始时间的关键字
     */
    private String askStartKey = "提问开始时间";
    /**
     * 提问结束时间的关键字
     */
    private String askEndKey = "提问结束时间";
    /**
     * Application-wide cache; getAccountInfo reads its login entry to decide whether a logged-in
     * account exists.
     */
    public CacheManager cacheManager = CacheManager.get(ReaderApplication.applicationContext);

    //itemclick 单击监听回调
    public OnItemClickListener itemClickListener = null;


    /**
     * Every row's data, read by index in getItemType and onBindViewHolder; the constructor stores
     * the caller's list reference rather than a copy, and getItemCount returns its size.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

    /**
     * Filled by splitHeadItems with the first headCount rows.
     */
    private ArrayList<HashMap<String, String>> headItems = new ArrayList<HashMap<String, String>>();
    /**
     * Filled by splitHeadItems with the rows after the head rows, or set to the whole list when
     * headCount is 0.
     */
    private ArrayList<HashMap<String, String>> cachedItems = new ArrayList<HashMap<String, String>>();

    /**
     * OSS resize query appended to single-image URLs; the gif variant below leaves out the webp
     * conversion so GIF sources are not converted.
     */
    private String normalUrlSuffix;
    private String gifNormalUrlSuffix;

    /**
     * Drawable resource shown in the single-image slot when imageStyle is 2 and the row has no
     * pic1.
     */
    private int placeholderResId;

    /**
     * Loading placeholder for the single image, matching the ratio chosen from
     * leftImageShowNormalRatio.
     */
    private Drawable leftPlaceholderDrawable;

    /**
     * bigPlaceholderDrawable goes with the 720x405 big-image request and bigPlaceholderDrawable2
     * with the 720x240 request; both serve as loading and error images.
     */
    private Drawable bigPlaceholderDrawable,bigPlaceholderDrawable2;

    /**
     * Placeholder for a 240x180 request; defaultDrawable points at it unless the three-image ratio
     * is 1.7778.
     */
    private  Drawable placeholder43Drawable;

    /**
     * Voice icon; copied to bitmapSource1 and turned into the audio label on each bind.
     */
    private Drawable voiceIconDrawable;

    /**
     * Video icon; copied to bitmapSource2 and used as the label background for rows without audio.
     */
    private Drawable videoIconDrawable;

    /**
     * Screen width in pixels, read once; the three thumbnail widths are derived from it.
     */
    private int displayWidth;//实际显示宽度

    /**
     * Width-to-height ratio of three-image thumbnails from the
     * listThreeArticalImageShowNormalRatio resource; imageHeight is imageWidth divided by it.
     */
    private float listThreeImageRatio;//三图图片宽高比

    /**
     * Resize queries for three-image thumbnails; 240x135 when the ratio resource is 1.7778, else
     * 240x180.
     */
    private String webpUrlSuffix;
    private String gifUrlSuffix;

    /**
     * Placeholder for three-image thumbnails, the 16:9 one for ratio 1.7778 and the 4:3 one
     * otherwise.
     */
    private Drawable defaultDrawable;

    /**
     * Size of each of the three thumbnails, computed once in the constructor and applied as
     * LayoutParams on every bind.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Read-count visibility for every row type except live rows.
     */
    private boolean showReadCount = true;
    /**
     * Read-count visibility for live rows (articleType 6) only.
     */
    private boolean enabled = true;
    /**
     * Publish-time visibility, decided once in the constructor from theme, column and resource
     * switches.
     */
    private boolean showPublishTime = true;
    /**
     * Set true by getItemType when it hands out type 16 and never set back to false in this class,
     * so once the grid has been typed every later lookup uses the grid position shift.
     */
    private boolean columnShown = false;
    //是否隐藏阅读数
    private boolean hideReadCount = false;
    //左图右文样式是否左边为图
    private boolean isImageLeft = true;
    //分栏间距
    private int spacing = 28;

    /**
     * The Application cast to ThemeData; supplies grey mode, the theme colour, the Wi-Fi-only
     * image switch, the hide-all switches and the placeholder image flag.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    /**
     * -1 until an inline play button is tapped; then the items index of that row, exposed through
     * getClickedPosition.
     */
    private int clickedPosition = -1;

    /**
     * Decides all display settings once: read-count and publish-time flags, image ratios, resize
     * suffixes, placeholders, the Wi-Fi image policy and player colours. Nothing here is
     * recomputed during binding, so a theme or network change takes a new adapter.
     */
    public SubDetailAdapter(Context context, ArrayList<HashMap<String, String>> items,
                            int headCount, Column column, String logoUrl) {
        this.activity = (Activity) context;
        this.context = context;

        this.items  = items;
        this.headCount = headCount;
        this.column = column;
        this.logoUrl = logoUrl;

        String keyword = column.keyword;
        if (!StringUtils.isEmpty(keyword)) {
            try {
                // The keyword is JSON such as {"showCols":3,"hideReadCount":1}. getInt throws when
                // hideReadCount is absent; the empty catch swallows it after showCols has already
                // been applied, and malformed JSON leaves both defaults.
                JSONObject jKeyObject = new JSONObject(keyword);
                if (jKeyObject.has("showCols")) {
                    columnCount = jKeyObject.getInt("showCols");
                }
                if (1== jKeyObject.getInt("hideReadCount")) {
                    hideReadCount = true;
                }
            } catch (Exception e) {
            }
        }
        try {
            // Read through the application instance rather than the passed context; a missing or
            // non-numeric value keeps 0.
            livingShowVideo =Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
        }catch (Exception e){
        
        }
        showArticleDefaultImage = context.getResources().getString(
                R.string.isShowArticleDefaultImage);
        // Must run after headCount is assigned above, since the split depends on it.
        splitHeadItems(items);
        String readCountKey = context.getString(R.string.isShowReadCount);
        String liveReadCountKey = context.getString(R.string.isShowLiveReadCount);
        // Precedence: a theme hiding all read counts wins; next a column with showColRead 1 hides
        // them in the list; otherwise each resource switch hides its count only when it is exactly
        // 0, and an empty switch means shown. hideReadCount from the keyword only matters in the
        // last branch, reached when theme is null.
        if(theme!=null&&theme.isHideAllReadCount) {
            showReadCount = false;
            enabled = false;
        }else if(theme!=null&&!theme.isHideAllReadCount){

            if(column!=null&&column.showColRead!=null&&column.showColRead.equals("1")){
                //显示分栏设置  列表中不显示
                showReadCount = false;
                enabled = false;
            }else {
                //阅读数配置
                if (StringUtils.isEmpty(readCountKey)|| !readCountKey.equals("0")) {//不隐藏
                    showReadCount = true;
                }else{
                    showReadCount = false;
                }

                if (StringUtils.isEmpty(liveReadCountKey)|| !liveReadCountKey.equals("0")) {//不隐藏
                    enabled = true;
                }else{
                    enabled = false;
                }
            }

        }else {
            if (StringUtils.isEmpty(readCountKey)|| !readCountKey.equals("0")) {//不隐藏
                showReadCount = !hideReadCount;
            }else{
                showReadCount = false;
            }

            if (StringUtils.isEmpty(liveReadCountKey)|| !liveReadCountKey.equals("0")) {//不隐藏
                enabled = !hideReadCount;
            }else{
                enabled = false;
            }
        }

        //发布日期
        String publishDateKey = context.getString(R.string.isShowPublishTime);
        // Same precedence as read counts: theme hide-all first, then the column's showColPubTime
        // 1, then the resource switch, where only exactly 0 hides publish times.
        if(theme!=null&&theme.isHideAllPublishDate){
            showPublishTime = false;
        }else if(theme!=null&&!theme.isHideAllPublishDate){

            if(column!=null&&column.showColPubTime!=null&&column.showColPubTime.equals("1")){
                //显示分栏设置  列表中不显示
                showPublishTime = false;
            }else {
                if (StringUtils.isEmpty(publishDateKey)|| !publishDateKey.equals("0")) {//不隐藏
                    showPublishTime = true;
                }else{
                    showPublishTime = false;
                }
            }
        }else{
            if (StringUtils.isEmpty(publishDateKey)|| !publishDateKey.equals("0")) {//不隐藏
                showPublishTime = true;
            }else{
                showPublishTime = false;
            }
        }
        String leftImage = context.getResources().getString(R.string.leftImageShowNormalRatio);
        // 1.3334 pairs with a 240x180 request and 1.7778 with 240x135, matching those width/height
        // ratios; any other value falls back to the 240x180 set.
        if(leftImage.equals("1.3334")) {
            this.normalUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0" + "/auto-orient,0" + "/format,webp";
            this.gifNormalUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0" + "/auto-orient,0";
            this.placeholderResId = R.drawable.holder_43;
            // A downloaded placeholder from the app root folder is used only when the theme names
            // a placeholder image and that file exists; otherwise the bundled drawable is used.
            if(theme!=null&& !StringUtils.isEmpty(theme.placeholderImg)&& new File((AppPaths.rootPath +"/bitmap_md43.png")).exists()) {
                this.leftPlaceholderDrawable = new BitmapDrawable(BitmapUtil.decodeFile(AppPaths.rootPath +"/bitmap_md43.png"));
            }else{
                this.leftPlaceholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }

        }else if(leftImage.equals("1.7778")) {
            this.normalUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0" + "/auto-orient,0" + "/format,webp";
            this.gifNormalUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0" + "/auto-orient,0";
            this.placeholderResId = R.drawable.holder_big_169;
            if(theme!=null&& !StringUtils.isEmpty(theme.placeholderImg)&&new File((AppPaths.rootPath +"/bitmap_md169.png")).exists()) {
                this.leftPlaceholderDrawable = new BitmapDrawable(BitmapUtil.decodeFile(AppPaths.rootPath +"/bitmap_md169.png"));
            }else{
                this.leftPlaceholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
            }

        }else{
            this.normalUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0" + "/auto-orient,0" + "/format,webp";
            this.gifNormalUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0" + "/auto-orient,0";
            this.placeholderResId = R.drawable.holder_43;
            if(theme!=null&& !StringUtils.isEmpty(theme.placeholderImg)&&new File((AppPaths.rootPath +"/bitmap_md43.png")).exists()) {
                this.leftPlaceholderDrawable = new BitmapDrawable(BitmapUtil.decodeFile(AppPaths.rootPath +"/bitmap_md43.png"));

            }else{
                this.leftPlaceholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }

        }

        String leftListImg = context.getString(R.string.newListImageIsLeft);
        // True only when newListImageIsLeft is exactly 0; any other value puts the single image in
        // the right-hand slot.
        isImageLeft = leftListImg.equals("0")?true:false;

        // Same file-or-bundled rule for the two big-image placeholders and the 4:3 one, each
        // checked against its own file.
        if(theme!=null&& !StringUtils.isEmpty(theme.placeholderImg)&&new File((AppPaths.rootPath +"/bitmap_md169.png")).exists()) {
            this.bigPlaceholderDrawable = new BitmapDrawable(BitmapUtil.decodeFile(AppPaths.rootPath +"/bitmap_md169.png"));
        }else{
            this.bigPlaceholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }

        if(theme!=null&& !StringUtils.isEmpty(theme.placeholderImg)&&new File((AppPaths.rootPath +"/bitmap_md31.png")).exists()) {
            this.bigPlaceholderDrawable2 = new BitmapDrawable(BitmapUtil.decodeFile(AppPaths.rootPath +"/bitmap_md31.png"));
        }else{
            this.bigPlaceholderDrawable2 = context.getResources().getDrawable(R.drawable.holder_31);
        }

        if(theme!=null&& !StringUtils.isEmpty(theme.placeholderImg)&&new File((AppPaths.rootPath +"/bitmap_md43.png")).exists()) {
            this.placeholder43Drawable = new BitmapDrawable(BitmapUtil.decodeFile(AppPaths.rootPath +"/bitmap_md43.png"));
        }else{
            this.placeholder43Drawable = context.getResources().getDrawable(R.drawable.holder_43);
        }

        this.voiceIconDrawable =context.getResources().getDrawable(R.drawable.icon_sub_voice);

        this.videoIconDrawable =context.getResources().getDrawable(R.drawable.icon_sub_video);

        // With the theme's Wi-Fi-only switch on, images load only if Wi-Fi was connected when the
        // adapter was built; the check is not repeated. Only the new-style triple-graph slots
        // consult this flag.
        if(theme!=null&&theme.isWiFi) {
            loadImages = NetworkUtil3.isWifiConnected(context);
        }else{
            loadImages =true;
        }


        displayWidth = ScreenUtil.getScreenWidth(context);

        Logger.info("SubDetailAdapter","SubDetailAdapter-displayWith-"+displayWidth);

        // The resource must hold a decimal number, as Float.valueOf throws NumberFormatException
        // otherwise; the same string then picks the matching suffixes and placeholder.
        listThreeImageRatio =Float.valueOf(context.getResources()
                .getString(R.string.listThreeArticalImageShowNormalRatio));
        String listThreeImage = context.getResources()
                .getString(R.string.listThreeArticalImageShowNormalRatio);
        if(listThreeImage.equals("1.3334")) {
            this.webpUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0" + "/auto-orient,0" + "/format,webp";
            this.gifUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0" + "/auto-orient,0";
            this.defaultDrawable = placeholder43Drawable;
        }else if(listThreeImage.equals("1.7778")) {
            this.webpUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0" + "/auto-orient,0" + "/format,webp";
            this.gifUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0" + "/auto-orient,0";
            this.defaultDrawable = bigPlaceholderDrawable;
        }else{
            this.webpUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0" + "/auto-orient,0" + "/format,webp";
            this.gifUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0" + "/auto-orient,0";
            this.defaultDrawable = placeholder43Drawable;
        }

        // E.g. 1080 px screen at density 3: 28 dp is 84 px, so (1080 - 84) / 3 = 332 px per
        // thumbnail; with ratio 1.3334 the height is 332 / 1.3334, truncated to 248.
        this.imageWidth = (displayWidth - DensityUtil.dip2px(context, spacing)) / 3;

        this.imageHeight = (int) (imageWidth / listThreeImageRatio);

        Logger.info("SubDetailAdapter","SubDetailAdapter-0-displayWith-"+imageWidth+"，listThreeImageHeightPx："+imageHeight);
        // themeGray 1 is grey mode, 0 uses the theme's colour string, which Color.parseColor must
        // accept, and any other value the bundled theme colour; the result tints the player and,
        // through rankingColor, both ranking blocks.
        if (theme.themeGray == 1) {//黑白模式
            playerMode = context.getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {
            playerMode = Color.parseColor(theme.themeColor);
        } else {
            playerMode = context.getResources().getColor(R.color.theme_color);
        }
        // Kept as drawables here; each bind converts them to bitmaps for the audio and no-audio
        // labels.
        bitmapSource1 = voiceIconDrawable;
        bitmapSource2 = videoIconDrawable;
        rankingColor = playerMode;
    }

    /**
     * Converts a 0-255 brightness from the player to the 0.0-1.0 window value, e.g. 128 becomes
     * about 0.502, and applies it to this activity's window only.
     */
    private void setScreenBrightness(int brightness) {
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams attributes = localWindow.getAttributes();
        attributes.screenBrightness = brightness / 255.0F;
        localWindow.setAttributes(attributes);
    }

    /**
     * Whole-row tap callback; the holders pass getAdapterPosition(), which is an adapter position
     * that still includes head and grid rows, not the items index used by binding.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Preferred label for click tracking and the columnFullColumn field; when empty, the column's
     * full node name is used instead.
     */
    private String columnFullName;
    /**
     * Row currently hosting the inline player; set by initPlayer, cleared by closeBigVideo and
     * required by setPlayerView.
     */
    private ViewHolderBig bigViewHolder;
    /**
     * The single inline player; replaced on each play tap, destroyed by closeBigVideo, or
     * destroyed when it becomes prepared after its activity is gone.
     */
    private AliyunVodPlayerView playerView;
    private boolean loadImages = true;
    private int playerMode;

    /**
     * Parses the row's rankPhaseInfor JSON object; returns null when the map or key is missing or
     * the text is not a JSON object, and both ranking blocks refuse to navigate without it.
     */
    private RecSubColumn.RecSubsPhaseInfoBean parseRankPhaseInfo(HashMap<String, String> map){
        if (map!=null&&map.containsKey("rankPhaseInfor")){
            try {
                return  RecSubColumn.RecSubsPhaseInfoBean.objectFromData(new JSONObject(map.get("rankPhaseInfor")).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

	public ArrayList<NewColumn> columnList;

	/**
	 * Image style read by the thumbnail branches: 1 hides old-layout slots that have no picture, 2
	 * keeps them and shows a placeholder, and any other value hides old-layout images and leaves
	 * placeholders in the new-style slots.
	 */
	private String imageStyle = "1";

	/**
	 * Live rows that have not started show their reminder button only while this is 0.
	 */
	private int reminderState;

	/**
	 * Voice icon used for the audio label; the same-named local bitmap in onBindViewHolder is its
	 * converted copy.
	 */
	private Drawable bitmapSource1;

	private Drawable bitmapSource2;
	private Drawable fallbackDrawable;

	/* 排行榜主题色 */
	private int rankingColor;

	/**
	 * 订阅顶部栏 横向按钮加载列表
	 */
	static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
		/**
		 * Receives one ViewPagerGridView the first time the grid row is bound; later binds leave
		 * an existing child in place.
		 */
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

		/**
		 * Shows recName on a background tinted with rankingColor; list_layout below is emptied and
		 * refilled on every bind.
		 */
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

		/**
		 * On bind imgNewsItemImage is hidden and imgNewsItemImageRou shows the ad picture inside
		 * layoutAdRatio, whose ratio follows the row's sizeScale for non-GIF images.
		 */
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

	/**
	 * Binds one row: recomputes the view type, shifts the adapter position as getItemViewType
	 * does, adds headCount to get the items index, pulls the common text fields, then fills the
	 * holder for that type. Branches reset the visibility of views a previous binding may have
	 * changed, since holders are reused across rows.
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		final int type = getItemViewType(position);
		final List<RecSubColumn.RecSubsBean> recSubs = new ArrayList<>();
		// Rounded outline in the theme colour, or grey in grey mode, used behind the status label
		// on topic, live and activity rows.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(30);
		// Fresh bitmaps from the stored icons on every bind; drawable2 and drawable3 below wrap
		// them.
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

		// With head rows and the grid shown, positions 0 and 1 keep their value and later ones
		// drop by 2; e.g. headCount 2 and position 4 give 2, so dataPosition is 4.
		if (headCount > 0 && columnShown) {
			if (newColumns != null && newColumns.size() > 0) {
				if (position >= 2) {
					position -= 2;
				}
			}
		}

		// With no head rows but the grid at position 0, every later position drops by one:
		// position 3 reads items[2].
		if (headCount == 0 && columnShown) {
			//无图新闻多个幻灯片首页的情况处理
			if (newColumns != null && newColumns.size() > 0) {
				if (position > 0) {
					--position;
				}
			}
		}

		//单幻灯
		if (newColumns == null || newColumns.size() <= 0) {
			// With no grid and head rows present, the position drops by one before headCount is
			// added; e.g. headCount 1 and position 3 read items[3].
			if (headCount != 0 && headCount > 0) {
				--position;
			}
		}

		// Index into items for this row; when it lies past the end the row map is null and every
		// text field below stays null.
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
			// recSubs is filled only from entries whose isHide is 0.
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
			// Tags longer than six characters are cut to their first six.
			if (tag != null && tag.length() > 6)
				tag = tag.substring(0, 6);
			String pt = viewHolderBigActive.get("publishTime");
			// Empty or absent times become null, so the views below skip setting them; DateUtils
			// formats the rest.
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

		// Types come from getItemType; ranges sharing a holder share a branch, and unknown types
		// bind nothing.
		switch (type) {
			case 1:
			case 3:
			case 4:
			case 5:
			case 6: {
				// The video area and title strip are hidden first because this layout is shared by
				// article types 0, 2, 3, 4 and 6.
				final ViewHolderNomal viewHolderNomal = (ViewHolderNomal) holder;
				viewHolderNomal.ll_videoplayer.setVisibility(View.GONE);
				viewHolderNomal.layNewsNomalTitle.setVisibility(View.GONE);

				viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
				viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
				viewHolderNomal.saImgNewsImageRou3.setVisibility(View.VISIBLE);
				viewHolderNomal.tvNewsItemTitle1.setVisibility(View.VISIBLE);

				// isTripleGraph 1 in any case selects the new three-image layout; a missing key
				// means false. The new block with its title and footer is shown only for plain
				// articles (type 0).
				boolean isTripleGraph = viewHolderBigActive.containsKey("isTripleGraph") ? viewHolderBigActive.get("isTripleGraph").equalsIgnoreCase("1") : false;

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

				// Fills the three new-style slots. Under style 1 the first slot loads pic1 with no
				// resize suffix while the others append one; a missing picture shows
				// defaultDrawable in slot one and a fixed drawable in slots two and three, and
				// loadImages false keeps the placeholders.
				if (isTripleGraph) {
					viewHolderNomal.new_style_images_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
					viewHolderNomal.new_style_images_1.setAdjustViewBounds(true);
					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic1)) {
							if (!loadImages) {
								viewHolderNomal.new_style_images_1.setImageDrawable(defaultDrawable);
							} else {
								Glide.with(context).load(pic1).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(viewHolderNomal.new_style_images_1);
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
								// URLs ending in .gif or .GIF take the suffix without webp
								// conversion; everything else is resized and converted to webp.
								Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(viewHolderNomal.new_style_images_1);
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
								Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(viewHolderNomal.new_style_images_2);
								if (theme.themeGray == 1){
									ImageFilters.applyGrayscale(viewHolderNomal.new_style_images_2);
								}
							}
						} else {
							viewHolderNomal.new_style_images_2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
						}
					} else if ("2".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic2)) {
							if (!loadImages) {
								viewHolderNomal.new_style_images_2.setImageDrawable(defaultDrawable);
							} else {
								Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(viewHolderNomal.new_style_images_2);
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
								Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(viewHolderNomal.new_style_images_3);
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
								Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(viewHolderNomal.new_style_images_3);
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
				// The old three-image block is used only for plain articles that are not
				// triple-graph and have all three pictures; every other row falls to the
				// single-image block.
				if (articleType != null && articleType.equals("0") && !isTripleGraph
						&& !StringUtils.isEmpty(pic1) && !StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3)) {
					//多张图片
					viewHolderNomal.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
					viewHolderNomal.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);

					if ("1".equals(imageStyle)) {
						viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
						if (!StringUtils.isEmpty(pic1)) {
							Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(viewHolderNomal.saImgNewsImageRou1);
							if (theme.themeGray == 1){
								ImageFilters.applyGrayscale(viewHolderNomal.saImgNewsImageRou1);
							}
						} else {
							viewHolderNomal.saImgNewsImageRou1.setVisibility(View.GONE);
						}
					} else if ("2".equals(imageStyle)) {
						viewHolderNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);
						if (!StringUtils.isEmpty(pic1)) {
							Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(viewHolderNomal.saImgNewsImageRou1);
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
					// Each thumbnail gets the computed imageWidth by imageHeight; the first two
					// add a 6 dp right margin, which comes out of the 28 dp the constructor
					// subtracted from the screen width.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
					params.rightMargin = DensityUtil.dpToPx(context, 6.0F);
					viewHolderNomal.saImgNewsImageRou1.setLayoutParams(params);

					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic2)) {
							viewHolderNomal.saImgNewsImageRou2.setVisibility(View.VISIBLE);
							Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(viewHolderNomal.saImgNewsImageRou2);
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
							Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(viewHolderNomal.saImgNewsImageRou2);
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
							Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(viewHolderNomal.saImgNewsImageRou3);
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
							Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(viewHolderNomal.saImgNewsImageRou3);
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

					if (articleType != null && articleType.equals("6")) {
						// Live rows follow enabled and others showReadCount; the copies ending in
						// 11 follow the same flag only on triple-graph rows and are hidden
						// otherwise.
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

					// Text is written only when a publish time exists and may be shown; visibility
					// is set separately further down.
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
						// Picture-text articles (type 2) show the small tag icon; the audio check
						// below can also show it with the audio background.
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

					// Audio counts when the file name's last three characters are mp3 in any case,
					// e.g. talk.MP3; names of three characters or fewer skip the check, and then
					// the tag only gets the no-audio background and keeps its visibility.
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


					// A fileID that FollowStore reports as seen gives a dark-grey title;
					// ArticleClickListener greys the title right away on tap, and this restores
					// the state on later binds.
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


					viewHolderNomal.flNewsListNomalLeftImage.setVisibility(isImageLeft && !isTripleGraph ? View.VISIBLE : View.GONE);
					viewHolderNomal.flNewsListNomalRightImage.setVisibility(!isImageLeft && !isTripleGraph ? View.VISIBLE : View.GONE);

					viewHolderNomal.saImgNewsImageRou.setVisibility(isImageLeft && !isTripleGraph ? View.VISIBLE : View.GONE);
					viewHolderNomal.saImgNewsImageRightRou.setVisibility(!isImageLeft && !isTripleGraph ? View.VISIBLE : View.GONE);

					// The single image goes in the left or right slot per isImageLeft; both slots
					// and frames are hidden for triple-graph rows.
					ImageView singleImage = isImageLeft ? viewHolderNomal.saImgNewsImageRou : viewHolderNomal.saImgNewsImageRightRou;
					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic1)) {
							singleImage.setVisibility(View.VISIBLE);
							// Single images use the 240-wide suffix and placeholder chosen from
							// leftImageShowNormalRatio, not the three-image ones.
							Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifNormalUrlSuffix : normalUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(leftPlaceholderDrawable).into(singleImage);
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
							Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifNormalUrlSuffix : normalUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(leftPlaceholderDrawable).into(singleImage);
							if (theme.themeGray == 1){
								ImageFilters.applyGrayscale(singleImage);
							}
						} else {
							// Style 2 keeps the slot visible and shows the bundled resource that
							// matches the single-image ratio.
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
							// Live rows follow enabled and all others, including rows with no
							// articleType, follow showReadCount.
							viewHolderNomal.tvReadCount.setVisibility(enabled ? View.VISIBLE : View.GONE);
						} else {
							viewHolderNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
						}
					} else {
						viewHolderNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
					}

					viewHolderNomal.tvReadCount.setText(readCount);

					// Topics (type 3) prefer the real publish time when it exists; other rows fall
					// back to publishTime.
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
					// The type badge: topics get a fixed label, live rows a state label from
					// sortLivingListData, every other row hides it. Grey mode and themeGray 0 use
					// the rounded outline with grey or theme text; other values use bundled
					// backgrounds and colours.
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
						// liveStatusMap is empty when the live times are missing, unparseable, out
						// of order or equal to now at minute precision; then livingStatus is null
						// and the final branch labels the row as live with no time.
						Logger.logDebug("livingStatusMap", liveStatusMap.get("showTime") + " : " + title + " : " + liveStatusMap.get("livingStatus"));
						// The reminder button follows the single image's side, so it does not sit
						// under the picture.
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

							// Starts at -1 so a non-numeric status falls to the final branch;
							// parse errors are ignored.
							int status = -1;

							if (!StringUtils.isEmpty(liveStatusMap.get("livingStatus"))) {
								try {
									status = Integer.parseInt(liveStatusMap.get("livingStatus"));
								} catch (Exception e) {
								}
							}

							// Not started: the living-time view shows the countdown with the start
							// suffix, and the reminder label reads add or set depending on
							// ReminderScheduler's record for this fileID, which must parse as an
							// integer.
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
								if (reminderState == 0) {
									reminderView.setVisibility(View.VISIBLE);
								} else {
									reminderView.setVisibility(View.GONE);
								}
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
						// Live rows swap the tag and publish time for the state badge and the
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

				// The whole content area opens the article; the title view is passed so it can be
				// greyed on tap.
				viewHolderNomal.layNewsNomalContext.setOnClickListener(new ArticleClickListener(titleView, items.get(dataPosition), dataPosition));

				// Tag colour is forced on every visible tag view, overriding any theme colour a
				// previous binding left.
				viewHolderNomal.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
				viewHolderNomal.tvNewsItemTag1.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
				viewHolderNomal.tvNewsItemTag11.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
				break;
			}

			// Picture-set rows (articleType 1 without big mode) use their own layout with a count
			// strip.
			case 2: {
				// 图片新闻
				final ViewHolderImageNomal simageNomal = (ViewHolderImageNomal) holder;
				simageNomal.layNewsNomalTitle.setVisibility(View.GONE);
				simageNomal.tvNewsItemTitle.setText(StringUtils.displayText(title));
				simageNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
				simageNomal.tvReadCount.setText(readCount);

				// Here the triple-graph layout is chosen for any article type, unlike normal rows,
				// which need type 0.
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
								Glide.with(context).load(pic1).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(simageNomal.new_style_images_1);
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
								Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(simageNomal.new_style_images_1);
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
								Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(simageNomal.new_style_images_2);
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
								Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(simageNomal.new_style_images_2);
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
								Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(simageNomal.new_style_images_3);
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
								Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(simageNomal.new_style_images_3);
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

				// Publish-time visibility is not touched in this branch; only the text is set.
				if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
					simageNomal.tvNewsItemPublishTime.setText(publishTime);
				}

				if (!StringUtils.isEmpty(tag)) {
					simageNomal.tvNewsItemTag.setVisibility(View.VISIBLE);
					simageNomal.tvNewsItemTag.setText(tag);
				} else {
					simageNomal.tvNewsItemTag.setVisibility(View.GONE);
				}

				// Unlike normal rows, picture rows always show all three old-style slots, fill any
				// missing picture with defaultDrawable, and ignore imageStyle and loadImages here.
				simageNomal.saImgNewsImageRou1.setVisibility(View.VISIBLE);

				if (!StringUtils.isEmpty(pic1)) {
					Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(simageNomal.saImgNewsImageRou1);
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
					Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(simageNomal.saImgNewsImageRou2);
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
					Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(simageNomal.saImgNewsImageRou3);
					if (theme.themeGray == 1){
						ImageFilters.applyGrayscale(simageNomal.saImgNewsImageRou3);
					}
				} else {
					simageNomal.saImgNewsImageRou3.setImageDrawable(defaultDrawable);
					simageNomal.saImgNewsImageRou3.setScaleType(ImageView.ScaleType.CENTER_CROP);
					simageNomal.saImgNewsImageRou3.setAdjustViewBounds(true);
				}


				// Same sizing as normal rows: three equal thumbnails, the first two with a 6 dp
				// right margin.
				LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(imageWidth, imageHeight);
				params12.rightMargin = DensityUtil.dpToPx(context, 6.0F);

				LinearLayout.LayoutParams params23 = new LinearLayout.LayoutParams(imageWidth, imageHeight);
				params23.rightMargin = DensityUtil.dpToPx(context, 6.0F);

				LinearLayout.LayoutParams params32 = new LinearLayout.LayoutParams(imageWidth, imageHeight);

				simageNomal.saImgNewsImageRou1.setLayoutParams(params12);
				simageNomal.saImgNewsImageRou2.setLayoutParams(params23);
				simageNomal.saImgNewsImageRou3.setLayoutParams(params32);

				// A seen fileID gives the dark-grey title; the tap listener passes this title for
				// immediate greying.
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

			// Activity, vote and ask cards, reached through articleType 4 with a vote or ask
			// start, articleType 7 without big mode, or any row with an activity start.
			case 7: {
				// 大图显示（活动、投票、问答）
				Logger.logInfo("SubDetailAdapter", "SubDetailAdapter-TYPES_7-title" + title);
				Logger.logInfo("SubDetailAdapter", "SubDetailAdapter-TYPES_7-viewHolderBigActive:" + viewHolderBigActive.toString());
				final ViewHolderBig bigNomal = (ViewHolderBig) holder;
				bigNomal.layNewsBigTitle.setVisibility(View.GONE);
				bigNomal.tvNewsItemTitle.setText(StringUtils.displayText(title));
				bigNomal.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
				bigNomal.tvReadCount.setText(readCount);

				// Times are looked up by the Chinese key names defined as fields; missing keys
				// give null.
				String activeEndTime = viewHolderBigActive.get(activeEndKey);

				String activeStartTime = viewHolderBigActive.get(activeStartKey);

				String voteStartTime = viewHolderBigActive.get(voteStartKey);

				String voteEndTime = viewHolderBigActive.get(voteEndKey);

				String askStartTime = viewHolderBigActive.get(askStartKey);

				String askEndTime = viewHolderBigActive.get(askEndKey);
				boolean isTripleGraph_b = viewHolderBigActive.containsKey("isTripleGraph") ? viewHolderBigActive.get("isTripleGraph").equalsIgnoreCase("1") : false;

				// New-style images appear only for triple-graph plain articles; everything else
				// uses the old big-image block.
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

				if (isTripleGraph_b && articleType != null && articleType.equals("0")) {
					bigNomal.new_style_images_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
					bigNomal.new_style_images_1.setAdjustViewBounds(true);
					if ("1".equals(imageStyle)) {
						if (!StringUtils.isEmpty(pic1)) {
							if (!loadImages) {
								bigNomal.new_style_images_1.setImageDrawable(defaultDrawable);
							} else {
								Glide.with(context).load(pic1).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(bigNomal.new_style_images_1);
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
								Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(bigNomal.new_style_images_1);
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
								Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(bigNomal.new_style_images_2);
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
								Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(bigNomal.new_style_images_2);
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
								Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(bigNomal.new_style_images_3);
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
								Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifUrlSuffix : webpUrlSuffix)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultDrawable).into(bigNomal.new_style_images_3);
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
				// The first kind with a start time wins: activity, then vote, then ask, with the
				// literal text null treated as missing. With none, showTime is the activity end
				// time and statusMap stays null, so no status text is written.
				if (activeStartTime != null && !"null".equalsIgnoreCase(activeStartTime) && activeStartTime.length() > 0) {
					activeState = "active";
					statusMap = sortLivingListData(viewHolderBigActive, "active");
					showTime = statusMap.get("showTime");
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


				// Shown for every card; its text comes only from a non-empty status below.
				bigNomal.tvNewsItemType.setVisibility(View.VISIBLE);
				//判断活动、投票、问答的状态
				if (statusMap != null && !StringUtils.isEmpty(statusMap.get("livingStatus"))) {
					// activeStartTime was replaced by the countdown above, so not-started cards
					// read countdown plus the start suffix.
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
						// Ongoing ask cards override the generic ongoing label with their own.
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

				// bigPicMode 1 gives sizeScale 5 and a 720x405 request; every other mode gives 3
				// and 720x240, each with its matching placeholder for loading and errors.
				// RatioCodeProvider turns the same sizeScale into the frame's ratio code.
				if (!StringUtils.isEmpty(pic1)) {
					bigNomal.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);

					if (!StringUtils.isEmpty(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic")))
						bigPicMode = Integer.parseInt(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic"));

					int sizeScale;
					if (bigPicMode == 2 || bigPicMode != 1) {
						sizeScale = 3;
					} else {
						sizeScale = 5;
					}

					Logger.logInfo("SubDetailAdapter", "SubDetailAdapter,TYPES_7_BIG-no-gif-isBigMode:" + bigPicMode + ",sizeScale:" + sizeScale);

					bigNomal.rflNewsItemBigImage.setRatioCusCode(RatioCodeProvider.getInstance().getRatioCode(sizeScale));

					String bigUrl = pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0" : sizeScale == 3 ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0/format,webp" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0/format,webp");

					Glide.with(context).load(bigUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(sizeScale == 3 ? bigPlaceholderDrawable2 : bigPlaceholderDrawable).error(sizeScale == 3 ? bigPlaceholderDrawable2 : bigPlaceholderDrawable).into(bigNomal.imgNewsItemBigImageRou);

					if (theme.themeGray == 1){
						ImageFilters.applyGrayscale(bigNomal.imgNewsItemBigImageRou);
					}
				} else {
					if (!StringUtils.isEmpty(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic")))
						bigPicMode = Integer.parseInt(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic"));

					// Without a picture, mode 0 or 2 maps to 3, mode 1 to 5 and anything else to
					// 0; only 3 uses the wide placeholder, while 5 and 0 use the 720x405 one.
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

				// Here any non-empty audio field shows the audio label; there is no mp3 check as
				// on normal rows.
				String audioFile = viewHolderBigActive.get("音频文件");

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
				// The content area opens the item; the whole-row click still reaches
				// itemClickListener through the holder.
				bigNomal.layNewsItemBigLay.setOnClickListener(new ArticleClickListener(bigNomal.tvNewsItemTitle, items.get(dataPosition), dataPosition));

				bigNomal.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
				break;
			}

			// Ads show only a title and one image.
			case 8: {
				// 广告
				final ViewHolderAd vha = (ViewHolderAd) holder;
				vha.tvNewsItemTitle.setText(StringUtils.displayText(title));
				vha.vNewsItem.setVisibility(View.VISIBLE);
				vha.imgNewsItemImage.setVisibility(View.GONE);

				vha.imgNewsItemImageRou.setVisibility(View.VISIBLE);
				String url2 = imgUrl;

				if (!StringUtils.isEmpty(url2)) {
					// GIF ads load untouched and leave the frame ratio unchanged; other ads take
					// sizeScale from the row (default 3, kept on parse errors) for the frame and
					// get a 720x240 webp request.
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
						url2 = url2 + (url2 != null && (url2.endsWith(".gif") || url2.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0/format,webp");
					}
					Glide.with(context).load(url2).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(bigPlaceholderDrawable2).into(vha.imgNewsItemImageRou);
					if (theme.themeGray == 1){
						ImageFilters.applyGrayscale(vha.imgNewsItemImageRou);
					}
				} else {
					// Without an image URL the wide placeholder fills the frame with center-crop.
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
				if (!"1".equals(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic"))
						&& type == 11
						&& context.getResources().getBoolean(R.bool.isOpenSmallWindowsPlayer)) {
					// 点击播放图标进入详情
					final ViewHolderBig smallHolder = (ViewHolderBig) holder;
					// Both the play icon and the cover forward to the content area's click, so
					// they open the article like a normal tap.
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
				} else if ("1".equals(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic"))
						&& type == 11
						&& context.getResources().getBoolean(R.bool.isOpenSmallWindowsPlayer)) {
					//小窗口播放
					final ViewHolderBig playerHolder = (ViewHolderBig) holder;
					// Inline-playable rows hide the center icon and show the small player's own
					// play button and duration.
					playerHolder.center_play_icon.setVisibility(View.GONE);
					playerHolder.small_player_layout.setVisibility(View.VISIBLE);
					// videoTime must be numeric when present; a positive value is formatted into
					// the corner label.
					if (!StringUtils.isEmpty(items.get(dataPosition).get("videoTime")) && Long.valueOf(items.get(dataPosition).get("videoTime")) > 0L) {
						playerHolder.right_bottom_time.setVisibility(View.VISIBLE);
						playerHolder.right_bottom_time.setText(DateUtils.formatDuration(Long.valueOf(items.get(dataPosition).get("videoTime")).longValue()));
					} else {
						playerHolder.right_bottom_time.setVisibility(View.GONE);
					}

					// Copied into finals because the click handler and network callback run later;
					// fileID must parse as an integer here.
					final String videoUrl2 = items.get(dataPosition).get("videoUrl");
					final int fileIdValue = Integer.valueOf(items.get(dataPosition).get("fileID"));
					final String contentUrl = items.get(dataPosition).get("contentUrl");

					// Replaces any cover listener an earlier binding of this reused holder set, so
					// a cover tap on an inline-playable row does nothing.
					playerHolder.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});

					final String videoTitle = title;
					playerHolder.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Records the items index of the row being played for
							// getClickedPosition.
							clickedPosition = dataPosition;

							// 开启了无操作返回首页时，用户产生点击行为就重新计时
							if (context.getResources().getBoolean(R.bool.isOpeanMonitorReturnHome)) {
								// With idle return-home on, a tap turns monitoring off and
								// restarts ReturnHomeTimer from MonitorReturnHomePageTime.
								ReturnHomeTimer.monitoring = false;
								ReturnHomeTimer.getInstance(context.getResources().getInteger(R.integer.MonitorReturnHomePageTime), 1000L).start();
							}

							// Records activation event 5 for this fileID only for a logged-in user
							// with a cached account who has not seen the article.
							if (ReaderApplication.getInstace().isLogins && !FollowStore.isFollowed(context, fileIdValue) && getAccountInfo() != null) {
								ActivationTracker.getInstance().record("5", "" + fileIdValue);
							}

							// Tears down any player in another row first, so only one player
							// exists and its old row returns to the cover.
							closeBigVideo();

							initPlayer(playerHolder, videoTitle);

							// Without a direct videoUrl the article page is fetched and its
							// embedded JSON read; with neither, playVideo gets an empty URL.
							if (StringUtils.isEmpty(videoUrl2) && !StringUtils.isEmpty(contentUrl)) {
								HttpClient2.getInstance().get(contentUrl, new RequestCallback<String>() {
									@Override
									public void onSuccess(String result) {
										if (!StringUtils.isEmpty(result)) {
											// 19 is the length of the marker text, so parsing
											// starts at the JSON right after it.
											String articleJson = result.substring(result.indexOf("var gArticleJson = ") + 19, result.length());

											try {
												String videos = new JSONObject(articleJson).getString("videos");
												JSONArray array = new JSONArray(videos);
												String videosUrl3 = new JSONObject(array.get(0).toString()).getString("videoUrl");

												// Only the first entry of the videos array plays;
												// any parse failure is swallowed and the player
												// keeps no source.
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
					// Rows that are not inline-playable hide both play controls left by a previous
					// binding.
					final ViewHolderBig otherHolder = (ViewHolderBig) holder;
					otherHolder.small_player_layout.setVisibility(View.GONE);
					otherHolder.center_play_icon.setVisibility(View.GONE);
				}


				//判断是否隐藏标题
				boolean isHidTitle = viewHolderBigActive.containsKey("isHidTitle") ? viewHolderBigActive.get("isHidTitle").equalsIgnoreCase("1") : false;
				// When the small-window player is enabled, the picture-text badge stays hidden.
				boolean isApp = context.getResources().getBoolean(R.bool.isOpenSmallWindowsPlayer);

				final ViewHolderBig viewHolderBig = (ViewHolderBig) holder;

				// isHidTitle 1 hides the title and shows hide_title_View; the tag then moves onto
				// the image as news_style_angle with a black outline.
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

				// Topics (type 3) prefer the real publish time; other rows use publishTime when
				// present.
				if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
					viewHolderBig.tvNewsItemPublishTime.setText(realPublishTime);
				} else {
					if (!StringUtils.isEmpty(publishTime)) {
						// 发布时间
						viewHolderBig.tvNewsItemPublishTime.setText(publishTime);
					}
				}

				viewHolderBig.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

				// With a hidden title the tag sits on the image; otherwise it shows in the text
				// area, and news_style_angle still receives the text.
				if (!StringUtils.isEmpty(tag)) {
					if (isHidTitle) {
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

				// Living time and reminder start hidden on every bind; only live rows turn them
				// back on below.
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

					// Same state labels as the normal layout, driven by sortLivingListData's
					// livingStatus and showTime.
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
					// Live rows swap the tag and publish time for the badge.
					viewHolderBig.tvNewsItemTag.setVisibility(View.GONE);
					viewHolderBig.tvNewsItemType.setVisibility(View.VISIBLE);
					viewHolderBig.tvNewsItemPublishTime.setVisibility(View.GONE);
				} else {
					viewHolderBig.tvNewsItemType.setVisibility(View.GONE);
				}


				// Here only bigPicMode 2 gives sizeScale 3 and a 720x240 request; modes 0, 1 and
				// any other give 5 and 720x405, unlike the activity card, where every mode except
				// 1 gives 3.
				if (!StringUtils.isEmpty(pic1)) {
					viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);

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
					Glide.with(context).load(bigUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(sizeScale == 3 ? bigPlaceholderDrawable2 : bigPlaceholderDrawable).error(sizeScale == 3 ? bigPlaceholderDrawable2 : bigPlaceholderDrawable).into(viewHolderBig.imgNewsItemBigImageRou);

					if (theme.themeGray == 1){
						ImageFilters.applyGrayscale(viewHolderBig.imgNewsItemBigImageRou);
						ImageFilters.applyGrayscale(viewHolderBig.imgNewsItemBigImageRou);
					}

				} else {
					if (!StringUtils.isEmpty(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic")))
						bigPicMode = Integer.parseInt(MapUtils.getValueOrEmpty(viewHolderBigActive, "bigPic"));

					// Without a picture, the same mapping as the activity card: 0 or 2 to 3, 1 to
					// 5, others to 0.
					int sizeScale = (bigPicMode == 2 || bigPicMode == 0) ? 3 : (bigPicMode == 1) ? 5 : 0;
					viewHolderBig.rflNewsItemBigImage.setRatioCusCode(RatioCodeProvider.getInstance().getRatioCode(sizeScale));

					viewHolderBig.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);

					viewHolderBig.imgNewsItemBigImageRou.setImageDrawable(sizeScale == 3 ? bigPlaceholderDrawable2 : bigPlaceholderDrawable);
					viewHolderBig.imgNewsItemBigImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
					viewHolderBig.imgNewsItemBigImageRou.setAdjustViewBounds(true);
				}

				// The audio check below can still show the tag after it is hidden here.
				if (articleType != null && articleType.equals("2") && !isApp) {
					// 文章类型为图文
					viewHolderBig.imgNewsItemTag.setVisibility(View.VISIBLE);
				} else {
					viewHolderBig.imgNewsItemTag.setVisibility(View.GONE);
				}


				String audioFile2 = viewHolderBigActive.get("音频文件");

				// Any non-empty audio field shows the audio label.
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

				// The content area opens the item with its title for greying.
				viewHolderBig.layNewsItemBigLay.setOnClickListener(new ArticleClickListener(viewHolderBig.tvNewsItemTitle, items.get(dataPosition), dataPosition));

				viewHolderBig.tvNewsItemTag.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
				break;
			}

			//订阅顶部分类（九宫格）
			case 16:
				// The grid is added only to an empty gallery, so rebinding a recycled grid row
				// does not stack grids; with no sub-columns the gallery is hidden.
				if (newColumns != null && newColumns.size() > 0) {
					ViewPagerGridView viewPagerGridView = new ViewPagerGridView(context, newColumns, columnCount, 2);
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
				// The sub-column ranking takes its entries from recSubs, with hidden entries kept,
				// and its ranking ID from rankPhaseInfor.
				final List<RecSubColumn.RecSubsBean> subList = parseRecSubs(viewHolderBigActive);
				final RecSubColumn.RecSubsPhaseInfoBean phaseInfo = parseRankPhaseInfo(viewHolderBigActive);
				GradientDrawable normalBg = DrawableUtil.createRoundedBorder(10, 0, rankingColor, 1);
				GradientDrawable pressedBg = DrawableUtil.createRoundedBorder(10, context.getResources().getColor(R.color.gray_ededed), rankingColor, 1);
				final ViewHolderSubMarkRanking markRanking = (ViewHolderSubMarkRanking) holder;
				markRanking.title.setText(recName);
				// mutate() keeps the colour filter from tinting other users of the same drawable
				// resource.
				Drawable titleBg = context.getResources().getDrawable(R.drawable.sub_ranking_title_bg).mutate();
				titleBg.setColorFilter(rankingColor, PorterDuff.Mode.SRC_IN);
				markRanking.title.setBackground(titleBg);
				// The selector gets normal, pressed, pressed, normal backgrounds; the pressed one
				// differs only in the gray_ededed colour argument.
				markRanking.see_ranking_list.setBackgroundDrawable(BitmapUtil.createSelector(context, normalBg, pressedBg, pressedBg, normalBg));
				markRanking.see_ranking_list.setTextColor(rankingColor);

				// Slots one to three show the first three entries; a missing entry makes its slot
				// INVISIBLE, keeping its space so the other slots stay put.
				if (subList != null && subList.size() > 0) {
					final String firstImgUrl = subList.get(0).getImgUrl();
					markRanking.lv1_name.setText(subList.get(0).getColumnName());
					markRanking.lv1_hot_tv.setText("" + subList.get(0).getSubDegree());
					// Avatars are requested at 160x160, without webp conversion for GIF sources.
					Glide.with(context).load(firstImgUrl + (firstImgUrl != null && (firstImgUrl.endsWith(".gif") || firstImgUrl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0/format,webp"))
							.diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image))
							.into(markRanking.lv1_img);
					markRanking.lv1_parent_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// ClickGuard drops rapid repeat taps so a sub-column is not opened
							// twice.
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
					final String secondImgUrl = subList.get(1).getImgUrl();
					markRanking.lv2_name.setText(subList.get(1).getColumnName());
					markRanking.lv2_hot_tv.setText("" + subList.get(1).getSubDegree());
					Glide.with(context).load(secondImgUrl + (secondImgUrl != null && (secondImgUrl.endsWith(".gif") || secondImgUrl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0/format,webp"))
							.diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image))
							.into(markRanking.lv2_img);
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
					final String thirdImgUrl = subList.get(2).getImgUrl();
					markRanking.lv3_name.setText(subList.get(2).getColumnName());
					markRanking.lv3_hot_tv.setText("" + subList.get(2).getSubDegree());
					Glide.with(context).load(thirdImgUrl + (thirdImgUrl != null && (thirdImgUrl.endsWith(".gif") || thirdImgUrl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0/format,webp"))
							.diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(context.getResources().getDrawable(R.drawable.new_list_nomal_item_image))
							.into(markRanking.lv3_img);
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

				// The button and its surrounding layout open the full ranking only with a columnID
				// and parsed phase info; otherwise taps do nothing.
				markRanking.see_ranking_list.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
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
				// The news ranking builds a fresh vertical list from recArticles on each bind.
				List<RecSubColumn.RecSubsArticlesBean> recArticles = getRecArticles(viewHolderBigActive);
				final RecSubColumn.RecSubsPhaseInfoBean phaseInfo = parseRankPhaseInfo(viewHolderBigActive);
				SubNewsVerticalList verticalList = new SubNewsVerticalList(activity, context, viewHolderBigActive.get("fileID"), recArticles);
				ViewHolderSubNewsRanking ranking = (ViewHolderSubNewsRanking) holder;
				// Cleared first so a recycled holder does not keep the previous row's list.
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

    /**
     * Returns null when the cached login text is absent or blank; otherwise Account parses it.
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
        // Does nothing unless initPlayer has set bigViewHolder; otherwise it shows that row's
        // cover controls again, destroys the player and clears both references so the next play
        // builds a fresh one.
        if (bigViewHolder != null) {
            bigViewHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigViewHolder.player_layout.setVisibility(View.GONE);
            bigViewHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigViewHolder.video_top_layout.setVisibility(View.VISIBLE);
            if (playerView != null) {
                playerView.onDestroy();
                playerView = null;
            }
            bigViewHolder = null;
        }
    }

    /**
     * Types from getItemType map to layouts: 1 and 3-6 the normal row, 2 the picture row, 7 the
     * activity card, 8 the ad, 9-14 the big card, 15 another layout on the same big holder, 16 the
     * grid, 27 and 28 the rankings; any other type gives a null holder.
     */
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
        // With headCount 0, cachedItems becomes the same list object as allItems. Otherwise, e.g.
        // headCount 2 over five rows, rows 0-1 go to headItems and 2-4 to cachedItems; a headCount
        // larger than the list puts every row in headItems.
        if (headCount == 0) {
            this.cachedItems = allItems;
        } else {
            int min = Math.min(headCount, allItems.size());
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
     * Position 0 gets type 16 or the first row's type when headCount is 0, and 0 otherwise. With
     * head rows and the grid shown, later positions read position - 2 + headCount, with position 2
     * at headCount 1 read without the grid check; with only the grid, position p reads p - 1; with
     * only head rows, p - 1 + headCount.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (position == 0) {
            if (headCount == 0) {
                type = getItemType(position, true);
            }
        } else {
            if (headCount > 0 && columnShown) {
                if (newColumns != null && newColumns.size() > 0) {
                    if (headCount == 1 && position == 2) {
                        return getItemType(1, false);
                    }
                    if (position >= 2) {
                        position -= 2;
                        position += headCount;
                    }
                }
            }
            if (headCount == 0 && columnShown) {
                if (newColumns != null && newColumns.size() > 0 && position > 0) {
                    return getItemType(position - 1, false);
                }
            }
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

    /**
     * -1 until an inline play button has been tapped.
     */
    public int getClickedPosition() {
        return clickedPosition;
    }

    // 根据稿件类型和大图模式得出条目的视图类型，16 为子栏目
    private int getItemType(int position, boolean checkColumn) {
        // type starts at 99, which stays for an articleType not in the switch. Grid type 16 goes
        // to position 0 when headCount is 0, or position 1 when head rows exist, only when
        // checkColumn is true, and handing it out sets columnShown for the shifts used afterwards.
        HashMap<String, String> map = null;
        int type = 99;
        HashMap<String, String> itemMap;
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
            // A position equal to the list size reads the previous row; a position beyond that
            // yields no map and type 99.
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
            // A row's bigPic overwrites the shared mode; without it the previous row's mode
            // decides.
            if (!StringUtils.isEmpty(MapUtils.getString(map, "bigPic"))) {
                this.bigPicMode = Integer.parseInt(MapUtils.getString(map, "bigPic"));
            }
            // Modes 1 and 2 are both big; 0 and every other value are small.
            boolean bigPic = bigPicMode == 1 || bigPicMode == 2;
            // Each articleType has a small and a big variant: e.g. type 2 with bigPic 1 gives 11,
            // without it 3. Types 0 and 5 share 1/9, an interaction (4) with a vote or ask start
            // becomes the activity card 7, 8 is always the ad, and 17/18 are the two rankings.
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
            // Any row with an activity start becomes the activity card, overriding the type chosen
            // above.
            String activeStart = MapUtils.getString(map, activeStartKey);
            if (activeStart != null && !"null".equalsIgnoreCase(activeStart) && activeStart.length() > 0) {
                type = 7;
            }
        }
        return type;
    }

    /**
     * Returns null when the key is missing or the text is not a JSON array; SubNewsVerticalList
     * receives whatever this returns.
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

    @Override
    public int getItemCount() {
        // Counts rows in items; the grid row is not added on top.
        return items == null ? 0 : items.size();
    }

    /**
     * No-op without a player. Hides the render view and control bar before loading, sets a 5000 ms
     * network timeout with one retry on the player config, then passes the URL and title to
     * setLocalSource.
     */
    public void playVideo(AliyunVodPlayerView vodPlayerView, String url, String title) {
        if (vodPlayerView == null) {
            return;
        }
        if (vodPlayerView != null && vodPlayerView.getPlayerView() != null && vodPlayerView.getmControlView() != null) {
            vodPlayerView.getPlayerView().setVisibility(View.GONE);
            vodPlayerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
        UrlSource source = new UrlSource();
        source.setUri(url);
        PlayerConfig playerConfig = vodPlayerView.getPlayerConfig();
        if (playerConfig != null) {
            playerConfig.mNetworkTimeout = 5000;
            playerConfig.mNetworkRetryCount = 1;
            vodPlayerView.setPlayerConfig(playerConfig);
        }
        source.setTitle(title);
        vodPlayerView.setLocalSource(source, false);
    }

    /**
     * Requires bigViewHolder already set by initPlayer; the given view replaces whatever
     * player_layout held.
     */
    public void setPlayerView(AliyunVodPlayerView vodPlayerView) {
        if (vodPlayerView != null) {
            this.playerView = vodPlayerView;
            bigViewHolder.player_layout.removeAllViews();
            bigViewHolder.player_layout.addView(playerView);
        }
    }
    private Drawable placeholderDrawable;

    /**
     * The ID equals the adapter position, so it changes whenever rows move.
     */
    @Override
    public long getItemId(int position) {
        //返回item的id
        return position;
    }

    /**
     * Empty hooks called by ArticleClickListener before navigation; subclasses can override them.
     */
    public void onDataChanged(HashMap data) {
    }

    public void onPositionSelected(int position) {
    }

    /**
     * 初始化视频播放view
     *
     * @param title 标题
     */
    private void initPlayer(final ViewHolderBig holder, String title) {
        // Records the row so closeBigVideo and setPlayerView can find it, hides the cover and
        // shows the container. Each call builds a new player tinted with playerMode and flagged
        // for grey mode; the play handler calls closeBigVideo first so the previous one is
        // destroyed.
        bigViewHolder = holder;
        //移除之前的view，添加新的
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);
        playerView = new AliyunVodPlayerView(context, activity, this.playerMode, theme.themeGray == 1);

        //将生成的view添加到容器中
        if (holder.player_layout.getChildCount() > 0) {
            // Emptied first so a recycled holder never shows two players.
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
            // Grey mode swaps the progress bar to the grey drawable; other themes keep the
            // layout's drawable.
            holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        }
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {//加载完成
            @Override
            public void onPrepared() {
                com.galvovex.jinrongshibaoCommon.util.Logger.e("小窗视频", "===onPrepared==");
                // Activity.isDestroyed exists from API 17, hence the version check. If the
                // activity is gone or the player was already cleared, the player is destroyed and
                // dropped instead of shown.
                if (DeviceUtil.hasJellyBeanMr1() && activity.isDestroyed() || playerView == null) {
                    if (playerView != null) {
                        playerView.onDestroy();
                        playerView = null;
                    }
                    return;
                }
                if (playerView.getPlayerView() != null && playerView.getVisibility() != View.VISIBLE)
                    playerView.setVisibility(View.VISIBLE);
            }
        });
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The seek bar's max becomes the media duration at the first frame, so later
                // progress values share its unit.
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
                // With idle return-home on, monitoring restarts once playback finishes.
                if (context.getResources().getBoolean(R.bool.isOpeanMonitorReturnHome)) {
                    ReturnHomeTimer.monitoring = true;
                    ReturnHomeTimer.getInstance(context.getResources().getInteger(R.integer.MonitorReturnHomePageTime), 1000L).start();
                }
                com.galvovex.jinrongshibaoCommon.util.Logger.i("小窗视频", "onCompletion=====播放结束");
                // Finished playback brings back the cover and play button and hides the player and
                // bar.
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
                // Brightness goes to the activity window and back to the player so its own display
                // stays in step.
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
                // The listener's 0-100 volume is scaled to 0-1, e.g. 50 becomes 0.5.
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
                // Values past the media duration are ignored, keeping progress within the max set
                // at the first frame.
                int duration = (int) percent;
                if (duration > playerView.getCurrentMediaInfo().getDuration()) {
                    return;
                }
                holder.bottom_progress_bar2.setProgress(duration);
            }
        });
        if (playerView != null && null != playerView.getmControlView()) {
            playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                @Override
                public void onHideShow(boolean toHide) {
                    // While the cover is showing, control visibility changes leave the progress
                    // bar alone.
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE) return;
                    holder.bottom_progress_bar2.setVisibility(toHide ? View.GONE : View.VISIBLE);
                }
            });
            playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                //点击返回时调用
                @Override
                public void onBackClick() {
                    // Back from full screen returns to the small mode; in small mode back does
                    // nothing.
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
        // E.g. start 10:00, end 12:00: now 09:30 gives 0 with the span to the start, 11:30 gives 1
        // with the span to the end, 12:30 gives 2 with no time. Now exactly 10:00 or 12:00 gives
        // an empty status.
        HashMap<String, String> liveItemHashMap = new HashMap<>();
        String startTimeStr = "", endTimeStr = "";
        // kind is matched ignoring case except for ask, which must be lower case; an unknown kind
        // leaves both times empty and returns an empty map.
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
        if (!StringUtils.isEmpty(startTimeStr) && !StringUtils.isEmpty(endTimeStr)) {
            Logger.d("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
            // The current time is reformatted and parsed with the same pattern, so every
            // comparison works to the minute.
            Date currentDate = DateUtils.parseDate(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm");
            Date startDate = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
            Date endDate = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
            if (startDate != null && endDate != null) {
                // An end that is not after the start, or an unparseable time, returns an empty
                // map, which callers treat as no status.
                if (endDate.after(startDate)) {
                    if (currentDate.before(startDate)) {
                        //未开始
                        String showTime = DateUtils.formatTimeSpan(null, currentDate, startDate);
                        liveItemHashMap.put("livingStatus", "0");
                        liveItemHashMap.put("showTime", showTime);
                        Logger.d("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + showTime);
                    } else {
                        // The two endpoints themselves match neither before nor after, so they
                        // fall through to the empty status.
                        if (currentDate.after(startDate) && currentDate.before(endDate)) {
                            //直播中
                            String showTime = DateUtils.formatTimeSpan(null, currentDate, endDate);
                            liveItemHashMap.put("livingStatus", "1");
                            liveItemHashMap.put("showTime", showTime);
                        } else {
                            //直播结束
                            if (currentDate.after(endDate)) {
                                // Ended rows get no showTime, which is why callers hide the time
                                // view in that state.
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
        /**
         * The row map is the adapter's own object from items, so the fields onClick adds are
         * written into the adapter's data.
         */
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
            // The hooks run before navigation and the static flag tells NewsViewPagerFragment that
            // a list item was tapped.
            onDataChanged(itemData);
            onPositionSelected(position);
            NewsViewPagerFragment.isItemClicked = true;
            String articleType = MapUtils.getString(itemData, "articleType");
            // The title greys immediately, ahead of FollowStore reporting it on the next bind.
            if (null != titleView) {
                titleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            String askStartKeyStr = itemData.get(askStartKey);
            if (articleType != null) {
                String fullNodeName = "";
                if (!StringUtils.isEmpty(columnFullName)) {
                    fullNodeName = columnFullName;
                } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                    fullNodeName = column.getFullNodeName();
                }
                // Navigation targets read these two extra fields from the row map.
                itemData.put("columnFullColumn", fullNodeName);
                itemData.put("logourl", logoUrl);
                // The ask check must come before the general type 4 branch; type 5 and unknown
                // types open nothing but are still tracked.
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
                // Click tracking is recorded after navigation for every row with an articleType.
                ClickTracker.getInstance().recordClick(fullNodeName, MapUtils.getString(itemData, "fileID"));
            }
        }
    }

    /**
     * 开始提醒的点击事件：设置或取消提醒
     */
    public class ReminderClickListener implements View.OnClickListener {
        /**
         * Reminder state is toggled per fileID; the label passed in flips between add and set.
         */
        HashMap<String, String> itemData;
        TextView reminderText;
        Date startDate;

        public ReminderClickListener(TextView reminderText, HashMap<String, String> objectHashMap) {
            this.reminderText = reminderText;
            this.itemData = objectHashMap;
            // Parsed once when the listener is built, from the live start time to the minute;
            // onClick needs it non-null.
            startDate = DateUtils.parseDate(itemData.get(liveStartKey), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {
            ReminderBean reminderBean = new ReminderBean();
            // fileID and linkID must parse as integers for the reminder bean.
            reminderBean.setFileId(Integer.valueOf(itemData.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf(itemData.get("linkID")));
            reminderBean.setTitle(itemData.get("title"));
            reminderBean.setAlarm(startDate.getTime());
            // Adds when none exists for this fileID, scheduling at the start time minus 120000 ms;
            // otherwise removes it from ReminderManager and cancels it in ReminderScheduler.
            if (!ReminderScheduler.hasReminder(context, Integer.valueOf(itemData.get("fileID")))) {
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

    /**
     * Gives a label a 0.5 dp, 3 dp-radius outline and text in the theme colour, grey in grey mode,
     * and makes it visible; callers hide it first so only rows that need it show it.
     */
    private void applyThemeBorder(TextView textView) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setStroke(DensityUtil.dip2px(context, 0.5f), theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(theme.themeColor));
        shapeDrawable.setCornerRadius(DensityUtil.dip2px(context, 3f));
        textView.setBackgroundDrawable(shapeDrawable);
        textView.setTextColor(theme.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey)
                : Color.parseColor(theme.themeColor));
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null when the key is missing or the text is not a JSON array; ranking slots are then
     * left invisible.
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
	private Drawable drawable;
	// 正常的新闻
	class ViewHolderNomal extends RecyclerView.ViewHolder implements View.OnClickListener
		 {

		/**
		 * One view holds the single-image, old three-image and triple-graph blocks; fields ending
		 * in 1 belong to the three-image block, those ending in 11 are shown only for triple-graph
		 * rows, and binding toggles which block is visible.
		 */
		@Bind(R.id.item_sub_home_nomal_title_lay)
		LinearLayout layNewsNomalTitle;

		@Bind(R.id.news_list_nomal_par_lay)
		LinearLayout layNewsNomalContext;

		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;

		@Bind(R.id.tv_news_item_abstract)
		TextView tvNewsItemAbstract;

		@Bind(R.id.tv_news_item_copyright)
		TextView tvNewsItemCopyright;

		@Bind(R.id.tv_news_item_publish_time)
		TextView tvNewsItemPublishTime;

		@Bind(R.id.tv_news_item_tag)
		TextView tvNewsItemTag;

		@Bind(R.id.img_news_item_tag)
		ImageView imgNewsItemTag;

		@Bind(R.id.tv_comment_count)
		TextView tvCommentCount;

		@Bind(R.id.tv_read_count)
		TextView tvReadCount;

		/** 新样式 滚动 圆图*/
		@Bind(R.id.new_style_images_3)
		RoundImageView new_style_images_3;

		@Bind(R.id.new_style_images_1)
		RoundImageView new_style_images_1;

		@Bind(R.id.new_style_images_2)
		RoundImageView new_style_images_2;

		@Bind(R.id.new_style_images_layout)
		LinearLayout new_style_images_layout;

		@Bind(R.id.old_style_images_layout)
		LinearLayout old_style_images_layout;
		/* 老样式 滚动 圆图*/
		@Bind(R.id.sa_img_news_round_image1)
		ImageView saImgNewsImageRou1;

		@Bind(R.id.sa_img_news_round_image2)
		ImageView saImgNewsImageRou2;

		@Bind(R.id.sa_img_news_round_image3)
		ImageView saImgNewsImageRou3;

		@Bind(R.id.sa_img_news_image_rou)
		ImageView saImgNewsImageRou;
		@Bind(R.id.sa_img_news_image_right_rou)
		ImageView saImgNewsImageRightRou;

		/**
		 * 直播信息
		 */
		@Bind(R.id.tv_news_item_living_time)
		TextView tvNewsItemLivingTime;

		@Bind(R.id.tv_news_living_reminder)
		TextView tvNewsLivingReminder;
		@Bind(R.id.tv_news_living_reminder_right)
		TextView tvNewsLivingReminderRight;

		@Bind(R.id.ll_videoplayer)
		LinearLayout ll_videoplayer;

		@Bind(R.id.include_news_list_item_include_nomal)
		View includeNewsListItemIncludeNomal;

		@Bind(R.id.sub_top_old_layout)
		LinearLayout sub_top_old_layout;

		@Bind(R.id.newstyle_bottom_layout)
		LinearLayout newstyle_bottom_layout;

		@Bind(R.id.img_comment_ico)
		ImageView imgCommentIco;

		@Bind(R.id.readCount_ico)
		ImageView readCountIco;

		@Bind(R.id.include_news_list_item_include_nomal_three_images)
		View includeNewsListItemIncludeNomalThreeImages;

		////新布局
		@Bind(R.id.tv_news_item_title_1)
		TextView tvNewsItemTitle1;

		@Bind(R.id.tv_news_item_copyright_1)
		TextView tvNewsItemCopyright1;

		@Bind(R.id.tv_news_item_publish_time_1)
		TextView tvNewsItemPublishTime1;

		@Bind(R.id.tv_news_item_tag_1)
		TextView tvNewsItemTag1;

		@Bind(R.id.tv_comment_count_1)
		TextView tvCommentCount1;

		@Bind(R.id.tv_read_count_1)
		TextView tvReadCount1;

		@Bind(R.id.img_news_item_tag_1)
		ImageView imgNewsItemTag1;

		@Bind(R.id.tv_news_item_copyright_11)
		TextView tvNewsItemCopyright11;

		@Bind(R.id.tv_news_item_publish_time_11)
		TextView tvNewsItemPublishTime11;

		@Bind(R.id.tv_news_item_tag_11)
		TextView tvNewsItemTag11;

		@Bind(R.id.tv_comment_count_11)
		TextView tvCommentCount11;

		@Bind(R.id.tv_read_count_11)
		TextView tv_read_count_11;

		@Bind(R.id.img_news_item_tag_11)
		ImageView imgNewsItemTag11;

		@Bind(R.id.three_imgs_title)
		TypefaceTextView three_imgs_title;

		@Bind(R.id.fl_news_list_nomal_left_image)
		FrameLayout flNewsListNomalLeftImage;

		@Bind(R.id.fl_news_list_nomal_right_image)
		FrameLayout flNewsListNomalRightImage;


		@Bind(R.id.tv_news_item_type)
		TextView tvNewsItemType;
		/**
		 * The whole row forwards taps to itemClickListener; a child with its own click listener,
		 * such as the content area, handles taps inside its bounds.
		 */
		public ViewHolderNomal(View view) {
			super(view);
			ButterKnife.bind(this, view);
			view.setOnClickListener(this);
		}

		/**
		 * item 的 点击事件
		 * 
		 * */
		@Override
		public void onClick(View view) {
			// Passes the adapter position, which still includes head and grid rows, not the items
			// index used during binding.
			if (itemClickListener != null) {
				itemClickListener.onItemClick(getAdapterPosition());
			}
		}

	}
	class ViewHolderImageNomal extends RecyclerView.ViewHolder implements View.OnClickListener
	{

		/**
		 * Picture-set row holder; binding toggles old and new image blocks the same way as normal
		 * rows.
		 */
		@Bind(R.id.item_sub_home_nomal_title_lay)
		LinearLayout layNewsNomalTitle;

		@Bind(R.id.item_sub_home_nomal_context_lay)
		LinearLayout layNewsNomalContext;

		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;

		@Bind(R.id.tv_news_item_copyright)
		TextView tvNewsItemCopyright;

		@Bind(R.id.tv_news_item_publish_time)
		TextView tvNewsItemPublishTime;

		@Bind(R.id.tv_news_item_tag)
		TextView tvNewsItemTag;

		@Bind(R.id.tv_comment_count)
		TextView tvCommentCount;

		@Bind(R.id.tv_read_count)
		TextView tvReadCount;

		/** 新样式 滚动 圆图*/
		@Bind(R.id.new_style_images_3)
		RoundImageView new_style_images_3;

		@Bind(R.id.new_style_images_1)
		RoundImageView new_style_images_1;

		@Bind(R.id.new_style_images_2)
		RoundImageView new_style_images_2;

		@Bind(R.id.new_style_images_layout)
		LinearLayout new_style_images_layout;

		@Bind(R.id.old_style_images_layout)
		LinearLayout old_style_images_layout;

		@Bind(R.id.image_station)
		LinearLayout imageStation;

		@Bind(R.id.imagelist_count)
		TextView imagelistCount;

		/* 老样式 滚动 圆图*/
		@Bind(R.id.sa_img_news_round_image1)
		ImageView saImgNewsImageRou1;

		@Bind(R.id.sa_img_news_round_image2)
		ImageView saImgNewsImageRou2;

		@Bind(R.id.sa_img_news_round_image3)
		ImageView saImgNewsImageRou3;

		@Bind(R.id.img_comment_count)
		ImageView imgCommentCount;

		@Bind(R.id.img_read_count)
		ImageView imgReadCount;

		@Bind(R.id.img_time_ico)
		ImageView imgTimeIco;

		public ViewHolderImageNomal(View view) {
			super(view);
			ButterKnife.bind(this, view);
			// Row taps go to itemClickListener with the adapter position; the content area handles
			// its own taps.
			view.setOnClickListener(this);
		}

		/**
		 * item 的 点击事件
		 *
		 * */
		@Override
		public void onClick(View view) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(getAdapterPosition());
			}
		}

	}

	// 大图的viewholder
	class ViewHolderBig extends RecyclerView.ViewHolder implements View.OnClickListener {

		/**
		 * Shared by the activity card, big cards and type 15; only inline-playable rows and
		 * initPlayer use the player fields.
		 */
		@Bind(R.id.item_sub_home_big_title_lay)
		LinearLayout layNewsBigTitle;

		@Bind(R.id.item_sub_home_big_context_lay)
		LinearLayout layNewsItemBigLay;

		@Bind(R.id.img_news_item_big_riv_image)
		ImageView imgNewsItemBigImageRou;

		@Bind(R.id.tv_news_item_title)
		TextView tvNewsItemTitle;

		@Bind(R.id.tv_news_item_abstract)
		TextView tvNewsItemAbstract;

		@Bind(R.id.tv_news_item_copyright)
		TextView tvNewsItemCopyright;

		@Bind(R.id.tv_news_item_publish_time)
		TextView tvNewsItemPublishTime;

		@Bind(R.id.tv_news_item_tag)
		TextView tvNewsItemTag;

		@Bind(R.id.tv_news_item_type)
		TextView tvNewsItemType;

		@Bind(R.id.tv_comment_count)
		TextView tvCommentCount;

		@Bind(R.id.tv_read_count)
		TextView tvReadCount;

		/** 长图*/
		@Bind(R.id.rfl_news_item_big_image)
		RatioFrameLayout rflNewsItemBigImage;

		@Bind(R.id.img_news_item_tag)
		ImageView imgNewsItemTag;

		@Bind(R.id.tv_news_item_living_time)
		TextView tvNewsItemLivingTime;

		@Bind(R.id.tv_news_living_reminder)
		TextView tvNewsLivingReminder;
        @Bind(R.id.videoplayer_title)
		TypefaceTextView videoplayer_title;
		@Bind(R.id.hide_title_View)
		View hide_title_View;

		/**
		 * Container that receives the AliyunVodPlayerView from initPlayer or setPlayerView.
		 */
		@Bind(R.id.player_layout)
        RelativeLayout player_layout;

        /**
         * Holds the inline play button and duration label shown before playback.
         */
        @Bind(R.id.small_player_layout)
        RelativeLayout small_player_layout;

        @Bind(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;

        @Bind(R.id.center_play_icon)
        ImageView center_play_icon;
        @Bind(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @Bind(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @Bind(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @Bind(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;
        /** 新样式 滚动 圆图*/
        @Bind(R.id.new_style_images_3)
        RoundImageView new_style_images_3;

        @Bind(R.id.new_style_images_1)
        RoundImageView new_style_images_1;

        @Bind(R.id.new_style_images_2)
        RoundImageView new_style_images_2;

        @Bind(R.id.new_style_images_layout)
        LinearLayout new_style_images_layout;

        @Bind(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;

        /**
         * Mirrors playback progress; its max is set at the first frame and it is hidden again when
         * playback ends.
         */
        @Bind(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;

        /**
         * Cover strip hidden while playing and restored by closeBigVideo or completion.
         */
        @Bind(R.id.video_top_layout)
        RelativeLayout video_top_layout;

        @Bind(R.id.news_style_angle)
        TypefaceTextView news_style_angle;
		/**
		 * The whole row forwards taps to itemClickListener with its adapter position.
		 */
		public ViewHolderBig(View view) {
			super(view);
			ButterKnife.bind(this, view);

			view.setOnClickListener(this);
			
		}

		/**
		 * item 的 点击事件
		 * 
		 * */
		@Override
		public void onClick(View view) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(getAdapterPosition());
			}
		}

	}

	/**
	 * 计分类
	 * */
	static class ViewHolderSubMarkRanking extends RecyclerView.ViewHolder {

		/**
		 * Three fixed slots lv1 to lv3, each with a round avatar, name and hot value taken from
		 * the first three ranked sub-columns.
		 */
		@Bind(R.id.view_nomal_line)
		View viewNomalLine;

		@Bind(R.id.title)
		TypefaceButton title;

		@Bind(R.id.see_ranking_list)
		TypefaceTextView see_ranking_list;

		@Bind(R.id.see_ranking_layout)
		RelativeLayout see_ranking_layout;

		//新改版排行榜
		@Bind(R.id.subRankParentLayout)
		RelativeLayout subRankParentLayout;

		@Bind(R.id.lv1_parent_layout)
		RelativeLayout lv1_parent_layout;

		@Bind(R.id.lv1_img)
		CircleImageView lv1_img;

		@Bind(R.id.lv1_name)
		TypefaceTextView lv1_name;

		@Bind(R.id.lv2_parent_layout)
		RelativeLayout lv2_parent_layout;

		@Bind(R.id.lv2_img)
		CircleImageView lv2_img;

		@Bind(R.id.lv2_name)
		TypefaceTextView lv2_name;

		@Bind(R.id.lv3_parent_layout)
		RelativeLayout lv3_parent_layout;

		@Bind(R.id.lv3_img)
		CircleImageView lv3_img;

		@Bind(R.id.lv3_name)
		TypefaceTextView lv3_name;

		@Bind(R.id.lv1_hot_tv)
		TypefaceTextView lv1_hot_tv;

		@Bind(R.id.lv2_hot_tv)
		TypefaceTextView lv2_hot_tv;

		@Bind(R.id.lv3_hot_tv)
		TypefaceTextView lv3_hot_tv;



		ViewHolderSubMarkRanking(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

	}
}
