/*
 * Hosts a started service that has no binder and, nested inside it, the article detail screen,
 * which renders one article through a local HTML template in an X5 WebView. Loading goes from
 * initData to loadData, which asks the presenter for the article. refreshView, given that result,
 * builds and loads the template URL, and onPageFinished then reveals the page and asks it for its
 * text; that text comes back through the tts_text bridge and is split into sentences for reading
 * aloud. Taps inside the page reach shouldOverrideUrlLoading as URLs, and it opens native screens,
 * dialogs or playback for them. Read-aloud and audio-file playback share one voice bar, with
 * isAudioPlaying deciding which one its buttons drive. The activity starts the service in
 * initViewsAndEvents and stops it in onDestroy.
 */
package com.galvovex.jinrongshibao.newsdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.activity.VideoAliPlayerViewActivity;
import com.galvovex.jinrongshibao.analytics.NewsAnalytics;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseWebview;
import com.galvovex.jinrongshibao.bean.EventResponse;
import com.galvovex.jinrongshibao.comment.ui.CommentActivity;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.common.BaseWebChromeClient;
import com.galvovex.jinrongshibao.common.BaseWebViewClient;
import com.galvovex.jinrongshibao.common.ClickTracker;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.common.FollowStore;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.core.ArticleRecorder;
import com.galvovex.jinrongshibao.config.ConfigManager;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.jifenMall.CreditActivity;
import com.galvovex.jinrongshibao.jifenMall.HomeMallPresenter;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jinrongshibao.newsdetail.bean.ArticleStatDyBean;
import com.galvovex.jinrongshibao.newsdetail.bean.NewsDetailResponse;
import com.galvovex.jinrongshibao.newsdetail.bean.NewsSimpleDetail;
import com.galvovex.jinrongshibao.newsdetail.bean.TtsSegmentBean;
import com.galvovex.jinrongshibao.newsdetail.model.AudioDurationEvent;
import com.galvovex.jinrongshibao.newsdetail.model.AudioItem;
import com.galvovex.jinrongshibao.newsdetail.model.EventRepository;
import com.galvovex.jinrongshibao.newsdetail.model.ImageDetailEvent;
import com.galvovex.jinrongshibao.newsdetail.presenter.NewsDetailPresenter;
import com.galvovex.jinrongshibao.newsdetail.service.AudioService;
import com.galvovex.jinrongshibao.newsdetail.view.AudioCallback;
import com.galvovex.jinrongshibao.newsdetail.view.NewsDetailView;
import com.galvovex.jinrongshibao.pay.ui.PayPopupWindow;
import com.galvovex.jinrongshibao.pay.callback.PayCallback;
import com.galvovex.jinrongshibao.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.jinrongshibao.subscribe.ui.SubDetailActivityK;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.NetworkUtil3;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.NewShareAlertDialog;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.materialdialogs.MaterialDialog;
import com.galvovex.jinrongshibao.wxapi.ShareHandler;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A started service whose lifecycle methods only log or call the superclass. NewsDetailActivity
 * starts it while setting up its views and stops it in onDestroy, so the service's lifetime
 * follows the detail screens.
 */
public class NewsDetailService extends Service{

    /**
     * Builds the metadata lookup URL for an article. The sid resource string is appended right
     * after '?', so it must already be in key=value form, and '&aid=' plus the id follows it. For
     * example, articleId 1234 gives a URL ending in '&aid=1234'. shouldOverrideUrlLoading fetches
     * this URL to learn an article's type before it picks the screen to open.
     */
    public static String buildArticleUrl(int articleId)
    {
        String sid= ReaderApplication.getInstace().getResources().getString(R.string.sid);
        String url= "https://h5.reader.example/api/getArticle?"+sid;
        StringBuffer strBuffer=new StringBuffer().append(url).append("&aid=").append(articleId);
        return strBuffer.toString();
    }

    /**
     * Returning null means a bindService call receives no binder. The service is only driven
     * through startService and stopService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Only logs the start. START_NOT_STICKY asks the system not to recreate the service after
     * killing it, because the service holds no work that would need redelivering.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logInfo("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }


    /**
     * Article detail screen, nested inside the service class. It shows the article in a WebView
     * created in code and turns custom URLs clicked in that page into native actions. It keeps two
     * voice paths: reading the page text aloud with the speech SDK's SpeechSynthesizer, and
     * playing an attached audio file through the bound AudioService. Besides NewsDetailView it
     * implements PayCallback, used for appreciation results, and AudioCallback, used for player
     * state.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends BaseActivity implements NewsDetailView,View.OnTouchListener, PayCallback,AudioCallback {

        /**
         * Article type codes. refreshView compares articleType only with FoodArticleType and
         * ScoreArticleType to choose a special template; every other value, including null, loads
         * news_detail.html.
         */
        public static final String CommonVideoType = "71";//视频稿
        public  static final String ActivityArticleType="64";//活动稿type
        public  static final String CommonArticleType="63";//普通稿type
        public  static final String FoodArticleType="65";//食谱稿type
        public static final String VoteArticleType="69";//投票稿type
        public static final String ScoreArticleType="70";//评分稿type
        public static int fontSizeZoomRange = 5;
        /**
         * Static, so every open detail activity shares the same value. refreshView overwrites it
         * and loads it straight away, so another instance's later value does not affect a page
         * that is already loaded.
         */
        private static String templateUrl = "";
        /**
         * Accent colour that initViewsAndEvents derives from the theme. It tints the bottom-bar
         * icons, the count texts, the loading indicator and the pay dialog buttons. Until it is
         * assigned the field holds 0.
         */
        public int dialogColor;

        @Bind(R.id.v_news_detail_content)
        View vNewsDetailContent;
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;

