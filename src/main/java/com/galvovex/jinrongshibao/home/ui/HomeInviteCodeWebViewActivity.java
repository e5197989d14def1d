/*
 * Shows a web page in an embedded WebView with either a bottom bar for praise, collect, share and
 * comments or a plain close toolbar for the invite-code mode. initExtras reads the launch Bundle
 * and builds the URL to load. initViews then colours the views, picks the bars, installs a
 * WebViewClient that turns certain URL keywords into native actions, and registers with EventBus.
 * initData reads the local praise state and loads the page. The fields pageLoaded and loadFailed
 * decide when the error layout replaces the WebView, and askPlusQid, taken from the current page
 * URL, gates comment submission. Login and sync events push the user id and invite code into the
 * page through JavaScript, and onDestroy detaches and clears the WebView.
 */
package com.galvovex.jinrongshibao.home.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.base.WebViewBaseActivity;
import com.galvovex.jinrongshibao.bean.EventResponse;
import com.galvovex.jinrongshibao.comment.ui.CommentActivity;
import com.galvovex.jinrongshibao.comment.view.CommitCommentView;
import com.galvovex.jinrongshibao.common.BaseWebChromeClient;
import com.galvovex.jinrongshibao.common.BaseWebViewClient;
import com.galvovex.jinrongshibao.common.ActivationTracker;
import com.galvovex.jinrongshibao.common.ClickTracker;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.config.ConfigManager;
import com.galvovex.jinrongshibao.config.IntentJumper;
import com.galvovex.jinrongshibao.discuss.presenter.CommitCommentPresenter;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.jinrongshibao.jifenMall.CreditActivity;
import com.galvovex.jinrongshibao.jifenMall.HomeMallPresenter;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jinrongshibao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jinrongshibao.newsdetail.model.CollectStore;
import com.galvovex.jinrongshibao.newsdetail.model.EventRepository;
import com.galvovex.jinrongshibao.newsdetail.model.ImageDetailEvent;
import com.galvovex.jinrongshibao.upload.view.ArticleStatView;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.EditTextHelper;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.NewShareAlertDialog;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.materialdialogs.MaterialDialog;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that is also the view for three presenters: HomeMallView receives the mall URL,
 * CommitCommentView receives comment results, and ArticleStatView receives server counts.
 * initViews needs mallPresenter, so initExtras must have run before it.
 */
