/*
 * Shows one video article. It reads the article id and display extras from the launch bundle, asks
 * a detail presenter for the article and its stat counts and a comment presenter for the first
 * page of comments. It then fills the header player, the title, credits and HTML body, the related
 * list, the ad slot and the bottom action bar from those responses. Playback runs through an
 * AliyunVodPlayerView built in applyTheme, and its state follows resume and pause, share-dialog
 * events, orientation changes and completion. Comments appear either in an embedded
 * CommentListFragment or as a no-data placeholder, and EventBus messages keep the fragment, the
 * share flow and this screen in step.
 */
package com.galvovex.jinrongshibao.videoPlayer.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.analytics.NewsAnalytics;
import com.galvovex.jinrongshibao.base.CommentBaseActivity;
import com.galvovex.jinrongshibao.bean.AdvBean;
import com.galvovex.jinrongshibao.bean.EventResponse;
import com.galvovex.jinrongshibao.comment.bean.NewsComment;
import com.galvovex.jinrongshibao.comment.ui.CommentListFragment;
import com.galvovex.jinrongshibao.comment.view.CommentView;
import com.galvovex.jinrongshibao.common.ClickTracker;
import com.galvovex.jinrongshibao.common.ColumnCache;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.config.ConfigManager;
import com.galvovex.jinrongshibao.config.ShareHelper;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.discuss.presenter.CommentListPresenter;
import com.galvovex.jinrongshibao.discuss.presenter.CommitCommentPresenter;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jinrongshibao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jinrongshibao.newsdetail.NewsDetailService;
import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jinrongshibao.newsdetail.model.EventRepository;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.HtmlUtil;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.video.presenter.VideoDetailPresenter;
import com.galvovex.jinrongshibao.video.view.VideoDetailView;
import com.galvovex.jinrongshibao.videoPlayer.adapter.RelatedAdapter;
import com.galvovex.jinrongshibao.videoPlayer.bean.VideoDetailResponse;
import com.galvovex.jinrongshibao.view.NonScrollListView;
import com.galvovex.jinrongshibao.view.RatioFrameLayout;
import com.galvovex.jinrongshibao.widget.NewShareAlertDialog;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.TypefaceTextViewInCircle;
import com.galvovex.jinrongshibao.widget.monitor.ReturnHomeTimer;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the VideoDetailView that receives the article and stat counts and as the CommentView
 * that receives the comment pages; the presenters created in initData call back into these
 * methods.
 */