        @Bind(R.id.fl_newsdetail_webview_contaner)
        FrameLayout flNewsDetailWebViewContaner;

        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @Bind(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @Bind(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @Bind(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;
        /**
         * Assigned only when the first-use tips stub is inflated, which happens when cache key '1'
         * does not hold '1'. hideFirstTips dereferences it, so that method may only run after the
         * inflation.
         */
        public RelativeLayout layout_firsttips;
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        /**
         * Created in code in initViewsAndEvents rather than bound from the layout, and added to
         * flNewsDetailWebViewContaner there. onDestroy removes it from the container and empties
         * it.
         */
        public WebView mWebView;
        @Bind(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        @Bind(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;
        @Bind(R.id.layout_voice)
        LinearLayout layoutVoice;
        @Bind(R.id.icon_iv_voice)
        ImageView iconVoice;
        @Bind(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        @Bind(R.id.audioProgressBar)
        ProgressBar audioProgressBar;
        @Bind(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
        @Bind(R.id.week_icon)
        ImageView errorIv;
        @Bind(R.id.nf_progressBar)
        AVLoadingIndicatorView nfProgressBar;
        /**
         * Re-read from iconVoice's drawable before every start or stop. The cast requires that
         * drawable to be an AnimationDrawable.
         */
        AnimationDrawable iconAnimation;
        private NewsDetailPresenter newsDetailPresenter;
        private String newsTitle;
        private int newsId;
        /**
         * Id taken from a clicked recommendation link. It lives in a field because the
         * asynchronous article-type callback reads it later. A second such click before the reply
         * arrives changes which id that callback opens.
         */
        private int tempNewsId;
        public int columnID;
        private String columnUrl;
        private boolean isFromGeTui;
        private NewsDetailResponse newsDetailResponse;
        /**
         * 音频列表
         */
        ArrayList<HashMap<String, String>> audioDataList;
        boolean audioListState = false;
        public String columnFullName;
        public String articleType;
        private int commentCount = 0;
        private String newsAbstract;
        private String leftImageUrl;
        private String shareSuffix;
        private int praiseCount;
        private int bufferPercent;
        private int speakPercent;
        private SpeechSynthesizer speechSynthesizer;
        private SharedPreferences ttsPrefs;
        /**
         * Rebuilt by the pay amount filter on every keystroke. The pattern accepts strings made
         * only of digits and dots, including the empty string.
         */
        Pattern amountPattern; //正则表达式

        private boolean isPraised = false;

        private int discussClosed = 0;//是否关闭跟帖 1是关闭， 0是开启

        private String logoUrl = "";
        private int isActive = 0;
        /**
         * Theme flags held on the application object. Besides the 1 and 0 in the comment,
         * initViewsAndEvents turns 0 with an empty themeColor into 2, and 2 falls back to the
         * theme_color resource.
         */
        ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;//themeGray 1为灰色，0为主题色
        private Handler handler = new Handler();
        Runnable hideTipsRunnable;
        /**
         * Passed to the presenter when loadData first creates it. It is restored from the
         * 'article_version' extra.
         */
        private String articleVersion = "";

        /**
         * Pixel distance between the first two pointers. The start value is taken when the second
         * finger lands and the end value when one finger lifts. dispatchTouchEvent compares the
         * two to step the font size.
         */
        private double touchStartDistance = 0;
        private double touchEndDistance = 0;
        /**
         * Index-aligned with fontSizeKeys. The cached 'detailFontSize' value is a string index
         * from 0 to 3 into both arrays, and fontSizeNames supplies the word shown in the toast.
         */
        private String[] fontSizeNames = new String[]{"小", "中", "大", "超大"};
        private String[] fontSizeKeys = new String[]{"sm", "md", "lg", "hg"};
        /**
         * Set by onPageFinished and never cleared in this class. shareShow returns early without
         * it, so the screenshot it takes never shows a page that is still loading.
         */
        private boolean isPageFinished = false;

        /**
         * isTtsEnabled follows the isShowSpeechTSS resource. isTtsReady is false only while
         * prepareTtsContent runs. isTtsStarted means a reading session exists, and isTtsPlaying
         * says whether that session is audible or paused. Many branches test isTtsStarted and
         * isTtsPlaying together, so the pair must stay consistent.
         */
        private boolean isTtsEnabled = false;
        private boolean isTtsReady;
        private boolean isTtsStarted;
        private boolean isTtsPlaying = false;
        private String voiceName = "vixm";
        private String ttsEngine = "cloud";
        /**
         * Paragraph texts searched when locating the sentence being spoken. prepareTtsContent
         * replaces the list with sentences split from the response HTML, and TtsTextBridge appends
         * each non-empty paragraph taken from the page.
         */
        private List<String> contentSentences = new ArrayList<>();
        /**
         * Parallel lists kept by TtsTextBridge. Entry i of ttsSegments is a trimmed sentence, and
         * entry i of ttsSegmentBeans pairs that same text with the index of its paragraph in
         * ttsTexts. highlightTtsText relies on the two lists having equal length and order.
         */
        private List<String> ttsSegments = new ArrayList<>();
        private List<TtsSegmentBean> ttsSegmentBeans = new ArrayList<>();
        /**
         * The page text split on '&&', one piece per tag boundary. highlightTtsText uses
         * currentIndexTemp to index it.
         */
        private String[] ttsTexts;
        private String currentTtsText = null;
        /**
         * currentSegmentIndex is the position in ttsSegments of the sentence being spoken.
         * currentIndexTemp is that sentence's paragraph index. searchStartIndex and
         * searchSegmentIndex are the points where the next highlight search resumes, so each
         * search only moves forward. stopTts resets all four to 0.
         */
        private int currentSegmentIndex = 0;
        private int currentIndexTemp = 0;
        private int searchStartIndex = 0;
        private int searchSegmentIndex = 0;
        /**
         * Default appreciation amount. refreshView and showPayDialog replace it with the
         * response's praiseAmount, and the dialog's confirm button replaces it with the typed
         * value.
         */
        private String praiseAmount = "0.66";
        /**
         * Stops showPayPopup from stacking popups. It is cleared when a popup opens and set again
         * by the popup's dismiss listener.
         */
        private boolean payPopupEnabled = true;
        private boolean newsDetailServiceFlag = false;

        private boolean hasLoadError;
        private boolean isAudioPlaying;
        private HashMap<String, String> audioParams;
        /**
         * The connection is created once, by onResume or by the first clientplayaudio link,
         * whichever comes first. audioBinder stays null until onServiceConnected, which is why
         * every use checks it first.
         */
        private AudioService.LocalBinder audioBinder;
        private ServiceConnection audioServiceConnection;
        /**
         * Screenshot used for mini-program sharing, and the root view whose drawing cache produced
         * it. distroyWxBitmap releases both.
         */
        private Bitmap shareBitmap;
        private View shareRootView;
        private String questionStartTime = "提问开始时间";

        public NewsDetailActivity() {
            new ArrayList<>();
            new Handler();
        }

        /**
         * The theme has to be set before super.setContentView inflates the layout, or the style
         * would not apply. ButterKnife.bind follows so that vNewsDetailContent exists before it is
         * padded. The top padding equals the status bar height because the screen is made
         * full-screen, and the content would otherwise sit under the bar.
         */
        @Override
        public void setContentView(int layoutResID) {
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResID);
            ButterKnife.bind(this);
            ScreenUtil.setFullScreen(this);
            ScreenUtil.setStatusBarDark(this);
            int statusBarHeight = getStatusBarHeight();
            if (statusBarHeight > 0) {
                DensityUtil.applyTopPadding(vNewsDetailContent, statusBarHeight);
            }

        }

        /**
         * Returns true, asking the base activity for a translucent status bar; setContentView pads
         * the content to match.
         */
        @Override
        protected boolean isApplyStatusBarTranslucency() {
            return true;
        }

        @Override
        protected int getActivityThemeResId() {
            return R.style.MyAppThemeDetail;
        }


        @Override
        protected String getActivityTitle() {
            return null;
        }

        @Override
        protected int getContentViewLayoutID() {
            return R.layout.activity_newdetail;
        }
        /**
         * Releases the last share screenshot by destroying the root view's drawing cache and
         * recycling the bitmap. EventBus calls it on the main thread, and shareShow calls it
         * directly with an empty message before taking a new capture. Nothing happens while either
         * field is null, and a toast appears only when the event carries a non-empty message.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void distroyWxBitmap(EventMessages.ShareImageEvent event) {
            if (event != null && shareRootView != null && shareBitmap != null) {
                //释放绘图缓存
                shareRootView.destroyDrawingCache();
                shareRootView.setDrawingCacheEnabled(false);
                //回收截屏bitmap
                if (!shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
                if (!StringUtils.isEmpty(event.message)) ToastUtil.showShort(mContext, event.message);
            }
        }
        /**
         * Returns false because initViewsAndEvents registers with EventBus by hand and onDestroy
         * unregisters.
         */
        @Override
        protected boolean isBindEventBusHere() {
            return false;
        }

        @Override
        protected boolean isApplyStatusBarColor() {
            return true;
        }

        @Override
        protected boolean toggleOverridePendingTransition() {
            return false;
        }

        public void onItemClick(View v) {

        }

        /**
         * Starts with the spinner shown and the content hidden; onPageFinished later reverses
         * both. Before any network load it records user behaviour, marks the article read and logs
         * a view record, all keyed by newsId, so newsId must be set by then.
         */
        @Override
        protected void initData() {
            setLoading(true);
            showContentLayout(false);
            // Shows a positive saved 'countComment' value at once. getArticleStatCount later
            // overwrites it with the server count.
            if (commentCount > 0) {
                commentNumTV.setText("" + commentCount);
            }
            commitJifenUserBehavior(newsId);
            markArticleRead();
            ArticleRecorder.getInstance(mContext).record("" + newsId, "0", "3");
            loadData();
        }

        /**
         * Creates the presenter only on the first call, with the ids known at that moment, and
         * reuses it for retries from the error layout. Each call requests both the article body
         * and its comment and praise counts. Because the presenter is built once, later changes to
         * newsId or columnID do not reach it.
         */
        public void loadData() {
            if (newsDetailPresenter == null) {
                newsDetailPresenter = new NewsDetailPresenter(columnID, newsId, columnUrl, articleVersion);
                newsDetailPresenter.attachView(this);
            }
            newsDetailPresenter.loadNewsDetail();
            newsDetailPresenter.loadArticleStatCount(String.valueOf(newsId));
        }

        /**
         * Stores '1' under cache key '1', the flag that initViewsAndEvents and onPageFinished
         * test, so the tips appear only once. It needs layout_firsttips to have been inflated, and
         * it also drops hideTipsRunnable from the handler.
         */
        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            handler.removeCallbacks(hideTipsRunnable);
        }

        /**
         * Installs a static listener on CreditActivity that replaces any earlier one. The mall
         * share and login events are therefore routed to the context and activity passed in the
         * latest call. Sharing needs both a title and a URL, and the poster option is turned off.
         * Login opens only for a logged-out user and carries the redirect URL with the
         * isMallCredit flag.
         */
        public static void initCreditActivity(final Context context, final Activity activity, final String shareId) {
            CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
                @Override
                public void onShare(WebView webView, String shareUrl, String shareImage, String shareTitle, String shareSubtitle) {
                    // Share text for the mall, formatted from the jfmall_share_desc template with
                    // the app name filled in.
                    String shareDesc = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc),
                            ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                    if (!StringUtils.isEmpty(shareTitle) && !StringUtils.isEmpty(shareUrl)) {
                        NewShareAlertDialog shareAlertDialog = new NewShareAlertDialog(context, "", activity, shareTitle, shareDesc, "0", "-1",
                                shareId, shareId, shareImage, null, shareUrl, null);
                        shareAlertDialog.setShowPoster(false);
                        shareAlertDialog.show();
                    }
                }

                @Override
                public void onLoginClick(WebView webView, String redirectUrl) {
                    if (!ReaderApplication.getInstace().isLogins) {
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isMallCredit", true);
                        bundle.putString("redirect", redirectUrl);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));
                    }
                }

                @Override
                public void onCopyCode(WebView webView, String value) {

                }

                @Override
                public void onCreditsUpdated(WebView webView, String value) {

                }
            };
        }

        /**
         * Builds everything the page needs before a template loads. That covers comment-button
         * visibility, the TTS switch, the WebView with its settings and clients, the JS bridge,
         * the first-use tips, the synthesizer and the theme tint. The bridge is attached before
         * the WebView is added to its container, so it is in place before refreshView loads the
         * first URL.
         */
        @Override
        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        protected void initViewsAndEvents() {
            // Starts the companion service; onDestroy stops it with the same intent.
            startService(new Intent(this, NewsDetailService.class));
            // Uses the discussClosed value restored from the extras. refreshView applies the same
            // rule again once the server's value arrives.
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);}
            else {
                commontBtn.setVisibility(View.VISIBLE);
                if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                    commentNumTV.setVisibility(View.VISIBLE);//评论数量是否显示
                } else commentNumTV.setVisibility(View.GONE);//评论数量是否显示
            }
            /**
             * 设置tts
             */
            String showTTS = mContext.getString(R.string.isShowSpeechTSS);
            // TTS is on only when the resource is exactly '1'; any other value, or an empty one,
            // turns it off.
            if (!StringUtils.isEmpty(showTTS) && showTTS.equals("1")) {
                isTtsEnabled = true;
            } else {
                isTtsEnabled = false;
            }
            layoutVoice.setVisibility(View.GONE);
            // Must be balanced by the unregister at the end of onDestroy. The @Subscribe methods
            // below receive share, refresh and image events only while the activity is registered.
            EventBus.getDefault().register(this);
            // A WebView whose QR scan hook sends the scanned URL to ScanQrUrlData along with the
            // post_sid resource. It turns the reply into a string with getScanQrJson2Str. Only
            // when that string is not empty does it ask the user to confirm, then open the string
            // in LinkWebViewActivity without a share button. A failed request is only logged.
            mWebView = new BaseWebview(this) {
                @Override
                public void onQrCodeScanned(final String qrCodeURL, final String msg) {
                    NewsDetailActivity.this.ScanQrUrlData(NewsDetailActivity.this.mContext.getResources().getString(R.string.post_sid), qrCodeURL, msg, new RequestCallback<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String data) {
                            final String qrData = NewsDetailActivity.this.getScanQrJson2Str(data);
                            if (!StringUtils.isEmpty(qrData)) {
                                NewsDetailActivity.this.showScanDialog(NewsDetailActivity.this.mContext, new BaseActivity.ScanConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        Logger.logDebug("qrcode", "ScanQrResult data:" + qrData);
                                        if (!StringUtils.isEmpty(qrData)) {
                                            Intent intent = new Intent(NewsDetailActivity.this, LinkWebViewActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", qrData);
                                            bundle.putString("title", "");
                                            bundle.putBoolean("isShowShare", false);
                                            intent.putExtras(bundle);
                                            NewsDetailActivity.this.startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(String errorEvent) {
                            Logger.logDebug("qrcode", "onFail：" + errorEvent);
                        }
                    });
                }
            };
            mWebView.setScrollbarFadingEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            // The X5 extension is missing when the kernel falls back to the system WebView, hence
            // the null check before turning off scrollbar fading there.
            if (mWebView.getX5WebViewExtension() != null) {
                mWebView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
            mWebView.setOnTouchListener(this);

            // Maps screen density to a default zoom: low density gets CLOSE and high density gets
            // FAR. Medium density and every other density, such as xhigh, keep MEDIUM.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int mDensity = metrics.densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            switch (mDensity) {
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:

                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                default:

                    break;
            }

            // JavaScript must stay on because this class calls zoomFont, audioContrl,
            // appreciateResult, clientCallHtml and the TTS scripts in the page. Pages loaded from
            // file URLs may not reach other file or remote URLs. General file access stays on
            // because the template itself loads from the app's files directory.
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setDefaultZoom(zoomDensity);
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale and goes to the
            // network only on a miss. A page therefore opens offline but can show old content.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            settings.setDomStorageEnabled(true);
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setDatabaseEnabled(true);

            // Database and app-cache storage share one 'webcache' folder under the private files
            // directory.
            String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
            Logger.logInfo("cachePath", cacheDirPath);
            mWebView.getSettings().setDatabasePath(cacheDirPath);
            mWebView.getSettings().setAppCachePath(cacheDirPath);
            mWebView.getSettings().setAppCacheEnabled(true);
            // 设置更换UA
            String defaltUA = mWebView.getSettings().getUserAgentString();
            // Replaces the user agent with the app's own string; the log line after it prints the
            // value now in effect.
            mWebView.getSettings().setUserAgentString(CommonHelper.getUserAgent());
            Logger.logInfo(TAG, TAG + ",UserAgen:" + mWebView.getSettings().getUserAgentString());
            Logger.logInfo("databasepath", mWebView.getSettings().getDatabasePath());

            mWebView.setScrollbarFadingEnabled(false);
            // https和http混合内容
            if (DeviceUtil.needsMixedContent()) {
                mWebView.getSettings().setMixedContentMode(0);
            }
            // 关闭密码保存提醒功能
            mWebView.getSettings().setSavePassword(false);
            // 移除存在风险的系统接口
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("accessibility");

            // Narrow columns reflow text to the screen width, and setUseWideViewPort lets the
            // page's viewport meta tag set the layout width.
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setUseWideViewPort(true);
            settings.setSaveFormData(true);

            // 下载链接交给系统处理
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Any download the page starts is handed to an ACTION_VIEW intent, so another
                    // app opens the file instead of the WebView.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    NewsDetailActivity.this.startActivity(intent);
                }
            });
            // At 100 percent progress, network images are allowed and the saved font size is
            // applied. Cached '2' gives fontSizeKeys[2], 'lg', and a cached '7' is clamped to
            // index 3, 'hg'. A missing or non-numeric value uses 'md' and stores '1', so later
            // pinches start from medium. This runs on every page that reaches 100, including links
            // opened in place.
            mWebView.setWebChromeClient(new BaseWebChromeClient(this) {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        mWebView.getSettings().setBlockNetworkImage(false);
                        Logger.logInfo(TAG, TAG + "-onProgressChanged-");
                        String detailFontSize = NewsDetailActivity.this.mCache.getAsString("detailFontSize");
                        Logger.logDebug("init data ", "" + detailFontSize);
                        if (StringUtils.isNumeric(detailFontSize)) {
                            int index = Integer.parseInt(detailFontSize);
                            if (index >= fontSizeKeys.length)
                                index = fontSizeKeys.length - 1;
                            zoomWebFont(fontSizeKeys[index]);
                        } else {
                            zoomWebFont(fontSizeKeys[1]);
                            NewsDetailActivity.this.mCache.put("detailFontSize", "1");
                        }

                    }
                }

            });

            // 设置Web视图
            mWebView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()) {

                // Runs for every page that finishes in this WebView, including links opened in
                // place with xky_newpage=0. It shows the bottom bar and content, hides the spinner
                // and error layout, and reports the column view. It then prepares TTS text from
                // the page that just loaded. If the tips have not been dismissed before, they hide
                // after 2000 ms.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    isPageFinished = true;
                    layoutBottom.setVisibility(View.VISIBLE);
                    layoutError.setVisibility(View.GONE);
                    showContentLayout(true);
                    setLoading(false);
                    mWebView.setVisibility(View.VISIBLE);
                    Logger.logInfo(TAG, TAG + "-onPageFinished-url-" + url);
                    /**
                     * 以下是发送栏目数据
                     */
                    commitDataShowAnalysis(columnFullName, "" + columnID);
                    // Must run after the page has loaded, because the script it injects reads the
                    // page's doc-content-div element.
                    prepareTtsContent();//初始化TTS内容

                    if (!"1".equals(NewsDetailActivity.this.mCache.getAsString("1"))) {
                        hideTipsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                hideFirstTips();
                            }
                        };
                        handler.postDelayed(hideTipsRunnable, 2000);
                    }
                }

                // Error code -1 goes to the base client and returns without changing the layout,
                // so the page stays visible. Any other code sets hasLoadError and swaps the
                // WebView and content for the error layout, whose icon is grayscaled under the
                // gray theme. Tapping the error layout calls loadData again.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Logger.logInfo(TAG, TAG + "-onReceivedError-errorCode:" + errorCode);
                    Logger.logInfo(TAG, TAG + "-onReceivedError-description:" + description);
                    Logger.logInfo(TAG, TAG + "-onReceivedError-failingUrl:" + failingUrl);
                    if (errorCode == -1) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        return;
                    }

                    hasLoadError = true;
                    layoutError.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {
                        ImageFilters.applyGrayscale(errorIv);
                    }
                    mWebView.setVisibility(View.GONE);
                    mLayoutNewDetal.setVisibility(View.GONE);
                }

                // Receives every navigation the page attempts. The branches test substrings in
                // order, so a URL containing both 'image' and 'index' counts as an image tap even
                // if it also matches a later branch. The method always returns true, so the
                // WebView never follows a link by itself.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                    super.shouldOverrideUrlLoading(view, urlStr);
                    Logger.logDebug(TAG, TAG + "-shouldOverrideUrlLoading-url-" + urlStr.toString());
                    final Context context = NewsDetailActivity.this.mContext;
                    // 点击图片跳转到相册类,显示详细的大图
                    if (urlStr.contains("image") && urlStr.contains("index")) {
                        // When ClickGuard reports a fast click the URL is consumed and nothing
                        // opens; the other branches below follow the same rule.
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        String[] strArr = urlStr.split("=");
                        if (strArr != null && strArr.length >= 2) {
                            String clickPosition = strArr[1];
                            Intent intent = new Intent();
                            EventBus.getDefault().postSticky(new ImageDetailEvent(newsId, columnID,
                                    "from_event", newsTitle, Integer.parseInt(clickPosition),null));
                            intent.setClass(context, ImageViewActivity.class);
                            context.startActivity(intent);
                        }
                    }
                    // 视频
                    else if (urlStr.contains("video") && urlStr.contains("url=")) {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        String[] strArr = urlStr.split("=");
                        if (strArr != null && strArr.length >= 2) {
                            String videoUrl = urlStr.substring(urlStr.indexOf("url=") + 4);
                            Logger.logDebug("video", videoUrl);
                            Logger.logDebug("video", videoUrl.substring(Math.max(0, videoUrl.indexOf("http"))));
                            Intent intent = new Intent();
                            intent.setClass(context, VideoAliPlayerViewActivity.class);
                            intent.putExtra("url", videoUrl);
                            startActivity(intent);
                        }

                    }
                    // 检查用户登录
                    else if (urlStr.toLowerCase().contains("checkuserlogin")) {
                        if (!readApp.isLogins) {
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));
                        } else {
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0) {
                                if (StringUtils.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isBingPhone", true);
                                    bundle.putBoolean("isChangePhone", false);
                                    intent.putExtras(bundle);
                                    intent.setClass(context, NewRegisterActivity2.class);
                                    startActivity(intent);
                                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
                                }
                            }
                        }
                        syncUserInfoToWeb();
                    }
                    // 打开下载文件链接
                    else if (urlStr.contains("downfile")) {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        String[] mStrs = urlStr.split("http:");
                        if (mStrs != null && mStrs.length >= 2) {
                            String bewStr = mStrs[1];
                            Logger.logDebug("downfile", "downfile：" + bewStr);
                            try {
                                Uri uri = Uri.parse("http:" + bewStr);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        } else {
                            String[] mStrs2 = urlStr.split("https:");
                            if (mStrs2 != null && mStrs2.length >= 2) {
                                String bewStr = mStrs2[1];
                                Logger.logDebug("downfile", "downfile：" + bewStr);
                                try {
                                    Uri uri = Uri.parse("https:" + bewStr);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {

                                }

                            }
                        }
                    }
                    // 语音播放
                    else if (urlStr.contains("clientplayvoice")) {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        Logger.logDebug("clientplayvoice", "clientplayvoice");
                        isAudioPlaying = false;
                        iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                        iconAnimation.start();
                        voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                        voiceArticleTitle.setText(newsTitle);
                        layoutVoice.setVisibility(View.VISIBLE);
                        try {
                            audioProgressBar.setMax(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!isTtsPlaying) {//判断是否有tts在播放
                            isTtsStarted = false;
                            if (audioBinder != null) {
                                audioBinder.getService().pause();
                            }
                            ttsPlayController();
                        }
                    }
                    // 音频文件播放
                    else if (urlStr.contains("clientplayaudio")) {
                        stopTts();//每次音频播放都执行停止tts播放方法
                        isAudioPlaying = true;

                        if (themeData.themeGray == 1)
                            audioProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
                        if (audioServiceConnection == null) {
                            final Intent audioIntent = new Intent(context, AudioService.class);
                            startService(audioIntent);
                            audioServiceConnection = new ServiceConnection() {
                                @Override
                                public void onServiceConnected(ComponentName name, IBinder service) {
                                    audioBinder = (AudioService.LocalBinder) service;
                                    audioBinder.getService().addListener(NewsDetailActivity.this);
                                    // Needs newsDetailResponse, which refreshView sets. The item
                                    // id is the article id as a string, the same value later
                                    // compared with getCurrentItem().getId().
                                    AudioItem item = new AudioItem(String.valueOf(newsId), newsDetailResponse.音频标题, newsDetailResponse.音频文件);
                                    audioBinder.getService().addToPlaylist(item);
                                    audioBinder.getService().playWithList(String.valueOf(newsId), audioListState, audioDataList);
                                }

                                @Override
                                public void onServiceDisconnected(ComponentName name) {

                                }
                            };
                            bindService(audioIntent, audioServiceConnection, BIND_AUTO_CREATE);
                        } else {
                            if (audioBinder != null) {
                                if (audioBinder.getService().getCurrentItem() != null && audioBinder.getService().getCurrentItem().getId().equals(String.valueOf(newsId))) {
                                    audioBinder.getService().togglePlayPause();
                                } else {
                                    AudioItem item = new AudioItem(String.valueOf(newsId), newsDetailResponse.音频标题, newsDetailResponse.音频文件);
                                    audioBinder.getService().addToPlaylist(item);
                                    audioBinder.getService().playWithList(String.valueOf(newsId), audioListState, audioDataList);
                                }
                            }
                        }
                    }
                    // 赞赏
                    else if (urlStr.contains("goappreciate://")) {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        new ShareHandler(NewsDetailActivity.this, NewsDetailActivity.this.findViewById(R.id.newsdetail_rl), NewsDetailActivity.this).handleUrl(urlStr);
                    }
                    else if (urlStr.contains("apppayment://")) {//弹出赞赏框
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        if (readApp.isLogins) {
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0) {
                                if (StringUtils.isEmpty(getAccountInfo().getMobile())) {
                                    if (getResources().getString(R.string.isMustBingPhone).equals("1")) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isBingPhone", true);
                                        bundle.putBoolean("isChangePhone", false);
                                        intent.putExtras(bundle);
                                        intent.setClass(context, NewRegisterActivity2.class);
                                        startActivity(intent);
                                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
                                    }

                                }
                            }
                            showPayDialog();
                        } else {
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            bundle.putBoolean("isRedirectLogin", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));
                        }
                    } else if (urlStr.contains("apparticalpaylist://")) {//查看赞赏
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        if (payPopupEnabled) {
                            showPayPopup();
                        }
                    } else if (urlStr.contains("showCommentPage")) {//进入评论
                        gotoCommentActivity(false);
                    } else if (urlStr.contains("openSubColumnDetail".toLowerCase())) {
                        Intent intent;
                        if(context.getResources().getInteger(R.integer.Subscribe_style)== 0)
                            intent = new Intent(context, SubDetailActivityK.class);
                        else intent = new Intent(context, NewSubDetailActivityK.class);
                        intent.putExtra("click_from", "service_h5");
                        intent.putExtra("cid", newsDetailResponse.columnID + "");
                        intent.putExtra("logourl", logoUrl);
                        startActivity(intent);
                    } else {

                        if (ClickGuard.isFastClick()) {
                            return true;
                        }

                        // Every remaining link counts as a tap unless it is a fast click, and its
                        // query parameters are parsed into resutMap for the branches below.
                        HashMap<String, String> resutMap = StringUtils.parseParams(urlStr);
                        Logger.logInfo(TAG, TAG + "-0000000-");
                        // 精彩推荐及局部轮播图
                        if (urlStr.contains("news_detail") || urlStr.contains("special_detail" ) || urlStr.contains("live_detail") || urlStr.contains("link_detail")) {
                            {
                                // The id comes from 'aid', or else from the part of 'newsid'
                                // before the first '_': newsid=5678_abc gives 5678. A failed parse
                                // sets 0, and an id of 0 consumes the link without a request.
                                if(!StringUtils.isEmpty(resutMap.get("aid"))) {
                                    tempNewsId= MapUtils.getInt(resutMap,"aid");
                                }
                                else if(!StringUtils.isEmpty(resutMap.get("newsid")))//切记是newsid
                                {
                                    try{
                                        String[] tempStrArry=MapUtils.getString(resutMap,"newsid").split("_");
                                        tempNewsId= Integer.valueOf(tempStrArry[0]);
                                    }catch (Exception exception)
                                    {
                                        tempNewsId =0;
                                    }
                                }
                                if(tempNewsId==0) return true;

                                final String finalUrlString=urlStr;
                                // Asynchronous lookup of the linked article's type. Its callback
                                // reads tempNewsId only when the reply arrives, not the value at
                                // request time.
                                HttpClient2.getInstance().get(buildArticleUrl(tempNewsId), new RequestCallback<String>() {
                                    @Override
                                    public void onStart() {
                                        Logger.logInfo("articleJump","获取文章类型Start");
                                    }

                                    @Override
                                    public void onSuccess(String data) {
                                        Logger.logInfo("articleJump","-newsID-"+newsId);
                                        // A reply without 'articleType' opens nothing. For
                                        // news_detail links, type '2' opens an image article, '1'
                                        // a column article, and anything else a new detail screen
                                        // for tempNewsId in the current column. The pending fields
                                        // on the presenter are set before that screen starts.
                                        HashMap<String, String> map= JSON.parseObject(data, HashMap.class);
                                        if (map != null && map.containsKey("articleType")) {
                                            String articleType = MapUtils.getString(map, "articleType");
                                            if (finalUrlString.contains("news_detail")) {
                                                if (articleType.equalsIgnoreCase("2")) {
                                                    ArticleNavigator.openImageArticle(NewsDetailActivity.this.mContext, map);
                                                } else if (articleType.equalsIgnoreCase("1")) {
                                                    ArticleNavigator.openColumnArticle(NewsDetailActivity.this.mContext, map, 0);
                                                } else {
                                                    newsDetailPresenter.pendingSource = "";
                                                    newsDetailPresenter.pendingNewsId = tempNewsId;
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(NewsDetailActivity.this, NewsDetailActivity.class);
                                                    bundle.putInt("news_id", tempNewsId);
                                                    bundle.putInt("column_id", columnID);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.startActivity(intent);
                                                }
                                            }
                                            //专题跳转专题稿
                                            else if (finalUrlString.contains("special_detail")) {
                                                ArticleNavigator.openSpecialArticle(NewsDetailActivity.this.mContext, map);
                                            }
                                            else if (finalUrlString.contains("link_detail")) {//外链类型稿
                                                ArticleNavigator.openLinkTypeArticle(NewsDetailActivity.this.mContext, map,articleType);
                                            }
                                            //直播跳转直播稿
                                            else if (finalUrlString.contains("live_detail")) {
                                                ArticleNavigator.openLiveArticle(NewsDetailActivity.this.mContext, map);
                                            }

                                        }
                                    }

                                    @Override
                                    public void onFail(String errorEvent) {
                                        Logger.logInfo("articleJump","获取文章类型onFail");
                                    }
                                });


                            }
                        }
                        // adv
                        else if (urlStr.contains("adv_detail")) {
                            // openLinkNewsDetail reads newsId, leftImageUrl and newsTitle from
                            // fields. The ad's values are swapped in, the screen is started, and
                            // this page's values are restored right after. The restore must follow
                            // the call, or the rest of this screen would keep the ad's id and
                            // title.
                            final int curNewsId = newsId;
                            final String curImageUrl = leftImageUrl;
                            final String curTitle = newsTitle;
                            newsId = MapUtils.getInt(resutMap, "aid");
                            leftImageUrl = MapUtils.getString(resutMap, "imgUrl");
                            newsTitle = MapUtils.getString(resutMap, "title");
                            openLinkNewsDetail();
                            newsId = curNewsId;
                            leftImageUrl = curImageUrl;
                            newsTitle = curTitle;
                        }
                        // 商城
                        else if (urlStr.contains("duiba")) {
                            // Mall links. A 'detail' link asks HomeMallPresenter for the real mall
                            // URL, passing the user id only when logged in, and opens
                            // CreditActivity once a non-empty URL comes back. Any other mall link
                            // opens directly, with '&uid=' appended whenever an account exists.
                            Account account = ReaderApplication.getInstace().getAccountInfo();
                            if(urlStr.toLowerCase().contains("detail")){
                                final Context ctx = context;
                                HomeMallView homeMallView=new HomeMallView(){
                                    @Override
                                    public void getHomeMallUrl(String mallUrl) {
                                        if(!StringUtils.isEmpty(mallUrl)){
                                            Intent intent = new Intent();
                                            intent.setClass(ctx, CreditActivity.class);
                                            intent.putExtra("url", mallUrl);
                                            ctx.startActivity(intent);
                                            initCreditActivity(ctx,NewsDetailActivity.this,newsId+"");
                                        }
                                    }
                                };
                                HomeMallPresenter mallPresenter=new HomeMallPresenter(homeMallView);
                                if(ReaderApplication.getInstace().isLogins && account!=null) {
                                    mallPresenter.loadMallUrl(""+account.getUid(), urlStr);
                                }
                                else{
                                    mallPresenter.loadMallUrl("", urlStr);
                                }
                            }
                            else{
                                if(account != null){
                                    urlStr +="&uid="+account.getUid();
                                }
                                Intent intent = new Intent();
                                intent.putExtra("url", urlStr);
                                Logger.logDebug("duiba url", urlStr);
                                intent.setClass(context, CreditActivity.class);

                                initCreditActivity(context,NewsDetailActivity.this,newsId+"");
                                context.startActivity(intent);
                            }
                        }
                        else if (!urlStr.contains("xkyapp://appShare?")) {
                            Logger.logInfo(TAG, TAG + "-2222222-");
                            if (URLUtil.isHttpUrl(urlStr) || URLUtil.isHttpsUrl(urlStr)) {
                                if (urlStr.contains("xky_newpage=0")) {//在当前页面打开
                                    // This is the only path that loads a new URL into this
                                    // WebView, and onPageFinished then runs again for it.
                                    mWebView.loadUrl(urlStr, CommonHelper.buildHeaders(mWebView.getUrl()));
                                    return true;
                                }
                                Logger.logInfo(TAG, TAG + "-3333333-");
                                Intent intent = new Intent(NewsDetailActivity.this, LinkWebViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", urlStr);
                                bundle.putString("title", newsTitle);
                                bundle.putInt("fileId", newsId);
                                bundle.putBoolean("isShowShare", true);
                                bundle.putString("imageUrl", leftImageUrl);
                                bundle.putString("newsAbstract", newsAbstract);
                                intent.putExtras(bundle);
                                NewsDetailActivity.this.startActivity(intent);
                            }
                        }
                    }
                    return true;
                }
            });
            // The tips stub is inflated only while cache key '1' lacks '1'. A tap hides the tips
            // and sets the flag, as hideFirstTips does after the timer.
            if (!"1".equals(mCache.getAsString("1"))) {
                firtshowTipsLayout.inflate();
                layout_firsttips = (RelativeLayout) findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        layout_firsttips.setVisibility(View.GONE);
                        mCache.put("1", "1");
                    }
                });
            }
            // Voice settings come from the 'tts_setting' preferences. voiceName starts from the
            // tts_voice_name resource, and configureTts keeps that value when no voice preference
            // is stored.
            ttsPrefs = getSharedPreferences("tts_setting", MODE_PRIVATE);
            voiceName = getResources().getString(R.string.tts_voice_name);
            if (isTtsEnabled) {
                tvDetailTTSPlayPauseResume.setAlpha(0.8f);//透明度
                // The synthesizer is created only when TTS is enabled. Later TTS code checks
                // speechSynthesizer for null, so with the feature off those calls do nothing.
                speechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, ttsInitListener);
                configureTts();
            }
            // The bridge is named 'tts_text' because requestTtsText's script calls
            // tts_text.getTTSText. It is attached before any page loads.
            mWebView.addJavascriptInterface(new TtsTextBridge(), "tts_text");
            flNewsDetailWebViewContaner.addView(mWebView);
            // Value 2 marks the case where there is no gray theme and no theme colour, and it
            // selects theme_color below.
            if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
                themeData.themeGray = 2;
            }
            if (themeData.themeGray == 1) {
                dialogColor = getResources().getColor(R.color.one_key_grey);
                ImageFilters.applyGrayscale(iconVoice);
            } else if (themeData.themeGray == 0) {
                // Color.parseColor needs themeColor in a form such as '#RRGGBB'. refreshView later
                // drops its first character for the template.
                dialogColor = Color.parseColor(themeData.themeColor);
            } else {
                dialogColor = getResources().getColor(R.color.theme_color);
            }
            commentNumTV.setTextColor(dialogColor);
            praiseNumTV.setTextColor(dialogColor);

            // The untinted icon and three copies of a dialogColor-tinted bitmap are passed to
            // BitmapUtil.createStateDrawable, which builds the comment button's state background;
            // the share button below is built the same way.
            Bitmap bitmap = BitmapUtil.toBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
            bitmap = BitmapUtil.tint(bitmap, dialogColor);
            BitmapDrawable background = new BitmapDrawable(bitmap);
            Drawable background1 = BitmapUtil.createStateDrawable(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), background, background, background);
            commontBtn.setBackgroundDrawable(background1);


            Bitmap bitmap2 = BitmapUtil.toBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
            bitmap2 = BitmapUtil.tint(bitmap2, dialogColor);
            BitmapDrawable background2 = new BitmapDrawable(bitmap2);
            Drawable background3 = BitmapUtil.createStateDrawable(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), background2, background2, background2);
            shareBtn.setBackgroundDrawable(background3);

        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);



            // Both orientation cases are empty, so a rotation only reaches the superclass.
            int mOrientation = newConfig.orientation;

            switch (mOrientation) {
                case Configuration.ORIENTATION_LANDSCAPE:// 横屏
                    break;
                case Configuration.ORIENTATION_PORTRAIT:// 竖屏

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // When use_news_analytics is on, the tracker receives the user id, which is empty when
            // logged out, the article id, and the article's web URL, then starts. The URL has the
            // form webUrl + '/news_detail?newsid=1234_' + post_sid.
            if (getResources().getBoolean(R.bool.use_news_analytics)) {
                String userId = "";
                Account account = getAccountInfo();
                if (readApp.isLogins && account != null) {
                    userId = String.valueOf(account.getUid());
                }
                String urlString = ConfigManager.getInstance().getWebUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
                NewsAnalytics analyticsTracker = NewsAnalytics.getInstance(mContext);
                analyticsTracker.setParams(
                        userId,
                        "", "", "",
                        String.valueOf(newsId),
                        StringUtils.isEmpty(urlString) ? "" : urlString,
                        getResources().getString(R.string.news_analytics_organization_id));
                analyticsTracker.start();
            }
        }

        /**
         * Tears down in order. Analytics reports the exit, and the presenter detaches so late
         * results no longer reach this view. The WebView leaves its container before it is blanked
         * and cleared, then TTS stops and the synthesizer is destroyed. The audio listener is
         * removed and the service unbound, and finally EventBus is unregistered and the companion
         * service stopped.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (getResources().getBoolean(R.bool.use_news_analytics)) {
                String userId = "";
                Account account = getAccountInfo();
                if (readApp.isLogins && account != null) {
                    userId = String.valueOf(account.getUid());
                }
                String urlString = ConfigManager.getInstance().getWebUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
                NewsAnalytics analyticsTracker = NewsAnalytics.getInstance(mContext);
                analyticsTracker.setParams(
                        userId,
                        "", "", "",
                        String.valueOf(newsId),
                        StringUtils.isEmpty(urlString) ? "" : urlString,
                        getResources().getString(R.string.news_analytics_organization_id));
                analyticsTracker.reportExit();
            }
            Logger.logDebug("newsDetailService", "newsDetailService:" + newsDetailServiceFlag);
            if (newsDetailPresenter != null) {
                newsDetailPresenter.detachView();
            }
            if (flNewsDetailWebViewContaner != null) {
                flNewsDetailWebViewContaner.removeView(mWebView);
            }
            if (mWebView != null) {
                // Loading about:blank replaces the page, so its scripts no longer run while
                // caches, history and form data are cleared.
                mWebView.loadUrl("about:blank", CommonHelper.buildHeaders(mWebView.getUrl()));
                mWebView.removeAllViews();
                mWebView.clearCache(true);
                mWebView.clearFormData();
                mWebView.clearSslPreferences();
                mWebView.clearDisappearingChildren();
                mWebView.clearHistory();
                mWebView.clearAnimation();
                mWebView.freeMemory();
                mWebView.clearMatches();
            }
            // stopTts runs before destroy so the TTS indexes reset and the page highlight is
            // removed. It also calls resume on AudioService.
            if (speechSynthesizer != null) {
                stopTts();
                try {
                    speechSynthesizer.stopSpeaking();
                    speechSynthesizer.destroy();
                } catch (Exception e) {

                }
            }
            commitDataBackAnalysis(columnFullName, "" + columnID);
            // The listener is removed before unbinding so AudioService no longer calls into this
            // finishing activity. audioBinder is nulled because the binder is invalid after the
            // unbind.
            if (audioServiceConnection != null) {
                if (audioBinder != null) {
                    audioBinder.getService().removeListener(this);
                }
                audioBinder = null;
                unbindService(audioServiceConnection);
            }
            EventBus.getDefault().unregister(this);
            stopService(new Intent(this, NewsDetailService.class));
        }

        /**
         * Only a successful payment reaches the page. The response string is passed as a
         * single-quoted argument to its appreciateResult function.
         */
        public void payCallback(boolean isPaySucess, final String responseData) {
            Logger.logDebug(TAG, "payCallback:" + responseData);
            if (mWebView != null && isPaySucess) {
                mWebView.loadUrl("javascript: appreciateResult('" + responseData + "')", CommonHelper.buildHeaders(mWebView.getUrl()));
            }
        }

        /**
         * Reads the launch values when a bundle is given, then lets a 'magic_window_id' string
         * extra override newsId. A value that is null, 'null' or empty is ignored, '4321' sets
         * newsId to 4321, and a non-numeric value is caught and leaves newsId unchanged.
         */
        @Override
        protected void getBundleExtras(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                columnID = savedInstanceState.getInt("column_id");
                columnUrl = savedInstanceState.getString("column_url");
                newsId = savedInstanceState.getInt("news_id");
                newsTitle = savedInstanceState.getString("news_title");
                newsAbstract = savedInstanceState.getString("news_abstract");
                leftImageUrl = savedInstanceState.getString("leftImageUrl");
                savedInstanceState.getInt("countPraise");
                commentCount = savedInstanceState.getInt("countComment");
                discussClosed = savedInstanceState.getInt("discussClosed");
                articleVersion = savedInstanceState.getString("article_version");

                isActive = savedInstanceState.getInt("isactive");
                savedInstanceState.getString("article_audiourl");
                columnFullName = savedInstanceState.getString("columnFullName");
                logoUrl = savedInstanceState.getString("logourl");
                isFromGeTui = savedInstanceState.getBoolean("isFromGeTui", false);
                audioListState = savedInstanceState.getBoolean("audioListState");
                audioDataList = (ArrayList<HashMap<String, String>>) savedInstanceState.getSerializable("dataList");
            }
            //外部跳转时携带的文章id
            try {
                Intent intent = getIntent();
                String hiRiseNewsId = intent.getStringExtra("magic_window_id");
                if (hiRiseNewsId != null && !hiRiseNewsId.equalsIgnoreCase("null") && hiRiseNewsId.length() > 0) {
                    int questionStartID = Integer.parseInt(hiRiseNewsId);
                    newsId = questionStartID;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // When isFromGeTui is set, Back runs fromGetuiFinish instead of the default handling.
            if (isFromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
                fromGetuiFinish();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        @Override
        protected void onPause() {
            super.onPause();
            // Pauses only a reading that is both started and audible, and puts the voice bar icons
            // in their paused state so onResume can recognise and resume it.
            if (isTtsStarted && isTtsPlaying) {
                pauseTts();//如果tts在播放状态则暂停播放
                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                iconAnimation.stop();
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
            }
        }

        /**
         * Resumes a reading that onPause paused. When no reading exists, it binds AudioService
         * once. If the service already holds an item with a non-empty URL, perhaps from another
         * article, isAudioPlaying is set and the service is asked to refresh the player state.
         */
        @Override
        protected void onResume() {
            super.onResume();
            if (isTtsStarted && !isTtsPlaying) {
                resumeTts();//恢复tts播放
                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                iconAnimation.start();
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
            }

            if (!isTtsStarted) {
                if (audioServiceConnection == null) {
                    final Intent audioIntent = new Intent(mContext, AudioService.class);
                    startService(audioIntent);
                    audioServiceConnection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            audioBinder = (AudioService.LocalBinder) service;
                            audioBinder.getService().addListener(NewsDetailActivity.this);
                            if (audioBinder.getService().getCurrentItem() != null && !"".equalsIgnoreCase(audioBinder.getService().getCurrentItem().getUrl())) {
                                Logger.logDebug("layoutVoice visible", "onPageFinished" + audioBinder.getService().getCurrentItem().getUrl() + "A");
                                isAudioPlaying = true;
                                audioBinder.getService().refreshPlayerState();
                            }
                        }
                        @Override
                        public void onServiceDisconnected(ComponentName name) {

                        }
                    };
                    bindService(audioIntent, audioServiceConnection, Service.BIND_AUTO_CREATE);
                } else {
                    if (audioBinder != null && audioBinder.getService().getCurrentItem() != null && !"".equalsIgnoreCase(audioBinder.getService().getCurrentItem().getUrl())) {
                        Logger.logDebug("layoutVoice visible", "onPageFinished" + audioBinder.getService().getCurrentItem().getUrl() + "A");
                        isAudioPlaying = true;
                        audioBinder.getService().refreshPlayerState();
                    }
                }
            }
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            // Path of article.js in the local template folder, built from the same
            // 'FounderReader/localClientTemplate' base as the template URL.
            String folderName = ReaderApplication.getInstace().getFilesDir() + File.separator + "FounderReader" + File.separator + "localClientTemplate/android";
            Logger.logDebug("folderName: ", folderName + "/article.js");
            try {
                // Deleting a file that does not exist only returns false, which is logged.
                boolean deleteSuccess = new File(folderName + "/article.js").delete();
                Logger.logDebug("delete", "" + deleteSuccess);
            } catch (Exception e) {

            }

            finish();
        }

        /**
         * Leaves the screen the same way as the back button in the title bar.
         */
        @Override
        public void rightMoveEvent() {
            if (isFromGeTui) {
                fromGetuiFinish();
            } else {
                finish();
            }
        }

        /**
         * Opens the comment list unless comments are closed for this article.
         */
        @Override
        public void leftMoveEvent() {
            if (discussClosed != 1) {
                gotoCommentActivity(false);
            }
        }

        /**
         * Sends the user to the comment screen with isInput and the article id, title and column.
         * Logged-out users go to login instead, unless isOpenNotLoggedInCommitComment allows
         * commenting without login. Accounts with uType above 0 and no mobile must first bind a
         * phone when isMustBingPhone is '1'.
         */
        public void gotoCommentActivity(boolean isInput) {
            Intent intent = new Intent();
            if (!readApp.isLogins && !mContext.getResources().getBoolean(R.bool.isOpenNotLoggedInCommitComment)) {
                intent.setClass(mContext, NewLoginActivity.class);
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
            } else {
                if(getAccountInfo() != null && getAccountInfo().getuType() > 0){
                    if(StringUtils.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        intent.putExtras(bundle);
                        intent.setClass(mContext, NewRegisterActivity2.class);
                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
                        startActivity(intent);
                        return;
                    }
                }
                intent.setClass(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", isInput);
                bundle.putInt("newsid", newsId);
                bundle.putString("topic", newsTitle);
                bundle.putInt("sourceType", 0);
                bundle.putInt("articleType", 0);
                bundle.putString("columnFullName", columnFullName);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }

        public void shareShow(){
            String finalShareTitle=newsTitle;
            // Sharing waits until newsTitle is known, from the extras or from refreshView.
            if(finalShareTitle==null||finalShareTitle.equals("")) return;
            //微信小程序分享
            if(getResources().getBoolean(R.bool.isShowWxMinProgram))
            {
                // With the mini-program option on, the whole window is captured from the root
                // view's drawing cache, after the previous capture is released. This waits for
                // isPageFinished so the capture shows the article.
                if(!isPageFinished)  return;
                distroyWxBitmap(new EventMessages.ShareImageEvent(false,""));//释放上次分享的截屏
                //获取当前屏幕
                shareBitmap = Bitmap.createBitmap(getWindow().getDecorView()
                        .getRootView().getWidth(), getWindow().getDecorView()
                        .getRootView().getHeight(), Bitmap.Config.ARGB_8888);
                shareRootView = getWindow().getDecorView().getRootView();
                shareRootView.setDrawingCacheEnabled(true);
                shareRootView.buildDrawingCache();
                shareBitmap = shareRootView.getDrawingCache();
            }
            // The analytics share report uses the same user id and URL rules as onCreate.
            if (getResources().getBoolean(R.bool.use_news_analytics)) {
                String userId = "";
                Account account = getAccountInfo();
                String urlString = "";
                if (readApp.isLogins && account != null) {
                    userId = String.valueOf(account.getUid());
                }
                urlString = ConfigManager.getInstance().getWebUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
                NewsAnalytics analyticsTracker = NewsAnalytics.getInstance(mContext);
                analyticsTracker.setParams(
                        userId,
                        "", "", "",
                        String.valueOf(newsId),
                        StringUtils.isEmpty(urlString) ? "" : urlString,
                        getResources().getString(R.string.news_analytics_organization_id));
                analyticsTracker.reportShare();
            }
            String urlString = ConfigManager.getInstance().getWebUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
            Logger.logDebug("NewsDetailShareShow",newsTitle+shareSuffix);
            // The screenshot is cropped to its height minus the status bar, so a 1920-pixel
            // capture with a 72-pixel bar gives 1848, and then compressed. Without a capture, crop
            // receives null and a height of 0.
            NewShareAlertDialog shareAlertDialog = new NewShareAlertDialog(mContext, columnFullName, this,
                    finalShareTitle,
                    newsAbstract, "0", "0",
                    "" + newsId, "" + newsId, leftImageUrl,
                    BitmapUtil.compress(BitmapUtil.crop(shareBitmap,
                            (shareBitmap != null ? shareBitmap.getHeight() - getStatusBarHeight() : 0), true)), urlString, null);
            shareAlertDialog.setShowPoster(mContext.getResources().getBoolean(R.bool.isShowNewsPoster));
            shareAlertDialog.show();

        }

        /**
         *  打开广告链接稿件详情
         */
        private void openLinkNewsDetail() {
            // Article type '8' and discussClosed 0 are fixed here. The title, id and image come
            // from fields, which the adv_detail branch fills with the ad's values just before the
            // call.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", newsTitle);
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", newsId);
            bundle.putString("leftImageUrl", leftImageUrl);
            bundle.putInt("discussClosed", 0);
            intent.putExtras(bundle);
            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * Picks the opener from the map's articleType. Type '4' with a non-empty value under the
         * questionStartTime key opens as a link article. Otherwise '0' and '7' open news, '2'
         * image, '1' column, '3' special, '4' and '8' link type, and '6' live. Any other code
         * opens nothing.
         */
        public void onClickArticleTitle(final HashMap<String, String> resDataMap) {
            String articleType = MapUtils.getString(resDataMap, "articleType");
            if (resDataMap == null) {
                return;
            }
            int columnId = columnID;
            String linkUrl = resDataMap.get(questionStartTime);
            if (articleType.equalsIgnoreCase("4")
                    && linkUrl != null
                    && !"null".equalsIgnoreCase(linkUrl)
                    && linkUrl.length() > 0) {
                ArticleNavigator.openLinkArticle(mContext, resDataMap);
            } else if (articleType.equalsIgnoreCase("0")) {
                ArticleNavigator.openNewsArticle(mContext, resDataMap, columnId);
            } else if (articleType.equalsIgnoreCase("2")) {
                ArticleNavigator.openImageArticle(mContext, resDataMap);
            } else if (articleType.equalsIgnoreCase("1")) {
                ArticleNavigator.openColumnArticle(mContext, resDataMap, columnId);
            } else if (articleType.equalsIgnoreCase("3")) {
                ArticleNavigator.openSpecialArticle(mContext, resDataMap);
            } else if (articleType.equalsIgnoreCase("4")) {
                ArticleNavigator.openLinkTypeArticle(mContext, resDataMap, articleType);
            } else if (articleType.equalsIgnoreCase("6")) {
                ArticleNavigator.openLiveArticle(mContext, resDataMap);
            } else if (articleType.equals("7")) {
                ArticleNavigator.openNewsArticle(mContext, resDataMap, columnId);
            } else if (articleType.equals("8") ) {
                ArticleNavigator.openLinkTypeArticle(mContext, resDataMap, articleType);
            }
        }

        @Override
        public void showContentLayout(final boolean cotentShow) {
            // Wrapped in runOnUiThread so the view can be updated from any thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mLayoutNewDetal.setVisibility(cotentShow ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public void showError(final boolean showError, Throwable e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(showError ? View.VISIBLE : View.GONE);
                    if (showError && themeData.themeGray == 1) {
                        // Saturation 0 turns the error image gray when the gray theme is on.
                        ColorMatrix mat = new ColorMatrix();
                        mat.setSaturation(0);
                        ColorMatrixColorFilter matrixGrayscale = new ColorMatrixColorFilter(mat);
                        errorIv.setColorFilter(matrixGrayscale);
                    }
                }
            });
        }

        @Override
        public void showToast(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), msg);
                }
            });

        }

        /**
         * Receives the loaded article and updates the comment button and count visibility from the
         * server's discussClosed. It fills in the share abstract and title when no abstract came
         * with the launch. It then always loads a template, so a null result reloads it with the
         * values already held.
         */
        @Override
        public void refreshView(Object result) {
            if (result != null) {
                newsDetailResponse = (NewsDetailResponse) result;
                praiseAmount = newsDetailResponse.praiseAmount;
                String payDescript = newsDetailResponse.praiseDescription;
                discussClosed = newsDetailResponse.discussClosed;
                Logger.logDebug("========refreshView====", "" + discussClosed);
                if (discussClosed == 1) {
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.INVISIBLE);

                } else {
                    commontBtn.setVisibility(View.VISIBLE);
                    if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                        commentNumTV.setVisibility(View.VISIBLE);//评论数量是否显示
                    } else commentNumTV.setVisibility(View.GONE);//评论数量是否显示
                }

            }
            // Runs only when no abstract was passed in. It falls back to share_left_text +
            // app_name + share_right_text when the response has none. newsTitle is replaced only
            // here, so an abstract passed at launch keeps the launch title.
            if (StringUtils.isEmpty(newsAbstract) && newsDetailResponse != null) {
                newsAbstract = newsDetailResponse.attAbstract;
                if (newsAbstract== null || newsAbstract.toString().equals("")) {
                    newsAbstract = getResources().getString(R.string.share_left_text) +
                            getResources().getString(R.string.app_name)
                            + getResources().getString(R.string.share_right_text);
                }
                newsTitle = newsDetailResponse.title;
                // The count is shown only when it is present and neither 'null' nor '0'.
                if(newsDetailResponse.countDiscuss != null && !"null".equals(newsDetailResponse.countDiscuss) && !"0".equals(newsDetailResponse.countDiscuss)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            commentNumTV.setText(newsDetailResponse.countDiscuss+"");
                        }
                    });
                }
                Logger.logDebug("refreshView 1 newsTitle ",newsTitle);
            }


            // Base folder of the local HTML templates under the app's files directory, the same
            // prefix that isLocalTemplatePage checks.
            String template = "file://" + ReaderApplication.getInstace().getApplicationContext().getFilesDir() + "/" + "FounderReader" + "/" + "localClientTemplate/";

            if (!StringUtils.isEmpty((articleType)) && articleType.equals(FoodArticleType)) {
                templateUrl = template + "food_template.html";
            } else if (!StringUtils.isEmpty((articleType)) && articleType.equals(ScoreArticleType)) {
                templateUrl = template + "content_template_gift.html";
            } else {
                // Query for news_detail.html. For user 42 named Ann on Wi-Fi with themeGray 2 it
                // reads
                // '<sid>&cid=7&isactive=0&showvoice=1&netStatus=WIFI&uid=42&uname=Ann&deviceID=…&themeColor=&themeGray=2&placeVoice=…&thirdType=1,0'.
                // netStatus is 'no' whenever Wi-Fi is not connected. fontName is added only when
                // that resource is non-empty.
                Account account = getAccountInfo();
                String postUserInfo = "";
                if (account != null) {
                    postUserInfo = "&uid=" + account.getUid() + "&uname=" + (StringUtils.isEmpty(account.getFullName()) ? "" : account.getFullName());
                }

                String netStatus = "no";
                if (NetworkUtil3.isWifiConnected(mContext)) netStatus = "WIFI";

                String themeColorStr = "";
                if (themeData != null && themeData.themeGray == 0) {
                    // Drops the leading character of themeColor, so '#E53935' becomes 'E53935'.
                    themeColorStr = themeData.themeColor.substring(1, themeData.themeColor.length());
                }
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                // Two comma-separated flags for valid WeChat and QQ clients. For example, WeChat
                // present and QQ absent gives '1,0'.
                String thirdType = (weixin != null && weixin.isClientValid() ? "1" : "0") + "," + (qq != null && qq.isClientValid() ? "1" : "0");
                templateUrl = template + "news_detail.html?" +
                        ReaderApplication.getInstace().getResources().getString(R.string.sid) +
                        "&cid=" + columnID +
                        "&isactive=" + isActive +
                        "&showvoice=" + mContext.getString(R.string.isShowSpeechTSS) +
                        "&netStatus=" + netStatus + postUserInfo +
                        "&deviceID=" + PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext()) +
                        "&themeColor=" + themeColorStr +
                        "&themeGray=" + themeData.themeGray +
                        "&placeVoice=" + themeData.placeVoice +
                        (StringUtils.isEmpty(getResources().getString(R.string.font_name)) ? "" : "&fontName=" + getResources().getString(R.string.font_name))
                        + "&thirdType=" + thirdType;


            }

            Logger.logDebug("TEMPLATE_URL", "" + templateUrl);
            mWebView.loadUrl(templateUrl, CommonHelper.buildHeaders(mWebView.getUrl()));
        }

        /**
         * Takes the title, image, ids and praise count from a short article record. The praise
         * text is set through praiseNumTV.post so it is applied on the view's thread.
         */
        public void setNewsSimpleDetail(final NewsSimpleDetail simpleDetail) {
            if (simpleDetail != null) {
                newsTitle = simpleDetail.title;
                leftImageUrl = simpleDetail.pic1;
                newsId = simpleDetail.fileID;
                columnID = simpleDetail.columnID;
                if (praiseNumTV != null) {
                    praiseNumTV.post(new Runnable() {
                        @Override
                        public void run() {
                            praiseNumTV.setText("" + simpleDetail.countPraise);
                            praiseCount = simpleDetail.countPraise;
                        }
                    });
                }
            }
        }

        /**
         * Swaps the collect and cancel buttons. The cancel button gets the pressed icon tinted
         * with dialogColor.
         */
        public void showCollectBtn(boolean isCollcet) {
            collectBtn.setVisibility(isCollcet ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollcet ? View.VISIBLE : View.GONE);
            Bitmap bitmap2 = BitmapUtil.toBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
            bitmap2 = BitmapUtil.tint(bitmap2, dialogColor);
            Drawable background2 = new BitmapDrawable(bitmap2);
            collectCancleBtn.setBackgroundDrawable(background2);
        }

        /**
         * AudioCallback hook. Showing the bar also makes its buttons drive AudioService.
         */
        @Override
        public void showAudio(String title) {
            isAudioPlaying = true;
            voiceArticleTitle.setText(title);
            layoutVoice.setVisibility(View.VISIBLE);
        }

        /**
         * AudioCallback hook. Hiding the bar clears isAudioPlaying, so its buttons go back to
         * driving TTS.
         */
        @Override
        public void stopandKillAudio() {
            isAudioPlaying = false;
            layoutVoice.setVisibility(View.GONE);
        }

        @Override
        public void initAudioList(boolean audioList, ArrayList<HashMap<String, String>> audioData) {

        }

        /**
         * The status bar turns white when loading ends and dark when it starts. The indicator's
         * colour and visibility change on the UI thread.
         */
        @Override
        public void setLoading(final boolean showLoading) {
            if(!showLoading){
                ScreenUtil.setStatusBarColor(this,R.color.white);
            }else{
                ScreenUtil.setStatusBarDark(this);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    nfProgressBar.setIndicatorColor(dialogColor);
                    nfProgressBar.setVisibility(showLoading ? View.VISIBLE : View.GONE);
                }
            });
        }

        /**
         * Each case ignores taps that ClickGuard flags as too fast. The icon and play/pause
         * controls drive AudioService while isAudioPlaying is set, and TTS otherwise. In the TTS
         * case the icon is set for the state after the toggle, because ttsPlayController flips
         * playback right after.
         */
        @OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_detail_collect, R.id
                .img_btn_detail_collect_cancle, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer, R.id.img_detail_praise, R
                .id.img_detail_praise_cancle, R.id.tv_detail_tts_play_pause_resume, R.id.icon_iv_voice, R.id.voice_layout_controller,
                R.id.voice_layout_controller_play_pause, R.id.voice_tv_acticletitle})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_error:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    // Retry from the error layout: spinner back on, error hidden, and the same
                    // presenter asked again.
                    setLoading(true);
                    layoutError.setVisibility(View.GONE);
                    loadData();
                    break;

                case R.id.lldetail_back:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    if (isFromGeTui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                    break;
                case R.id.img_btn_detail_share:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    shareShow();
                    break;
                case R.id.img_btn_commont_viewer:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    gotoCommentActivity(false);
                    break;
                case R.id.img_btn_comment_publish:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    gotoCommentActivity(true);
                    break;
                case R.id.img_btn_detail_collect://添加收藏
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    collectOperator(true);
                    break;
                case R.id.img_btn_detail_collect_cancle://取消收藏
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    collectOperator(false);
                    break;
                case R.id.tv_detail_tts_play_pause_resume:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    layoutVoice.setVisibility(View.VISIBLE);
                    ttsPlayController();
                    break;
                case R.id.icon_iv_voice:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    if (isAudioPlaying) {
                        if (audioBinder != null)
                            audioBinder.getService().togglePlayPause();
                    } else {
                        if (newsDetailResponse != null && isTtsReady) {
                            if (isTtsStarted) {
                                if (isTtsPlaying) {
                                    iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                    iconAnimation.stop();
                                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                                } else {
                                    iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                    iconAnimation.start();
                                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                                }
                            }
                        }
                        ttsPlayController();//点击后执行tts播放
                    }
                    break;

                // Opens the article that owns the current audio unless it is this article.
                // audioParams is built once from AudioService.newsDetail. articleType '0' is set
                // only when that detail has related items.
                case R.id.voice_tv_acticletitle:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    if (audioBinder != null && audioBinder.getService().getCurrentItem() != null && audioBinder.getService().getCurrentItem() != null) {
                        if (!audioBinder.getService().getCurrentItem().getId().equals(newsId + "")) {

                        } else {
                            break;
                        }
                    }
                    Logger.logDebug("voiceArticleClick ", newsId + "");
                    if (audioParams == null && AudioService.newsDetail != null) {
                        audioParams = new HashMap<>();
                        audioParams.put("countPraise", AudioService.newsDetail.countPraise + "");
                        audioParams.put("fileID", AudioService.newsDetail.fileId + "");
                        audioParams.put("title", AudioService.newsDetail.title + "");
                        audioParams.put("abstract", AudioService.newsDetail.attAbstract + "");
                        audioParams.put("version", AudioService.newsDetail.version + "");
                        audioParams.put("countPraise", AudioService.newsDetail.countPraise + "");
                        audioParams.put("countPraise", AudioService.newsDetail.countPraise + "");
                        audioParams.put("音频文件", AudioService.newsDetail.音频文件 + "");
                        audioParams.put("voiceTitle", AudioService.newsDetail.音频标题 + "");
                        if (AudioService.newsDetail.getRelated() != null) {
                            audioParams.put("articleType", "0");
                        }
                    }
                    onClickArticleTitle(audioParams);
                    break;
                case R.id.voice_layout_controller_play_pause:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    if (isAudioPlaying) {
                        if (audioBinder != null) {
                            audioBinder.getService().togglePlayPause();
                        }

                    } else {
                        if (newsDetailResponse != null && isTtsReady) {
                            if (isTtsStarted) {//点击tts播放小图标时可控制tts
                                if (isTtsPlaying) {
                                    iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                    iconAnimation.stop();
                                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                                } else {
                                    iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                    iconAnimation.start();
                                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                                }
                            }
                        }
                        ttsPlayController();

                    }
                    break;
                case R.id.voice_layout_controller:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    // Close control. While audio is active it stops AudioService. Otherwise it
                    // hides the bar and ends the reading.
                    if (isAudioPlaying) {
                        if (audioBinder != null)
                            audioBinder.getService().stopAudio();
                    } else {
                        layoutVoice.setVisibility(View.GONE);//关闭音频播放点击“x”执行
                        stopTts();
                    }
                    break;
                case R.id.img_detail_praise:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    // Praise is sent only while isPraised is false. The cancel button only shows
                    // the already-praised toast through priseOperator(false).
                    if (!isPraised) {
                        priseOperator(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickGuard.isFastClick()) {
                        break;
                    }
                    priseOperator(false);
                    break;
            }
        }



        @OnTouch(2131298590)
        public boolean onTouchEvent(View v) {
            return true;
        }

        /**
         * Returns false so the WebView still receives every touch.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {

            return false;
        }

        /**
         * Shows a non-cancelable amount dialog filled with praiseAmount rounded to 2 decimals, so
         * '5' shows as '5.00' and '0.66' as '0.66'. It needs newsDetailResponse, and praiseAmount
         * must parse as a number.
         */
        public void showPayDialog() {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
            //创建一个MD.Builder
            builder.customView(R.layout.home_pay_view2, false);
            builder.cancelable(false);
            builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
            final MaterialDialog materialDialog = builder.show();
            praiseAmount = newsDetailResponse.praiseAmount;

            if (materialDialog.getWindow() != null)
                materialDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));

            View dialogView = materialDialog.getCustomView();
            if (dialogView != null) {
                ImageView iconIv = ButterKnife.findById(dialogView, R.id.pay_view_iv);
                final EditText noeditTv = ButterKnife.findById(dialogView, R.id.pay_view_amount_tv2);
                final EditText editText = ButterKnife.findById(dialogView, R.id.pay_view_amount_tv);
                Double dd = Double.parseDouble(praiseAmount);
                // BigDecimal rounding mode 4 is ROUND_HALF_UP.
                editText.setText("" + new BigDecimal(dd).setScale(2, 4));


                // InputFilter contract: returning '' drops the typed text, and other returned text
                // replaces it. This filter keeps the amount to digits and one dot, with at most
                // two decimals, 10 characters and a value of 10000.
                editText.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String sourceText = source.toString();//即将输入的文本
                        String destText = dest.toString();//已输入的文本
                        // Deletions arrive with an empty source, and returning '' lets them
                        // proceed.
                        if (TextUtils.isEmpty(sourceText)) {
                            return "";
                        }
                        amountPattern = Pattern.compile("([0-9]|\\.)*");
                        Matcher matcher = amountPattern.matcher(source);
                        if (destText.contains(".")) {
                            //已输入小数点
                            if (!matcher.matches()) {
                                return "";
                            } else {
                                //输入的是小数点,不允许输入
                                if (".".equals(source)) {
                                    return "";
                                }
                                double destD = Double.parseDouble(destText + sourceText);
                                // Returning the replaced range of dest keeps the existing
                                // characters, so the typed one is dropped.
                                if (destD > 10000) {
                                    return dest.subSequence(dstart, dend);
                                }
                                //验证小数位精度是否正确
                                int zhengIndex = destText.indexOf(".");

                                int pointL = dend - zhengIndex;
                                if (dest.toString() != null && dest.toString().length() > 0) {
                                    if (dest.toString().contains(".")) {
                                        String[] ts2 = dest.toString().split("\\.");
                                        // Typing into the integer part: the new integer value is
                                        // rebuilt at the cursor and refused if it would exceed
                                        // 10000.
                                        if (dstart <= dest.toString().indexOf(".")) {
                                            if (dend > 0) {
                                                if (Double.parseDouble(ts2[0].substring(0, dend - 1)
                                                        + sourceText + ts2[0].substring(dend - 1, ts2[0].length())) > 10000) {
                                                    return "";
                                                }
                                            }
                                        } else {
                                            // Typing after the dot: two decimals are the limit.
                                            // With '12.34', typing '5' returns ''. With '12.3',
                                            // typing '4' is accepted.
                                            int size2 = ts2.length;
                                            if (size2 > 1) {
                                                int size3 = ts2[size2 - 1].length();
                                                if (size3 >= 2) {
                                                    return "";
                                                }
                                            }
                                        }
                                    }
                                }
                                if (pointL > 10) {
                                    return dest.subSequence(dstart, dend);
                                }
                            }
                        } else {
                            //用户即将输入的首个字符为小数点
                            if (source.equals(".") && dest.toString().length() == 0) {
                                return "0.";
                            } else if (dest.toString() != null && dest.toString().length() > 0) {
                                if (Double.parseDouble(dest.toString()) > 10000) {
                                    return "";
                                }
                            }
                            String[] ts2 = dest.toString().split("\\.");
                            if (dstart <= dest.toString().indexOf(".")) {
                                //若果输入的是整数,原来的值大于10000
                                if (dest.toString() != null && dest.toString().length() > 0) {
                                    if (Double.parseDouble(dest.toString()) > 10000) {
                                        return dest.subSequence(dstart, dend);
                                    }
                                }
                            } else {
                                int size2 = ts2.length;
                                if (size2 > 1) {
                                    int size3 = ts2[size2 - 1].length();
                                    if (size3 >= 2) {
                                        return "";
                                    }
                                }
                                //当前输入的是小数部分
                                if (source.equals(".") && dest.toString().length() - dstart > 2) {
                                    return "";
                                }
                            }
                        }
                        // Final caps on length, 10 characters, and value, 10000, before the typed
                        // text is accepted.
                        if ((destText + sourceText).length() > 10) {
                            //当前的值大于10位
                            return dest.subSequence(dstart, dend);
                        }
                        if (Double.parseDouble(destText + sourceText) > 10000) {
                            return dest.subSequence(dstart, dend);
                        }
                        return dest.subSequence(dstart, dend) + sourceText;
                    }
                }});

                //关闭
                ImageView closeIv = ButterKnife.findById(dialogView, R.id.pay_view_close_iv);
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });

                //确定
                final TextView sureView = ButterKnife.findById(dialogView, R.id.pay_view_sure_tv);
                sureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Commas are removed by splitting and joining, so '1,000' becomes '1000'.
                        // Amounts of 0 or less get a toast. For 0 < amount ≤ 9999.99 the dialog
                        // closes, and a user without an account is sent to login.
                        praiseAmount = editText.getText().toString().trim();
                        if (!StringUtils.isEmpty(praiseAmount)) {
                            if (praiseAmount.contains(",")) {
                                praiseAmount.replaceAll("\\,", "");
                                String[] aaa = praiseAmount.split("\\,");
                                String bbb = "";
                                for (String temp : aaa) {
                                    bbb = bbb + temp;
                                }
                                praiseAmount = bbb;
                            }
                            Double amount = Double.valueOf(praiseAmount);
                            if (amount <= 0) {
                                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),mContext.getResources().getString(R.string.pay_no_amount_tip));
                            } else if (amount > 0 && amount <= 9999.99) {
                                materialDialog.dismiss();
                                if (getAccountInfo() == null) {
                                    Intent intent = new Intent(mContext,
                                            NewLoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    bundle.putBoolean("isRedirectLogin", true);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),mContext.getResources().getString(R.string.please_login));
                                }
                            }
                        } else {
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),mContext.getResources().getString(R.string.pay_no_amount_tip));
                        }
                    }
                });


                //取消
                TextView cancelView = ButterKnife.findById(dialogView, R.id.pay_view_cancel_tv);
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });

                //灰色主题
                if (themeData.themeGray == 1) {
                    ColorMatrix mat = new ColorMatrix();
                    mat.setSaturation(0);
                    ColorMatrixColorFilter matrixGrayscale = new ColorMatrixColorFilter(mat);
                    iconIv.setColorFilter(matrixGrayscale);
                    editText.setTextColor(mContext.getResources().getColor(R.color.one_key_grey));
                    noeditTv.setTextColor(mContext.getResources().getColor(R.color.one_key_grey));
                }
                cancelView.setTextColor(dialogColor);
                sureView.setTextColor(dialogColor);
            }
            // Returns false for every key, so the dialog's own key handling still runs.
            materialDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK:
                            int repeatCount = event.getRepeatCount();// 点击的次数
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }



        /**
         * Only logged-in users can praise. With b true it reports analytics and posts event type
         * '2' for the article. On success it shows the server's praise count and switches the
         * buttons to the praised state. With b false it only shows the already-praised toast. A
         * failed post is silent.
         */
        public void priseOperator(boolean b) {
            if (ReaderApplication.getInstace().isLogins) {
                if(b){
                    if (getResources().getBoolean(R.bool.use_news_analytics)) {
                        String userId = "";
                        Account account = getAccountInfo();
                        String urlString = "";
                        if (readApp.isLogins && account != null) {
                            userId = String.valueOf(account.getUid());
                        }
                        urlString = ConfigManager.getInstance().getWebUrl() + "/news_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
                        NewsAnalytics analyticsTracker = NewsAnalytics.getInstance(mContext);
                        analyticsTracker.setParams(
                                userId,
                                "", "", "",
                                String.valueOf(newsId),
                                StringUtils.isEmpty(urlString) ? "" : urlString,
                                getResources().getString(R.string.news_analytics_organization_id));
                        analyticsTracker.reportPraise();
                    }

                    EventRepository.getInstance().postEvent(newsId + "", "0", "2", "0", new RequestCallback<EventResponse>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(EventResponse data) {
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),getResources().getString(R.string.prise_sucess));
                            praiseNumTV.setText(data.getCountPraise()+"");
                            showPriseBtn(true);
                            ClickTracker.getInstance().recordPraise(columnFullName,newsId+"");

                        }

                        @Override
                        public void onFail(EventResponse errorEvent) {

                        }
                    });
                }
                else{
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.had_prise));
                }

            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, NewLoginActivity.class);
                startActivity(intent);
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
            }
        }

        /**
         * Logged-in users post event '6' to add a collection or '7' to cancel one. Everyone else
         * is sent to login.
         */
        public void collectOperator(boolean isAdd) {
            if (ReaderApplication.getInstace().isLogins)
            {
                if (isAdd) {
                    postCollectAction("6");
                } else {
                    postCollectAction("7");
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, NewLoginActivity.class);
                startActivity(intent);
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
            }
        }

        // 6 为添加收藏，7 为取消收藏
        private void postCollectAction(final String eventType) {
            // When adding, the buttons follow the server's isSuccess flag and the collect is
            // recorded in ClickTracker. When cancelling, they return to not-collected whatever the
            // reply says. A failed post shows the collect-failed toast for either action.
            EventRepository.getInstance().postEvent("" + newsId, "0", eventType, "0", new RequestCallback<EventResponse>() {
                @Override
                public void onSuccess(EventResponse data) {
                    boolean isSuccess = data.isSuccess();
                    if ("6".equalsIgnoreCase(eventType)) {
                        showCollectBtn(isSuccess);
                        ClickTracker.getInstance().recordCollect(columnFullName, "" + newsId);
                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),
                                getResources().getString(isSuccess ? R.string.collect_success : R.string.collect_fail));
                    } else if ("7".equalsIgnoreCase(eventType)) {
                        showCollectBtn(false);
                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.collect_cancle));
                    }
                }

                @Override
                public void onFail(EventResponse errorEvent) {
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.collect_fail));
                }

                @Override
                public void onStart() {

                }
            });
        }

        /**
         * Swaps the praise buttons. The praised icon is tinted with dialogColor.
         */
        public void showPriseBtn(boolean isPrise) {
            praiseBtn.setVisibility(isPrise ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPrise ? View.VISIBLE : View.GONE);
            Bitmap bitmap2 = BitmapUtil.toBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
            bitmap2 = BitmapUtil.tint(bitmap2, dialogColor);
            Drawable background2 = new BitmapDrawable(bitmap2);
            praiseCancleBtn.setBackgroundDrawable(background2);
        }

        @Override
        public void setAudioProgressBarMax(int max) {
            audioProgressBar.setMax(max);
        }

        @Override
        public void setAudioProgressBar(int progress) {
            audioProgressBar.setProgress(progress);
        }

        /**
         * AudioCallback from AudioService. It marks audio as the active voice path, switches the
         * icon, and reports the state to the page's audioContrl with flag 1. While playing,
         * isCurPlaying is true and the total time is sent, unless the service's item belongs to
         * another article, which gives false and '0'. While paused, isCurPlaying is false, and
         * duration is '0' for this article or the service's total time for another.
         */
        @Override
        public void setPlayerPause(boolean playPause) {
            isAudioPlaying = true;
            if (playPause) {
                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                iconAnimation.start();
                AudioDurationEvent durationEvent = new AudioDurationEvent();
                durationEvent.flag = 1;
                if (audioBinder != null && !audioBinder.getService().getCurrentItem().getId().equals(newsId + "")) {
                    durationEvent.isCurPlaying = false;
                    durationEvent.duration = "0";
                } else {
                    durationEvent.isCurPlaying = true;
                    durationEvent.duration = AudioService.currentTotalTime;
                }
                sendAudioDurationToWeb(durationEvent);
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);

            } else {

                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                iconAnimation.stop();
                AudioDurationEvent durationEvent = new AudioDurationEvent();
                durationEvent.flag = 1;
                durationEvent.isCurPlaying = false;

                if (audioBinder != null && audioBinder.getService().getCurrentItem().getId().equals(newsId + "")) {
                    durationEvent.duration = "0";
                } else {
                    durationEvent.duration = AudioService.currentTotalTime;
                }
                sendAudioDurationToWeb(durationEvent);
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
            }
        }

        /**
         * Runs on the UI thread and skips when the WebView has no URL yet. On API 17 and later it
         * also skips a destroyed activity, since isDestroyed exists only from API 17.
         */
        private void sendAudioDurationToWeb(final AudioDurationEvent durationEvent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.logDebug("loadHtmlAudioTime", "load start");
                    if (mWebView != null && mWebView.getUrl() != null) {
                        if (DeviceUtil.isApi17OrAbove()) {
                            if (!isDestroyed()) {
                                mWebView.loadUrl("javascript: audioContrl('" + AudioDurationEvent.objectToString(durationEvent) + "')",
                                        CommonHelper.buildHeaders(mWebView.getUrl()));
                                Logger.logDebug("loadHtmlAudioTime", "load end");
                            }
                        } else {
                            mWebView.loadUrl("javascript: audioContrl('" + AudioDurationEvent.objectToString(durationEvent) + "')",
                                    CommonHelper.buildHeaders(mWebView.getUrl()));
                            Logger.logDebug("loadHtmlAudioTime", "load end");
                        }
                    }
                }
            });
        }

        /**
         * The popup is shown at the bottom centre of newsdetail_rl and given the screen height and
         * the article id.
         */
        private void showPayPopup() {
            payPopupEnabled = false;
            int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            PopupWindow popupWindow = new PayPopupWindow(this, screenHeight, "" + newsId);
            popupWindow.showAtLocation((View) findViewById(R.id.newsdetail_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //设置popWindow消失时的监听
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    payPopupEnabled = true;
                }
            });
        }

        /**
         * Sticky, so a refresh posted before registration is still delivered when the activity
         * registers. A true refresh calls subChangeTog in the page.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void subFreshH5(EventMessages.SubFreshEvent event) {
            if (event.refresh) {
                if (mWebView != null)
                    mWebView.loadUrl("javascript: subChangeTog()", CommonHelper.buildHeaders(mWebView.getUrl()));
            }
        }

        /**
         * A syncUser event pushes the account into the page. Any other event runs the
         * phone-binding check: an account with uType above 0 and no mobile is sent to bind one
         * when isMustBingPhone is '1'. The image-tap event this activity posts also reaches this
         * method, because EventBus delivers sticky posts to current subscribers.
         */
        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(final ImageDetailEvent event) {
            if (event!=null&&event.syncUser) {
                syncUserInfoToWeb();
            } else {
                /**
                 * 执行登录绑定手机验证
                 */
                Account account = getAccountInfo();
                if (account != null) {
                    if (account.getuType() > 0) {
                        Intent intent = new Intent();
                        if (getResources().getString(R.string.isMustBingPhone).equals("1")) {
                            if (StringUtils.isEmpty(account.getMobile())) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isBingPhone", true);
                                bundle.putBoolean("isChangePhone", false);
                                intent.putExtras(bundle);
                                intent.setClass(mContext, NewRegisterActivity2.class);
                                startActivity(intent);
                                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
                            }

                        }
                    }
                }
            }
        }

        public void getArticleStatDy(ArticleStatDyBean statDyBean) {

        }

        /**
         * Sets both counts from the server. Non-zero isPraise and isCollect mean true for
         * isPraised and for the button states.
         */
        @Override
        public void getArticleStatCount(ArticalStatCountBean statDyBean) {
            if (statDyBean != null) {
                commentNumTV.setText(String.valueOf(statDyBean.getCountDiscuss()));
                praiseNumTV.setText(String.valueOf(statDyBean.getCountPraise()));
                statDyBean.getCountPraise();
                isPraised = statDyBean.getIsPraise() == 0 ? false : true;
                showPriseBtn(statDyBean.getIsPraise() == 0 ? false : true);
                showCollectBtn(statDyBean.getIsCollect() == 0 ? false : true);
            }
        }

        /**
         * Two separate UI-thread posts. The first calls clientCallHtml with name, phone and uid,
         * escaping backslashes and single quotes in the name so "O'Neil" arrives as O\'Neil inside
         * the string. The second loads Account.postUserInfoScript with the stored password, which
         * defaults to '0'. Each post checks isLocalTemplatePage when it runs, so nothing is sent
         * once the WebView has moved to another page.
         */
        private void syncUserInfoToWeb() {
            final Account mAccount = getAccountInfo();
            if (mAccount != null) {
                final String name = StringUtils.isEmpty(mAccount.getFullName()) ? "" : mAccount.getFullName();
                final String phone = mAccount.getMobile();
                final int uid = mAccount.getUid();
                // 转义后放入js字符串参数
                final String jsName = name.replace("\\", "\\\\").replace("'", "\\'");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLocalTemplatePage()) {
                            return;
                        }
                        Logger.logDebug("newsdetail runOnUiThread:", name + " : " + phone + " : " + uid);
                        mWebView.loadUrl("javascript: clientCallHtml('" + jsName + "','" + phone + "','" + uid + "')", CommonHelper.buildHeaders(mWebView.getUrl()));
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLocalTemplatePage()) {
                            return;
                        }
                        SharedPreferences preference = getSharedPreferences("user_info", Context.MODE_PRIVATE);
                        String psw = preference.getString("password", "0");
                        mWebView.loadUrl(Account.postUserInfoScript(mAccount, psw, mWebView.getUrl()), CommonHelper.buildHeaders(mWebView.getUrl()));
                    }
                });
            }
        }

        private boolean isLocalTemplatePage() {
            String currentUrl = mWebView != null ? mWebView.getUrl() : null;
            String template = "file://" + ReaderApplication.getInstace().getApplicationContext().getFilesDir() + "/" + "FounderReader" + "/" + "localClientTemplate/";
            return currentUrl != null && currentUrl.startsWith(template) && !currentUrl.contains("..");
        }

        /**
         * 标记文章已读
         */
        private void markArticleRead() {
            if (FollowStore.isTrackingEnabled(mContext)) {
                FollowStore.markRead(mContext, newsId);
                boolean result = FollowStore.isRead(mContext, newsId);
                Logger.logInfo(TAG, TAG + "--isRead--" + result);
            }
        }

        /**
         * Clears earlier parameters and chooses the engine from ttsEngine, which stays 'cloud' in
         * this class. Cloud mode reads voice, speed, pitch and volume from preferences, with '50'
         * as the default for each number. Audio focus is requested, and a WAV copy goes to
         * msc/tts.wav on external storage.
         */
        private void configureTts() {
            if (speechSynthesizer == null) {
                return;
            }
            speechSynthesizer.setParameter("params", null);//清空参数
            if (ttsEngine.equals("cloud")) {
                speechSynthesizer.setParameter("engine_type", "cloud");//设置为云端模式
                voiceName = ttsPrefs.getString("voice_name_preference", voiceName);
                Logger.logInfo(TAG, TAG + "-voicer:" + voiceName);
                speechSynthesizer.setParameter("voice_name", voiceName);//设定发音人
                speechSynthesizer.setParameter("speed", ttsPrefs.getString("speed_preference", "50"));//设置发音速度
                speechSynthesizer.setParameter("pitch", ttsPrefs.getString("pitch_preference", "50"));//设置发音语调
                speechSynthesizer.setParameter("volume", ttsPrefs.getString("volume_preference", "50"));//设置发音音量
            } else {
                speechSynthesizer.setParameter("engine_type", "local");//设置为本地合成
                speechSynthesizer.setParameter("voice_name", "");
            }
            speechSynthesizer.setParameter("stream_type", ttsPrefs.getString("stream_preference", "3"));//设置音频流
            speechSynthesizer.setParameter("request_audio_focus", "true");
            speechSynthesizer.setParameter("audio_format", "wav");
            speechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
        }

        /**
         * isTtsReady ends up true even when TTS is off, so ttsPlayController can still run and
         * report that there is nothing to read. The page text arrives asynchronously through
         * TtsTextBridge, so a tap just after load may find no sentences yet.
         */
        private void prepareTtsContent() {
            isTtsReady = false;
            if (speechSynthesizer != null && isTtsEnabled) {
                llDetailTTS.setVisibility(View.GONE);
                requestTtsText();//执行tts的js解析内容

                if (newsDetailResponse != null) {

                    if (newsDetailResponse.content != null && !newsDetailResponse.content.equalsIgnoreCase("null")) {
                        String articleContent = Html.fromHtml(newsDetailResponse.content).toString();
                        contentSentences = StringUtils.splitSentences(articleContent, null);
                    }
                }
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            isTtsReady = true;
        }

        /**
         * Injects a script that reads the innerHTML of the element with id doc-content-div,
         * replaces every tag with '&&', and hands the result to tts_text.getTTSText. For example,
         * '<p>A。B！</p><p>C</p>' becomes '&&A。B！&&&&C&&'. KitKat and later use evaluateJavascript,
         * and older versions load the same script as a javascript: URL.
         */
        private void requestTtsText() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String script =
                        "function doGetTTSText(){\n" +
                                "var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                                "var innerhtml = doc_content_div_element.innerHTML;\n" +
                                "var wer = innerhtml.replace(/<.*?>/g, '&&');\n" +
                                "tts_text.getTTSText(wer)}\n" +
                                "doGetTTSText();";
                mWebView.evaluateJavascript(script, null);
            } else {
                String script =
                        "function doGetTTSText(){\n" +
                                "var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                                "var innerhtml = doc_content_div_element.innerHTML;\n" +
                                "var wer = innerhtml.replace(/<.*?>/g, '&&');\n" +
                                "tts_text.getTTSText(wer)}\n" +
                                "doGetTTSText();";
                mWebView.loadUrl("javascript:" + script, CommonHelper.buildHeaders(mWebView.getUrl()));
            }
        }

        public class TtsTextBridge {

            @JavascriptInterface
            public void getTTSText(final String ttsTextJs) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logInfo(TAG, TAG + "-get Js TTS Text-" + ttsTextJs);
                        String patternTem = "[;。？！?!]";
                        Pattern patternContent = Pattern.compile(patternTem);
                        /**
                         * 对解析的内容按照“；。！？”进行处理
                         */
                        ttsTexts = ttsTextJs.split("&&");
                        for (int ttsIndex = 0; ttsIndex < ttsTexts.length; ttsIndex++){
                            String tts = ttsTexts[ttsIndex];
                            Logger.logInfo(TAG, TAG +"-str---------tts:"+tts);
                            Matcher matcher = patternContent.matcher(tts);
                            // Splits after ; 。 ？ ！ ? ! and glues each mark the matcher finds back
                            // onto its sentence. The piece 'A。B！' splits to ['A','B'], which
                            // become 'A。' and 'B！', each stored with the piece's index.
                            String[] ttsSigles = patternContent.split(tts);
                            if (ttsSigles.length > 0) {
                                for (int i = 0; i < ttsSigles.length; i++) {
                                    if (matcher.find()) {
                                        ttsSigles[i] = ttsSigles[i] + matcher.group();
                                    }
                                }
                            }
                            /**
                             * 迭代处理后的内容
                             */
                            for (int i = 0; i < ttsSigles.length; i++) {
                                String ttsSingle = null;
                                if (ttsSigles[i] != null) {
                                    ttsSingle = ttsSigles[i].trim();
                                }
                                if (ttsSingle != null && !StringUtils.isEmpty(ttsSingle.trim())) {
                                    Logger.logInfo(TAG, TAG + "-strttsSingle------:" + ttsSingle);//ttsIndex 为该句所在段落的位置
                                    TtsSegmentBean ttsSegmentBean = new TtsSegmentBean(ttsIndex + "", ttsSingle);
                                    ttsSegments.add(ttsSingle);
                                    ttsSegmentBeans.add(ttsSegmentBean);
                                }
                            }
                            // The untrimmed paragraph is also appended to contentSentences, the
                            // list that highlightTtsText searches.
                            if (!StringUtils.isEmpty(tts)) {
                                Logger.logInfo(TAG, TAG + "-strtts:" + tts);
                                contentSentences.add(tts);
                            }
                        }

                        for (String str : contentSentences) {
                            Logger.logInfo(TAG, TAG + "-tts-content:" + str);
                        }
                    }
                });
            }
        }

        /**
         * Locates the paragraph of the sentence being spoken. Starting at searchSegmentIndex, it
         * finds the bean whose text equals currentTtsText. Then, from searchStartIndex, it looks
         * for a contentSentences entry containing that text and stores the bean's paragraph index
         * and both resume points. If nothing matches, currentIndexTemp keeps its previous value.
         */
        private void highlightTtsText() {
            int start = 0;
            int end = 0;
            boolean isFind = false;
            for (int i = searchSegmentIndex; i < ttsSegments.size(); i++) {
                //当前播放的内容
                TtsSegmentBean ttsSegmentBean = ttsSegmentBeans.get(i);
                Logger.logInfo(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentContent:" + currentTtsText);
                Logger.logInfo(TAG, TAG + ",changeWebViewFontColor-TTSContentBean,currentIndexP:" + ttsSegmentBean.getIndex() + ",content:" + ttsSegmentBean.getContent());
                String indexPStr = null;
                if (currentTtsText != null && ttsSegmentBean != null) {
                    if (ttsSegmentBean.getContent().equals(currentTtsText.trim())) {
                        indexPStr = ttsSegmentBean.getIndex();
                    } else {
                        indexPStr = "";
                    }
                }
                Logger.logInfo(TAG, TAG + ",changeWebViewFontColor-indexPStr:" + indexPStr);
                String currentPStr = null;
                if (!StringUtils.isEmpty(indexPStr) && contentSentences != null) {
                    for (int ii = searchStartIndex; ii < contentSentences.size(); ii++) {
                        if (contentSentences.get(ii) != null) {
                            currentPStr = contentSentences.get(ii).trim();
                        }

                        if (!StringUtils.isEmpty(currentPStr) && (currentPStr.indexOf(currentTtsText) != -1) && !isFind) {
                            currentIndexTemp = Integer.valueOf(indexPStr);
                            Logger.logInfo(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-after:" + currentIndexTemp + ",currentIndexP:" + currentSegmentIndex);
                            Logger.logInfo(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentPStr:" + currentPStr);
                            Logger.logInfo(TAG, TAG + ",changeWebViewFontColor-currentIndexPTemp-currentTTSContent:" + currentTtsText);
                            start = currentPStr.indexOf(currentTtsText);
                            if (currentTtsText != null) {
                                end = start + currentTtsText.length();
                            }
                            searchStartIndex = ii;
                            searchSegmentIndex = i;
                            Logger.logInfo(TAG, TAG + ",changeWebViewFontColor-start-end:" + start + ",end:" + end);
                            isFind = true;
                            break;
                        }
                    }
                }

                if (isFind) {
                    break;
                }
            }

            Logger.logInfo(TAG, TAG + ",changeWebViewFontColor-start:" + start + ",end:" + end);
            // Wraps the whole paragraph ttsTexts[currentIndexTemp] in a speaker element with id
            // speakingSpan. The text is replaced only where it sits directly between '>' and '<',
            // that is, where it is an element's entire text.
            String jsHighLightText =
                    "function doChangeTTSText(){\n" +
                            "var element = document.getElementById('doc-content-div');\n" +
                            "var befText = '" + ttsTexts[currentIndexTemp] + "';\n" +
                            "var aftText ='<speaker id=\\\"speakingSpan\\\" style = \\\"background:#8ef6ea;padding-top:4px;padding-bottom:4px;\\\">'+befText+'</speaker>';\n" +
                            "element.innerHTML = element.innerHTML.replace('>'+ befText + '<', '>' + aftText + '<');}\n" +
                            "doChangeTTSText()";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(jsHighLightText, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.logInfo(TAG, TAG + ",changeWebViewFontColor:" + s);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + jsHighLightText, CommonHelper.buildHeaders(mWebView.getUrl()));
            }

            // Scrolls to the element just created, so it must come after the highlight script.
            scrollToSpeakingSpan();
        }

        /**
         * Speaks ttsSegments[currentSegmentIndex] and skips whitespace-only entries by moving
         * forward one index. Past the end it hides the bar, stops, and tells the user there is
         * nothing to play.
         */
        private void playNextTtsSegment() {
            if (currentSegmentIndex <= ttsSegments.size() - 1) {
                currentTtsText = ttsSegments.get(currentSegmentIndex);
                if (currentTtsText != null && StringUtils.isEmpty(currentTtsText.trim())) {//如果为空则跳过
                    currentSegmentIndex += 1;
                    playNextTtsSegment();
                } else {
                    Logger.logInfo(TAG, TAG + "-TTS-Play-Text:" + currentTtsText);
                    startTtsSpeaking(currentTtsText);
                }
            } else {
                layoutVoice.setVisibility(View.GONE);
                stopTts();
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.detail_nothave_playcontent));
            }
        }

        /**
         * Html.fromHtml turns any markup or entities left in the sentence into plain text before
         * synthesis. The highlight is applied only when startSpeaking returns 0.
         */
        private void startTtsSpeaking(String text) {
            if (speechSynthesizer != null) {
                int code = speechSynthesizer.startSpeaking(Html.fromHtml(text).toString(), ttsListener);
                if (code == 0) {
                    highlightTtsText();//开始播放时高亮当前内容
                }
            } else {
                ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.detail_notsuccess_playvoice));
            }
        }


        /**
         * Removes every opening and closing speaker tag from doc-content-div. onCompleted calls it
         * after each sentence and stopTts calls it on stop, so at most one paragraph is
         * highlighted.
         */
        private  void clearTtsHighlight(){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String jsClearText =
                        "function doClearTTSText(){\n" +
                                "var contentElement = document.getElementById('doc-content-div');\n" +
                                "var contentHTML = contentElement.innerHTML;\n" +
                                "contentElement.innerHTML = contentHTML.replace(/<\\/?speaker[^>]*>/gi,'')};\n" +
                                "doClearTTSText()";
                mWebView.evaluateJavascript(jsClearText, new ValueCallback<String>() {
                    @Override

                    public void onReceiveValue(String s) {
                        Logger.logInfo(TAG, TAG + ",changeWebViewFontColor:" + s);
                    }
                });
            } else {
                String jsClearText =
                        "function doClearTTSText(){\n" +
                                "var contentElement = document.getElementById('doc-content-div');\n" +
                                "var contentHTML = contentElement.innerHTML;\n" +
                                "contentElement.innerHTML = contentHTML.replace(/<\\/?speaker[^>]*>/gi,'')};\n" +
                                "doClearTTSText()";
                mWebView.loadUrl("javascript:" + jsClearText, CommonHelper.buildHeaders(mWebView.getUrl()));
            }
        }




        /**
         * Relies on the page defining jQuery-style $ and animate. It scrolls over 1000 ms to 30
         * pixels above the speakingSpan element.
         */
        private void scrollToSpeakingSpan() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String jsScroll =
                        "function webviewAutoScroll(){\n" +
                                "                    $('html, body').animate({\n" +
                                "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                                "                     },1000);\n" +
                                "                     }\n" +
                                "                     webviewAutoScroll()";
                mWebView.evaluateJavascript(jsScroll, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Logger.logInfo(TAG, TAG + ",webViewAutoScroll:" + s);

                    }
                });
            } else {
                String jsScroll =
                        "function webviewAutoScroll(){\n" +
                                "                    $('html, body').animate({\n" +
                                "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                                "                     },1000);\n" +
                                "                     }\n" +
                                "                     webviewAutoScroll()";
                mWebView.loadUrl("javascript:" + jsScroll, CommonHelper.buildHeaders(mWebView.getUrl()));
            }
        }

        /**
         * Calls the page's zoomFont with one of the keys sm, md, lg or hg. It does nothing while
         * the WebView is null.
         */
        private void zoomWebFont(String size) {
            String javascrip = "javascript:zoomFont('" + size + "')";
            if (mWebView != null)
                mWebView.loadUrl(javascrip, CommonHelper.buildHeaders(mWebView.getUrl()));
        }

        /**
         * Euclidean distance between pointers 0 and 1: pointers at (0,0) and (300,400) give 500.
         * The event must hold at least two pointers.
         */
        private double calcTouchDistance(MotionEvent event) {

            float x = event.getX(0) - event.getX(1);

            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);

        }

        /**
         * Detects pinches before normal dispatch. A spread of more than 100 pixels steps the size
         * up one index and a squeeze of more than 100 steps it down, saving the new index. At
         * either end a toast says the size is already the largest or smallest. For example, start
         * 200, end 350 and cached '1' apply 'lg' and save '2'.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (ev.getPointerCount() != 2) {//非2指触屏
                        break;
                    }
                    touchStartDistance = calcTouchDistance(ev);
                    break;
                case MotionEvent.ACTION_POINTER_UP: {
                    if (ev.getPointerCount() != 2) {//非2指触屏
                        break;
                    }
                    touchEndDistance = calcTouchDistance(ev);
                    Logger.logDebug("ACTION_POINTER_UP", (touchStartDistance + " : " + touchEndDistance + " :" + (touchEndDistance - touchStartDistance)));
                    String detailFontSize = mCache.getAsString("detailFontSize");
                    if (!StringUtils.isNumeric(detailFontSize)) {
                        detailFontSize = "1";
                    }
                    int curIndex = Integer.parseInt(detailFontSize);
                    if ((touchEndDistance - touchStartDistance) > 100) {//放大
                        if (curIndex < 3) {
                            zoomWebFont(fontSizeKeys[++curIndex]);
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.detail_cur_fontsize) + fontSizeNames[curIndex]);
                            mCache.put("detailFontSize", curIndex + "");
                        } else if (curIndex == 3) {
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.detail_cur_fontsize_big));
                        }
                    } else if ((touchEndDistance - touchStartDistance) < -100) {//缩小
                        if (curIndex > 0) {
                            zoomWebFont(fontSizeKeys[--curIndex]);
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.detail_cur_fontsize) + fontSizeNames[curIndex]);
                            mCache.put("detailFontSize", curIndex + "");
                        } else if (curIndex == 0) {
                            ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.detail_cur_fontsize_smaill));
                        }
                    }
                }
                break;
            }
            // The event is always passed on, so the WebView still scrolls and handles taps during
            // a pinch.
            return super.dispatchTouchEvent(ev);
        }

        /**
         * Resets the reading to the start, clears the highlight, stops synthesis and restores the
         * status text. It also calls resume on AudioService, which clientplayvoice paused before
         * the reading began.
         */
        private void stopTts() {
            isTtsStarted = false;
            currentSegmentIndex = 0;
            currentIndexTemp = 0;
            searchStartIndex = 0;
            searchSegmentIndex = 0;
            clearTtsHighlight();
            if (speechSynthesizer != null) {
                speechSynthesizer.stopSpeaking();//停止合成
                isTtsPlaying = false;
                setTtsStatusText(getResources().getString(R.string.detail_playing));
            }
            if (audioBinder != null) {
                audioBinder.getService().resume();
            }
        }

        /**
         * Sets the flag and status text right away. onSpeakResumed later sets the same state
         * again.
         */
        private void resumeTts() {
            if (speechSynthesizer != null) {
                speechSynthesizer.resumeSpeaking();
                isTtsPlaying = true;
                setTtsStatusText(getResources().getString(R.string.detail_pause));
            }
        }

        /**
         * Sets the flag and status text right away. onSpeakPaused later sets the same state again.
         */
        private void pauseTts() {
            if (speechSynthesizer != null) {
                speechSynthesizer.pauseSpeaking();
                isTtsPlaying = false;
                setTtsStatusText(getResources().getString(R.string.detail_going));
            }
        }

        /**
         * Toggles the reading. With a session running it pauses or resumes. Otherwise it starts
         * from sentence 0 when segments exist, or hides the bar and reports that there is no
         * content. Nothing happens until the article response has arrived and prepareTtsContent
         * has run.
         */
        public void ttsPlayController() {
            if (newsDetailResponse != null && isTtsReady) {
                if (isTtsStarted) {
                    if (isTtsPlaying) {
                        Logger.logInfo(TAG, TAG + "--tts - pause");
                        pauseTts();
                    } else {
                        Logger.logInfo(TAG, TAG + "--tts - resume");
                        resumeTts();//恢复tts播放
                    }
                } else {
                    Logger.logInfo(TAG, TAG + "--tts - start paly");
                    currentSegmentIndex = 0;
                    if (currentSegmentIndex <= ttsSegments.size() && ttsSegments.size() > 0) {//确定ttsSegments有数据
                        Logger.logInfo(TAG, TAG + ",currentTTSContent:" + currentTtsText);
                        playNextTtsSegment();
                    } else {
                        layoutVoice.setVisibility(View.GONE);
                        stopTts();
                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.detail_nothave_playcontent));
                    }
                }
            }
        }

        /**
         * Posted to the UI thread because the synthesizer callbacks also call it.
         */
        private void setTtsStatusText(final String text) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDetailTTSPlayPauseResume.setText(text);
                }
            });
        }

        /**
         * A non-zero init code shows the live_init_error text with the code appended.
         */
        private InitListener ttsInitListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Logger.logVerbose(TAG,  "InitListener init() code = " + code);
                if (code != 0) {
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.live_init_error) + code);
                }
            }

        };


        /**
         * onSpeakBegin sets the started and playing flags that the rest of the class tests.
         */
        private SynthesizerListener ttsListener = new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                Logger.logInfo(TAG, TAG + "--tts - start - play-mTtsListener");
                isTtsStarted = true;
                isTtsPlaying = true;
                setTtsStatusText(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String s) {
                bufferPercent = percent;
            }

            @Override
            public void onSpeakPaused() {
                Logger.logInfo(TAG, TAG + "--tts - start - pause-mTtsListener");
                isTtsPlaying = false;
                setTtsStatusText(getResources().getString(R.string.detail_going));
            }

            @Override
            public void onSpeakResumed() {
                Logger.logInfo(TAG, TAG + "--tts - start - resume-mTtsListener");
                isTtsPlaying = true;
                setTtsStatusText(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                speakPercent = percent;
                Logger.logInfo(TAG, TAG + "--tts -onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);
            }

            // Each sentence completes on its own. On success the highlight is cleared and the next
            // sentence spoken; after the last one the session ends and the bar hides. On an error
            // its description is shown and the reading stops advancing.
            @Override
            public void onCompleted(SpeechError error) {
                if (error == null) {
                    Logger.logInfo(TAG, TAG + ",onCompleted-currentIndexP:" + currentSegmentIndex + " ,sum: " + (contentSentences.size() - 1));
                    clearTtsHighlight();
                    currentSegmentIndex += 1;
                    if (currentSegmentIndex <= ttsSegments.size() - 1) {
                        playNextTtsSegment();
                    } else {
                        isTtsStarted = false;
                        searchStartIndex = 0;
                        searchSegmentIndex = 0;
                        setTtsStatusText(getResources().getString(R.string.detail_playing));
                        layoutVoice.setVisibility(View.GONE);
                        stopTts();//播放完成时退出语音播放
                    }
                } else {
                    if (error != null) {
                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), error.getPlainDescription(true));
                    }
                }
                // Clears isTtsStarted after every completion, even when the next sentence has just
                // been started. onSpeakBegin sets it again when that sentence begins.
                isTtsStarted = false;
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
            }
        };
    }
}
