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

/**
 * RecyclerView adapter for a subscription column's article list; the constructor resolves every
 * display flag, image suffix and placeholder once, so later config changes need a new adapter.
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    public int headCount;

    public ArrayList<NewColumn> newColumns;

    private Column column;

    //直播显示视频
    private int livingShowVideo;

    private Context context;

    public int jumpType = 0;

    private String logoUrl = "";

    private int bigPicMode = 0;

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
    public CacheManager cacheManager = CacheManager.get(ReaderApplication.applicationContext);

    //itemclick 单击监听回调
    public OnItemClickListener itemClickListener = null;


    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

    private ArrayList<HashMap<String, String>> headItems = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> cachedItems = new ArrayList<HashMap<String, String>>();

    private String normalUrlSuffix;
    private String gifNormalUrlSuffix;

    private int placeholderResId;

    private Drawable leftPlaceholderDrawable;

    private Drawable bigPlaceholderDrawable,bigPlaceholderDrawable2;

    private  Drawable placeholder43Drawable;

    private Drawable voiceIconDrawable;

    private Drawable videoIconDrawable;

    private int displayWidth;//实际显示宽度

    private float listThreeImageRatio;//三图图片宽高比

    private String webpUrlSuffix;
    private String gifUrlSuffix;

    private Drawable defaultDrawable;

    private int imageWidth;
    private int imageHeight;

    private boolean showReadCount = true;
    private boolean enabled = true;
    private boolean showPublishTime = true;
    private boolean columnShown = false;
    //是否隐藏阅读数
    private boolean hideReadCount = false;
    //左图右文样式是否左边为图
    private boolean isImageLeft = true;
    //分栏间距
    private int spacing = 28;

    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    private int clickedPosition = -1;

    public SubDetailAdapter(Context context, ArrayList<HashMap<String, String>> items,
                            int headCount, Column column, String logoUrl) {
        // The context is cast to Activity unchecked, so passing an application or service context
        // throws ClassCastException here.
        this.activity = (Activity) context;
        this.context = context;

        this.items  = items;
        this.headCount = headCount;
        this.column = column;
        this.logoUrl = logoUrl;

        // column is dereferenced here before any null check, so the later column!=null tests never
        // guard against a null column.
        String keyword = column.keyword;
        if (!StringUtils.isEmpty(keyword)) {
            try {
                // The keyword JSON may set showCols and hideReadCount; a missing hideReadCount
                // throws inside the try, which skips it silently but keeps any showCols already
                // read.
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
            // A non-numeric resource value leaves livingShowVideo at its default of 0.
            livingShowVideo =Integer.parseInt(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo));
        }catch (Exception e){
        
        }
        showArticleDefaultImage = context.getResources().getString(
                R.string.isShowArticleDefaultImage);
        setItems(items);
        String readCountKey = context.getString(R.string.isShowReadCount);
        String liveReadCountKey = context.getString(R.string.isShowLiveReadCount);
        // The global hide flag on the theme wins over column and resource settings; hideReadCount
        // from the keyword is only applied in the branch where theme is null.
        if(theme!=null&&theme.isHideAllReadCount) {
            showReadCount = false;
            enabled = false;
        }else if(theme!=null&&!theme.isHideAllReadCount){

            // A column that shows its read count in its own header hides it in the list rows, so
            // it is not shown twice.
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
        // Publish time follows the same precedence as read count: theme flag, then column header
        // setting, then the resource string.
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
        // The ratio is compared as text, so "1.3334" selects 240x180 (4:3) and "1.7778" selects
        // 240x135 (16:9); any other value falls back to 4:3.
        if(leftImage.equals("1.3334")) {
            // The OSS suffix crops to fill the exact size and converts to webp; the gif variant
            // omits the format step so animation survives.
            this.normalUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0" + "/auto-orient,0" + "/format,webp";
            this.gifNormalUrlSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0" + "/auto-orient,0";
            this.placeholderResId = R.drawable.holder_43;
            // A downloaded placeholder is used only when the theme names one and the cached file
            // exists; otherwise the bundled drawable is used.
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
        // A resource value of "0" puts the image on the left; any other value puts it on the
        // right.
        isImageLeft = leftListImg.equals("0")?true:false;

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

        // With the theme's Wi-Fi-only option on, images load only if Wi-Fi is connected at
        // construction time; the flag is not refreshed later.
        if(theme!=null&&theme.isWiFi) {
            loadImages = NetworkUtil3.isWifiConnected(context);
        }else{
            loadImages =true;
        }


        displayWidth = ScreenUtil.getScreenWidth(context);

        Logger.info("SubDetailAdapter","SubDetailAdapter-displayWith-"+displayWidth);

        // A non-numeric ratio string throws NumberFormatException here, since this parse is not
        // wrapped.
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

        // Three images share the screen width minus 28dp of spacing; e.g. 1080px at density 3
        // gives (1080 - 84) / 3 = 332px each.
        this.imageWidth = (displayWidth - DensityUtil.dip2px(context, spacing)) / 3;

        // Height follows the configured ratio; with 1.3334 and width 332 it is (int)(248.99) =
        // 248px.
        this.imageHeight = (int) (imageWidth / listThreeImageRatio);

        Logger.info("SubDetailAdapter","SubDetailAdapter-0-displayWith-"+imageWidth+"，listThreeImageHeightPx："+imageHeight);
        // theme is used here without the null check applied earlier, so a null theme throws.
        if (theme.themeGray == 1) {//黑白模式
            // Gray mode 1 colors the player grey, 0 uses the theme's color string, any other value
            // the bundled theme color.
            playerMode = context.getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {
            // Color.parseColor throws IllegalArgumentException if themeColor is not a valid color
            // string.
            playerMode = Color.parseColor(theme.themeColor);
        } else {
            playerMode = context.getResources().getColor(R.color.theme_color);
        }
    }

    /**
     * brightness is on a 0 to 255 scale and mapped to the 0.0 to 1.0 window range; e.g. 128 gives
     * about 0.502.
     */
    private void setScreenBrightness(int brightness) {
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams attributes = localWindow.getAttributes();
        attributes.screenBrightness = brightness / 255.0F;
        localWindow.setAttributes(attributes);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private String columnFullName;
    private ViewHolderBig bigViewHolder;
    private AliyunVodPlayerView playerView;
    private boolean loadImages = true;
    private int playerMode;

    /**
     * Returns null when the map is null, lacks the key, or the stored value is not valid JSON.
     */
    private RecSubColumn.RecSubsPhaseInfoBean parseRankPhaseInfo(HashMap<String, String> map){
        if (map!=null&&map.containsKey("rankPhaseInfor")){
            try {
                // The value is parsed and reserialized so only well-formed JSON reaches
                // objectFromData.
                return  RecSubColumn.RecSubsPhaseInfoBean.objectFromData(new JSONObject(map.get("rankPhaseInfor")).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