public class VideoDetailsActivity extends CommentBaseActivity implements VideoDetailView, CommentView {
    public static final String CommonVideoType = "71";
    @Bind(R.id.videoplayer_title)
    TypefaceTextView videoplayer_title;
    @Bind(R.id.video_item_flag)
    TypefaceTextView video_item_flag;
    @Bind(R.id.see_count)
    TypefaceTextView see_count;
    @Bind(R.id.videoplayer_editor)
    TypefaceTextView videoplayer_editor;
    @Bind(R.id.video_create_time)
    TypefaceTextView video_create_time;
    @Bind(R.id.videoplayer_eye)
    ImageView videoplayer_eye;
    @Bind(R.id.webviewFrameLayout)
    FrameLayout webviewFrameLayout;
    @Bind(R.id.listview_related)
    NonScrollListView listview_related;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.errorIv)
    ImageView errorIv;
    @Bind(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    @Bind(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.related_tv)
    TypefaceTextView related_tv;
    @Bind(R.id.related_tv_nodata)
    TypefaceTextView related_tv_nodata;
    @Bind(R.id.video_top_layout)
    RelativeLayout video_top_layout;
    @Bind(R.id.video_top_bg)
    ImageView video_top_bg;
    @Bind(R.id.controller_stop_play2)
    ImageButton controller_stop_play2;
    @Bind(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @Bind(R.id.lldetail_back)
    LinearLayout lldetail_back;
    @Bind(R.id.img_btn_detail_collect)
    ImageButton imgBtnDetailCollect;
    @Bind(R.id.img_btn_detail_collect_cancle)
    ImageButton imgBtnDetailCollectCancle;
    @Bind(R.id.collect_layout)
    FrameLayout collectLayout;
    @Bind(R.id.img_btn_detail_share)
    LinearLayout imgBtnDetailShare;
    @Bind(R.id.img_btn_commont_viewer)
    FrameLayout imgBtnCommontViewer;
    @Bind(R.id.img_btn_comment_publish)
    RelativeLayout imgBtnCommentPublish;
    @Bind(R.id.bottom_progress_bar)
    SeekBar bottom_progress_bar;
    @Bind(R.id.tv_detailed_comment_num)
    TypefaceTextView tv_detailed_comment_num;
    @Bind(R.id.comment_fragment_container)
    FrameLayout comment_fragment_container;
    @Bind(R.id.splite_line)
    View splite_line;
    @Bind(R.id.splite_line_big)
    View splite_line_big;
    @Bind(R.id.splite_line_big1)
    View splite_line_big1;
    @Bind(R.id.splite_line_big2)
    View splite_line_big2;
    @Bind(R.id.v_comment_content)
    View vCommentContent;
    @Bind(R.id.btn_share_qq)
    LinearLayout btnShareQq;
    @Bind(R.id.btn_share_sina)
    LinearLayout btnShareSina;
    @Bind(R.id.btn_share_wechat)
    LinearLayout btnShareWechat;
    @Bind(R.id.btn_share_wechatmoments)
    LinearLayout btnShareWechatmoments;

    private int newsId;
    private int columnId;
    private String articleType;
    private String countClick;
    private String countPraise;
    private String publishTime;
    public String titleName;
    /**
     * Set only in getVideoDetailsData after a response with a non-zero file id; the share buttons,
     * the share dialog and the praise failure path read it, so they assume a successful load.
     */
    private VideoDetailResponse videoDetail;
    public Account account = null;
    public CommentListFragment commentListFragment;
    public String columnFullName;
    /**
     * Non-empty only when the launcher passed a playback position; onPrepared seeks to it with
     * Integer.valueOf, so any value given must parse as an int.
     */
    private String currentPos = "";
    private String pic1;
    // ( 编辑： xxx   记者： xxx、作者:  xxx  等)
    private StringBuilder creditsText;
    private int themeColor;
    private RelatedAdapter relatedAdapter;
    /**
     * themeGray 1 selects the gray look, 0 a custom color parsed from themeColor, and any other
     * value the default theme_color resource.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private ShareHelper shareHelper;
    private CommentListPresenter commentPresenter = null;

    @Bind(R.id.wechat_img)
    ImageView wechat_img;
    @Bind(R.id.wechatmoments_img)
    ImageView wechatmoments_img;
    @Bind(R.id.sina_img)
    ImageView sina_img;
    @Bind(R.id.qq_img)
    ImageView qq_img;
    /**
     * True while the comment fragment is the visible view; scrollToComments and showFragment
     * branch on it.
     */
    private boolean hasComments = false;
    private String liveVideoUrl;
    /**
     * Carries only message 3, which showFragment sends with a one-second delay so the scroll runs
     * after the refreshed comments are in place.
     */
    @SuppressLint("HandlerLeak")
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                scrollToComments();
            }
        }
    };

    /**
     * With comments shown, the scroll is left to listeners of event code 2003; otherwise the
     * scroll view moves to the on-screen y of splite_line_big2. The cached location from
     * onWindowFocusChanged is used unless its y is still 0, in which case the line is measured
     * again right before scrolling.
     */
    private void scrollToComments() {
        if (hasComments) {
            EventBus.getDefault().post(new EventMessages(2003, "滑动"));
        } else {
            if(splitLineLocation[1] != 0){
                scrollview.smoothScrollTo(0, splitLineLocation[1]);
            }else {
                splite_line_big2.getLocationOnScreen(splitLineLocation);
                scrollview.smoothScrollTo(0, splitLineLocation[1]);
            }
        }
    }

    /**
     * Created by startAdvRotation; it turns timer ticks into calls to showAdvAt on the thread that
     * created it.
     */
    private Handler advHandler;
    private List<AdvBean> advList;
    /**
     * Message tag shared by the timer task and the handler callback so the handler only reacts to
     * rotation ticks.
     */
    private int advMessageWhat = 0x1;
    /**
     * Index of the ad being shown; startAdvRotation wraps it to 0 once it passes the last entry,
     * and showAdvDetail reads it to choose the image.
     */
    private int advIndex = 0;
    /**
     * Runs its task on a background thread, so it only posts messages; toggleCommentView and
     * onDestroy cancel it and set it back to null.
     */
    private Timer advTimer = null;
    /**
     * Reuses a fragment already attached to the container, so a restored instance does not get a
     * second copy. Otherwise it builds one whose arguments carry the article id, title, credits,
     * body and counts, with blank counts and publish time replaced by "0". The comment submit
     * presenter is created only on that new-fragment path.
     */
    private void initCommentFragment(){
        FragmentManager fm = getSupportFragmentManager();
        commentListFragment = (CommentListFragment) fm
                .findFragmentById(R.id.comment_fragment_container);
        if (commentListFragment == null) {
            commentListFragment = new CommentListFragment();
            Bundle arg = new Bundle();
            arg.putBoolean("isInput", false);
            arg.putInt("newsid", newsId);
            arg.putString("topic", titleName);
            arg.putString("editor", StringUtils.isEmpty(creditsText.toString()) ? "" : creditsText.toString());
            arg.putInt("sourceType", sourceType);
            arg.putString("abstractX", videoDetail.getContent());
            arg.putString("articleType", articleType);
            arg.putBoolean("isVideoDeatils", true);// 是否来自视频详情页
            arg.putString("countClick", StringUtils.isBlank(countClick)?"0":countClick);
            arg.putString("publishTime", StringUtils.isBlank(publishTime)?"0":publishTime);
            arg.putString("countPraise", StringUtils.isBlank(countPraise)?"0":countPraise);
            commentListFragment.setArguments(arg);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.comment_fragment_container, commentListFragment);
            transaction.commit();
            commitCommentPresenterIml = new CommitCommentPresenter(this);
        }
    }

    /**
     * Commenting is allowed when the user is logged in or the isOpenNotLoggedInCommitComment
     * resource is true. An account with uType above 0, no mobile number and isMustBingPhone set to
     * "1" is first sent to NewRegisterActivity2 in bind-phone mode with a toast. Otherwise the
     * comment input sheet opens. Without permission the login screen opens instead.
     */
    private void checkCommentPermission(){
        Intent intent = new Intent();
        if (readApp.isLogins
                || context.getResources().getBoolean(R.bool.isOpenNotLoggedInCommitComment)) {
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                    && StringUtils.isEmpty(getAccountInfo().getMobile())
                    && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone",false);
                intent.putExtras(bundle);
                intent.setClass(context, NewRegisterActivity2.class);
                startActivity(intent);
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),
                        getResources().getString(R.string.please_bing_phone_msg));
                return;
            }
            showCommentComit(false);
            mMyBottomSheetDialog.showDialog();
        } else {
            intent.setClass(context, NewLoginActivity.class);
            startActivity(intent);
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), context.getResources()
                    .getString(R.string.please_login));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    protected void restoreState(Bundle bundle) {
    }

    @Override
    protected String getActivityTitle() {
        return "";
    }

    private Bitmap screenshotBitmap;
    private View screenshotView;

    /**
     * Runs both for bus events and directly from shareShow, which passes an empty-message event to
     * clear the last capture before taking a new one. It acts only when both the captured view and
     * bitmap exist, recycles the bitmap once, and shows a toast only for a non-empty message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(EventMessages.ShareImageEvent event) {
        if (event != null && screenshotView != null && screenshotBitmap != null) {
            screenshotView.destroyDrawingCache();
            screenshotView.setDrawingCacheEnabled(false);
            if (screenshotBitmap.isRecycled() == false) {
                screenshotBitmap.recycle();
                screenshotBitmap = null;
            }

            if (!StringUtils.isEmpty(event.message)) {
                ToastUtil.show(context, event.message);
            }
        }
    }

    /**
     * Counts are kept as strings because they go on to the comment fragment's arguments; any
     * non-zero praise or collect flag counts as true and drives the matching button.
     */
    @Override
    public void getArticleStatCount(ArticalStatCountBean articalStatCountBean) {
        if (articalStatCountBean != null) {
            countClick = String.valueOf(articalStatCountBean.getCountClick());
            countPraise = String.valueOf(articalStatCountBean.getCountPraise());
            isPraise = (articalStatCountBean.getIsPraise() == 0 ? false : true);
            showCollectBtn(articalStatCountBean.getIsCollect() == 0 ? false : true);
            showPriseBtn(isPraise);
        }
    }

    /**
     * The sid resource text is inserted as-is right after "?&", so it must already be a key=value
     * pair. For root 123, source type 0, cursor "0" and row 0, the tail reads
     * "&rootID=123&sourceType=0&lastFileID=0&rowNumber=0".
     */
    public String getGeneralCommentDataUrl(int rootId, int sourceType, String lastFileId, int rowNumber) {
        return "https://h5.media-cloud.example/api/getComments?&" + getResources().getString(R.string.sid)
                + "&rootID=" + rootId + "&sourceType=" + sourceType + "&lastFileID=" + lastFileId
                + "&rowNumber=" + rowNumber;
    }

    @Override
    protected int getThemeId() {
        return R.style.TopicDetailTheme;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Besides reading the launch extras, it writes normalized keys (isVideoDeatils, numeric
     * articleType, topic, newsid) back into the same bundle and keeps it as commitBundle.
     * Integer.parseInt means article_type must be present as a numeric string, or the screen
     * throws here.
     */
    @Override
    protected void parseArguments(Bundle commitBundle) {
        newsId = commitBundle.getInt("news_id");
        columnId = commitBundle.getInt("column_id");
        articleType = commitBundle.getString("article_type");
        titleName = commitBundle.getString("news_title");
        liveVideoUrl = commitBundle.getString("liveVidoUrl");
        pic1 = commitBundle.getString("pic1");

        commitBundle.putBoolean("isVideoDeatils", true);// 是否来自视频详情页
        commitBundle.putInt("articleType", Integer.parseInt(articleType));
        commitBundle.putString("topic", titleName);
        commitBundle.putInt("newsid", newsId);

        countClick = commitBundle.getString("countClick");
        publishTime = commitBundle.getString("publishTime");
        countPraise = commitBundle.getString("countPraise");
        currentPos = commitBundle.getString("currentPos");
        // The extra is a string defaulting to "false", and it is compared case-insensitively, so
        // "TRUE" also counts.
        String isShowReadCount1 = commitBundle.getString("isShowReadCount","false");
        if(!StringUtils.isEmpty(currentPos)){
            hasPlayPos = true;
        }else{
            hasPlayPos = false;
        }
        // 为 true 时隐藏阅读数
        if(isShowReadCount1.equalsIgnoreCase("true")){
            isShowReadCount=true;
        }else{
            isShowReadCount=false;
        }

        this.commitBundle = commitBundle;

        isFromGeTui = commitBundle.getBoolean("isFromGeTui", false);
    }

    @Override
    protected void applyTheme() {
        // A custom theme with no color string is switched to the default branch, so
        // Color.parseColor below never receives an empty color.
        if(themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)){
            themeData.themeGray = 2;
        }
        // The gray theme also swaps the seek bar's progress drawable, and themeColor must be
        // settled first because initPlayer and the buttons tint with it.
        if(themeData.themeGray == 1){
            themeColor = getResources().getColor(R.color.one_key_grey);
            bottom_progress_bar.setProgressDrawable(getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        }else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        }else{
            themeColor = getResources().getColor(R.color.theme_color);
        }

        // Screen size is read before the player exists so adjustLayoutForOrientation has both
        // dimensions when the first rotation happens.
        initScreenSize();

        initPlayer();

        // Registration here is paired with the unregister in onDestroy; the @Subscribe handlers
        // get nothing before this point.
        EventBus.getDefault().register(this);

        if(themeData.themeGray == 1){
            ImageFilters.setGray(wechat_img);
            ImageFilters.setGray(wechatmoments_img);
            ImageFilters.setGray(sina_img);
            ImageFilters.setGray(qq_img);
        }

        // 分享
        shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace()
                .getApplicationContext());
        shareHelper.setShareInfo(columnFullName, newsId + "", "0", "3");

    }

    /**
     * The index must be inside advList. The title and subscript are set at once, while the image
     * is loaded only while the activity is alive. A resize query is appended to the URL; GIF
     * addresses keep their format, and all others also ask for WebP output.
     */
    private void showAdvAt(int index) {
        AdvBean bean = advList.get(index);
        tv_news_item_title.setText(bean.title);
        tv_news_item_title_ad.setText(bean.adSubscript);
        if (context != null && !isFinishing() && !isDestroyed()) {
            String imgUrl = bean.imgUrl;
            Glide.with(context)
                    .load(bean.imgUrl + (imgUrl != null && (imgUrl.endsWith(".gif") || bean.imgUrl.endsWith(".GIF"))
                            ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0"
                            : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,0/format,webp"))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.holder_31)
                    .into(img_news_item_image);
        }
        // The gray filter goes on the image view itself, so it applies to the placeholder and to
        // whatever Glide loads later.
        if (themeData.themeGray == 1) {
            ImageFilters.setGray(img_news_item_image);
        }
    }

    /**
     * Does nothing without ads. An advIndex at or past the list size falls back to the first
     * entry's image, and the link detail screen opens with article type "8" and this article's id
     * and title.
     */
    private void showAdvDetail() {
        if (advList != null && advList.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", titleName);
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", newsId);
            Logger.i("视频详情", "num===" + advIndex);
            bundle.putString("leftImageUrl", advList.get(advIndex < advList.size() ? advIndex : 0).imgUrl);
            bundle.putInt("discussClosed", 0);
            intent.putExtras(bundle);
            intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The same data reaches the fragment twice: directly when it already exists, and as a separate
     * bus event for any other subscriber.
     */
    private void postVideoInfo(String columnFullName,String keyWord,String coverUrl, List<VideoDetailResponse.RelatedEntity> related,
                               List<AdvBean> advList,String countClick,String content) {
        if(commentListFragment != null){
            commentListFragment.setVideoDetails(new EventMessages.VideoDetailsEvent(columnFullName, keyWord,
                    coverUrl, related,advList, countClick,content));
        }
        EventBus.getDefault().post(new EventMessages.VideoDetailsEvent(columnFullName, keyWord,
                coverUrl, related,advList, countClick,content));
    }

    /**
     *  初始化详情
     */
    private void bindVideoDetail(VideoDetailResponse response) {
        if (StringUtils.isEmpty(liveVideoUrl)) {
        }

        // The first video's URL replaces the one from the launch extras; with no videos only a
        // failure toast is shown, and the rest of the page is still bound.
        if (response != null && response.getVideos() != null &&response.getVideos().size() != 0) {

            liveVideoUrl = response.getVideos().get(0).getVideoUrl();
            setPlaySource(liveVideoUrl,response.getTitle());
        } else {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), "播放失败");
        }

        String pic1 = response.getPic1();
        // Exactly one trailing newline is cut from the cover URL before Glide loads it; other
        // whitespace stays.
        if (pic1 != null && pic1.endsWith("\n")){
            pic1 = pic1.substring(0,pic1.length() - 1);
        }

        if (context != null && !isFinishing() && !isDestroyed()) {
            // A SimpleTarget puts the drawable straight onto the cover view, and with dontAnimate
            // no fade plays; the gray filter is set on the view, so it also covers the image that
            // arrives later.
            Glide.with(context)
                    .load(pic1)
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.holder_big_169)
                    .dontAnimate()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource,
                                      com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            video_top_bg.setImageDrawable(resource);
                        }
                    });
            if(themeData.themeGray == 1){
                ImageFilters.setGray(video_top_bg);
            }
        }

        // These values now come from the detail response instead of the launch extras.
        // initCommentFragment has already run with the older values, so after this point the
        // fragment receives only what postVideoInfo carries.
        countClick = response.getCountClick()+"";
        publishTime = response.getpublishtime();
        countPraise = response.getCountPraise()+"";
        // The HTML body is turned into plain text and kept as the fallback share description when
        // the article has no abstract.
        abstractText = HtmlUtil.toPlainText(response.getContent());
        postVideoInfo(columnFullName,response.getKeywords(),
                response.getPic1(),response.getRelated(),advList,response.getCountClick()+"",abstractText);

        showPriseBtn(isPraise);

        // At zero the count becomes INVISIBLE rather than GONE, so the praise row keeps its width.
        like_count.setText(response.getCountPraise()+"");
        if(response.getCountPraise()>0){
            like_count.setVisibility(View.VISIBLE);
        }else{
            like_count.setVisibility(View.INVISIBLE);
        }

        videoplayer_title.setText(response.getTitle());
        if(StringUtils.isEmpty(response.getTag())){
            video_item_flag.setVisibility(View.GONE);
        }else{
            video_item_flag.setText(response.getTag());
            video_item_flag.setVisibility(View.VISIBLE);
        }

        // This replaces the visibility set in initData: the read count shows only when the
        // resource flag is "1" and the count is non-zero.
        if(getResources().getString(R.string.isShowVideoReadCount).equals("1")){
            if(response.getCountClick() == 0){
                see_count.setVisibility(View.GONE);
                videoplayer_eye.setVisibility(View.GONE);
            }else{
                see_count.setText(response.getCountClick() + "");
                see_count.setVisibility(View.VISIBLE);
                videoplayer_eye.setVisibility(View.VISIBLE);
            }
        }else{
            see_count.setVisibility(View.GONE);
            videoplayer_eye.setVisibility(View.GONE);
        }

        if(getResources().getString(R.string.isShowVideoPublishTime).equals("1")){
            video_create_time.setVisibility(View.VISIBLE);
            video_create_time.setText(response.getpublishtime());
        }else{
            video_create_time.setVisibility(View.GONE);
        }

        // Every bind clears the container and adds a fresh WebView, so repeated binds never stack
        // several bodies.
        if (StringUtils.isBlank(response.getContent())) {
            webviewFrameLayout.setVisibility(View.GONE);
        } else {
            webviewFrameLayout.setVisibility(View.VISIBLE);
            webviewFrameLayout.removeAllViews();
            WebView wv = new WebView(context);
            wv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            wv.loadDataWithBaseURL("", response.getContent(),
                    "text/html", "utf-8", null);
            webviewFrameLayout.addView(wv);
        }

        if (!StringUtils.isEmpty(creditsText.toString())) {
            videoplayer_editor.setText(creditsText.toString());
            videoplayer_editor.setVisibility(View.VISIBLE);
        } else {
            videoplayer_editor.setVisibility(View.GONE);
        }

        // Kept for showFragment, which skips the "1" comment badge when this equals 1.
        discussClosed = response.getDiscussClosed();
        tv_detailed_comment_num.setVisibility(View.VISIBLE);
        tv_detailed_comment_num.setTextColor(themeColor);
        // With zero comments the badge becomes INVISIBLE, so it keeps its space in the bottom bar.
        if (response.getCountDiscuss() > 0) {
            tv_detailed_comment_num.setText(response.getCountDiscuss() + "");
        } else {
            tv_detailed_comment_num.setVisibility(View.INVISIBLE);
        }

        // getRelated must not be null here. The no-data label stays hidden in both branches; an
        // empty list hides the whole related section along with its divider.
        if (response.getRelated().size() > 0) {
            initRelatedList(response.getRelated());
            related_tv_nodata.setVisibility(View.GONE);
            splite_line_big.setVisibility(View.VISIBLE);
            related_tv.setVisibility(View.VISIBLE);
            related_framelayout.setVisibility(View.VISIBLE);
        } else {
            related_tv_nodata.setVisibility(View.GONE);
            splite_line_big.setVisibility(View.GONE);
            related_tv.setVisibility(View.GONE);
            related_framelayout.setVisibility(View.GONE);
        }
        setLoading(false);
    }

    /**
     * 初始化相关新闻listview
     */
    private void initRelatedList(List<VideoDetailResponse.RelatedEntity> list) {
        // A new adapter is built on each call. A related item of type 2 opens another
        // VideoDetailsActivity when isUseNewOriginalVideDetails is set, and article_type "2" is
        // passed because parseArguments parses that key. Every other item opens the generic news
        // detail screen without it.
        relatedAdapter = new RelatedAdapter(context, list);
        listview_related.setAdapter(relatedAdapter);
        relatedAdapter
                .setOnItemClickListener(new RelatedAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(int pos, VideoDetailResponse.RelatedEntity entity) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("news_title", entity.getTitle());
                        bundle.putInt("news_id", entity.getRelId());
                        bundle.putInt("column_id", entity.getColumnID());
                        if (entity.getArticleType() == 2 &&
                                getResources().getBoolean(R.bool.isUseNewOriginalVideDetails)) {
                            bundle.putString("article_type", String.valueOf(2));
                            intent.setClass(context,
                                    VideoDetailsActivity.class);
                        } else {
                            intent.setClass(context,
                                    NewsDetailService.NewsDetailActivity.class);
                        }

                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onCommentCommitted(boolean success, int type) {
        // Only type 1 commits reload the fragment's list; other types leave it as it is.
        if (type == 1) {
            if (commentListFragment != null) {
                commentListFragment.refreshComments();
            }
        }
    }

    /**
     * Showing comments hides the whole scroll view and cancels the ad timer, which this method
     * does not restart when switching back. Hiding them shows the video-specific empty text and
     * image.
     */
    private void toggleCommentView(boolean show) {
        if (show) {
            scrollview.setVisibility(View.GONE);
            comment_fragment_container.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            iv_no_data.setVisibility(View.GONE);
            hasComments = true;
            if (advTimer != null) {
                advTimer.cancel();
                advTimer = null;
            }
        } else {
            scrollview.setVisibility(View.VISIBLE);
            comment_fragment_container.setVisibility(View.GONE);
            tv_no_data.setText(getResources().getString(R.string.no_comment_data_video_list));
            iv_no_data.setImageResource(R.drawable.no_data_img_video);
            tv_no_data.setVisibility(View.VISIBLE);
            iv_no_data.setVisibility(View.VISIBLE);
            hasComments = false;
        }
    }

    // 是否已点赞
    private boolean isPraise;
    private String abstractText;

    /**
     * Null until the window first gains focus, then measured again on every focus gain so the
     * cached offset follows layout changes.
     */
    private int[] splitLineLocation;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            splitLineLocation = new int[2];
            splite_line_big2.getLocationOnScreen(splitLineLocation);
        }
    }

    /**
     * Reward-point reporting errors are swallowed so they cannot stop the page from loading. The
     * detail URL is built from the news and column ids, stat counts are requested by the news id
     * string, and the first comment page is requested last.
     */
    @Override
    protected void initData() {
        if (newsId > 0) {
            try {
                commitJifenUserBehavior(newsId);
            } catch (Exception e) {
            }
        }
        // True here means hide; bindVideoDetail sets these views again from its own resource flag
        // once the detail arrives.
        if(isShowReadCount){
            videoplayer_eye.setVisibility(View.GONE);
            see_count.setVisibility(View.GONE);
        }else{
            videoplayer_eye.setVisibility(View.VISIBLE);
            see_count.setVisibility(View.VISIBLE);
        }
        detailPresenter = new VideoDetailPresenter(this);
        commentPresenter = new CommentListPresenter(this);
        commentPresenter.start();

        String url = detailPresenter.buildDetailUrl(newsId,
                columnId);
        detailPresenter.loadDetail(url);
        detailPresenter.attach(this);
        detailPresenter
                .loadStatCount(String.valueOf(newsId));

        requestCommentData();
    }

    private int discussClosed;// 评论是否显示
    /**
     * Together these form the first-page cursor; setHasMoretData leaves them unchanged, so every
     * request from this screen asks for the first page.
     */
    private int sourceType = 0;
    private String lastFileId = "0";
    private int rowNumber = 0;

    /**
     * 初始化跟帖数据
     */
    private void requestCommentData() {
        String generalCommentDataUrl = getGeneralCommentDataUrl(newsId,
                sourceType, lastFileId, rowNumber);
        // The presenter reports back through getNomalCommentsData, which decides between the
        // fragment and the placeholder.
        commentPresenter.requestComments(generalCommentDataUrl);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before refreshPlayerState, which reads it to choose between pause and
        // start.
        isPaused = false;
        refreshPlayerState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        refreshPlayerState();
    }

    /**
     * Pairs state 3 with pause and state 4 with start, the same pairs listenerShareClick uses;
     * nothing happens before initPlayer has created the view.
     */
    private void refreshPlayerState() {
        if (aliyunPlayerView != null) {
            if (isPaused) {
                aliyunPlayerView.setPlayerState(3);
                aliyunPlayerView.pause();
            } else {
                aliyunPlayerView.setPlayerState(4);
                aliyunPlayerView.start();
            }
        }
    }

    private VideoDetailPresenter detailPresenter = null;

    /**
     * A single ClickGuard check covers every bound view, so a fast second tap on any of them is
     * dropped.
     */
    @OnClick({R.id.img_btn_detail_share, R.id.img_btn_detail_collect,
            R.id.img_btn_detail_collect_cancle, R.id.btn_share_wechat,
            R.id.btn_share_wechatmoments, R.id.btn_share_sina, R.id.btn_share_qq,
            R.id.controller_stop_play2, R.id.img_btn_commont_viewer,
             R.id.img_btn_comment_publish,
          R.id.lldetail_back, R.id.img_great_nor, R.id.img_cancel_great,
            R.id.news_list_ad_par_lay, R.id.layout_error, 2131297465})
    public void onViewClicked(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // 分享按钮-头部
            case R.id.img_btn_detail_share:
                shareShow();
                break;
            case R.id.img_btn_detail_collect:
                collectOperator(true);
                break;
            // 取消收藏
            case R.id.img_btn_detail_collect_cancle:
                collectOperator(false);
                break;
            case R.id.img_great_nor:
                // A tap is ignored once the article is praised; the cancel image calls
                // priseOperator(false), which only shows the already-praised toast.
                if (!isPraise) {
                    priseOperator(true);
                }
                break;
            case R.id.img_cancel_great:
                priseOperator(false);
                break;
            //分享至朋友圈
            case R.id.btn_share_wechatmoments:
                // Each share target uses the article abstract, or abstractText when it is empty,
                // together with the cover and the share URL; only the ShareSDK platform differs
                // between these four cases.
                shareHelper.share(StringUtils.isEmpty(videoDetail.getAbstractX())?abstractText:videoDetail.getAbstractX(), titleName,
                        "", videoDetail.getPic1(), shareHelper.getShareUrl(newsId, context),
                        ShareSDK.getPlatform(WechatMoments.NAME));
                break;
            //分享至微信
            case R.id.btn_share_wechat:
                shareHelper.share(StringUtils.isEmpty(videoDetail.getAbstractX())?abstractText:videoDetail.getAbstractX(), titleName,
                        "", videoDetail.getPic1(), shareHelper.getShareUrl(newsId, context),
                        ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.btn_share_sina:
                shareHelper.share(StringUtils.isEmpty(videoDetail.getAbstractX())?abstractText:videoDetail.getAbstractX(), titleName,
                        "", videoDetail.getPic1(), shareHelper.getShareUrl(newsId, context),
                        ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            case R.id.btn_share_qq:
                shareHelper.share(StringUtils.isEmpty(videoDetail.getAbstractX())?abstractText:videoDetail.getAbstractX(), titleName,
                        "", videoDetail.getPic1(), shareHelper.getShareUrl(newsId, context),
                        ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.lldetail_back:
                // Both paths close the screen; launches marked isFromGeTui go through
                // fromGetuiFinish instead of a plain finish.
                if (isFromGeTui) {
                    fromGetuiFinish();
                    break;
                } else {
                    finish();
                    break;
                }
            case R.id.controller_stop_play2:
                // Restarts the finished video and hides the cover and replay button that
                // onCompletion showed.
                if (aliyunPlayerView != null) {
                    aliyunPlayerView.rePlay();
                    video_top_layout.setVisibility(View.GONE);
                    controller_stop_play2.setVisibility(View.GONE);
                }
                break;
            case R.id.img_btn_commont_viewer:
                scrollToComments();
                break;
            case R.id.img_btn_comment_publish:
                // The view scrolls to the comments first, then the permission check decides
                // between the input sheet, phone binding or login.
                scrollToComments();
                checkCommentPermission();
                break;
            case R.id.news_list_ad_par_lay:
                showAdvDetail();
                break;
            default:
                break;
        }
    }

    /**
     * The event codes "6" (collect) and "7" (cancel) go to operateCollect; without a login the
     * login screen opens with a toast.
     */
    public void collectOperator(boolean isCollect) {

        if (ReaderApplication.getInstace().isLogins) {
            if (isCollect) {
                operateCollect("6");
            } else {
                operateCollect("7");
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(context, NewLoginActivity.class);
            startActivity(intent);
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), context.getResources()
                    .getString(R.string.please_login));
        }
    }

    /**
     * True sends a praise with event code "2", after tracking and, when use_news_analytics is on,
     * reporting it with the user id (empty when logged out) and a detail URL. False only shows the
     * already-praised toast. Without a login the login screen opens.
     */
    public void priseOperator(boolean isCollect) {

        if (ReaderApplication.getInstace().isLogins) {
            if (isCollect) {
                ClickTracker.getInstance().trackPraise(columnFullName, newsId + "");
                if (getResources().getBoolean(R.bool.use_news_analytics)) {
                    final Account account = getAccountInfo();
                    String uid = "";
                    if (readApp.isLogins && account != null) {
                        uid = String.valueOf(account.getUid());
                    }
                    String sis_url = ConfigManager.getInstance().getWebUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);

                    NewsAnalytics news_sis = NewsAnalytics.getInstance(context);
                    news_sis.setParams(uid, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(sis_url) ? "" : sis_url, getResources().getString(R.string.news_analytics_organization_id));
                    news_sis.reportPraise();
                }

                EventRepository eventRepository = EventRepository.getInstance();
                eventRepository.postEvent(newsId + "", "0", "2", "0", new RequestCallback<EventResponse>() {
                    @Override
                    public void onSuccess(EventResponse data) {
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),
                                getResources().getString(R.string.prise_sucess));
                        // On success the server's count replaces the label, and the flag and
                        // button switch to the praised state.
                        like_count.setText("" + data.getCountPraise());
                        isPraise = true;
                        showPriseBtn(true);
                        ClickTracker.getInstance().trackPraise(columnFullName, newsId + "");
                    }

                    @Override
                    public void onFail(EventResponse data) {
                        // On failure the label shows the detail's praise count plus one, for
                        // example 5 becomes "6", while isPraise and the button stay unchanged.
                        like_count.setText((videoDetail.getCountPraise()+1)+"");
                    }

                    @Override
                    public void onStart() {
                    }
                });
            } else {
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),
                        getResources().getString(R.string.had_prise));
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(context, NewLoginActivity.class);
            startActivity(intent);
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), context.getResources()
                    .getString(R.string.please_login));
        }
    }

    /**
     * 初始化屏幕大小
     */
    private void initScreenSize() {
        // The height adds the navigation bar to the usable display height, so the full-screen
        // ratio covers the area behind the hidden bar; a 1080 by 2220 display with a 120 px bar
        // gives 2340.
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        screenWidth = outSize.x;
        screenHeight = outSize.y + ScreenUtil.getNavigationBarHeight(context);
    }

    /**
     * 广告轮播
     */
    private void startAdvRotation() {
        // The handler binds to the looper of the calling thread, and showAdvAt touches views, so
        // this must be called on the main thread.
        advHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == advMessageWhat) {
                    // The counter moves before the first draw, so with three ads the order is 1,
                    // 2, 0, 1, and so on; the first ad appears only after the first wrap.
                    advIndex++;
                    if (advIndex > advList.size() - 1) {
                        advIndex = 0;
                    }
                    showAdvAt(advIndex);
                }
                return false;
            }
        });

        advTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = advMessageWhat;
                advHandler.sendMessage(message);
            }
        };
        // The first tick fires at once, then one every 3000 ms until the timer is cancelled.
        advTimer.schedule(task, 0, 3000);
    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> list) {
        // A non-empty first page switches to the fragment; null or empty shows the no-comment
        // placeholder.
        if(list!= null && list.size()>0){
            hasComments = true;
        }else {
            hasComments = false;
        }
        toggleCommentView(hasComments);
    }

    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> list) {

    }

    @Override
    public void setHasMoretData(boolean hasMore, String lastFileId) {
    }

    @Override
    public void getVideoDetailsData(VideoDetailResponse obj) {
        // A response is accepted only while the activity is alive and its file id is non-zero; a
        // file id of 0 is reported as a deleted article.
        if (!isFinishing() && !isDestroyed() && obj != null && obj.getFileID() != 0) {
            videoDetail = obj;
            advList = videoDetail.adv;
            columnFullName = videoDetail.getColumnName();
            titleName = videoDetail.getTitle();

            String reporter = videoDetail.getReporter();
            String author = videoDetail.getAuthor();
            String editor = videoDetail.getEditor();
            String liability = videoDetail.getLiability();
            // Credits are appended as reporter, author, editor, then responsible editor, each with
            // a leading space and a bracketed label; with a reporter "A" and an editor "B" the
            // text is " 【记者】A 【编辑】B".
            creditsText = new StringBuilder("");

            if (!StringUtils.isEmpty(reporter)) {
                creditsText.append(" 【记者】"+ reporter);
            }
            if (!StringUtils.isEmpty(author)) {
                creditsText.append(" 【作者】" + author);
            }
            if (!StringUtils.isEmpty(editor)) {
                creditsText.append(" 【编辑】" + editor);
            }
            if (!StringUtils.isEmpty(liability)){
                creditsText.append(" 【责任编辑】" + liability);
            }

            // The fragment is created before bindVideoDetail so postVideoInfo can hand the video
            // data straight to it.
            initCommentFragment();
            layoutError.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.VISIBLE);

            bindVideoDetail(videoDetail);
            // With no ads the slot and its divider are hidden, one ad is shown without rotation,
            // and two or more start the timer.
            if (advList == null || advList.size() == 0) {
                news_list_ad_par_lay.setVisibility(View.GONE);
                splite_line_big1.setVisibility(View.GONE);
            } else if (advList.size() == 1) {
                showAdvAt(0);
                news_list_ad_par_lay.setVisibility(View.VISIBLE);
                splite_line_big1.setVisibility(View.VISIBLE);
                tv_news_item_title_ad.setTextColor(themeColor);
            } else {
                tv_news_item_title_ad.setTextColor(themeColor);
                startAdvRotation();
                news_list_ad_par_lay.setVisibility(View.VISIBLE);
                splite_line_big1.setVisibility(View.VISIBLE);
            }
        } else {
            if (obj != null && obj.getFileID() == 0) {
                view_error_tv.setText("该稿件已被删除");
            }
            layoutError.setVisibility(View.VISIBLE);

            nodata_layout.setVisibility(View.VISIBLE);
            nfProgressBar.setVisibility(View.GONE);
        }

        // The display analytics are sent on both the success and failure paths, with whatever
        // column name is known at that point.
        commitDataShowAnalysis(columnFullName,newsId+"");

    }

    public void showException(String message) {

    }

    @Override
    public void showLoading() {
        bottom_layout.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        // While loading, the player frame, the content and the bottom bar are hidden so only the
        // progress indicator shows.
        ratio_framelayout.setVisibility(View.GONE);
        scrollview.setVisibility(View.GONE);
        setLoading(true);
    }

    @Override
    public void hideLoading() {
        ratio_framelayout.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.VISIBLE);
        bottom_layout.setVisibility(View.VISIBLE);
        setLoading(false);
    }

    @Override
    public void showError(String message) {
        layoutError.setVisibility(View.VISIBLE);
        ratio_framelayout.setVisibility(View.GONE);
        scrollview.setVisibility(View.GONE);
        // Under the gray theme the error image is fully desaturated with a zero-saturation color
        // matrix.
        if(themeData.themeGray == 1){
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter matrixColorFilter = new ColorMatrixColorFilter(cm);
            errorIv.setColorFilter(matrixColorFilter);
        }
    }

    @Override
    public void showNetError() {

    }

    /**
     * Exactly one of the two collect buttons is visible. The cancel button gets a fresh bitmap on
     * each call, taken from the gray or normal icon and tinted with themeColor.
     */
    public void showCollectBtn(boolean isCollect) {
        imgBtnDetailCollect.setVisibility(isCollect ? View.GONE
                : View.VISIBLE);
        imgBtnDetailCollectCancle
                .setVisibility(isCollect ? View.VISIBLE : View.GONE);

        Bitmap temp = BitmapUtil.drawableToBitmap(getResources().getDrawable(themeData.themeGray == 1 ? R.drawable.collect_img_cancle_gray : R.drawable.btn_collect_nor_new));
        temp = BitmapUtil.tintBitmap(temp,themeColor);

        BitmapDrawable tempBmpDrawable = new BitmapDrawable(temp);
        imgBtnDetailCollectCancle.setBackgroundDrawable(tempBmpDrawable);
    }

    public void showPriseBtn(boolean isPrise){
        img_great_nor.setVisibility(isPrise ? View.GONE: View.VISIBLE);
        img_cancel_great.setVisibility(isPrise ? View.VISIBLE: View.GONE);
        // Only the praised image is tinted, and only while it is visible.
        if(isPrise){
            Drawable tempBmpDrawable  = context.getResources().getDrawable(themeData.themeGray == 1 ? R.drawable.great_image_cancle_gray : R.drawable.great_cancel_button);
            tempBmpDrawable = BitmapUtil.tintDrawable(tempBmpDrawable,themeColor);
            img_cancel_great.setImageDrawable(tempBmpDrawable);
        }
    }

    /**
     * 取消／收藏 操作
     */
    private void operateCollect(final String collectId) {

        EventRepository eventRepository = EventRepository.getInstance();
        eventRepository.postEvent(newsId + "", "0", collectId, "0", new RequestCallback<EventResponse>() {
            @Override
            public void onSuccess(EventResponse data) {
                // For a collect, the server's success flag decides both the button state and the
                // toast; a cancel always shows the uncollected button.
                boolean isCollect = data.isSuccess();
                if ("6".equalsIgnoreCase(collectId)) {
                    showCollectBtn(isCollect);
                    ClickTracker.getInstance().trackCollect(columnFullName, newsId + "");
                    ToastUtil.show(
                            ReaderApplication.getInstace().getApplicationContext(),
                            isCollect ? getResources().getString(R.string.collect_success)
                                    : getResources().getString(R.string.collect_fail));
                } else if ("7".equalsIgnoreCase(collectId)) {
                    showCollectBtn(false);
                    ToastUtil.show(
                            ReaderApplication.getInstace()
                                    .getApplicationContext(), getResources().getString(
                            R.string.collect_cancle));
                }
            }

            @Override
            public void onFail(EventResponse data) {
                ToastUtil.show(
                        ReaderApplication.getInstace().getApplicationContext(),
                        getResources().getString(R.string.collect_fail));
            }

            @Override
            public void onStart() {
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back in landscape only requests portrait and consumes the key. In portrait, launches not
        // from GeTui first post event 6190 with the seek bar's progress as text, then close the
        // screen; the key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else {
                if (isFromGeTui) {
                    fromGetuiFinish();
                } else {
                        EventBus.getDefault().post(new EventMessages(6190,bottom_progress_bar.getProgress()+""));
                    if (isFromGeTui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                }

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the player and presenter, stops the ad timer and clears both handler queues so
        // no tick or delayed scroll reaches a destroyed screen, then ends the bus registration
        // made in applyTheme.
        super.onDestroy();
        if (aliyunPlayerView != null) {
            aliyunPlayerView.onDestroy();
        }
        if (detailPresenter != null) {
            detailPresenter.detach();
            detailPresenter = null;
        }
        if(commentListFragment != null)
        commentListFragment = null;

        if (advTimer != null) {
            advTimer.cancel();
            advTimer = null;
        }

        if (advHandler != null) {
            advHandler.removeCallbacksAndMessages(null);
            advHandler = null;
        }

        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFragment(EventMessages event) {
        // The first refresh event with no comments yet switches to the fragment and shows a badge
        // of "1" unless discussion is closed. Once comments are showing, a later refresh schedules
        // a scroll to them one second later.
        if (event.code == 2001 && event.message.equals("刷新") && !hasComments) {
            toggleCommentView(true);
            if (discussClosed != 1) {
                tv_detailed_comment_num.setText("1");
                tv_detailed_comment_num.setVisibility(View.VISIBLE);
            }
        }else if (event.code == 2001 && event.message.equals("刷新")) {
            Message msg = hideHandler.obtainMessage(3);
            hideHandler.sendMessageDelayed(msg, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerShareClick(EventMessages.ShareClickEvent event){
        // Code 1000 pauses and code 1001 resumes, using the same state values as
        // refreshPlayerState.
        if(event != null && event.code == 1000){
            if(aliyunPlayerView != null){
                aliyunPlayerView.setPlayerState(3);
                aliyunPlayerView.pause();
            }
        }
        if(event != null && event.code == 1001){
            if(aliyunPlayerView != null) {
                aliyunPlayerView.setPlayerState(4);
                aliyunPlayerView.start();
            }
        }
    }


    /**
     * Maps the 0 to 255 gesture value onto the window's 0 to 1 brightness; 128 gives about 0.502.
     */
    private void setBrightness(int brightness) {
        Window localWindow = getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow
                .getAttributes();
        float f = brightness / 255.0F;
        localLayoutParams.screenBrightness = f;
        localWindow.setAttributes(localLayoutParams);
    }

    private int screenWidth;
    private int screenHeight;
    @Bind(R.id.player_layout)
    RelativeLayout player_layout;
    @Bind(R.id.news_list_ad_par_lay)
    LinearLayout news_list_ad_par_lay;
    @Bind(R.id.img_news_item_image)
    ImageView img_news_item_image;
    @Bind(R.id.tv_news_item_title)
    TypefaceTextViewInCircle tv_news_item_title;
    @Bind(R.id.tv_news_item_title_ad)
    TypefaceTextView tv_news_item_title_ad;
    @Bind(R.id.nodata_layout)
    RelativeLayout nodata_layout;
    @Bind(R.id.tv_no_data)
    TypefaceTextView tv_no_data;
    @Bind(R.id.iv_no_data)
    ImageView iv_no_data;
    @Bind(R.id.nfProgressBar)
    AVLoadingIndicatorView nfProgressBar;
    @Bind(R.id.like_count)
    TypefaceTextView like_count;
    @Bind(R.id.img_great_nor)
    ImageView img_great_nor;
    @Bind(R.id.img_cancel_great)
    ImageView img_cancel_great;
    @Bind(R.id.related_framelayout)
    FrameLayout related_framelayout;
    /**
     * Null until initPlayer runs, which is why the lifecycle and event handlers check it first.
     */
    private AliyunVodPlayerView aliyunPlayerView;
    /**
     * Set in parseArguments from whether currentPos is non-empty; onPrepared seeks only when it is
     * true.
     */
    private boolean hasPlayPos = false;

    private void initPlayer(){
        aliyunPlayerView = new AliyunVodPlayerView(context,this,themeColor,themeData.themeGray == 1);
        player_layout.addView(aliyunPlayerView);
        if(aliyunPlayerView == null) return;
        aliyunPlayerView.setOpenGesture(false);
        // Keeps the display awake during playback and enables the player's cache in a
        // video_save_cache folder under the device storage directory.
        aliyunPlayerView.setKeepScreenOn(true);

        String deviceDir = DeviceUtil.getStorageDir(ReaderApplication.getInstace().getApplicationContext());
        String frequentlyPath = deviceDir + "/video_save_cache";
        aliyunPlayerView.setCacheConfig(true, frequentlyPath, 60 * 60, 300);
        aliyunPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        aliyunPlayerView.setAutoPlay(true);
        if(aliyunPlayerView.getmControlView() != null) {
            aliyunPlayerView.getmControlView().setHideBackButton(true);
        }
        // When the monitor-return-home feature is on, its timer is paused while this screen plays
        // and restarted in onCompletion.
        if(context.getResources().getBoolean(R.bool.isOpeanMonitorReturnHome)){
            ReturnHomeTimer.monitoring = false;
            ReturnHomeTimer.getInstance(context.getResources().getInteger(R.integer.MonitorReturnHomePageTime),1000).pause();
        }
        aliyunPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.d("video","===onPrepared==");
                // setPlaySource hides the player view before loading, so it is shown again here
                // once the source is prepared.
                if(aliyunPlayerView.getPlayerView() != null &&
                        aliyunPlayerView.getPlayerView().getVisibility() != View.VISIBLE){
                    aliyunPlayerView.getPlayerView().setVisibility(View.VISIBLE);
                }
                if (hasPlayPos)
                aliyunPlayerView.seekTo(Integer.valueOf(currentPos));
            }
        });

        aliyunPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener(){
            @Override
            public void onRenderingStart() {
                if(isDestroyed() || isFinishing() || context == null) return;
                if(video_top_layout != null)
                    video_top_layout.setVisibility(View.GONE);

                /*获取进度条长度*/
                int length = aliyunPlayerView.getCurrentMediaInfo().getDuration();
                bottom_progress_bar.setMax(length);
            }
        });

        aliyunPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // After the end the player is reset and the cover with its replay button comes
                // back; controller_stop_play2 then calls rePlay.
                aliyunPlayerView.reset(true);
                if(video_top_layout != null) {
                    video_top_layout.setVisibility(View.VISIBLE);
                    controller_stop_play2.setVisibility(View.VISIBLE);
                }
                if(context.getResources().getBoolean(R.bool.isOpeanMonitorReturnHome)){
                    ReturnHomeTimer.monitoring = true;
                    ReturnHomeTimer.getInstance(context.getResources().getInteger(R.integer.MonitorReturnHomePageTime),1000).start();
                }
            }
        });

        aliyunPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.d("video","error:" + errorInfo.getCode()+"; msg :"+errorInfo.getMsg());
            }
        });

        aliyunPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {

            @Override
            public void onScreenBrightness(int brightness) {
                // The gesture value goes both to the window and to the player view so the two stay
                // in step.
                setBrightness(brightness);
                if(aliyunPlayerView != null){
                    aliyunPlayerView.setScreenBrightness(brightness);
                }
            }
        });

        aliyunPlayerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float currentVolume) {
                // The listener reports volume on a 0 to 100 scale and the player takes 0 to 1, so
                // 50 becomes 0.5.
                aliyunPlayerView.setCurrentVolume((float) (currentVolume/100));
            }
        });

        aliyunPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onNetAlert() {
                if(video_top_layout != null)
                    video_top_layout.setVisibility(View.GONE);
            }
        });
        aliyunPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onPlayerInfo(long currentPosition) {
                int mCurrentPosition = (int)currentPosition;
                // Positions past the duration are dropped so the bar never goes beyond the maximum
                // set at first frame.
                if (mCurrentPosition > aliyunPlayerView.getCurrentMediaInfo().getDuration()) {
                    return;
                }
                bottom_progress_bar.setProgress(mCurrentPosition);
            }
        });

        if(aliyunPlayerView != null && aliyunPlayerView.getmControlView() != null){
            aliyunPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                @Override
                public void onHideShow(boolean isShowing) {
                    // While the cover is showing the bar is left as it is; otherwise the thin
                    // bottom bar shows only when the player controls are hidden.
                    if(video_top_layout.getVisibility() == View.VISIBLE)return;

                    bottom_progress_bar.setVisibility(isShowing?View.GONE:View.VISIBLE);
                }
            });
        }

        aliyunPlayerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // In full screen, back returns to small mode; in small mode it posts event 6190
                // with the current progress and closes the screen.
                if (aliyunPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                    aliyunPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
                }else if(aliyunPlayerView.getScreenMode() == AliyunScreenMode.Small){
                        EventBus.getDefault().post(new EventMessages(6190, bottom_progress_bar.getProgress() + ""));
                    if (isFromGeTui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                }
            }
        });
    }
    private boolean isFromGeTui;
    private boolean isShowReadCount;
    boolean isPaused = false;

    /**
     * Full screen hides the bottom bar and status spacer, sizes the frame to the screen's
     * height-to-width ratio, for example 2340 / 1080 ≈ 2.17, and hides the navigation bar.
     * Portrait restores the 1.778 (16:9) frame, the system bars and small player mode. Both paths
     * end by re-laying out the player.
     */
    private void adjustLayoutForOrientation(boolean isFull) {
        if (aliyunPlayerView == null) return;
        bottom_layout.setVisibility(isFull?View.GONE:View.VISIBLE);
        if (isFull) {
            vCommentContent.setVisibility(View.GONE);
            float widthHeightRatio = (float) screenHeight / screenWidth;
            ratio_framelayout.setRatio(widthHeightRatio, DensityUtil.px2dip(this, screenHeight));
            ScreenUtil.hideNavigationBar(getWindow().getDecorView());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ratio_framelayout.setRatio(1.778f, DensityUtil.px2dip(this, screenWidth));
            /*显示虚拟按键*/
            ScreenUtil.showNavigationBar(getWindow().getDecorView());
            /*显示系统状态栏*/
            ScreenUtil.setStatusBarColor(this,Color.BLACK);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            aliyunPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
        }
        aliyunPlayerView.applyLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape is treated as full screen and any other orientation as portrait.
        boolean isFull = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        adjustLayoutForOrientation(isFull);
    }

    @Override
    public void setContentView(int layoutResID) {
        /*将图片铺到顶部状态栏*/
        super.setContentView(layoutResID);
        // Views are bound here, right after inflation, so every @Bind field can be used by the
        // later setup steps.
        ButterKnife.bind(this);
        ScreenUtil.setTranslucentStatusBar(this);
        int statu = getStatusBarHeight();
        // The black spacer takes the status bar's height so content starts below the translucent
        // bar; at height 0 its layout height is left unchanged.
        if(statu > 0){
            DensityUtil.setViewHeight(vCommentContent,statu);
        }
        vCommentContent.setBackgroundColor(Color.parseColor("#000000"));
    }

    public void setPlaySource(String liveVideoUrl,String title) {
        // The player view and controls stay hidden until onPrepared shows the player again.
        if(aliyunPlayerView != null && aliyunPlayerView.getPlayerView() != null &&aliyunPlayerView.getmControlView() != null){
            aliyunPlayerView.getPlayerView().setVisibility(View.GONE);
            aliyunPlayerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
        UrlSource source = new UrlSource();
        source.setUri(liveVideoUrl);
        if(aliyunPlayerView != null) {
            PlayerConfig mPlayerConfig = aliyunPlayerView.getPlayerConfig();
            // Without a player config the source is not set and nothing plays.
            if (mPlayerConfig == null) {
                return;
            }
            // A network timeout of 5000 and a single retry are set on the config before the URL
            // source is handed to the player.
            mPlayerConfig.mNetworkTimeout = 5000;
            mPlayerConfig.mNetworkRetryCount = 1;

            aliyunPlayerView.setPlayerConfig(mPlayerConfig);
            source.setTitle(title);
            aliyunPlayerView.setLocalSource(source, false);
        }
    }

    public void setLoading(final boolean loading) {
        // Posts to the UI thread, so presenter callbacks on any thread can call it; the indicator
        // is tinted with themeColor each time.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nfProgressBar.setIndicatorColor(themeColor);
                nfProgressBar.setVisibility(loading?View.VISIBLE:View.GONE);
            }
        });
    }

    public void shareShow() {
        // Pauses playback before the dialog; nothing is shown unless both the title and the share
        // URL are non-empty.
        if (aliyunPlayerView != null && aliyunPlayerView.isPlaying()) {
            aliyunPlayerView.pause();
        }
        String shareUrl = shareHelper
                .getShareUrl(newsId, context);
        Logger.d("NewsDetailShareShow", titleName + shareUrl);

        if (titleName != null && !titleName.equals("") && shareUrl != null
                && !shareUrl.equals("")) {

            // When the mini-program share is on, the previous capture is released and the window's
            // root view is captured from its drawing cache, then cropped by the status bar height
            // and compressed for the dialog. Without a capture the crop is asked for height 0.
            if (getResources().getBoolean(R.bool.isShowWxMinProgram)) {
                // 1.销毁上次可能出错者
                distroyWxBitmap(new EventMessages.ShareImageEvent(false, ""));

                // 2. 创建截屏的 bitmap
                screenshotBitmap = Bitmap.createBitmap(
                        getWindow().getDecorView().getRootView().getWidth(),
                        getWindow().getDecorView().getRootView().getHeight(),
                        Bitmap.Config.ARGB_8888);
                screenshotView = getWindow().getDecorView().getRootView();
                screenshotView.setDrawingCacheEnabled(true);
                screenshotView.buildDrawingCache();
                screenshotBitmap = screenshotView.getDrawingCache();

            }

            if (!StringUtils.isEmpty(titleName) && !StringUtils.isEmpty(shareUrl)) {
                NewShareAlertDialog dialog = new NewShareAlertDialog(
                        context, columnFullName, this, titleName,
                        StringUtils.isEmpty(videoDetail.getAbstractX())?abstractText:videoDetail.getAbstractX(),
                        "0", "0", newsId + "", newsId + "",
                        pic1,
                        BitmapUtil.compressBitmap(BitmapUtil
                                .cropBitmap(screenshotBitmap,
                                        screenshotBitmap == null ? 0
                                                : screenshotBitmap
                                        .getHeight()
                                                - getStatusBarHeight(), true)),
                        shareUrl, null);
                dialog.setShowPoster(context.getResources().getBoolean(R.bool.isShowNewsPoster));
                dialog.show();
                // Dismissing resumes playback unless it is already playing or ColumnCache asks to
                // keep it paused.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(aliyunPlayerView != null && !aliyunPlayerView.isPlaying() && !ColumnCache.getInstance().keepPaused) {
                            aliyunPlayerView.start();
                        }
                    }
                });

                // With use_news_analytics on, the share is reported with the user id, empty when
                // logged out, and the share URL.
                if (getResources().getBoolean(R.bool.use_news_analytics)) {
                    final Account account = getAccountInfo();
                    String uid = "";
                    if (readApp.isLogins && account != null) {
                        uid = String.valueOf(account.getUid());
                    }

                    NewsAnalytics news_sis = NewsAnalytics.getInstance(context);
                    news_sis.setParams(uid, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(shareUrl) ? "" : shareUrl, getResources().getString(R.string.news_analytics_organization_id));
                    news_sis.reportShare();
                }
            }


        }

    }

}