public class HomeInviteCodeWebViewActivity extends WebViewBaseActivity implements HomeMallView, CommitCommentView, ArticleStatView {
    /**
     * URL passed to loadUrl in initData. It starts as the "url" extra and is replaced when isAsk
     * or isAskPlus is 1, or when that extra is null or empty.
     */
    private String webUrl;
    /**
     * Toolbar title. When it is empty, ProgressWebChromeClient uses the page title instead.
     */
    private String columnName;
    @Bind(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @Bind(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    @Bind(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    @Bind(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    @Bind(R.id.img_btn_detail_share)
    public ImageButton shareBtn;
    @Bind(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;
    @Bind(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    /**
     * Error layout, bound by numeric resource id. The same id is in the onClick list, so tapping
     * the layout retries the load.
     */
    @Bind(2131297134)
    LinearLayout layoutError;
    /**
     * Error icon, bound by numeric resource id. showError desaturates it in the gray theme.
     */
    @Bind(2131298562)
    ImageView errorIv;
    /**
     * Bottom bar for praise, collect, share and comments, hidden in invite-code mode.
     */
    @Bind(R.id.content_botom)
    LinearLayout content_botom;
    /**
     * Close toolbar, shown only in invite-code mode ("isInviteCode" equal to "1").
     */
    @Bind(R.id.home_service_activity_toobar)
    RelativeLayout home_service_activity_toobar;
    @Bind(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;
    @Bind(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;
    /**
     * Normal detail bottom bar, shown when isAskPlus is not 1.
     */
    @Bind(R.id.ll_detail_bottom)
    View llDetailBottom;
    /**
     * Ask-plus bottom bar, holding the comment box, its submit button and a share button.
     */
    @Bind(R.id.layout_ask_plus_detail_bottom)
    View layoutAskPlusDetailBottom;
    @Bind(R.id.img_askplus_detail_back)
    ImageView imgAskPlusDetailBack;
    @Bind(R.id.edit_askplus_detail_comment)
    EditText editAskPlusDetailComment;
    @Bind(R.id.img_askplus_detail_share)
    ImageView imgAskPlusDetailShare;
    @Bind(R.id.img_askplus_detail_commit_comment)
    ImageView imgAskPlusDetailCommitComment;

    /**
     * Created in initViews only when isAskPlus is 1, so it stays null in the other modes.
     */
    public CommitCommentPresenter commitCommentPresenterIml;

    String newsTitle;   //标题
    int newsId;
    String articleType;
    private int isAsk;
    private int isAskPlus;
    /**
     * Question id parsed from the page URL in onPageFinished. 0 means no question page is open,
     * and commitAskPlusComment refuses to submit unless it is above 0.
     */
    private int askPlusQid;  //youwen id
    /**
     * URL derived in initExtras and logged by the share methods. The share dialogs build their own
     * URLs from ConfigManager instead.
     */
    private String originalUrl;//分享url
    /**
     * Theme settings read from the application object. themeGray 1 means gray, 0 means the custom
     * themeColor string, and any other value means the theme_color resource.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Keyboard helper for the ask-plus comment box, created only in ask-plus mode.
     */
    private EditTextHelper editTextHelper;
    /**
     * Colour derived once in initViews and used to tint buttons, counters and dialogs.
     */
    int themeColor;
    /**
     * Tint for toolbar icons. It follows themeColor only when the toolbar_icon_bg and theme_color
     * resources are equal, and it is forced to white in the gray theme.
     */
    private int toolbarIconColor;

    private boolean isFromGeTui;//是否从个推跳转

    private String newsAbstract;//摘要
    private String leftImageUrl;//分享图片
    /**
     * Local praise state from CollectStore. It is read in initData and blocks a second praise
     * click.
     */
    private boolean isPraised = false;//点赞
    /**
     * Praise count from the launch extras. initData shows it plus one when the article is praised
     * locally.
     */
    private int praiseCount = 0;//点赞数量
    /**
     * Set by the first onPageFinished that sees no main-frame error. It stays true until the retry
     * click resets it.
     */
    private boolean pageLoaded = false;//页面加载完毕
    /**
     * Set by a main-frame error in onReceivedError. While true, onPageFinished keeps showing the
     * error layout.
     */
    private boolean loadFailed = false;//加载失败

    /**
     * Invite code last pushed into the page. loadUserInfoToWebView fills it from the account and
     * turns null or "null" into an empty string.
     */
    String inviteCode;
    /**
     * Mode flag from the extras. Only "1", compared without regard to case, switches to
     * invite-code mode; a null value from the Bundle counts as normal mode.
     */
    private String isInviteCode = "0";
    private int discussClosed = 0;//辩论关闭标识、0：未关闭 1：关闭
    /**
     * Comment count from the extras. initData shows it only when it is greater than 0.
     */
    private int countComment = 0;//评论数量
    /**
     * Column label passed with analytics, share dialogs and the destroy report.
     */
    public String columnFullName;//用来做数据分析的
    /**
     * Created and started in initExtras. It loads article stats and the mall URL and is cancelled
     * in onDestroy.
     */
    private HomeMallPresenter mallPresenter;
    /**
     * Page that a successful ask-plus comment reloads. It starts as webUrl and follows each
     * finished page in ask-plus mode.
     */
    private String currentPageUrl = null;

    /**
     * Single click handler for the bound buttons. Most branches return early when
     * ClickGuard.isFastClick reports a rapid repeat tap, so a double tap does not fire the action
     * twice.
     */
    @OnClick({R.id.img_askplus_detail_back, R.id.img_askplus_detail_commit_comment, R.id.img_askplus_detail_share,
            R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer, R.id.img_btn_detail_collect,
            R.id.img_btn_detail_collect_cancle, R.id.img_btn_detail_share, R.id.img_detail_praise,
            R.id.img_detail_praise_cancle, R.id.img_right_submit, 2131297134, R.id.lldetail_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_askplus_detail_back:
                // Ask-plus back closes the screen directly, without walking the web history as
                // lldetail_back does.
                if (ClickGuard.isFastClick())
                    return;
                // Launches flagged isFromGeTui close through fromGetuiFinish instead of a plain
                // finish.
                if (isFromGeTui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
            case R.id.img_askplus_detail_share: //问答精选的页面分享按钮
                if (ClickGuard.isFastClick())
                    return;
                shareShowAskPlus();
                break;
            // Comment submission has no fast-click guard, so each tap reaches
            // commitAskPlusComment.
            case R.id.img_askplus_detail_commit_comment:
                commitAskPlusComment();

                break;
            case R.id.img_detail_praise:
                if (ClickGuard.isFastClick())
                    return;
                // Ignored once the article is praised, so no second praise request is sent.
                if (!isPraised)
                    priseOperator(true);
                break;
            case R.id.img_detail_praise_cancle:
                if (ClickGuard.isFastClick())
                    return;
                // priseOperator(false) sends no request. It only shows the "already praised"
                // toast.
                priseOperator(false);
                break;
            case R.id.img_btn_detail_share:
                if (ClickGuard.isFastClick())
                    return;
                shareShow();
                break;
            case R.id.img_btn_detail_collect:
                if (ClickGuard.isFastClick())
                    return;
                collectOperator(true);
                break;
            case R.id.img_btn_detail_collect_cancle:
                if (ClickGuard.isFastClick())
                    return;
                collectOperator(false);
                break;
            case R.id.img_btn_comment_publish:
                if (ClickGuard.isFastClick())
                    return;
                gotoCommentActivity(true);
                break;
            case R.id.img_btn_commont_viewer:
                if (ClickGuard.isFastClick())
                    return;
                gotoCommentActivity(false);
                break;
            case 2131297134://网络错误点击刷新
                if (ClickGuard.isFastClick())
                    return;
                // Both flags are reset first so the next onPageFinished can set pageLoaded again.
                // initData then re-reads the praise state and reloads webUrl, and the WebView
                // container is shown again.
                loadFailed = false;
                pageLoaded = false;
                initData();
                showError(false);
                break;
            // Close button, not guarded against fast clicks.
            case R.id.img_right_submit:
                if (isFromGeTui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
            case R.id.lldetail_back:
                if (ClickGuard.isFastClick())
                    return;
                // Back goes through the web history first and closes the screen only when no page
                // is left to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (!webView.canGoBack()) {
                        if (isFromGeTui) {
                            fromGetuiFinish();
                        } else {
                            finish();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the ask-plus comment box text as a comment on the question currently open in the page.
     * The text is trimmed, so "  good  " is sent as "good" and a box holding only spaces gives the
     * no-comment toast. Without an account the comment is sent as user "-1" with the default
     * mobile-user name.
     */
    private void commitAskPlusComment() {
        String commentTialStr = editAskPlusDetailComment.getText().toString().trim();
        if (!StringUtils.isEmpty(commentTialStr)) {
            // askPlusQid is above 0 only after onPageFinished has parsed a qid from an
            // askPlusColumnInfo page.
            if (askPlusQid > 0) {
                String userId = "-1";
                String userName = getString(R.string.base_mobile_user);
                if (getAccountInfo() != null) {
                    userId = getAccountInfo().getUid() + "";
                    userName = getAccountInfo().getNickName();
                }
                //点击后关闭软键盘
                editTextHelper.hideKeyboard();
                // sourceType 4 marks an ask-plus comment. Integer.valueOf needs articleType to
                // hold an integer string and throws otherwise.
                HashMap mHashMap = getCommintCommentMap(askPlusQid, newsTitle, commentTialStr, 4, Integer.valueOf(articleType), userId, userName);

                // The result arrives in isCommitCommentSucess.
                commitCommentPresenterIml.commitComment(mHashMap);
            } else {
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.askplus_error));
            }
        } else {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.no_comment));
        }
    }


    /**
     * Returns false, so the base class does not finish the screen on back; onKeyDown and the back
     * buttons handle it here.
     */
    @Override
    public boolean canBackFinish() {
        return false;
    }

    /**
     * Builds the string-valued request map for a comment. For example, rootId 12, sourceType 4 and
     * articleType 3 give "rootID"="12", "sourceType"="4" and "articleType"="3", plus the sid
     * resource and the given topic, content, user id and user name.
     */
    public HashMap getCommintCommentMap(int rootId, String topic, String content, int sourceType, int articleType,
                                        String userId, String username) {
        HashMap map = new HashMap();
        map.put("sid", getResources().getString(R.string.post_sid));
        map.put("rootID", "" + rootId);
        map.put("sourceType", sourceType + "");
        map.put("articleType", "" + articleType);
        map.put("topic", topic);
        map.put("content", content);
        map.put("userID", userId);
        map.put("userName", username);
        return map;
    }

    @Override
    protected String getToolbarTitle() {
        return columnName;
    }


    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Reads the launch Bundle and derives the URLs. isAsk wins over isAskPlus, and the link_detail
     * fallback is used only when the "url" extra is null or empty. Removing "api/" from the fixed
     * H5 base leaves its root. For example, with newsId 57 and sid "abc" an ask page loads root +
     * "link_detail?newsid=57_abc", and an ask-plus page loads root +
     * "askPlusColumn?newsid=57_abc", plus "&uid=" and the id when an account exists.
     */
    @Override
    protected void initExtras(Bundle savedInstanceState) {
        columnName = savedInstanceState.getString("columnName");
        webUrl = savedInstanceState.getString("url");
        originalUrl = webUrl;
        savedInstanceState.getBoolean("isMall");
        // The presenter is made here, before initViews, which registers the stat listener on it
        // and requests counts.
        mallPresenter = new HomeMallPresenter(this);
        mallPresenter.onStart();

        newsTitle = savedInstanceState.getString("news_title");
        newsId = savedInstanceState.getInt("news_id");
        articleType = savedInstanceState.getString("article_type");
        isAsk = savedInstanceState.getInt("isAsk");
        isAskPlus = savedInstanceState.getInt("isAskPlus");

        String magicId = savedInstanceState.getString("magic_window_id");
        // A magic_window_id overrides newsId unless it is null, the text "null" (in any case) or
        // empty. Integer.parseInt throws if it is not numeric.
        if (magicId != null && !magicId.equalsIgnoreCase("null") && magicId.length() > 0) {
            newsId = Integer.parseInt(magicId);
        }
        if (isAsk == 1) {
            originalUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "link_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
            webUrl = originalUrl;
        } else if (isAskPlus == 1) {
            originalUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "askPlusColumn?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid) + (getAccountInfo() != null ? ("&uid=" + getAccountInfo().getUid()) : "");
            webUrl = originalUrl;
        } else {
            if (originalUrl == null || originalUrl.equals("")) {//分享url为空
                originalUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "link_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
                webUrl = originalUrl;
            }
        }
        // The ask-plus comment reload starts from the URL first loaded.
        currentPageUrl = webUrl;
        Logger.info("HomeInviteCodeWebViewActivity ", originalUrl + "");
        Logger.info("HomeInviteCodeWebViewActivity ", "m_url:" + webUrl);

        newsAbstract = savedInstanceState.getString("news_abstract");
        leftImageUrl = savedInstanceState.getString("leftImageUrl");
        isInviteCode = savedInstanceState.getString("isInviteCode");
        discussClosed = savedInstanceState.getInt("discussClosed");
        countComment = savedInstanceState.getInt("countComment");
        praiseCount = savedInstanceState.getInt("countPraise");
        columnFullName = savedInstanceState.getString("columnFullName");
        // Defaults to false when the key is missing.
        isFromGeTui = savedInstanceState.getBoolean("isFromGeTui", false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_invite_code;
    }

    /**
     * Shows the locally stored praise state and counts, then loads webUrl. For example,
     * praiseCount 10 with a local praise shows "11". initViews has already asked the server for
     * counts, and getArticleStatCount overwrites these values when that result comes back.
     */
    @Override
    protected void initData() {
        isPraised = CollectStore.getInstance().isPraised("" +newsId);
        showPriseBtn(isPraised);
        praiseNumTV.setText((isPraised ? praiseCount + 1 : praiseCount) + "");
        // With 0 comments the layout's own text stays in place.
        if (countComment > 0)
            commentNumTV.setText(countComment + "");
        // Extra headers are built from the URL the WebView currently shows.
        webView.loadUrl(webUrl, CommonHelper.buildHeaders(webView.getUrl()));
    }

    @Override
    public int getThemeResId() {
        return R.style.MyAppTheme;
    }

    /**
     * Removes the WebView from its container before clearing its cache, form data, history and
     * memory, so it is no longer attached when it is cleaned up. After super.onDestroy the view
     * time is reported, the EventBus registration made in initViews is dropped, and pending mall
     * requests are cancelled.
     */
    @Override
    protected void onDestroy() {
        if (flHomeWebviewActivity != null) {
            flHomeWebviewActivity.removeView(webView);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearHistory();
            webView.clearAnimation();
            webView.freeMemory();
            webView.clearMatches();
        }
        super.onDestroy();
        commitDataBackAnalysis(columnFullName,newsId + "");
        EventBus.getDefault().unregister(this);
        if (mallPresenter != null) {
            mallPresenter.cancelRequest();
        }


    }

    /**
     * Back first walks the web history. Otherwise launches flagged isFromGeTui use fromGetuiFinish
     * and the rest call finish. Returning false for a plain back still lets the default key
     * handling run after finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (isFromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
        }
        return false;
    }

    /**
     * Closes the screen the same way as the close button.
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
     * Left-move events do nothing on this screen.
     */
    @Override
    public void leftMoveEvent() {

    }


    /**
     * Sticky event, so one posted before registration is still delivered when initViews registers.
     * It is removed after handling so it is not delivered again later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(EventMessages.RedirectEvent eventMessages) {
        loadUserInfoToWebView();
        EventBus.getDefault().removeStickyEvent(eventMessages);
    }

    /**
     * After a login the user id and invite code are pushed into the page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginSuccess(EventMessages.LoginEvent eventMessages) {
        loadUserInfoToWebView();
        EventBus.getDefault().removeStickyEvent(eventMessages);
    }

    /**
     * Sets up theme colours, the status bar, which bars are visible, the URL-intercepting
     * WebViewClient, the chrome client and the tinted buttons. It must run after initExtras
     * because it uses mallPresenter and the mode flags.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // This activity receives the counts in getArticleStatCount.
        mallPresenter.setStatListener(this);
        mallPresenter.loadArticleStatCount(String.valueOf(newsId));
        // A custom theme with no colour string is switched to the default theme (2), so
        // Color.parseColor is never given an empty string here.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
        }
        // The resource colours are compared: if the icon colour resource equals the theme colour
        // resource, icons follow the runtime themeColor, otherwise the fixed icon colour.
        if (getResources().getColor(R.color.toolbar_icon_bg) == getResources().getColor(R.color.theme_color)) {
            this.toolbarIconColor = themeColor;
        } else {
            toolbarIconColor = getResources().getColor(R.color.toolbar_icon_bg);
        }
        if (themeData.themeGray == 1) {
            this.toolbarIconColor = getResources().getColor(R.color.white);
        }

        // The translucent status flag is added and then cleared, and the system-bar-background
        // flag lets applyStatusBarStyle colour the status bar.
        if (DeviceUtil.isTranslucentStatusSupported()) {
            Window winStatus = getWindow();
            winStatus.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明状态栏
            winStatus.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            winStatus.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            applyStatusBarStyle();
        }

        // Invite-code mode replaces the article bottom bar with the close toolbar.
        if ("1".equalsIgnoreCase(isInviteCode)) {
            content_botom.setVisibility(View.GONE);
            home_service_activity_toobar.setVisibility(View.VISIBLE);
        } else {
            content_botom.setVisibility(View.VISIBLE);
            home_service_activity_toobar.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the space of the comment button and counter, so the
        // other bottom buttons stay where they are.
        if (discussClosed == 1) {//辩论关闭标识、0：未关闭 1：关闭
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            commontBtn.setVisibility(View.VISIBLE);
            // The comment counter shows only when the isShowDiscussCount resource is "1".
            if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
                commentNumTV.setVisibility(View.VISIBLE);
            } else {
                commentNumTV.setVisibility(View.GONE);
            }
        }

        // The close icon is tinted with the icon colour computed above.
        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.icon_close),
                ColorStateList.valueOf(toolbarIconColor)));

        // Exactly one bottom bar is shown per mode: the normal bar for ask and plain pages, the
        // ask-plus bar for isAskPlus.
        if (isAsk == 1) {
            if (this.llDetailBottom != null)
                this.llDetailBottom.setVisibility(View.VISIBLE);
            if (this.layoutAskPlusDetailBottom != null)
                this.layoutAskPlusDetailBottom.setVisibility(View.GONE);
        } else if (isAskPlus == 1) {
            if (this.llDetailBottom != null)
                this.llDetailBottom.setVisibility(View.GONE);

            if (this.layoutAskPlusDetailBottom != null)
                this.layoutAskPlusDetailBottom.setVisibility(View.VISIBLE);

            // The ask-plus comment box and submit button stay hidden until onPageFinished sees a
            // page with web history.
            if (this.editAskPlusDetailComment != null) {
                this.editAskPlusDetailComment.setVisibility(View.INVISIBLE);
            }
            commitCommentPresenterIml = new CommitCommentPresenter(this);
            imgAskPlusDetailCommitComment.setVisibility(View.GONE);
            imgAskPlusDetailShare.setVisibility(View.VISIBLE);
            editTextHelper = EditTextHelper.create(this.editAskPlusDetailComment);
        } else {
            if (this.llDetailBottom != null)
                llDetailBottom.setVisibility(View.VISIBLE);
            if (this.layoutAskPlusDetailBottom != null)
                this.layoutAskPlusDetailBottom.setVisibility(View.GONE);
        }

        // On a white toolbar the title view (numeric id) takes themeColor.
        if (getResources().getColor(R.color.toolbar_bg)
                == getResources().getColor(R.color.white)) {
            TypefaceTextView title =
                    (TypefaceTextView) findViewById(2131298324);
            title.setTextColor(themeColor);
        }
        // The icon colour is derived again with the same rules as above before it tints the back
        // button.
        if (getResources().getColor(R.color.toolbar_icon_bg) == getResources().getColor(R.color.theme_color)) {
            this.toolbarIconColor = themeColor;
        } else {
            toolbarIconColor = getResources().getColor(R.color.toolbar_icon_bg);
        }
        if (themeData.themeGray == 1) {
            this.toolbarIconColor = getResources().getColor(R.color.white);
        }

        // From here EventBus can call RedirectEvent, LoginSuccess and getData on the main thread.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        final WebView fullWebView = this.webView;
        fullWebView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.info("onPageFinished11111111111", url);
                if (isAskPlus == 1) {
                    if (webView.canGoBack()) {
                        editAskPlusDetailComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailShare.setVisibility(View.GONE);
                        if (!StringUtils.isEmpty(url) && url.contains("askPlusColumnInfo?")) {
                            // The id is everything after "qid=" up to the end of the URL, with no
                            // check for later parameters.
                            String qidStr = url.substring(url.indexOf("qid=") + 4, url.length());
                            if (!StringUtils.isEmpty(qidStr)) {
                                try {
                                    askPlusQid = Integer.valueOf(qidStr);
                                } catch (Exception e) {
                                    askPlusQid = 0;
                                }

                            }
                        } else {
                            askPlusQid = 0;
                        }

                    } else {
                        askPlusQid = 0;
                        editAskPlusDetailComment.setVisibility(View.INVISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.GONE);
                        imgAskPlusDetailShare.setVisibility(View.VISIBLE);
                    }
                    // Keeps the last finished ask-plus page so a successful comment reloads it.
                    currentPageUrl = url;
                    Logger.warn(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-qid:" + askPlusQid);
                }

                // pageLoaded becomes true only if no main-frame error came first. For example,
                // after an error loadFailed is true, pageLoaded stays false and the error layout
                // is shown until a retry resets both.
                if (!pageLoaded && !loadFailed) {
                    pageLoaded = true;
                }

                if (pageLoaded) {
                    showError(false);
                } else {
                    showError(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (themeData.themeGray == 1) {
                    contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
                } else if (themeData.themeGray == 0) {
                    contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
                }
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Logger.warn(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onReceivedError-");
                if (!request.isForMainFrame()) return;
                showError(true);
                loadFailed = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                Logger.info("shouldOverrideUrlLoading11111111111", url);
                boolean closeCurrent = (isAskPlus == 1);
                // A share request from the page. Its "code" parameter is written into the stored
                // account as JSON. A share dialog opens only when "type" is present and not
                // "null"; Integer.parseInt needs it to be numeric. For example, type "1" and code
                // "AB12" share web URL + "/invitecode_share?code=AB12&sid=…&sc=…&app=1" with a
                // title formatted from the app name and the code.
                if (url.contains("userShare")) {
                    HashMap<String, String> map = StringUtils.parseUrlParams(url);
                    String type = MapUtils.getValue(map, "type");
                    String inviteCode = MapUtils.getValue(map, "code");
                    String inviteImgUrl = MapUtils.getValue(map, "imgUrl");
                    Account account = getAccountInfo();
                    if (account != null) {
                        account.inviteCode = inviteCode;
                        Gson gson = new Gson();
                        String accountString = gson.toJson(account);
                        updateAccountInfo(accountString);
                    }
                    Logger.info("contains-inviteImgUrl", inviteImgUrl);
                    Logger.info("contains", url + type);

                    if (type != null && !"".equals(type) && !type.equalsIgnoreCase("null")) {
                        String title = String.format(ReaderApplication.getInstace().getResources().getString(R.string.share_code_desc),
                                getResources().getString(R.string.app_name),
                                inviteCode);
                        String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                        String url_1 = ConfigManager.getInstance().getWebUrl() + "/invitecode_share?code=" + inviteCode + "&sid=" + sid + "&sc=" +
                                getResources().getString(R.string.post_sid) + "&app=1";
                        int type_1 = Integer.parseInt(type);

                        //分享到朋友，还是分享到微信好友，朋友圈
                        IntentJumper.with(HomeInviteCodeWebViewActivity.this)
                                .share("", title, "", inviteImgUrl, url_1, type_1, webView);
                    }

                    return true;
                }

                // A login check from the page. Without a login or an account it opens the login
                // screen with "isdetail" set. Otherwise it pushes the user id and invite code into
                // the page.
                if (url.contains("checkuserlogin") || url.contains("checkuserlogin")) {//登陆APP邀请码
                    if (!HomeInviteCodeWebViewActivity.this.readApp.isLogins || getAccountInfo() == null) {
                        Intent intent = new Intent();
                        intent.setClass(HomeInviteCodeWebViewActivity.this, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), HomeInviteCodeWebViewActivity.this.mContext.getResources().getString(R.string.please_login));
                    } else {
                        loadUserInfoToWebView();
                    }
                    return true;
                }
                // The mall URL is requested asynchronously. getHomeMallUrl opens it, and the
                // current page stays as it is.
                if (url.contains("webjifen")) {
                    // 进入商城
                    getMalllUrlInfo();
                } else {
                    // Opens the points-rule page in HomeServiceWebViewActivity.
                    if (url.contains("jifenrule")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        String ruleUrl = ConfigManager.getInstance().getWebUrl() + "/uc/ruleDefine" + "?sc=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                        bundle.putString("url", ruleUrl);
                        bundle.putString("columnName", getString(R.string.home_jifen_rule_tips));
                        intent.putExtras(bundle);
                        intent.setClass(HomeInviteCodeWebViewActivity.this, HomeServiceWebViewActivity.class);
                        startActivity(intent);
                    } else if (url.contains("sendCode")) {
                        HashMap<String, String> map = StringUtils.parseUrlParams(url);
                        String inviteCode = MapUtils.getValue(map, "code");
                        if (inviteCode != null && inviteCode.length() > 0) {
                            Account account = getAccountInfo();
                            if (account != null) {
                                account.inviteCode = inviteCode;
                                Gson gson = new Gson();
                                String accountString = gson.toJson(account);
                                updateAccountInfo(accountString);
                            }
                        }
                    } else if (url.contains("activateInvite")) {
                        Account account = getAccountInfo();
                        if (account != null)
                            ActivationTracker.getInstance().reportActivation(account.getUid() + "");

                    } else {
                        // Any other link is loaded with the app headers instead of default
                        // navigation.
                        webView.loadUrl(url, CommonHelper.buildHeaders(webView.getUrl()));
                    }
                }

                return true;
            }
        });
        fullWebView.setWebChromeClient(new ProgressWebChromeClient());
        // The WebView is added to its container only here, and onDestroy removes it.
        flHomeWebviewActivity.addView(fullWebView);
        // Back button looked up by numeric id. The second tint replaces the first: it uses
        // themeColor when the toolbar background and icon colour resources are equal, otherwise
        // toolbarIconColor.
        ImageView goBackBtn = (ImageView) ButterKnife.findById(this, 2131296935);
        goBackBtn.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                ColorStateList.valueOf(toolbarIconColor)));
        goBackBtn.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                ColorStateList.valueOf(getResources().getColor(R.color.toolbar_bg)
                        == getResources().getColor(R.color.toolbar_icon_bg)
                        ? themeColor : toolbarIconColor)));
        // Same order as the back key: web history first, then close.
        goBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (isFromGeTui)
                        fromGetuiFinish();
                    else
                        finish();
                }
            }
        });

        commentNumTV.setTextColor(themeColor);
        praiseNumTV.setTextColor(themeColor);

        // Comment and share buttons get selectors that pair the untinted drawable with a copy
        // tinted in themeColor.
        Bitmap b_1 = BitmapUtil.tintBitmap(BitmapUtil.drawableToBitmap(getResources().
                        getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal)),
                themeColor);
        BitmapDrawable bdb_1 = new BitmapDrawable(b_1);
        commontBtn.setBackgroundDrawable(BitmapUtil.createSelector(mContext,
                getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal),
                bdb_1, bdb_1, bdb_1));

        Bitmap b = BitmapUtil.tintBitmap(BitmapUtil.drawableToBitmap(getResources().
                        getDrawable(R.drawable.ic_img_detail_bottom_share_nomal)),
                themeColor);
        BitmapDrawable bdb = new BitmapDrawable(b);
        shareBtn.setBackgroundDrawable(BitmapUtil.createSelector(mContext,
                getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                bdb, bdb, bdb));
    }

    /**
     * Installs the callbacks CreditActivity uses for share, copy, login and point updates. The
     * listener is a static field set after the mall screen starts, and the anonymous class refers
     * back to this activity for its context, account and colours.
     */
    private void initCreditsListener() {
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onShare(WebView mWebView, String shareUrl, String imgUrl, String title, String summary) {
                String sharecontent = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                // A mall share needs both a title and a URL, and the share text is formatted with
                // the app name.
                if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(shareUrl)) {
                    NewShareAlertDialog dialog = new NewShareAlertDialog(mContext, columnFullName, HomeInviteCodeWebViewActivity.this,
                            title, sharecontent, "0", "-1", newsId + "", newsId + "",
                            imgUrl,
                            null, shareUrl, null);
                    dialog.setExtraOptionsVisible(false);
                    dialog.show();
                }
            }

            @Override
            public void onCopyCode(WebView mWebView, String tickCode) {
                copy(tickCode, mContext);
                MaterialDialog.Builder normalDialog = new MaterialDialog.Builder(mContext);
                normalDialog.title(getString(R.string.home_quan_title));
                normalDialog.content(getString(R.string.home_quan_already_title) + tickCode);
                normalDialog.positiveText(getString(R.string.base_yes));
                normalDialog.positiveColor(themeColor);
                normalDialog.negativeText(getString(R.string.base_no));
                normalDialog.negativeColor(themeColor);
                normalDialog.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
                normalDialog.show();
            }

            @Override
            public void onLoginClick(WebView mWebView, String url) {
                Logger.warn("initCreditsListener", "-initCreditsListener-" + url);
                if (!readApp.isLogins) {//用户未登录
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (!(getAccountInfo() == null || getAccountInfo().getuType() <= 0
                        || !StringUtils.isEmpty(getAccountInfo().getMobile())
                        || !getResources().getString(R.string.isMustBingPhone).equals("1"))) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, NewRegisterActivity2.class);
                    startActivity(intent);
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
                }
            }

            @Override
            public void onCreditsUpdated(WebView mWebView, String myJfen) {
                ToastUtil.show(mContext, getString(R.string.home_jifen_total_title) + myJfen);
                Account tAccount = getAccountInfo();
                if (tAccount != null)
                    ActivationTracker.getInstance().reportActivation(tAccount.getUid() + "");
            }
        };
    }

    /**
     * Pushes the account into the current page with two JavaScript loads queued on the UI thread
     * in order. The first calls userCodeFromClient with the uid and invite code. The second runs
     * only when the page host is an app host. It reads the stored "password" preference, which
     * defaults to "0", and loads the script built by Account.postUserInfoScript. Without an
     * account nothing happens.
     */
    private void loadUserInfoToWebView() {
        final Account tAccount = getAccountInfo();
        if (tAccount != null) {
            // The string userID is filled from the numeric uid before the account is used.
            tAccount.userID = tAccount.getUid() + "";
        }
        Logger.info("loadHtmlActiveAlertDialog", "loadHtmlActiveAlertDialog : " + tAccount);
        if (tAccount != null) {
            Logger.info("newsdetail loadHtmlActiveAlertDialog:", tAccount.toString());
            final int uid = tAccount.getUid();
            inviteCode = tAccount.inviteCode;
            if (inviteCode == null || "null".equalsIgnoreCase(inviteCode)) {
                inviteCode = "";
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.info("newsdetail runOnUiThread:", inviteCode + " : " + uid);
                    // 转义后再放入js字符串
                    String safeInviteCode = inviteCode.replace("\\", "\\\\").replace("'", "\\'");
                    webView.loadUrl("javascript: userCodeFromClient('" + uid + "','" + safeInviteCode + "')", CommonHelper.buildHeaders(webView.getUrl()));
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.info("newsdetail runOnUiThread:", inviteCode + " : " + uid);
                    // The account script is not sent to pages whose host differs from the app's
                    // web hosts.
                    if (!isAppWebPage(webView.getUrl())) {
                        return;
                    }
                    String password = getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("password", "0");
                    webView.loadUrl(Account.postUserInfoScript(tAccount, password, webView.getUrl()), CommonHelper.buildHeaders(webView.getUrl()));
                }
            });
        }
    }

    /**
     * Returns true when the URL's host matches, ignoring case, the host of the configured web URL
     * or of the fixed H5 base. An empty URL or one without a host gives false, and a null
     * configured URL matches only the H5 host.
     */
    private boolean isAppWebPage(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        String configWebUrl = ConfigManager.getInstance().getWebUrl();
        String configHost = configWebUrl == null ? null : Uri.parse(configWebUrl).getHost();
        String h5Host = Uri.parse("https://h5.newsapp.example/api/").getHost();
        return host.equalsIgnoreCase(configHost) || host.equalsIgnoreCase(h5Host);
    }

    /**
     * 点赞操作
     */
    public void priseOperator(boolean prise) {
        // Praise flow. A logged-in praise posts event type "2", and on success shows the praised
        // button, a toast and the server count. An error while reading the count or tracking goes
        // to an empty onFail. Calling with false only shows the "already praised" toast. Without a
        // login it opens the login screen.
        if (ReaderApplication.getInstace().isLogins) {
            if (prise) {
                //点赞
                EventRepository.getInstance().postEvent(newsId + "",
                        "0", "2", "0", new RequestCallback<EventResponse>() {
                            @Override
                            public void onSuccess(EventResponse result) {
                                if (result != null && result.isSuccess()) {
                                    //改变UI
                                    showPriseBtn(true);
                                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),
                                            getResources().getString(R.string.prise_sucess));
                                    try {
                                        int countPraise = result.getCountPraise();
                                        praiseNumTV.setText(countPraise + "");
                                        ClickTracker.getInstance().trackPraise(columnFullName, newsId + "");
                                    } catch (Exception e) {
                                        onFail(null);
                                    }
                                } else
                                    onFail(null);
                            }

                            @Override
                            public void onFail(EventResponse response) {

                            }

                            @Override
                            public void onStart() {

                            }
                        });
            } else {
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), "您已经点过赞了");
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, NewLoginActivity.class);
            startActivity(intent);
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
        }
    }


    /**
     * Logged-in users post event "6" to collect or "7" to uncollect, and others are sent to login.
     */
    public void collectOperator(boolean collect) {
        if (ReaderApplication.getInstace().isLogins) {
            //收藏文章和取消收藏(调用收藏接口：传入文章ID，操作类型6收藏，或者7取消收藏)
            if (collect) {
                operateCollect("6");
            } else {
                operateCollect("7");
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, NewLoginActivity.class);
            startActivity(intent);
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
        }
    }

    /**
     * 文章收藏
     */
    private void operateCollect(final String type) {

        // For "6" the button shows the collected state only if the server reports success, and the
        // toast says whether it worked. For "7" the button is reset to uncollected whatever the
        // result says.
        EventRepository.getInstance().postEvent(newsId + "",
                "0", type, "0", new RequestCallback<EventResponse>() {
                    @Override
                    public void onSuccess(EventResponse result) {
                        boolean isSuccess = result.isSuccess();
                        //收藏
                        if ("6".equalsIgnoreCase(type)) {
                            showCollectBtn(isSuccess);
                            ClickTracker.getInstance().trackCollect(columnFullName, newsId + "");
                            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), isSuccess ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                        } else if ("7".equalsIgnoreCase(type)) {
                            showCollectBtn(false);
                            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.collect_cancle));
                        }
                    }

                    @Override
                    public void onFail(EventResponse response) {
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.collect_fail));
                    }

                    @Override
                    public void onStart() {

                    }
                });

    }


    /**
     * Shares the ask-plus column built on the configured web URL, for example web URL +
     * "/askPlusColumn?newsid=57_abc". There is no dialog when newsTitle is empty.
     */
    public void shareShowAskPlus() {
        Logger.info("LinkAdnAdvShareShow", newsTitle + originalUrl);
        String shareURL = "";
        shareURL = ConfigManager.getInstance().getWebUrl() + "/askPlusColumn?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(shareURL)) {
            NewShareAlertDialog dialog = new NewShareAlertDialog(mContext, columnFullName, HomeInviteCodeWebViewActivity.this,
                    newsTitle, newsAbstract, "0", "-1", newsId + "", newsId + "",
                    leftImageUrl,
                    null, shareURL, null);
            dialog.setExtraOptionsVisible(false);
            dialog.show();
        }
    }

    /**
     * Shares the link_detail page. A missing title, or the text "null", is replaced by the
     * WebView's page title and kept in newsTitle for later shares.
     */
    public void shareShow() {
        Logger.info("LinkAdnAdvShareShow", newsTitle + originalUrl);
        String shareURL = "";
        shareURL = ConfigManager.getInstance().getWebUrl() + "/link_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
        if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
            newsTitle = webView.getTitle();
        }
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(shareURL)) {
            NewShareAlertDialog dialog = new NewShareAlertDialog(mContext, columnFullName, HomeInviteCodeWebViewActivity.this,
                    newsTitle, newsAbstract, "0", "-1", newsId + "", newsId + "",
                    leftImageUrl,
                    null, shareURL, null);
            dialog.setExtraOptionsVisible(false);
            dialog.show();
        }
    }

    /**
     * 展示收藏按钮
     */
    public void showCollectBtn(boolean collect) {
        // Exactly one of the two collect buttons is visible. The cancel button's background is
        // tinted again with themeColor on each call.
        collectBtn.setVisibility(collect ? View.GONE : View.VISIBLE);
        collectCancleBtn.setVisibility(collect ? View.VISIBLE : View.GONE);

        Bitmap collectSelectBtn = BitmapUtil.tintBitmap(BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press)),
                themeColor);
        BitmapDrawable bd_1 = new BitmapDrawable(collectSelectBtn);
        collectCancleBtn.setBackgroundDrawable(bd_1);
    }

    /**
     * Swaps the error layout and the WebView container, so only one of them is visible.
     */
    public void showError(boolean isError) {
        if (isError) {
            layoutError.setVisibility(View.VISIBLE);
            // 灰色主题下错误图标去色
            if (themeData.themeGray == 1) {
                // Saturation 0 turns the error icon gray. The filter stays on the view after it is
                // set.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(grayFilter);
            }
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示点赞按钮
     */
    public void showPriseBtn(boolean prised) {
        // Exactly one of the two praise buttons is visible, and the praised one is tinted with
        // themeColor.
        praiseBtn.setVisibility(prised ? View.GONE : View.VISIBLE);
        praiseCancleBtn.setVisibility(prised ? View.VISIBLE : View.GONE);

        Bitmap priseSelectBtn = BitmapUtil.tintBitmap(BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press)),
                themeColor);

        BitmapDrawable bd = new BitmapDrawable(priseSelectBtn);
        praiseCancleBtn.setBackgroundDrawable(bd);

    }

    /**
     * Non-sticky, so only events posted while registered arrive. An event with syncUser pushes the
     * account into the page. Any other event, including null, runs the same must-bind-phone check
     * as the mall login and opens phone binding when it applies.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getData(ImageDetailEvent event) {

        if (event != null && event.syncUser) {
            loadUserInfoToWebView();
        } else {
            if (!(getAccountInfo() == null || getAccountInfo().getuType() <= 0
                    || !StringUtils.isEmpty(getAccountInfo().getMobile())
                    || !getResources().getString(R.string.isMustBingPhone).equals("1"))) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                intent.putExtras(bundle);
                intent.setClass(mContext, NewRegisterActivity2.class);
                startActivity(intent);
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
            }
        }
    }

    /**
     * Puts the trimmed text on the clipboard, so the code is copied without surrounding spaces.
     */
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    /**
     * Returns false, so the base class does not turn on WebView caching here.
     */
    @Override
    public boolean isOpenCache() {
        return false;
    }

    /**
     * Presenter loading and error callbacks do nothing. This screen uses its own progress bar and
     * error layout.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }


    /**
     * Shows the progress bar below 100 percent and hides it at 100, tinting it with the same theme
     * rules as onPageStarted.
     */
    private class ProgressWebChromeClient extends BaseWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (themeData.themeGray == 1) {
                contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
            } else if (themeData.themeGray == 0) {
                contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
            }
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The page title is used only when no column name was passed in.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (StringUtils.isEmpty(columnName)) {
                setTitle(title);
            }
        }

        /**
         * The activity is handed to BaseWebChromeClient as its context.
         */
        private ProgressWebChromeClient() {
            super(HomeInviteCodeWebViewActivity.this);
        }
    }

    /**
     * On success the toast depends on the audit state: 1 shows the no-audit message, and -1 or any
     * other value shows the normal success message. It then reloads currentPageUrl so the new
     * comment appears, and clears the box. A failure shows nothing.
     */
    @Override
    public void isCommitCommentSucess(String message, boolean isSucess, int auditState) {
        if (isSucess) {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), auditState == -1 ? getResources().getString(R.string.commit_success) :
                    (auditState == 1 ? getResources().getString(R.string.commit_success_noAudit) : getResources().getString(R.string.commit_success)));
            webView.loadUrl(currentPageUrl, CommonHelper.buildHeaders(webView.getUrl()));
            editAskPlusDetailComment.setText("");
        }
    }

    /**
     * An empty URL is ignored. The credit listener is installed after the mall screen is started.
     */
    @Override
    public void getHomeMallUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setClass(HomeInviteCodeWebViewActivity.this, CreditActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            initCreditsListener();
        }
    }

    /**
     * Sends the uid only when logged in with an account, otherwise an empty uid, and the result
     * arrives in getHomeMallUrl.
     */
    public void getMalllUrlInfo() {
        Account tAccount = getAccountInfo();
        if (readApp.isLogins && tAccount != null) {
            mallPresenter.loadMallUrl(tAccount.getUid() + "", "");
        } else {
            mallPresenter.loadMallUrl("", "");
        }
    }

    /**
     * Opens one of three screens. Login is shown when logged out and guest comments are disabled.
     * Phone binding is shown when the account must bind a phone. Otherwise CommentActivity opens
     * with sourceType 0, set to open for input or for reading.
     */
    public void gotoCommentActivity(boolean isInput) {
        Intent inent = new Intent();
        if (!readApp.isLogins && !mContext.getResources().getBoolean(R.bool.isOpenNotLoggedInCommitComment)) {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
            inent.setClass(mContext, NewLoginActivity.class);
        } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                && StringUtils.isEmpty(getAccountInfo().getMobile())
                && getResources().getString(R.string.isMustBingPhone).equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            inent.putExtras(bundle);
            inent.setClass(mContext, NewRegisterActivity2.class);
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
        } else {
            inent.setClass(mContext, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", isInput);
            bundle.putInt("newsid", newsId);
            bundle.putString("topic", newsTitle);
            bundle.putInt("sourceType", 0);
            // A missing or non-numeric articleType leaves that key out of the Bundle instead of
            // failing.
            try {
                bundle.putInt("articleType", Integer.parseInt(articleType));
            } catch (Exception ex) {

            }
            inent.putExtras(bundle);
        }
        startActivity(inent);
    }

    /**
     * Server counts replace the local values from initData, and a non-zero flag counts as praised
     * or collected. For example, isPraise 1 and isCollect 0 show the praised button and the plain
     * collect button. A null result keeps the current display.
     */
    @Override
    public void getArticleStatCount(ArticalStatCountBean articalStatCountBean) {

        if (articalStatCountBean != null) {
            this.commentNumTV.setText(String.valueOf(articalStatCountBean.getCountDiscuss() + ""));
            this.praiseNumTV.setText(String.valueOf(articalStatCountBean.getCountPraise() + ""));
            boolean isPraise = !(articalStatCountBean.getIsPraise() == 0);
            this.showPriseBtn(isPraise);
            boolean isCollect = !(articalStatCountBean.getIsCollect() == 0);
            this.showCollectBtn(isCollect);
        }
    }
}
