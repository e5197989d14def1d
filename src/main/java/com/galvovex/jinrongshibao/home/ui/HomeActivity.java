/*
 * Runs the app's home screen. The column list is requested through AppCacheProvider and copied
 * into ColumnCache. From it the activity builds a bottom bar of at most five tabs, and on each tab
 * click it puts one fragment per column into the container frame; a fragment is created once and
 * afterwards only shown or hidden. The toolbar, status bar and tab icons are themed from a cached
 * config (theme color, gray mode, top image) that getBundleExtras reads. When a location column is
 * configured, a second request replaces its cache entry with the sub column that matches the city
 * or province. EventBus subscribers for login, logout, scores, titles and a monitor timer keep the
 * drawer, the red dots and the current tab in step, and the back key is offered to web-view
 * columns before the two-press exit.
 */
package com.galvovex.jinrongshibao.home.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import com.bumptech.glide.Glide;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.jinrongshibao.common.ClickTracker;
import com.galvovex.jinrongshibao.common.ColumnCache;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.digital.epaper.ui.EpaperFragment;
import com.galvovex.jinrongshibao.mvp.presenter.HomePresenter;
import com.galvovex.jinrongshibao.columns.presenter.LocationPresenter;
import com.galvovex.jinrongshibao.columns.view.HomeColumnCallback;
import com.galvovex.jinrongshibao.columns.view.HomeHeaderCallback;
import com.galvovex.jinrongshibao.home.model.HomeWxResponse;
import com.galvovex.jinrongshibao.home.ui.adapter.ChannelAdapter;
import com.galvovex.jinrongshibao.home.ui.adapter.CustomColumnGridAdapter;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jinrongshibao.home.ui.political.HomePoliticalFragment;
import com.galvovex.jinrongshibao.home.ui.service.HomeServiceFragment;
import com.galvovex.jinrongshibao.home.ui.service.HomeServiceFragment2;
import com.galvovex.jinrongshibao.jifenMall.CreditActivity;
import com.galvovex.jinrongshibao.jifenMall.HomeMallPresenter;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.beans.AccountBaseInfo;
import com.galvovex.jinrongshibao.political.ui.AskPoliticalFragment;
import com.galvovex.jinrongshibao.subscribe.ui.SubscribeFragment;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.jinrongshibao.tvcast.ui.TvCastParentFragment;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.CustomGridView;
import com.galvovex.jinrongshibao.view.DragGridView;
import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse;
import com.galvovex.jinrongshibao.welcome.beans.ConfigResponse;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.niceTabLayoutVp.NiceTabLayout;
import com.galvovex.jinrongshibao.widget.tabSlideLayout.TabSlideLayout;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.home.downTemplate.DownTemplateService;
import com.belratix.newssdk.ui.BaseNewsFragment;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibao.api.AppCacheProvider;
import com.galvovex.jinrongshibao.base.ActivityStack;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.util.ActivityUtils;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;
import com.galvovex.jinrongshibao.widget.materialdialogs.DialogAction;
import com.galvovex.jinrongshibao.widget.materialdialogs.MaterialDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import butterknife.OnClick;
import com.galvovex.jinrongshibao.activity.HelpActivity;
import com.galvovex.jinrongshibao.analytics.NewsAnalytics;
import com.galvovex.jinrongshibao.base.PermissionActivity;
import com.galvovex.jinrongshibao.common.ActivationTracker;
import com.galvovex.jinrongshibao.config.ConfigManager;
import com.galvovex.jinrongshibao.digital.epaper.ui.EpapaerActivity;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.search.ui.SearchNewsActivity;
import com.galvovex.jinrongshibao.util.NetworkUtils;
import com.galvovex.jinrongshibao.welcome.ui.SplashActivity;
import com.galvovex.jinrongshibao.widget.manager.WidgetManager;
import com.galvovex.jinrongshibaoCommon.util.AppState;
import com.youzan.androidsdkx5.YouzanBrowser;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.graphics.Paint;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Window;
import android.view.WindowManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.alibaba.fastjson.JSON;
import com.galvovex.jinrongshibao.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.newsdetail.ImageViewActivity;
import com.galvovex.jinrongshibao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jinrongshibao.newsdetail.LinkWebViewActivity;
import com.galvovex.jinrongshibao.newsdetail.LivingListItemDetailActivity;
import com.galvovex.jinrongshibao.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.jinrongshibao.newsdetail.NewsDetailService;
import com.galvovex.jinrongshibao.newsdetail.NewsSpecialActivity;
import com.galvovex.jinrongshibao.newsdetail.bean.SeeLiving;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicDetailActivity;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.jinrongshibao.videoPlayer.ui.VideoDetailsActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.common.LocationManager2;
import com.galvovex.jinrongshibao.config.ShareHelper;
import com.galvovex.jinrongshibao.util.LocationUtil;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.welcome.beans.LocationAddress;
import android.Manifest;
import android.graphics.Bitmap;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.tvcast.ui.TvCastDetailsFragment;
import com.galvovex.jinrongshibao.util.ColorUtil;
import java.io.File;
import com.galvovex.jinrongshibao.bean.ExchangeColumnBean;
import com.galvovex.jinrongshibao.newsdetail.NewsAgentDetailActivity;
import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsSdk;
import butterknife.ButterKnife;
import android.graphics.drawable.BitmapDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvovex.jinrongshibao.view.DragGridView.DragGridListener;

public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeMallView, NavigationDrawerFragment.NavigationDrawerCallback, DragGridView.DragGridListener, HomeHeaderCallback, HomeColumnCallback {

    /**
     * Static, so every instance shares it and it outlives the activity. getBundleExtras sets it
     * from the "magic_window_flag" extra and onResume clears it. A true value therefore lasts only
     * until the first resume after that launch.
     */
    public static boolean isMagicWindowCome = false;

    @Bind(R.id.content_init_progressbar) MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.home_top_tb)              Toolbar                   homeToolbar;


    /**
     * The floating message entry. setColumnSelected and setTabViewVisible show it only on tab
     * index 0 and only while isHomeMsgEnabled is true. A click opens the message activity with the
     * entity kept in wxListEntity.
     */
    @Bind(R.id.img_wx_home_msg)            ImageView               imgWxHomeMsg;
    @Bind(R.id.layout_toolbar_container)   LinearLayout            layout_toolbar_container;
    @Bind(R.id.bottom_splite_line)         View                    bottom_splite_line;

    /**
     * Holds one inflated item per bottom tab, in the same order as ColumnCache.columns. Child i,
     * navImageViews i and navTextViews i therefore always describe the same column. Both refresh
     * methods empty and refill all three together, and updateBottomTabs reads them by index.
     */
    @Bind(R.id.ll_home_bottom_navigation_bottom)    LinearLayout        llHomeBottomNavigationBottom;
    @Bind(R.id.rl_home_bottom_navigation_bottom)    RelativeLayout      rl_home_bottom_navigation_bottom;

    /**
     * layoutContainer and layoutError are always switched as a pair. The content frame is visible
     * while columns load and after a good reply. The error layout shows after an empty body, an
     * empty column list or a failed request.
     */
    @Bind(R.id.container)               FrameLayout             layoutContainer;

    @Bind(R.id.layout_error)               LinearLayout            layoutError;
    /**
     * Outer status-bar spacer above the toolbar container. initHeaderUI sizes it to
     * statusBarHeight and paints it with themeColor. Its visibility is then decided by the toolbar
     * layout, the tab style and whether the top image loaded.
     */
    @Bind(R.id.toolbar_top_v2)             View                    toolbar_top_v2;//顶部搜索条

    /**
     * 订阅栏目设置
     */
    @Bind(R.id.ll_column_custmer)          public  View         popViewSubScribe;
    /**
     * Children of the custom column panel. initHeaderUI gives the done button a rounded themeColor
     * background and fills the two category bars with themeColor. The upper grid is draggable and
     * reports clicks to OnDragGridViewItemClick, which initView registers.
     */
    @Bind(R.id.tv_column_complete)         public  TextView     tvColumnComplete;
    @Bind(R.id.my_category_v)              public  View         vCateGory;
    @Bind(R.id.more_category_v)            public  View         vCateGoryMore;
    @Bind(R.id.custom_gridview_above)      public  DragGridView customGridviewAbove;
    @Bind(R.id.custom_gridview_under)      public  CustomGridView customGridviewUnder;

    /**
     * Frame in the header-style toolbar that holds one column's tab strip at a time. It is
     * assigned only when initHeaderUI inflates the header layout. The strip builders and the two
     * setNews methods all empty it before they add a view.
     */
    FrameLayout headerContainer;
    FrameLayout drawerContainer;
    FrameLayout bottomContainer;

    /**
     * Tab row of the header toolbar; initHeaderUI looks it up in the header layout and makes its
     * background transparent so the toolbar color or the top image shows through.
     */
    private LinearLayout         tabLinearLayout;
    /**
     * Found by id in initView and connected to the drawer layout and the toolbar there. Many
     * handlers (score, login, logout, the key handler) dereference it without a null check, so
     * they depend on initView having run first.
     */
    public NavigationDrawerFragment mNavigationDrawerFragment;
    private FragmentManager fragmentManager;

    /**
     * The user-center fragment created most recently. showColumn also stores the same instance in
     * columnFragments under its column id, and only creates a new one when that map has no entry.
     */
    public ColumnFragment             userCenterFragmentK;

    /**
     * The Bundle given to getBundleExtras, kept so the launch flags (push, ad and magic window)
     * can be read from it there.
     */
    private Bundle savedBundle;
    public CustomColumnGridAdapter aboveAdapter;
    public ChannelAdapter          underColumnAdapter;
    /**
     * The column whose content is on screen. Tab clicks, loadAllColumns, the monitor timer and the
     * location code set it. getCurrentNewsViewPagerFragment uses its id as the lookup key, and
     * showColumn reads it for the title and the click statistics.
     */
    private NewColumn      currentColumn;
    /**
     * JSON text of a push message. It is taken from the "getuiData" extra only when the
     * isFromGeTui flag is set, and buildPushIntent reads its "ty", "id", "ti" and "aid" fields.
     */
    private String         pendingUrl;
    /**
     * Launch ad entry, taken from the "AdArticalContent" extra only when isHasAdArticalContent is
     * true. buildAdvIntent reads its type, content URL, title, id and image from it.
     */
    private ConfigResponse.AdvEntity adEntity;
    /**
     * Presenter for the points mall, created and started in initData. Its loadMallUrl reply comes
     * back through getHomeMallUrl, and onDestroy cancels its request.
     */
    private HomeMallPresenter creditPresenter;
    /**
     * The credits-page web view that asked for a login. onLoginClick stores it so refreshLoginInfo
     * can load the redirect URL into the same view once the login event arrives.
     */
    private WebView           creditWebView;
    private ActionBar mActionBar;
    private HomePresenter     homePresenter;
    private LocationPresenter locationPresenter;
    /**
     * The message entry last passed to showWxMsg. It is put into the extras under
     * "wx_activity_key" when the floating message image is clicked.
     */
    private HomeWxResponse.WxListEntity wxListEntity;
    String  currentTitle;
    boolean isTitleSet;
    /**
     * Guard for the two-press exit. It is true for two seconds after the first back press, and a
     * second press inside that window quits the app.
     */
    private boolean isExitPending      = false;
    /**
     * Index of the selected bottom tab in ColumnCache.columns, counted from 0. Many toolbar and
     * status-bar decisions treat index 0 as the home tab with the special header.
     */
    public int currentIndex        = 0;
    /**
     * Id of the column that showColumn displayed last. It is also handed to new fragments as their
     * "thisAttID" argument.
     */
    private int currentColumnId    = -1;
    /**
     * True when the activity was started from a push. initData clears it only after a push intent
     * was built and started.
     */
    private boolean fromGeTui          = false;
    private boolean hasAdArticleContent= false;
    /**
     * The only shown use is as the parent id string passed to getColumns in loadAllColumns, so
     * columns are requested under "0" as long as nothing else writes it.
     */
    private long    lastBackPressTime  = 0L;

    /**
     * Parallel lists rebuilt together with the bottom bar. Index i holds the icon and the title of
     * tab i, which updateBottomTabs reloads and recolors by index.
     */
    private ArrayList<ImageView> navImageViews = new ArrayList<>();
    private ArrayList<TextView> navTextViews = new ArrayList<>();
    /**
     * Account read from storage by getMalllUrlInfo and refreshLoginState; it is overwritten on
     * each of those calls, so it reflects the last read rather than a live login.
     */
    public Account account = null;

    /**
     * Set true by the web-view close button and false by the hardware back key just before each
     * calls onBackPressed. While true, a web page that cannot go back ends the press without
     * arming the exit toast.
     */
    private boolean isLocationResolved = false;
    /**
     * Config value from getUcTabisShow, with an empty string turned into "0". The value "1" makes
     * initBottomUserTab insert a user-center tab, and it also hides the left user entry and
     * several toolbar icons.
     */
    private String defaultTabId = "0";

    private String fallbackTabId = "1";
    /**
     * Title of the inserted user-center tab; initView replaces the default with the config's
     * getUcTabString.
     */
    private String defaultTabTitle = "我的";
    /**
     * True when the config's ucTabOut is "1". Together with defaultTabId "1" it gives the
     * user-center tab the raised layout, hides its title and moves its reply dot.
     */
    private boolean isCompactTab = false;
    /**
     * Icon URL of the inserted user-center tab while it is selected, from the config's
     * getUcTabIcon. When it is empty the bundled selected user icon is drawn instead.
     */
    private String lastTabTag = null;


    /**
     * Icon URL of the inserted user-center tab while it is not selected, from the config's
     * ucTabUncheckIcon; when it is empty the bundled normal user icon is used.
     */
    private String currentLabel = null;

    /**
     * 底部导航
     */
    private RelativeLayout bottomNavRelativeLayout;

    /**
     * Toolbar views that initHeaderUI looks up again each time it inflates a toolbar. Some exist
     * in only one of the two toolbar layouts, so later code checks several of them for null before
     * use.
     */
    RelativeLayout leftSearchNavLayout;
    TypefaceTextView leftSearchText;
    RelativeLayout leftUserNavLayout;
    RelativeLayout rightNavLayout;
    ImageView rightNavIcon;

    LinearLayout leftSearchLayout;
    LinearLayout rightSearchLayout;
    ImageView leftBackImg;
    TextView searchText;
    ImageView leftSearchMenuImg;
    LinearLayout tabLayout;

    View toolbarView;
    View searchView;
    View lineView;
    View customizeHeadView;


    /**
     * Starts as an empty response, so initView can read the tab settings even without a cached
     * config. getBundleExtras replaces it with the application's config or the one parsed from the
     * cache.
     */
    private ConfigResponse configResponse = new ConfigResponse();
    /**
     * Filled from the tab_search_left boolean resource in initView. When true and defaultTabId is
     * "1", the header search icon shows only on the home tab and hides while the custom column
     * panel is open.
     */
    private boolean isConfigLoaded = false;

    /**
     * 是否显示微信公众号消息入口
     */
    private boolean isHomeMsgEnabled = false;

    /**
     * Two shared drawables that serve as the normal and pressed states of the icon selectors.
     * initHeaderUI recolors them on every call, so every selector built from them follows the
     * current theme.
     */
    GradientDrawable   normalBackground = new GradientDrawable();
    GradientDrawable normalTabBackground = new GradientDrawable();
    int screenWidth;
    int screenHeight;
    int bottomNavHeight;
    /**
     * Status bar height in pixels, set in setContentView when positive and otherwise left at 0. It
     * is added to the 46 dp toolbar height and passed to the epaper fragment.
     */
    int statusBarHeight = 0;
    /**
     * True when the cached "theme_top_bg" equals the configured top image, so the image file on
     * disk can be reused. While it is true, updateStatusBarColor makes the status bar transparent
     * and updateToolbarBackground takes its status-bar branch.
     */
    boolean isTabSwitching = false;

    public ImageView imgNewsSubcribe;
    /**
     * The application object seen through ThemeData. It carries the theme color, gray mode, top
     * image and placeholders that getBundleExtras fills and other screens read.
     */
    ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Despite their names these are header toolbar icons. Two is the search-or-scan button, Three
     * is the search button of the header strip, and Five opens the score rules.
     */
    ImageView bottomNavIconTwo,bottomNavIconThree,bottomNavIconFive;
    ImageView toolbarLeftIcon,toolbarRightIcon,toolbarSearchIcon,toolbarLogoIcon,toolbarScanIcon;

    TabSlideLayout columnSlideLayout;

    /**
     * The drawer menu icon of the current toolbar. While the custom column panel is open it shows
     * a back arrow, and setYouZanWebViewBack swaps it with the web back image.
     */
    private ImageView leftMenuIcon;

    /**
     * Makes onWindowFocusChanged close the splash and help screens only on the first focus gain.
     */
    private boolean isFirstLaunch = true;

    /**
     * Written only by applyTopBarStyle: it becomes true once the top background image has been
     * drawn. The toolbar, the tab strip and the icon selectors then use transparent backgrounds so
     * the image shows through.
     */
    private boolean isNavigationOpen = false;//侧滑主页打开状态
    /**
     * Set to true after the first pass through the top-image branch of initHeaderUI, so the image
     * is requested at most once. Later passes reuse defaultDrawable or apply the plain style.
     */
    private boolean isDrawerLocked = false;

    /**
     * Shown only when isAccountBound is true, defaultTabId is "0" and the user is logged in, and
     * grayed in gray mode. The column panel animations hide it and show it again.
     */
    private ImageView leftDrawerRedDot;//红点

    /**
     * The top background image once Glide has delivered it. initHeaderUI applies it again to the
     * new toolbar views while isNavigationOpen is true.
     */
    private Drawable defaultDrawable = null;



    /**
     * 按栏目缓存的 NiceTabLayout
     */
    private HashMap<String, NiceTabLayout> niceTabLayoutMap = new HashMap<>();

    /**
     * 按栏目缓存的 TabSlideLayout
     */
    private HashMap<String, TabSlideLayout> tabSlideLayoutMap = new HashMap<>();

    /**
     * 各个tab页头部
     */
    private HashMap<String, View> headerViewMap =new HashMap<>();

    /**
     * 各个tab页布局 主体部分
     */
    private HashMap<String, View> viewCache =new HashMap<>();

    /**
     * 各种列表的fragment按id存放
     */
    private HashMap<String, NewsViewPagerFragment> newsPagerFragments =new HashMap<>();
    /**
     * All fragment maps are keyed by the column id as a string, the same value showColumn uses as
     * the fragment tag. hideFragments has to list every map, or a cached fragment of that kind
     * stays visible under the next column.
     */
    private HashMap<String, EpaperFragment> epaperFragments=new HashMap<>();
    private HashMap<String, HomeServiceFragment> serviceFragments=new HashMap<>();
    private HashMap<String, HomeServiceBookCaseFragment> bookCaseFragments=new HashMap<>();
    private HashMap<String, HomeServiceFragment2> serviceAdapterFragmentMap=new HashMap<>();
    private HashMap<String, HomeWebViewFragment> webViewFragmentMap=new HashMap<>();
    private HashMap<String, HomeCacheFragment> cacheFragments=new HashMap<>();
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragments=new HashMap<>();
    private HashMap<String, NewsListFragment> columnNewsFragments=new HashMap<>();
    private HashMap<String, HomePoliticalFragment> politicalFragments=new HashMap<>();
    private HashMap<String, HomeScoreMallFragment> scoreMallFragments=new HashMap<>();
    private HashMap<String, AskBarPlusColumnListFragment> askBarFragments=new HashMap<>();
    private HashMap<String, TopicPlusColumnListFragment> topicFragmentMap= new HashMap<>();
    private HashMap<String, ColumnFragment> columnFragments = new HashMap<>();
    private HashMap<String, SubscribeFragment> subscribeFragments=new HashMap<>();
    private HashMap<String, NewsListFragment> localNewsFragments=new HashMap<>();
    //专题plus详情
    private HashMap<String, TopicPlusColumnDetailFragment> topicDetailFragments = new HashMap<>();
    /**
     * Fragments made by the news SDK for its column style. The SDK is initialised only when the
     * first such fragment is created in showColumn.
     */
    private HashMap<String, BaseNewsFragment> newsSdkFragments = new HashMap<>();
    private HashMap<String, NewsColumnRvListFragment> newsColumnRvFragments = new HashMap<>();
    //视频直播fragment
    private HashMap<String, TvCastParentFragment> tvCastFragments = new HashMap<>();
    //政务平台fragment
    private HashMap<String,AskPoliticalFragment> askPoliticalFragments = new HashMap<>();

    /**
     * Visible sub columns of the location column. They are filled once, from the first complete
     * reply in getSunColumnsX, and searched by checkLocationColumn and locateHomeColumn.
     */
    private ArrayList<ColumnClassifyResponse.ColumnsBean> columnsBeans;
    /**
     * The sub column picked from the IP city or province, or the first sub column when nothing
     * matches or the match is on the ignore list. The location code falls back to it when live
     * location gives no city.
     */
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;


    /**栏目初始化相关常量**/
    private static final int MAX_CONFIG_RETRY = 3;
    /**
     * Counts incomplete column replies. Once MAX_CONFIG_RETRY of them have arrived, getSunColumnsX
     * stops asking again.
     */
    private int configRetryCount = 0;
    /**
     * True when the IP city or province matched a visible sub column in getSunColumnsX; an
     * ignore-list hit sets it back to false before the fallback is chosen.
     */
    private boolean isLocationColumnFound = false;
    private boolean hasMatchedColumn = false;
    /**
     * Index in ColumnCache.columns of the location column, or -1 when there is none. The location
     * code replaces the entry at this index, so it has to stay valid while those methods run.
     */
    private int currentColumnIndex = -1;
    /**
     * Set when loadAllColumns finds the first location column, so a later column of the same style
     * is not taken.
     */
    private boolean hasLocationColumn = false;
    /**
     * Becomes true once updateHomeLocationData switches the location column. From then on the
     * location methods use the parent column data and select the replaced column whatever the tab.
     */
    private boolean homeLocationShown = false;

    /**
     * Index of the first visible entry in the sub column list, or -1. applyLocatedColumn uses that
     * entry in place of a hidden or ignored match.
     */
    private int firstVisibleColumnIndex = -1;
    /**
     * One-shot flag: the automatic location prompt in setColumnSelected runs only the first time
     * the location tab is selected.
     */
    private boolean isAutoScroll = true;
    /**
     * Set in updateLocationColumn once a city is known. It stops checkLocationColumn from starting
     * another location request, and onDestroy clears it.
     */
    private boolean hasLocated = false;

    /**
     * Filled in loadAllColumns. defaultSwitchIndex holds the index of the first of the first five
     * visible columns flagged with defaultSwitchPostion 1, and defaultSwitchApplied records that
     * one was found.
     */
    private boolean defaultSwitchApplied = false;
    private int defaultSwitchIndex = -1;
    /**
     * Counts visible columns while loadAllColumns walks them, starting from -1 so the first
     * visible column gets 0.
     */
    private int lastSelectedPosition = -1;
    /**
     * True while the account has an unread tip-off or politics reply. It drives the drawer red
     * dot, the user-tab dot and the epaper fragment's "showDotStarted" argument.
     */
    private boolean isAccountBound = false;

    /**
     * Tag of the last epaper fragment created. loginout uses it to find the fragment whose red dot
     * it changes.
     */
    private String currentFragmentKey = "0";

    /**
     * Tab index that setColumnSelected handled last. Comparing it with the new index tells a
     * re-tap of the same tab from a switch, and updateBottomTabs makes the same comparison.
     */
    public int lastCurrIndex = -1;

    int tabIndex;
    /**
     * 第一个栏目的索引
     */
    private String firstColumnIndex = "1";

    //region--------------------------Widget--------------------------------
    ImageView bottomNavIcon;
    ImageView scoreRankIcon;
    private LinearLayout bottomNavLinearLayout;
    ImageView bottomNavIconSix;
    ImageView bottomNavIconSeven;
    ImageView bottomNavIconEight;
    LinearLayout logoLeftLayout;
    RelativeLayout logoRightBtnLayout;
    FrameLayout rightColumnManagerLayout;
    ImageView leftNavMenuGoneImg;
    View tabIndicatorView;
    View tabDividerView;
    FrameLayout contentFrameLayout;
    View subHeaderView;
    /**
     * Resolved in initHeaderUI: iconTint colors the toolbar icons, and on the home tab it takes
     * the value of headerIconColor. White replaces both in gray mode.
     */
    int iconTint;
    int headerIconColor;
    /**
     * Config theme color, or the theme_color resource; getBundleExtras sets it to one_key_grey in
     * gray mode. It is the color put in wherever a resource color equals theme_color.
     */
    int themeColor;

    /**
     * True when the left search entry of the header toolbar is shown. The panel and header
     * animations then hide it and show it again.
     */
    boolean hasTopTab;
    ImageView toolbarCenterIcon;
    private RelativeLayout headerLayout;
    /**
     * Text of the isShowToolsBarHeader resource, read in initView and again by the strip builders.
     * "1" means the home tab uses the header toolbar layout.
     */
    String currentTabTag ;
    /**
     * The tab strip most recently built by initNewsTabSlideLayout. applyTopBarStyle recolors it
     * when the top image appears.
     */
    TabSlideLayout newsTabSlideLayout ;
    ImageView headerLogoImage;
    ImageView headerSearchImage;
    ImageView headerMenuImage;
    /**
     * Created by initPresenter, which initData and onResume can both call, so a later call
     * replaces the instance; onDestroy releases it.
     */
    private HomePresenter presenter;
    ImageView bottomTabImg;
    private int lastIndex = -1;
    /**
     * Support action bar fetched in showColumn. updateBottomTabs also uses it to hide the bar for
     * the paper and user-center styles.
     */
    private ActionBar actionBar;
    private Drawable cachedDrawable = null;

    /**
     * Created on first use by locateColumn and reused for every later location column request.
     */
    private LocationPresenter newsPresenter;
    private HashMap<String, View> tabViewMap = new HashMap<>();
    int selectedIndex;

    /**
     * Sticky subscriber, so a failure posted before registration is still delivered. It marks the
     * app as logged out, drops the cached login and posts a logout event. It then removes the
     * sticky event so the next registration does not see it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void AccountFailed(EventMessages.LoginFailed pmgs) {
        if (pmgs != null) {
            Logger.logDebug("accountfailed", pmgs.message);
            readApp.isLogins = false;
            mCache.remove("login");
            EventBus.getDefault().post(new EventMessages.LogoutEvent("LoginOut"));
        }

        EventBus.getDefault().removeStickyEvent(pmgs);
    }

    /**
     * Two-press exit. The first call shows a toast and arms isExitPending, and a timer clears the
     * flag after 2000 ms. A call while it is armed clears the click tracker, finishes and exits.
     * Example: presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s only show the toast twice.
     */
    public void callBackOnKeyDown() {
        if (!isExitPending) {
            isExitPending = true;
            ToastUtil.showShort(this, getString(R.string.home_exit_app));
            // 2秒后恢复可点击状态
            Timer timer = new Timer();
            // The timer task runs on the timer's own thread, not on the main thread; it only
            // resets the flag.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExitPending = false;
                }
            }, 2000);
        } else {
            ClickTracker.getInstance().clear();
            finish();
            getBaseApplication().exitApp();
        }
    }

    /**
     * Puts the trimmed text on the clipboard through the older setText call. The content must not
     * be null because trim is called on it.
     */
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    /**
     * Called by the draggable grid with the clicked position. It closes the panel and makes the
     * news pager reload its columns before selecting the tab, so the position refers to the order
     * the user just saved. The custom head then slides back in.
     */
    @Override
    public void OnDragGridViewItemClick(int position) {
        setCustomColumnLayoutHideShow(false);

        if (getCurrentNewsViewPagerFragment() != null) {
            getCurrentNewsViewPagerFragment().refreshColumns();
            getCurrentNewsViewPagerFragment().selectTab(position);
            if (customizeHeadView != null) {
                setTopHomeToorbarCustomizeHeadHideShow(true);
            }
        }
    }

    /**
     * Looks up the news pager of the current column by its id. With no current column it takes any
     * cached pager, and HashMap order is not defined. It returns null when the current column has
     * no pager, as for any non-news column.
     */
    public NewsViewPagerFragment getCurrentNewsViewPagerFragment() {
        if (currentColumn != null) {
            return newsPagerFragments.get(currentColumn.columnID + "");
        }
        if (newsPagerFragments.size() > 0) {
            return newsPagerFragments.values().iterator().next();
        }
        return null;
    }

    /**
     * Creates the list on the first call. getSunColumnsX treats a null list as the first reply, so
     * calling this before that reply makes getSunColumnsX skip the location matching.
     */
    public ArrayList<ColumnClassifyResponse.ColumnsBean> getHomeLocationColumns() {
        if (columnsBeans == null) {
            columnsBeans = new ArrayList<>();
        }
        return columnsBeans;
    }

    /**
     * Presenter callback with the points-mall address. An empty address does nothing; otherwise
     * CreditActivity opens with it under "url" and the shared credits listener is installed.
     */
    @Override
    public void getHomeMallUrl(final String mallUrl) {

        if (!StringUtils.isEmpty(mallUrl)) {//有链接的时候才跳转到商城页面
            Intent intent = new Intent();
            intent.setClass(this, CreditActivity.class);
            intent.putExtra("url", mallUrl);
            startActivity(intent);
            initCreditsListener();
        }

    }

    /**
     * Asks the presenter for the mall address. The uid is passed only when the app is logged in
     * and an account is stored; otherwise both arguments are empty strings.
     */
    public void getMalllUrlInfo() {
        account = getAccountInfo();
        if (readApp.isLogins && null != account) {
            // 获取积分商城地址，传入uid
            creditPresenter.loadMallUrl(account.getUid() + "", "");
        } else {
            creditPresenter.loadMallUrl("", "");
        }

    }

    /**
     * Returns the cached NiceTabLayout for the column or builds one. Building also places it in
     * headerContainer, while a cache hit leaves the container as it is; setNewsNiceTabLayout
     * re-attaches it.
     */
    public NiceTabLayout getNiceTabLayout(String labelID, int currIndex) {
        if (niceTabLayoutMap.get(labelID) != null) {
            return niceTabLayoutMap.get(labelID);
        } else {
            return initNewsNiceTabLayout(labelID, currIndex);
        }

    }

    /**
     * Same cache-or-build rule for the sliding strip. The built root view goes into viewCache,
     * which setNewsTabSlideLayout reads to attach it again.
     */
    public TabSlideLayout getTabSlideLayout(String labelID, int currentIndex) {
        if (tabSlideLayoutMap.get(labelID) != null) {
            return tabSlideLayoutMap.get(labelID);
        } else {
            return initNewsTabSlideLayout(labelID, currentIndex);
        }
    }

    /**
     * 栏目接口返回后初始化栏目数据；首次进入时按定位的市、省选出默认栏目，
     * 关键字中 ignoreLocation 列出的地区被忽略，改用第一个栏目
     *
     * @param configResponse
     */
    @Override
    public void getSunColumnsX(String configResponse) {
        // A null or empty body is ignored and does not count as a retry.
        if (configResponse == null || configResponse.equals("")) {
            return;
        }

        ColumnClassifyResponse result =
                ColumnClassifyResponse.objectFromData(configResponse);

        // A reply without column data counts as a retry. The location column is asked for again
        // only when currentColumnIndex is set, and after MAX_CONFIG_RETRY incomplete replies later
        // ones are dropped silently.
        if (result == null || result.getColumns() == null || result.getColumn() == null) {
            if (configRetryCount < MAX_CONFIG_RETRY) {
                configRetryCount++;
                if (currentColumnIndex >= 0) {
                    loadCurrentColumn();
                }
            }
            return;
        }

        // 仅首次设置
        if (columnsBeans == null) {
            // A null list marks the first complete reply. Later replies skip this block and keep
            // the default chosen here.
            columnsBeans = new ArrayList<>();
            String cityName=null, provinceName= null;
            // City and province come from the IP lookup held in the application. Either may stay
            // null, and the StringUtils.isEmpty checks below then skip that test.
            if (ReaderApplication.iplbsAddressBean != null) {
                cityName = ReaderApplication.iplbsAddressBean.getCity();
                provinceName = ReaderApplication.iplbsAddressBean.getProvince();
            }
            ColumnClassifyResponse.ColumnBean columnBean = result.getColumn();
            String keyword = columnBean.getKeyword();
            List<String> ignoreLocationArray = new ArrayList<>();
            // The keyword is JSON with an "ignoreLocation" entry listing place names. getString
            // returns that list as JSON text, which JSONArray parses again. Malformed JSON only
            // prints the stack trace and leaves the list empty.
            if (keyword.contains("ignoreLocation")) {
                try {
                    JSONObject ignoreLocationJsonObj = new JSONObject(keyword);
                    String ignoreLocation = ignoreLocationJsonObj.getString("ignoreLocation");
                    JSONArray jsonArray = new JSONArray(ignoreLocation);
                    for (int index = 0; index < jsonArray.length(); index++) {
                        String location = jsonArray.getString(index);
                        ignoreLocationArray.add(location);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Later matches overwrite earlier ones, so the last visible column whose name contains
            // the city or the province wins. The city test comes first only within each column.
            // Example: column 2 contains the city and column 5 the province, so column 5 is kept.
            for (int j = 0; j < result.getColumns().size(); j++) {
                // 可见栏目存入列表，并按定位信息匹配栏目
                if (result.getColumns().get(j).getIsHide() == 0) {
                    columnsBeans.add(result.getColumns().get(j));
                    if(!StringUtils.isEmpty(cityName)&&result.getColumns().get(j).getColumnName().contains(cityName)){
                        //市
                        defaultLocationColumn = result.getColumns().get(j);
                        isLocationColumnFound = true;
                    }else if(!StringUtils.isEmpty(provinceName)&&result.getColumns().get(j).getColumnName().contains(provinceName)){
                        //省
                        defaultLocationColumn = result.getColumns().get(j);
                        isLocationColumnFound = true;
                    }
                }
            }
            if(isLocationColumnFound){
                for (int j=0;j<ignoreLocationArray.size();j++){
                    // The test is whether an ignore entry contains the chosen column name. On a
                    // hit, the first entry of the unfiltered reply list becomes the default.
                    if(ignoreLocationArray.get(j).contains(defaultLocationColumn.getColumnName())){
                        //忽略市或者忽略省，忽略后使用默认第一个栏目
                        isLocationColumnFound = false;
                        if(result.getColumns().size()>0){
                            defaultLocationColumn = result.getColumns().get(0);
                        }
                        break;
                    }
                }
            }else{
                // Without any match, the first entry of the reply list is the default.
                if(result.getColumns().size()>0){
                    defaultLocationColumn = result.getColumns().get(0);
                }
            }
        }

        // Until the user has switched location, the parent location column from each reply is
        // stored in the application.
        if (!homeLocationShown) {
            ReaderApplication.homeLocationColumn = result.getColumn();
        }

        // 隐藏的栏目不显示
        for (int i = 0; i < result.getColumns().size(); i++) {
            // Stepping i back after each removal keeps the next element from being skipped.
            // Example: hide flags 0, 1, 1, 0 remove index 1 and then the new index 1, leaving two
            // entries.
            if (result.getColumns().get(i).getIsHide() == 1) {
                result.getColumns().remove(i);
                i--;
            }
        }

        // Hands the parent column and its visible sub columns to the code that writes the location
        // column into ColumnCache.
        updateLocationColumn(result.getColumn(), result.getColumns());

    }
    
    /**
     * Sticky score subscriber. It patches the stored account and saves it as JSON. It then
     * refreshes the drawer's score, name and avatar, updates the reply dots and removes the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.ScoreEvent scoreEvent) {
        //获取到用户积分
        Account scoreAccountInfo = getAccountInfo();// 获取登录用户信息

        // The added amount is applied first, and a non-negative total then replaces it. Example:
        // stored 100 with addedScores 5 and scores -1 gives 105; with scores 200 it gives 200.
        if (scoreEvent.addedScores > 0) {
            scoreAccountInfo.setScores(scoreAccountInfo.getScores() + scoreEvent.addedScores);
        }

        // 值大于等于0时才更新scores
        if (scoreEvent.scores >= 0) {
            scoreAccountInfo.setScores(scoreEvent.scores);
        }
        // 邀请人数大于0就更新
        if (scoreEvent.inviteNum > 0) {
            scoreAccountInfo.setInviteNum(scoreEvent.inviteNum);
        }

        // 更新地址和头像信息
        if (scoreEvent != null) {
            // Face and address are copied whenever the event exists, so empty values in the event
            // overwrite the stored ones.
            scoreAccountInfo.setFaceUrl(scoreEvent.faceUrl);
            scoreAccountInfo.setAddress(scoreEvent.address);
            scoreAccountInfo.setFaceUrl(scoreEvent.faceUrl);
        }

        // The patched account is stored as JSON so the next getAccountInfo call returns the new
        // values.
        updateAccountInfo(new Gson().toJson(scoreAccountInfo));

        mNavigationDrawerFragment.needRefresh=false;
        int totalScore = scoreAccountInfo.getScores();
        mNavigationDrawerFragment.tvUserScore.setText(totalScore + mContext.getResources().getString(R.string.scoreMallUnit));
        if (StringUtils.isEmpty(scoreAccountInfo.getNickName())) {
            // Without a nickname the title is the app name followed by the last six characters of
            // the mobile number.
            mNavigationDrawerFragment.titleNicknameLeft.setText(getString(R.string.app_name) + scoreAccountInfo.getMobile().substring(scoreAccountInfo.getMobile().length() - 6, scoreAccountInfo.getMobile().length()));
        } else {
            String nickName = scoreAccountInfo.getNickName();
            mNavigationDrawerFragment.titleNicknameLeft.setText(nickName);
        }

        // No disk cache, so a new avatar at the same address is fetched fresh; the default head is
        // drawn while it loads.
        Glide.with(mContext).load(scoreAccountInfo.getFaceUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.me_icon_head)
                .into(mNavigationDrawerFragment.loginHeadLeft);

        // 检查是否有爆料/问政回复
        AccountBaseInfo.InteractionEntity interactionInfo = scoreEvent.interactionEntity;
        if(interactionInfo != null) {
            // 更新抽屉中的红点显示
            mNavigationDrawerFragment.setInteraction(interactionInfo);

            // A reply flag of 1 means unread replies. The bottom bar is rebuilt with the entity so
            // the user-center tab gets its dot, and the drawer dot shows only while the menu icon
            // is visible.
            if (interactionInfo.getTipoffReply() == 1 || interactionInfo.getPoliticsReply() == 1) {
                isAccountBound = true;
                refreshBottomNavigationWithReply(ColumnCache.getInstance().columns, currentIndex, interactionInfo);

                // 左侧菜单图标可见时显示红点
                if (leftMenuIcon != null && leftMenuIcon.getVisibility() == View.VISIBLE) {
                    if (leftDrawerRedDot != null) {
                        leftDrawerRedDot.setVisibility(View.VISIBLE);
                        // 如果是灰色主题，应用灰色滤镜
                        if (themeData.themeGray == 1) {
                            ImageFilters.applyGrayscale(leftDrawerRedDot);
                        }
                    }
                }
            } else {
                isAccountBound = false;
                refreshBottomNavigationWithReply(ColumnCache.getInstance().columns, currentIndex, null);

                if (leftDrawerRedDot != null) {
                    leftDrawerRedDot.setVisibility(View.GONE);
                }
            }

        } else {
            mNavigationDrawerFragment.setInteraction(null);
        }

        // Removing the sticky event stops it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(scoreEvent);

    }



    @Override
    public void getWxActivityData(HomeWxResponse result) {
        // Returns early when the reply is null or the activity is finishing or destroyed, because
        // the handler would otherwise touch views being torn down.
        if (result == null|| isFinishing() || isDestroyed()) return;

        // 处理请求失败的情况
        if (!result.isSuccess()) {
            isHomeMsgEnabled = false;
            imgWxHomeMsg.setVisibility(View.GONE);
            return;
        }

        ArrayList<HomeWxResponse.WxListEntity> wxList = result.getWxList();
        if (wxList.size() > 0) {
            // Only the first entry with wxMsgPos 0 is shown; the loop stops there.
            for (int i = 0; i < wxList.size(); i++) {
                HomeWxResponse.WxListEntity wxListEntity = wxList.get(i);
                if (wxListEntity.getWxMsgPos() == 0) {
                    showWxMsg(wxListEntity);
                    break;
                }
            }
        }
    }

    /**
     * Adds a hide operation for every cached fragment of every column now in ColumnCache; the
     * caller then shows or adds one fragment and commits. A fragment whose column has left the
     * list is not hidden here.
     */
    public void hideFragments(FragmentTransaction fragmentTransaction) {
        int i;
        for (i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
            String columnId = ColumnCache.getInstance().columns.get(i).columnID + "";
            if (this.newsPagerFragments.get(columnId) != null) {
                fragmentTransaction.hide(this.newsPagerFragments.get(columnId));
            }
            if (this.epaperFragments.get(columnId) != null) {
                fragmentTransaction.hide(this.epaperFragments.get(columnId));
            }
            if (this.serviceFragments.get(columnId) != null) {
                fragmentTransaction.hide(this.serviceFragments.get(columnId));
            }
            if (this.webViewFragmentMap.get(columnId) != null) {
                fragmentTransaction.hide(this.webViewFragmentMap.get(columnId));
            }
            if (this.cacheFragments.get(columnId) != null) {
                fragmentTransaction.hide(this.cacheFragments.get(columnId));
            }
            if (this.baoliaoFragments.get(columnId) != null) {
                fragmentTransaction.hide(this.baoliaoFragments.get(columnId));
            }
            if( this.columnNewsFragments.get(columnId) != null)
            {
                fragmentTransaction.hide(this.columnNewsFragments.get(columnId));
            }
            if( this.politicalFragments.get(columnId) != null)
            {
                fragmentTransaction.hide(this.politicalFragments.get(columnId));
            }
            if( this.scoreMallFragments.get(columnId) != null)
            {
                fragmentTransaction.hide(this.scoreMallFragments.get(columnId));
            }
            if( this.askBarFragments.get(columnId) != null)
            {
                fragmentTransaction.hide(this.askBarFragments.get(columnId));
            }
            if( this.topicFragmentMap.get(columnId) != null)
            {
                fragmentTransaction.hide(this.topicFragmentMap.get(columnId));
            }
            if( this.columnFragments.get(columnId) != null)
            {
                fragmentTransaction.hide(this.columnFragments.get(columnId));
            }
            if(this.serviceAdapterFragmentMap.get(columnId) != null)
            {
                fragmentTransaction.hide(this.serviceAdapterFragmentMap.get(columnId));
            }
            if( this.topicDetailFragments.get(columnId) != null)
            {
                fragmentTransaction.hide(this.topicDetailFragments.get(columnId));
            }
            if( this.subscribeFragments.get(columnId) != null)
            {
                fragmentTransaction.hide(this.subscribeFragments.get(columnId));
            }
            if( this.localNewsFragments.get(columnId) != null)
            {
                fragmentTransaction.hide(this.localNewsFragments.get(columnId));
            }
            if( this.newsSdkFragments.get(columnId) != null)
            {
                fragmentTransaction.hide(this.newsSdkFragments.get(columnId));
            }
            if( this.newsColumnRvFragments.get(columnId) != null)
            {
                fragmentTransaction.hide(this.newsColumnRvFragments.get(columnId));
            }
            if( this.tvCastFragments.get(columnId) != null)
            {
                fragmentTransaction.hide(this.tvCastFragments.get(columnId));
            }
            if( this.askPoliticalFragments.get(columnId) != null)
            {
                fragmentTransaction.hide(this.askPoliticalFragments.get(columnId));
            }
            if( this.bookCaseFragments.get(columnId) != null)
            {
                fragmentTransaction.hide(this.bookCaseFragments.get(columnId));
            }
        }
    }




    /**
     * Inserts a user-center column with id 10000 at position showPageDataBean when userInfo is
     * "1". It then mirrors the result into ColumnCache and returns that shared list. Example: four
     * columns with showPage 2 give c0, c1, user, c2, c3; -1 or a value above the size appends; 0
     * or below -1 inserts nothing.
     */
    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> arrayList, String userInfo, String showPageDataBean) {
        // A list of at least two entries that already holds a column with the user-center style,
        // at any position, is returned unchanged, so the user tab is not inserted a second time.
        for (int i = 0; arrayList != null && arrayList.size() >= 2 && i < arrayList.size(); i++) {
            if ("个人中心".equals(arrayList.get(i).columnStyle)) {
                return arrayList;
            }
        }

        ArrayList<NewColumn> columnsArrayList = new ArrayList<NewColumn>();
        if (userInfo != null && userInfo.equals("1")) {
            NewColumn insertColumn = new NewColumn();
            //只用于更新底部menu显示
            insertColumn.columnID = 10000;
            insertColumn.columnName = defaultTabTitle;
            insertColumn.description = "";
            insertColumn.hasSubColumn = 0;
            insertColumn.linkUrl = "";
            insertColumn.columnStyle = "个人中心";
            insertColumn.channelType = "";
            insertColumn.topCount = 0;
            insertColumn.imgUrl = "";
            insertColumn.keyword = "";
            insertColumn.isHide = 0;
            insertColumn.fullColumn = defaultTabTitle;
            // Integer.parseInt throws NumberFormatException on text that is not a number; this
            // line is reached only when userInfo is "1".
            int showPage = Integer.parseInt(showPageDataBean);
            if (showPage > 0 && showPage <= arrayList.size()) {

                for( int i =0 ;i <showPage;i++ ){
                    columnsArrayList.add(arrayList.get(i));
                }
                columnsArrayList.add(insertColumn);
                for( int i = showPage; i < arrayList.size(); i++){
                    columnsArrayList.add(arrayList.get(i));
                }
                arrayList = columnsArrayList;
            } else if (showPage == -1) {
                arrayList.add(insertColumn);
            } else if (showPage > arrayList.size()) {
                arrayList.add(insertColumn);
            }
        }
        // Identity check. When the argument is the cache list, clearing the cache would also empty
        // the source, so the copy is skipped.
        if (ColumnCache.getInstance().columns != arrayList) {
            ColumnCache.getInstance().columns.clear();
            ColumnCache.getInstance().columns.addAll(arrayList);
        }
        return ColumnCache.getInstance().columns;
    }




    @Override
    protected void initData() {
        // Start-up order: the mall presenter starts, the login check is posted to the main queue
        // and the columns are requested. A pending push or ad target then opens once. The template
        // service starts, an update check runs, and the home presenter is created last through
        // another post.
        this.creditPresenter = new HomeMallPresenter(this);
        this.creditPresenter.onStart();
        // Posting to the decor view defers the login check until the current message has finished.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                HomeActivity.this.refreshLoginState();
            }
        });
        loadAllColumns();
        // The flag is cleared only when an intent was built, so a push that yields no intent
        // leaves it set.
        if (this.fromGeTui) {
            Logger.logInfo(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-isFromGeTui-" + this.fromGeTui);
            Intent homeIntent = buildPushIntent();
            if (homeIntent != null) {
                this.fromGeTui = false;
                startActivity(homeIntent);
            }
        }
        // buildAdvIntent returns null when it starts an asynchronous article lookup, and the flag
        // then stays set.
        if (this.hasAdArticleContent) {
            Logger.logInfo(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-isHasAdArticalContent-" + this.hasAdArticleContent);
            Intent advIntent = buildAdvIntent();
            if (advIntent != null) {
                this.hasAdArticleContent = false;
                startActivity(advIntent);
            }
        }
        startService(new Intent(this, DownTemplateService.class));
        // A failing update check is only logged and does not stop start-up.
        try {
            checkUpdate(false);
        } catch (Exception ex) {
            Logger.logInfo(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-checkUpdate-" + ex.getMessage());
        }
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                HomeActivity.this.initPresenter();
            }
        });
    }


    //endregion

    public void initHeaderUI(String hearIconStyl, int tabCount) {

        // 根据主题色设置颜色
        if (getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.theme_color)) {
            // Convention used throughout: when a configurable resource color equals theme_color,
            // the runtime themeColor from the config is used instead of the resource value. Gray
            // mode (themeGray 1) then overrides most colors.
            normalBackground.setColor(themeColor);
        } else {
            normalBackground.setColor(getResources().getColor(R.color.toolbar_bg));
            if (themeData.themeGray == 1) {
                normalBackground.setColor(themeColor);
            }
        }
        // Pressed-state color shared by every icon selector built in this method.
        normalTabBackground.setColor(getResources().getColor(R.color.selector_press));

        // 标题上icons颜色选择
        if (getResources().getColor(R.color.toolbar_icon_bg) == getResources().getColor(R.color.theme_color)) {
            iconTint = themeColor;
        } else {
            iconTint = getResources().getColor(R.color.toolbar_icon_bg);
        }
        if (themeData.themeGray == 1) {
            iconTint = getResources().getColor(R.color.white);
        }
        if (getResources().getColor(R.color.header_toolbar_icon_bg) == getResources().getColor(R.color.theme_color)) {
            headerIconColor = themeColor;
        } else {
            headerIconColor = getResources().getColor(R.color.header_toolbar_icon_bg);
        }
        if (themeData.themeGray == 1) {
            headerIconColor = getResources().getColor(R.color.white);
        }

        // On the home tab (index 0) the icons take the header icon color instead of the plain
        // toolbar tint.
        if (currentIndex < 1) {
            iconTint = headerIconColor;
        }
        // From here the toolbar is rebuilt: the container is emptied and one of two layouts is
        // inflated, so every view field below is looked up again and points into the new toolbar.
        // tabCount is the tab index from updateBottomTabs, and 0 when initView calls.
        DensityUtil.applyStatusBarHeight(toolbar_top_v2, statusBarHeight);
        toolbar_top_v2.setBackgroundColor(themeColor);
        // Style "1" is the header layout, with the tab strip in headerContainer. Any other value
        // uses the plain toolbar with the column-manager entry.
        if ("1".equalsIgnoreCase(hearIconStyl)) {
            layout_toolbar_container.removeAllViews();

            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout
                    .toorbar_header, layout_toolbar_container, false);
            leftSearchNavLayout = mToolbar.findViewById(R.id
                    .rl_left_search_navagation_rly);
            leftSearchMenuImg = mToolbar.findViewById(R.id
                    .rl_left_search_navagation_menu);
            leftSearchNavLayout.setOnClickListener(this);
            //栏目管理入口
            rightColumnManagerLayout = mToolbar.findViewById(R.id.layout_right_column_manager);
            rightColumnManagerLayout.setVisibility(View.GONE);
            tabLinearLayout = mToolbar.findViewById(R.id.toolbar_lay);
            subHeaderView = mToolbar.findViewById(R.id.toolbar_top_v);
            // The inner spacer hides when defaultTabId is "1", or when it is "0" and the header
            // flag is "1". The outer spacer is always hidden in this layout.
            subHeaderView.setVisibility(("1".equals(defaultTabId) || (defaultTabId != null && defaultTabId.equals("0") && getResources().getString(R.string.isShowToolsBarHeader).equals("1"))) ? View.GONE : View.VISIBLE);
            toolbar_top_v2.setVisibility(View.GONE);
            DensityUtil.applyStatusBarHeight(subHeaderView, statusBarHeight);
            tabIndicatorView = mToolbar.findViewById(R.id.view_toolbar_inner_line);
            tabDividerView = mToolbar.findViewById(R.id.view_toolbar_bottom_line);
            headerContainer = mToolbar.findViewById(R.id.logo_center_lay);
            headerContainer.setVisibility(View.VISIBLE);
            layout_toolbar_container.addView(mToolbar);

            bottomNavIconThree = mToolbar.findViewById(R.id.img_news_subcribe_nice_search);
            bottomNavIconThree.setOnClickListener(this);
            bottomNavIconTwo = mToolbar.findViewById(R.id.img_news_home_search);
            bottomNavIconTwo.setOnClickListener(this);
            bottomNavIcon = mToolbar.findViewById(R.id.img_news_subcribe_nice_tab);
            bottomNavIcon.setOnClickListener(this);
            //自定义的头部View
            customizeHeadView = mToolbar.findViewById(R.id.include_home_toorbar_customize_head);
            logoLeftLayout = mToolbar.findViewById(R.id.logo_left_lay);
            logoLeftLayout.setVisibility(View.GONE);
            bottomNavIconSeven = mToolbar.findViewById(R.id.iv_toolbar_middle);
            logoRightBtnLayout = mToolbar.findViewById(R.id.logo_right_btn_layout);
            logoRightBtnLayout.setOnClickListener(this);
            // The news_head_icon_style integer picks between the two icon sets, here and for the
            // menu icons below.
            bottomNavIconSeven.setImageDrawable(getResources().getDrawable(getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
            if (themeData.themeGray == 1) {
                ImageFilters.applyGrayscale(bottomNavIconSeven);
            }
            // Search style "2" replaces the centered logo with a left logo, a search box, and a
            // back arrow that closes the column panel.
            if ("2".equalsIgnoreCase(context.getResources().getString(R.string.home_nomal_toolbar_search))) {
                bottomNavRelativeLayout = mToolbar.findViewById(R.id.logo_search_custom_column_back_layout);
                bottomNavLinearLayout = mToolbar.findViewById(R.id.logo_search_custom_column_layout);
                ImageView logo_search_left_back = mToolbar.findViewById(R.id.logo_search_left_back);
                logo_search_left_back.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R
                        .drawable.new_title_imagebtn_back), ColorStateList.valueOf(themeColor)));
                logo_search_left_back.setOnClickListener(this);
                logoLeftLayout.setVisibility(View.VISIBLE);
                headerContainer.setVisibility(View.GONE);
                leftSearchLayout = mToolbar.findViewById(R.id.logo_left_search_lay);
                leftSearchLayout.setOnClickListener(this);
                bottomNavIconSix = mToolbar.findViewById(R.id.logo_left_search_ser_iv);
                bottomNavIconSix.setOnClickListener(this);
                leftSearchText = mToolbar.findViewById(R.id.logo_left_search_tv);
                leftSearchText.setOnClickListener(this);
                bottomNavIconEight = mToolbar.findViewById(R.id.logo_left_iv);
                bottomNavIconEight.setImageDrawable(getResources().getDrawable(getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
                if (themeData.themeGray == 1) {
                    ImageFilters.applyGrayscale(bottomNavIconEight);
                }
            }
            if (getResources().getColor(R.color.toolbar_home_news_bottom_line_color) == getResources().getColor(R.color.theme_color)) {
                tabIndicatorView.setBackgroundColor(themeColor);
                tabDividerView.setBackgroundColor(themeColor);
            } else {
                tabIndicatorView.setBackgroundColor(getResources().getColor(R.color.toolbar_home_news_bottom_line_color));
                tabDividerView.setBackgroundColor(getResources().getColor(R.color.toolbar_home_news_bottom_line_color));
            }
            if (themeData.themeGray == 1) {
                tabIndicatorView.setBackgroundColor(themeColor);
                tabDividerView.setBackgroundColor(themeColor);
            }
            tabLinearLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            subHeaderView.setBackgroundColor(getResources().getColor(R.color.transparent));
            logoLeftLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

        } else {
            // Plain toolbar: the column manager shows, and both the toolbar and its inner bar are
            // painted with normalBackground.
            layout_toolbar_container.removeAllViews();
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout
                    .toorbar, layout_toolbar_container, false);
            LinearLayout color_toolbar_bg = mToolbar.findViewById(R.id
                    .color_toolbar_bg);
            rightColumnManagerLayout = mToolbar.findViewById(R.id.layout_right_column_manager);
            rightColumnManagerLayout.setVisibility(View.VISIBLE);

            layout_toolbar_container.addView(mToolbar);

            bottomNavIconThree = mToolbar.findViewById(R.id
                    .rl_left_navagation_search);
            bottomNavIconThree.setOnClickListener(this);
            bottomNavIconTwo = mToolbar.findViewById(R.id
                    .img_news_home_search);
            bottomNavIconTwo.setOnClickListener(this);
            subHeaderView = mToolbar.findViewById(R.id.toolbar_top_v);
            subHeaderView.setVisibility(("1".equals(defaultTabId) || (defaultTabId != null && defaultTabId.equals("0") && getResources().getString(R.string.isShowToolsBarHeader).equals("1"))) ? View.GONE : View.VISIBLE);
            DensityUtil.applyStatusBarHeight(subHeaderView, statusBarHeight);
            tabDividerView = mToolbar.findViewById(R.id.view_toolbar_bottom_line);
            mToolbar.setBackgroundDrawable(normalBackground);
            color_toolbar_bg.setBackgroundDrawable(normalBackground);

            if (getResources().getColor(R.color.toolbar_status_color) == getResources().getColor(R.color.theme_color)) {
                subHeaderView.setBackgroundColor(themeColor);
            } else {
                subHeaderView.setBackgroundColor(getResources().getColor(R.color.toolbar_status_color));
            }
            toolbar_top_v2.setVisibility(View.VISIBLE);
            // When the current tab is the configured user-center position, the status bar takes
            // themeColor directly. Otherwise the default-tab setting, tabCount and the header flag
            // choose between applyStatusBarStyle and updateStatusBarColor.
            if (StringUtils.isNumeric(firstColumnIndex) && currentIndex == Integer.parseInt(firstColumnIndex)) {
                if (DeviceUtil.canSetStatusBarColor()) {
                    // 修改状态栏背景色
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().setStatusBarColor(themeColor);
                }
            } else if (!"1".equals(defaultTabId) && (defaultTabId == null || !defaultTabId.equals("0") || !getResources()
                    .getString(R.string.isShowToolsBarHeader).equals("1"))) {
                applyStatusBarStyle();
            } else {
                if (tabCount == 0 && !getResources().getString(R.string.isShowToolsBarHeader).equals("1")) {
                    applyStatusBarStyle();
                } else if (tabCount != 0 && !getResources().getString(R.string.isShowToolsBarHeader).equals("1")) {
                    if (tabCount != 0) {
                        subHeaderView.setVisibility(View.VISIBLE);
                    }
                    applyStatusBarStyle();
                } else {
                    if (tabCount == 0 && subHeaderView.getVisibility() != View.VISIBLE) {
                        subHeaderView.setVisibility(View.VISIBLE);
                    }
                    updateStatusBarColor();
                }
            }

            if (getResources().getColor(R.color.toolbar_bottom_line_color) == getResources().getColor(R.color.theme_color)) {
                tabDividerView.setBackgroundColor(themeColor);
            } else {
                tabDividerView.setBackgroundColor(getResources().getColor(R.color.toolbar_bottom_line_color));
            }

            if (themeData.themeGray == 1) {
                tabDividerView.setBackgroundColor(themeColor);
            }

            // Only for the home tab, when tabCount and currentIndex are both 0: a view behind the
            // toolbar, as tall as the status bar plus 46 dp, receives the configured top image.
            if (tabCount == 0 && tabCount == currentIndex) {
                final ImageView topBgView = findViewById(R.id.normal_style_top_bg);
                ViewGroup.LayoutParams layoutParams = topBgView.getLayoutParams();
                layoutParams.height = statusBarHeight + DensityUtil.dp2px(HomeActivity.this, 46.0F);
                topBgView.setLayoutParams(layoutParams);
                if (!isNavigationOpen) {
                    // The image is requested only on the first pass. Once isDrawerLocked is set,
                    // later passes without the image apply the plain style.
                    if (!isDrawerLocked) {
                        RequestBuilder<Drawable> request = Glide.with(this)
                                .load(themeData.themTopBg)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .priority(Priority.HIGH);
                        // Both callbacks return false, so Glide goes on to the target below. A
                        // failed load also hides the outer spacer.
                        request.listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException ex, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Logger.logDebug("topbg", "顶部logo加载失败 ex:" + ex.getMessage());
                                toolbar_top_v2.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        });
                        request.into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                defaultDrawable = resource;
                                applyTopBarStyle(true, topBgView, defaultDrawable, color_toolbar_bg);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // The error path passes false, so applyTopBarStyle can tell a
                                // failed or placeholder result from a real image.
                                applyTopBarStyle(false, topBgView, errorDrawable, color_toolbar_bg);
                            }
                        });
                    } else {
                        // Second and later passes without a loaded image: the plain style brings
                        // back the spacer and the divider and hides the image view.
                        applyTopBarStyle(false, topBgView, null, color_toolbar_bg);
                    }
                    isDrawerLocked = true;
                } else {
                    // With the image already shown, the stored drawable is applied again to the
                    // new toolbar views.
                    applyTopBarStyle(true, topBgView, defaultDrawable, color_toolbar_bg);
                }

            }
        }

        // Final status-bar pass for both layouts, using the same default-tab rule as the spacer
        // visibility above.
        if ("1".equals(defaultTabId) || (defaultTabId != null && defaultTabId.equals("0") && getResources()
                .getString(R.string.isShowToolsBarHeader).equals("1"))) {
            updateStatusBarColor();
        } else {
            applyStatusBarStyle();
        }

        contentFrameLayout = mToolbar.findViewById(R.id.toolbar_top_tab_ll);
        searchText = mToolbar.findViewById(R.id.txtTitle);

        // The title takes the current column's name whenever a title view and a current column
        // exist.
        TextView titleView = findViewById(R.id.txtTitle);
        if (titleView != null && currentColumn != null) {
            titleView.setText(currentColumn.columnName);
        }
        if (getResources().getColor(R.color.toolbar_font_bg) == getResources().getColor(R.color.theme_color)) {
            searchText.setTextColor(themeColor);
        } else {
            searchText.setTextColor(getResources().getColor(R.color.toolbar_font_bg));
        }
        if (themeData.themeGray == 1) {
            searchText.setTextColor(getResources().getColor(R.color.white));
        }

        leftMenuIcon = mToolbar.findViewById(R.id
                .rl_left_navagation_menu);
        leftDrawerRedDot = mToolbar.findViewById(R.id.left_drawer_red_dot);
        leftMenuIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                .getDrawable(getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable
                        .icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf
                (iconTint)));

        leftBackImg = mToolbar.findViewById(R.id
                .rl_left_youzan_back_menu);
        leftNavMenuGoneImg = mToolbar.findViewById(R.id.rl_left_navagation_menu_gone);
        leftNavMenuGoneImg.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(getResources().getInteger(R
                .integer.news_head_icon_style) == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(iconTint)));

        leftMenuIcon.setOnClickListener(this);
        leftBackImg.setOnClickListener(this);

        imgNewsSubcribe = mToolbar.findViewById(R.id
                .img_news_subcribe);
        imgNewsSubcribe.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable
                        (R.drawable.custom_column),
                ColorStateList.valueOf(iconTint)));

        imgNewsSubcribe.setOnClickListener(this);

        leftMenuIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                        .getDrawable(getResources().getInteger(R.integer.news_head_icon_style) != 1 ? R
                                .drawable.icon_lefthead_menu : R.drawable.icon_lefthead_menu_new),
                ColorStateList.valueOf(iconTint)));

        leftBackImg.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                .getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList
                .valueOf(iconTint)));
//        头部搜索扫码
        bottomNavIconTwo.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                        .getDrawable(getResources().getInteger(R.integer.search_to_scan_state) == 0 ?
                                        R.drawable.ic_news_home_search
                                : R.drawable.icon_left_qrc_scan),
                ColorStateList.valueOf(iconTint)));
//        头部订阅
        imgNewsSubcribe.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                        .getDrawable(R.drawable.custom_column),
                ColorStateList.valueOf(iconTint)));
//        头部积分
        bottomNavIconFive = mToolbar.findViewById(R.id.img_scoremall);
        bottomNavIconFive.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                        .getDrawable(R.drawable.ic_scoremall_help),
                ColorStateList.valueOf(iconTint)));
        bottomNavIconFive.setOnClickListener(this);
//        头部积分排行版
        scoreRankIcon = mToolbar.findViewById(R.id.img_score_rank);
        scoreRankIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources()
                        .getDrawable(R.drawable.icon_jfscore_number),
                ColorStateList.valueOf(iconTint)));
        scoreRankIcon.setOnClickListener(this);

        // With the user-center tab in the bottom bar, the plain toolbar drops its subscribe,
        // search, rank and score icons.
        if ("1".equalsIgnoreCase(defaultTabId)) {
            if (!"1".equalsIgnoreCase(hearIconStyl)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                bottomNavIconTwo.setVisibility(View.GONE);
                scoreRankIcon.setVisibility(View.GONE);
                bottomNavIconFive.setVisibility(View.GONE);
            }
        }

        // The menu red dot shows only for an unread reply in the default tab mode while logged in;
        // otherwise it is hidden.
        if (isAccountBound && defaultTabId.equals("0") && readApp.isLogins) {
            leftDrawerRedDot.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ImageFilters.applyGrayscale(leftDrawerRedDot);
            }
        } else {
            leftDrawerRedDot.setVisibility(View.GONE);
        }

        // Without a top image, each icon gets a selector built from the two shared theme
        // drawables.
        if (!"1".equalsIgnoreCase(hearIconStyl) && !isNavigationOpen) {
            imgNewsSubcribe.setBackgroundDrawable(BitmapUtil.createSelector(
                    this, normalBackground, normalTabBackground, normalTabBackground,
                    normalTabBackground));
            bottomNavIconTwo.setBackgroundDrawable(BitmapUtil.createSelector(
                    this, normalBackground, normalTabBackground, normalTabBackground,
                    normalTabBackground));
            bottomNavIconThree.setBackgroundDrawable(BitmapUtil.createSelector(
                    this, normalBackground, normalTabBackground, normalTabBackground,
                    normalTabBackground));
            leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(
                    this, normalBackground, normalTabBackground, normalTabBackground,
                    normalTabBackground));
            leftNavMenuGoneImg.setBackgroundDrawable(BitmapUtil.createSelector
                    (this, normalBackground, normalTabBackground, normalTabBackground,
                            normalTabBackground));
            bottomNavIconFive.setBackgroundDrawable(BitmapUtil.createSelector(
                    this, normalBackground, normalTabBackground, normalTabBackground,
                    normalTabBackground));
            scoreRankIcon.setBackgroundDrawable(BitmapUtil.createSelector(
                    this, normalBackground, normalTabBackground, normalTabBackground,
                    normalTabBackground));
        }

        // The custom column panel takes the theme color on its category bars and a rounded done
        // button with a 16 px corner radius.
        vCateGory.setBackgroundColor(themeColor);
        vCateGoryMore.setBackgroundColor(themeColor);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(themeColor);
        gd.setCornerRadius(16);
        tvColumnComplete.setBackgroundDrawable(gd);

        //页面右上角订阅按钮是否显示
        String stringIsSearchShow = getResources().getString(R.string.isShowSearchIcon);
        // isShowSearchIcon "1": the search icon shows only on the home tab and subscribe is
        // hidden. "2": only subscribe is hidden. Any other value hides search and the header-strip
        // subscribe icon.
        if ("1".equalsIgnoreCase(stringIsSearchShow)) {
            if (bottomNavIconTwo != null) {
                bottomNavIconTwo.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            }
            imgNewsSubcribe.setVisibility(View.GONE);
        } else if ("2".equals(stringIsSearchShow)) {
            imgNewsSubcribe.setVisibility(View.GONE);
        } else {
            if (bottomNavIconTwo != null) {
                bottomNavIconTwo.setVisibility(View.GONE);
            }
            if (bottomNavIcon != null) {
                bottomNavIcon.setVisibility(View.GONE);
            }
        }
        leftUserNavLayout = mToolbar.findViewById(R.id.rl_left_user_navagation_rly);
        if ("1".equals(hearIconStyl)) {
            leftUserNavLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (isNavigationOpen) {
            leftUserNavLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            leftUserNavLayout.setBackgroundDrawable(normalBackground);
        }
        if ("1".equals(defaultTabId)) {
            leftUserNavLayout.setVisibility(View.GONE);
        } else {
            leftUserNavLayout.setVisibility(View.VISIBLE);
        }
        // The left search entry shows only with the user-center tab, the header layout and the
        // logo_left_search flag; hasTopTab records this for the panel animations.
        if (leftSearchNavLayout != null && leftSearchMenuImg != null) {
            if ("1".equals(defaultTabId) && "1".equals(hearIconStyl) && this.context.getResources().getBoolean(R.bool
                    .logo_left_search)) {
                if (isNavigationOpen) {
                    leftSearchNavLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    leftSearchNavLayout.setBackgroundDrawable(normalBackground);
                }
                leftSearchMenuImg.setColorFilter(iconTint);
                leftSearchNavLayout.setVisibility(View.VISIBLE);
                hasTopTab = true;
            } else {
                leftSearchNavLayout.setVisibility(View.GONE);
                hasTopTab = false;
            }
        } else {
            hasTopTab = false;
        }

        setSwipeBackEnable(false);// 左划结束

        // With a top image, the toolbar and the left entry become transparent. In both branches
        // the icon selectors start from a transparent normal state, and only the top-image branch
        // passes null as the last state for most icons.
        if (isNavigationOpen) {
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
            leftUserNavLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            imgNewsSubcribe.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    null));
            bottomNavIconTwo.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    null));
            bottomNavIconThree.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    null));
            leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));
            leftNavMenuGoneImg.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    null));
            bottomNavIconFive.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    null));
            scoreRankIcon.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    null));
        } else {
            bottomNavIconTwo.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));
            bottomNavIconThree.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));
            leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));
            leftNavMenuGoneImg.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));
            bottomNavIconFive.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));
            scoreRankIcon.setBackgroundDrawable(BitmapUtil.createSelector(
                    context, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground,
                    normalTabBackground));

        }

    }


    /**
     * Builds the strip for one news column into headerContainer and caches the strip and its root
     * view by column id. The two branches differ only in layout, header or plain. subColumnStyle
     * is static, so the last call sets it for every NiceTabLayout. Example: flag 1 at position 2
     * gives style 1 and the toolbar_news_bg2 background.
     */
    public NiceTabLayout initNewsNiceTabLayout(String columnId, int position) {
        headerContainer.removeAllViews();
        NiceTabLayout niceTabLayout;
        currentTabTag = getResources().getString(R.string.isShowToolsBarHeader);//是否显示头部标题
        //是否改变二级栏目样式
        int isChangeSubColumnColor = Integer.parseInt(getResources().getString(R.string.isChangeSubColumnColor) );
        // Integer.parseInt on the line above throws on non-numeric resource text.
        if ("1".equalsIgnoreCase(currentTabTag)) {
            if (isChangeSubColumnColor==1&& position!=0) {
                NiceTabLayout.subColumnStyle =1;
            }else{
                NiceTabLayout.subColumnStyle =0;
            }
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.news_nice_tab_layout_head, null, false);
            niceTabLayout = (NiceTabLayout) inflate.findViewById(R.id.mainview_column);
            if (isChangeSubColumnColor == 1&& position!=0) {
                niceTabLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
            }
            headerContainer.addView(inflate);
            niceTabLayoutMap.put(columnId, niceTabLayout);
            headerViewMap.put(columnId, inflate);
            return niceTabLayout;
        } else {
            if (isChangeSubColumnColor == 1&& position!=0) {
                NiceTabLayout.subColumnStyle =1;
            }else{
                NiceTabLayout.subColumnStyle =0;
            }
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.news_nice_tab_layout, null, false);
            niceTabLayout = (NiceTabLayout) inflate.findViewById(R.id.mainview_column);
            if (isChangeSubColumnColor == 1&& position!=0) {
                niceTabLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
            }
            headerContainer.addView(inflate);
            niceTabLayoutMap.put(columnId, niceTabLayout);
            headerViewMap.put(columnId, inflate);
            return niceTabLayout;
        }
    }

    /**
     * Builds the sliding strip for one news column. Colors are set in layers and later steps win:
     * base colors, then the transparent top-image override, then the home-tab sub column colors,
     * then gray mode. Example: gray mode with the header flag "1" at position 0 gives a white
     * background.
     */
    public TabSlideLayout initNewsTabSlideLayout(String columnId, int position) {
        TabSlideLayout tabSlideLayout;
        headerContainer.removeAllViews();
        currentTabTag = getResources().getString(R.string.isShowToolsBarHeader);//是否显示头部标题

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.news_slide_tab_layout, null, false);
        tabSlideLayout = inflate.findViewById(R.id.main_tab_layout);

        // Kept in a field so later recoloring in applyTopBarStyle reaches the strip built last.
        newsTabSlideLayout = (TabSlideLayout) tabSlideLayout;

          //非极简模式
            if (themeData.themeGray !=1) {
                //栏目未选择颜色判断
                if(getResources().getColor(R.color.toolbar_news_nomal_font_bg1)==getResources().getColor(R.color.theme_color)){
                    newsTabSlideLayout.setTextUnselectColor(themeColor);

                }else{
                    newsTabSlideLayout.setTextUnselectColor(getResources().getColor(R.color.toolbar_news_nomal_font_bg1));
                }
                //栏目选择颜色判断
               if (getResources().getColor(R.color.toolbar_news_selected_font_bg1) == getResources().getColor(R.color.theme_color)) {
                   newsTabSlideLayout.setTextSelectColor(themeColor);
                   newsTabSlideLayout.setIndicatorColor(newsTabSlideLayout.getIndicatorStyle()!= 2
                           ? themeColor
                           : getResources().getColor(R.color.toolbar_news_indicator_bg));

               }else{
                   newsTabSlideLayout.setTextSelectColor(getResources().getColor(R.color.toolbar_news_selected_font_bg1));
               }

           }

        //配置TabSlideLayout背景
        if (getResources().getColor(R.color.toolbar_news_bg)==getResources().getColor(R.color.theme_color)){ //若为主题色
            // A background that follows the theme turns transparent while the top image shows.
            newsTabSlideLayout.setBackgroundColor(isNavigationOpen?Color.TRANSPARENT:themeColor);
        }else {
            newsTabSlideLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg));
            int newsColor = getResources().getColor(R.color.toolbar_news_bg);
        }

        //侧边栏打开状态，子栏目判断
        if (isNavigationOpen) {//侧边栏是打开的，则表示栏目色透明
            if(!"1".equalsIgnoreCase(currentTabTag)) {//若没有头部状态栏
                newsTabSlideLayout.setBackgroundColor(isNavigationOpen ? Color.TRANSPARENT : themeColor);
            }
        }

              //改变二级栏目样式
        if("1".equalsIgnoreCase(currentTabTag)&&"1".equals(getResources().getString(R.string.isChangeSubColumnColor)) ) {//"1"开启

        // Home-tab override, reached only when the header flag and isChangeSubColumnColor are both
        // "1".
        if (position==0) { // 当前选择首页
            //特殊样式处理--头部色
            if (getResources().getColor(R.color.toolbar_news_bg2) == getResources().getColor(R.color.theme_color)) {
                newsTabSlideLayout.setBackgroundColor((!isNavigationOpen?themeColor:Color.TRANSPARENT));
            }else{
                newsTabSlideLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
                int newsColor = getResources().getColor(R.color.toolbar_news_bg2);
            }


            if (themeData.themeGray !=1) {
                //栏目未选择颜色判断
                if(getResources().getColor(R.color.toolbar_news_nomal_font_bg2)==getResources().getColor(R.color.theme_color)) {
                    newsTabSlideLayout.setTextUnselectColor(themeColor);
                }else{
                    newsTabSlideLayout.setTextUnselectColor(getResources().getColor(R.color.toolbar_news_nomal_font_bg2));
                }
                //栏目选择颜色判断
                if (getResources().getColor(R.color.toolbar_news_selected_font_bg2) == getResources().getColor(R.color.theme_color)){
                        newsTabSlideLayout.setTextSelectColor(themeColor);
                    newsTabSlideLayout.setIndicatorColor(newsTabSlideLayout.getIndicatorStyle()!=2
                            ? themeColor
                            : getResources().getColor(R.color.toolbar_news_indicator_bg));
                }else{
                    newsTabSlideLayout.setTextSelectColor(getResources().getColor(R.color.toolbar_news_selected_font_bg2));
                }
            }

            if (themeData.themeGray==1){
                int newsColor = getResources().getColor(R.color.white);

            }
        }
    }

          //极简模式
        if (themeData.themeGray ==1) {

            //配置TabSlideLayout背景颜色
            if(isNavigationOpen){
                // Gray mode: the background is themeColor when the top image shows, white on the
                // home header, and themeColor elsewhere.
                newsTabSlideLayout.setBackgroundColor(themeColor);
            }else{
                if (position==0&&"1".equalsIgnoreCase(currentTabTag)){
                    newsTabSlideLayout.setBackgroundColor(getResources().getColor( R.color.white));
                }else{
                    newsTabSlideLayout.setBackgroundColor(themeColor);
                }
                    }
            //极简模式-栏目未选字体色
            int newsColor = getResources().getColor(position==0&&"1".equalsIgnoreCase(currentTabTag)?R.color.one_key_grey:R.color.white);
            // In gray mode, unselected text and the indicator use one_key_grey on the home header
            // and white elsewhere. Selected text uses themeColor only with indicator style 2.
            newsTabSlideLayout.setTextUnselectColor(newsColor);
            //极简模式-栏目选字体色
            newsTabSlideLayout.setTextSelectColor(newsTabSlideLayout.getIndicatorStyle() == 2
                    ? themeColor
                    : newsColor);
            //极简模式-指示器颜色
            newsTabSlideLayout.setIndicatorColor(newsColor);
        }

            // Recolors the header-strip subscribe and search icons to match the strip just
            // colored.
            updateNewsTabColors();
        // Indicator style 0 gets a fixed width of 20.
        if (newsTabSlideLayout.getIndicatorStyle()== 0){//指示器宽度
            newsTabSlideLayout.setIndicatorWidth(20.0F);
        }
        // The container is cleared again before adding. The root view goes into viewCache, not
        // headerViewMap, because viewCache is the map setNewsTabSlideLayout reads.
        headerContainer.removeAllViews();
        headerContainer.addView(inflate);
        tabSlideLayoutMap.put(columnId, tabSlideLayout);
        viewCache.put(columnId, inflate) ;

        return tabSlideLayout;
    }
    /**
     * Requests the column list and rebuilds ColumnCache from its visible columns. It then picks
     * and shows the start tab, builds the bottom bar, and asks for the location column when one
     * exists. An empty reply or a failure shows the error layout, and the retry view calls this
     * method again.
     */
    public void loadAllColumns() {
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-loadAllColumns-parentColumnId-" + lastBackPressTime );
        AppCacheProvider.getInstance().getColumns("" + lastBackPressTime  , new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    Logger.logDebug("===loadAllColumns.result===", result);
                    ColumnsResponse pagerModel = ColumnsResponse.objectFromData(result);

                    if (pagerModel != null && pagerModel.columns != null && pagerModel.columns.size()>0) {
                        // A closeApp value of "1" shows the close dialog and returns before the
                        // cache is touched.
                        if ("1".equalsIgnoreCase(pagerModel.closeApp)) {
                            showCloseAppDialog();
                            return;
                        }
                        // The cache is cleared and refilled with the visible columns only, so
                        // later indexes count visible columns.
                        ColumnCache.getInstance().columns.clear();
                        for (int i = 0; i < pagerModel.columns.size(); i++) {
                            NewColumn column = pagerModel.columns.get(i);
                            if (column.isHide == 0) {
                                lastSelectedPosition++;
                                ColumnCache.getInstance().columns.add(column);
                                // The first column of the location style ("定位栏目") is remembered
                                // only when the isAutoCheckLocationColumn flag is on.
                                if (!hasLocationColumn && getResources().getBoolean(R.bool.isAutoCheckLocationColumn) && column.columnStyle.equals("定位栏目")){
                                    currentColumnIndex = ColumnCache.getInstance().columns.size() - 1;
                                    hasLocationColumn = true;
                                }
                                // Among the first five visible columns, the first one flagged with
                                // defaultSwitchPostion 1 becomes the start tab. Until one is
                                // found, each column sets the index back to 0. Example: flags 0,
                                // 0, 1 give 0, 0 and then 2, and the search stops.
                                if (!defaultSwitchApplied && lastSelectedPosition < 5) {
                                    currentIndex = (column.defaultSwitchPostion == 1)?lastSelectedPosition:0;
                                    defaultSwitchIndex = (column.defaultSwitchPostion == 1)?lastSelectedPosition:0;
                                    defaultSwitchApplied = (column.defaultSwitchPostion == 1)?true:false;
                                }

                            }
                        }
                        if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0) {
                            // With the user-center tab in the bar, a start index of 4 or more
                            // falls back to the first tab.
                            if("1".equalsIgnoreCase(defaultTabId)) {
                                if(currentIndex >= 4) {
                                    currentIndex = 0;
                                }
                            }
                            currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                            setColumnSelected(currentColumn, currentIndex);
                            refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                            // For any start tab except the first, the header is rebuilt for that
                            // tab. Apart from the paper and user-center styles, the outer spacer
                            // shows (unless the header flag is "1") and the inner spacer hides.
                            if (currentIndex != 0) {
                                updateBottomTabs(currentIndex);
                                if(!(currentColumn.columnStyle.equalsIgnoreCase("读报") || currentColumn.columnStyle.equalsIgnoreCase("个人中心"))){
                                    if(!"1".equals(currentTabTag)){
                                        toolbar_top_v2.setVisibility(View.VISIBLE);
                                    }
                                    subHeaderView.setVisibility(View.GONE);
                                }
                            }
                        }

                        // The location column is filled in by a second request, whose reply
                        // replaces the cache entry at currentColumnIndex.
                        if (currentColumnIndex >= 0) {
                            loadCurrentColumn();
                        }
                    }else {
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }
                }else {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }

                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                layoutContainer.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);

                contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(themeColor));//设置进度条颜色
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String error) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);


                contentInitProgressbar.setVisibility(View.GONE);

            }
        });
    }
    /**
     * Sticky logout subscriber. The drawer reads the login state again. When logged out, the
     * cached login and photo are dropped, the account and reply flag are cleared, the bottom bar
     * is rebuilt without dots and the drawer dot hides.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(EventMessages.LoginOutEvent event) {
        mNavigationDrawerFragment.refreshLoginState();
        if (!readApp.isLogins) {
            mCache.remove("login");
            mCache.remove("userphoto.png");

            mNavigationDrawerFragment.setAccount(null);
            isAccountBound=false;
            if (defaultTabId.equals("0")) {
                mNavigationDrawerFragment.setInteraction(null);

                // In the default tab mode, the epaper fragment created last has its dot set to
                // visible.
                if (epaperFragments.size()>0 && epaperFragments.get(currentFragmentKey)!=null) {
                    epaperFragments.get(currentFragmentKey).setRedDotVisible(true);
                }
            }
            refreshBottomNavigationWithReply(ColumnCache.getInstance().columns, currentIndex, null);
            if (leftDrawerRedDot != null) {
                leftDrawerRedDot.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Confirm dialog for leaving a third-party login. On confirm the login flags and cached login
     * are cleared, and a login-state event and a logout event are posted; loginout receives the
     * logout event.
     */
    public void logoutThirdAccount() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(getString(R.string.home_exit_third_login));
        builder.positiveText(getString(R.string.base_sure));
        builder.positiveColor(themeColor);
        builder.negativeText(getString(R.string.base_cancle));
        builder.negativeColor(themeColor);
        builder.onPositive(new MaterialDialog.ButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                readApp.isLoginOthers = false;
                mCache.remove("login");
                EventBus.getDefault().post(new EventMessages.LoginStateEvent(true));
                readApp.isLogins = false;
                EventBus.getDefault().post(new EventMessages.LoginOutEvent("LoginOut"));
            }
        });
        builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
        builder.show();
    }

    /**
     * Non-sticky. It acts only on a "refresh" message, with the isOpeanMonitorReturnHome flag on
     * and the activity alive. In the foreground it closes the drawer, brings this activity to the
     * top, switches to the first tab and refreshes the visible lists; in the background it only
     * records that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void monitorTimerRefreshList(EventMessages.MonitorTimerEvent event) {
        if (getResources().getBoolean(R.bool.isOpeanMonitorReturnHome) && event != null && "refresh".equals(event.message)) {
            if (!isFinishing() && !isDestroyed()) {
                readApp.isMonitorTimerFinished = true;
                if (readApp.isAppOnForeground3(mContext)) {
                    readApp.isMonitorTimerFronmBackground = false;
                    //先自动关闭抽屉
                    if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen()) {
                        mNavigationDrawerFragment.closeDrawer();
                    }
                    // When another screen is on top, the activity stack is unwound to this
                    // activity and it is started again to bring it forward.
                    if (!HomeActivity.class.getName().equalsIgnoreCase(ActivityUtils.getTopActivityName(mContext))) {
                        ActivityStack.getInstance().backToActivity(HomeActivity.class.getName());
                        Intent intent = new Intent();
                        intent.setClass(this, HomeActivity.class);
                        this.startActivity(intent);
                    }
                    //不是首页则跳转
                    if (currentIndex != 0 ) {
                        // A switch from another tab updates the bottom bar and the content before
                        // the news pager is reset below.
                        currentIndex = 0;
                        currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                        updateBottomTabs(currentIndex);
                        setColumnSelected(currentColumn, currentIndex);
                    }

                    NewsViewPagerFragment newsViewPagerFragment = getCurrentNewsViewPagerFragment();
                    if (newsViewPagerFragment != null && newsViewPagerFragment.getCurrentPosition() != 0) {
                        // currentIndex is 0 at this point, so the pager goes back to its first sub
                        // column.
                        newsViewPagerFragment.setCurrentPosition(currentIndex);
                    }

                    // The refresh runs for the first tab's visible list whether or not a tab
                    // switch happened above.
                    refreshVisibleFragments();

                } else {//非前台
                    readApp.isMonitorTimerFronmBackground = true;
                }
            }
        }
    }

    /**
     * Back handling goes in three tiers: web-view column fragments first, then cached column
     * fragments, then the default key handling. A press that no web-view fragment takes goes on to
     * the cached tier when that map is non-empty.
     */
    @Override
    public void onBackPressed() {
        // index counts the columns walked so far, so the loop can tell when it has reached the
        // last column.
        int index = 0;
        boolean hasCacheTier = cacheFragments != null && cacheFragments.size() > 0;
        // 当前可见的网页栏目先处理返回，无法再后退时才退出
        if (webViewFragmentMap != null && webViewFragmentMap.size() > 0) {
            ArrayList<NewColumn> columns = ColumnCache.getInstance().columns;
            for (NewColumn column : columns) {
                HomeWebViewFragment fragment = webViewFragmentMap.get("" + column.columnID);
                index++;
                if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
                    // A visible web fragment whose browser cannot go back (pageGoBack returns
                    // false) ends the press. The exit toast runs unless the close button started
                    // this press.
                    if (fragment.getYouzanBrowser() != null && !fragment.getYouzanBrowser().pageGoBack()) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-webView-youzan-onBackPressed-0-");
                        if (!isLocationResolved) {
                            callBackOnKeyDown();
                            Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-webView-youzan-onBackPressed-1-");
                        }
                        return;
                    }
                    // Reached when the browser went back, or when there is no browser: on the last
                    // column this still counts toward the exit.
                    if (index == columns.size()) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-webView-youzan-onBackPressed-2-");
                        callBackOnKeyDown();
                        return;
                    }
                    // A browser that went back has used up the press.
                    if (fragment.getYouzanBrowser() != null) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-webView-youzan-onBackPressed-6-");
                        return;
                    }
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-webView-youzan-onBackPressed-7-");
                } else if (index == columns.size() && !hasCacheTier) {
                    // The last column has no visible web fragment and there is no cached tier, so
                    // the press goes to the exit flow.
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-webView-youzan-onBackPressed-3-");
                    callBackOnKeyDown();
                }
            }
            // A press that no web-view fragment took goes on to the cached tier when there is one,
            // which counts the columns from the start again.
            if (!hasCacheTier) {
                return;
            }
            index = 0;
        }
        // This mirrors the web-view tier, but reads the browser field of the cached fragment
        // directly.
        if (cacheFragments != null && cacheFragments.size() > 0) {
            ArrayList<NewColumn> columns = ColumnCache.getInstance().columns;
            for (NewColumn column : columns) {
                HomeCacheFragment cacheFragment = cacheFragments.get("" + column.columnID);
                index++;
                if (cacheFragment != null && cacheFragment.isAdded() && cacheFragment.isVisible()) {
                    YouzanBrowser browser = cacheFragment.youzanBrowser;
                    if (browser != null && !browser.pageGoBack()) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-0-");
                        if (!isLocationResolved) {
                            callBackOnKeyDown();
                            Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-1-");
                        }
                        return;
                    }
                    if (index == columns.size()) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-2-");
                        callBackOnKeyDown();
                        return;
                    }
                    if (cacheFragment.youzanBrowser != null) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-6-");
                        return;
                    }
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-7-");
                } else if (index == columns.size()) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-3-");
                    callBackOnKeyDown();
                }
            }
            // The cached tier always ends the press here, whether or not one of its fragments was
            // visible.
            return;
        }
        // With neither web nor cached fragments, back goes straight to the two-press exit.
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-youzan-onBackPressed-5-");
        callBackOnKeyDown();
    }

    @Override
    @OnClick({R.id.ll_column_loading, 2131296967, 2131296998})
    public void onClick(View v) {
        // Dispatches clicks from the toolbar icons, the column panel and the retry view by view
        // id. initHeaderUI also registers this listener in code on the views it looks up.
        switch (v.getId()) {
            case R.id.img_news_home_search:
                // search_to_scan_state 0 makes this icon open search. Otherwise it opens the
                // scanner, asking for the camera first when checkPermission does not return
                // PERMISSION_GRANTED (0).
                if (getResources().getInteger(R.integer.search_to_scan_state) == 0) {
                    startActivity(new Intent(context, SearchNewsActivity.class).putExtra("columnId", "0"));
                    break;
                } else {
                    if (getPackageManager().checkPermission("android.permission.CAMERA", getPackageName()) != 0) {
                        checkPermissions(new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    startActivity(new Intent(context, ScanActivity.class));
                                } else {
                                    ToastUtil.showShort(context, getResources().getString(R.string.network_error));
                                }
                            }

                            @Override
                            public void onDenied() {
                            }
                        }, getResources().getString(R.string.camera_can), new String[]{"android.permission.CAMERA"});
                        break;
                    }
                }
                // Camera already granted: the scanner opens only with a network connection,
                // otherwise a network error toast shows.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    startActivity(new Intent(context, ScanActivity.class));
                } else {
                    ToastUtil.showShort(context, getResources().getString(R.string.network_error));
                }
                break;

            case R.id.logo_right_btn_layout:
                // 扫描、电子报纸、自定义功能
                int type = getResources().getInteger(R.integer.logo_right_btn_type);
                // logo_right_btn_type picks the action of the right logo button: 0 opens the
                // scanner, 1 the epaper screen, 2 a web page from a resource link.
                if (type == 0) {
                    if (getPackageManager().checkPermission("android.permission.CAMERA", getPackageName()) != 0) {
                        checkPermissions(new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    startActivity(new Intent(context, ScanActivity.class));
                                } else {
                                    ToastUtil.showShort(context, getResources().getString(R.string.network_error));
                                }
                            }

                            @Override
                            public void onDenied() {
                            }
                        }, getResources().getString(R.string.camera_can), new String[]{"android.permission.CAMERA"});
                        break;
                    }
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        startActivity(new Intent(context, ScanActivity.class));
                    } else {
                        ToastUtil.showShort(context, getResources().getString(R.string.network_error));
                    }

                } else if (1 == type) {
                    // Quick repeated taps are ignored so the epaper screen is not opened twice.
                    if (ClickGuard.isFastClick()) return;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(HomeActivity.this, EpapaerActivity.class);
                    bundle.putString("leftOrTab", "0");
                    bundle.putBoolean("isHomeLeft", true);
                    bundle.putBoolean("isBackVisible", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_pager));
                } else if (2 == type) {
                    // An empty link in the resource only shows a toast and opens nothing.
                    String urlType2 = getResources().getString(R.string.logo_right_btn_type2_url);
                    if (StringUtils.isEmpty(urlType2)) {
                        ToastUtil.showShort(context, "请检查配置项中的链接地址");
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("columnName", getResources().getString(R.string.app_name));
                    bundle.putString("url", getResources().getString(R.string.logo_right_btn_type2_url));
                    intent.putExtras(bundle);
                    intent.setClass(context, HomeServiceWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            // 积分榜
            case R.id.img_score_rank:
                if (ClickGuard.isFastClick()) return;
                Intent intent = new Intent();
                // A logged-in user with a stored account gets the score page with uid and site id;
                // anyone else is sent to the login screen with a toast.
                if (readApp.isLogins && getAccountInfo() != null) {
                    Bundle bundle = new Bundle();
                    int uid = getAccountInfo().getUid();
                    String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                    bundle.putString("url", ConfigManager.getInstance().getWebUrl() + "/myScore?uid=" + uid + "&sid=" + sid);
                    bundle.putString("isInviteCode", "1");
                    bundle.putBoolean("isMall", true);
                    bundle.putString("columnName", "我的" + getResources().getString(R.string.scoreMallUnit));
                    intent.putExtras(bundle);
                    intent.setClass(this, HomeInviteCodeWebViewActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));
                }
                break;
            case R.id.rl_left_navagation_menu:
                // While the column panel is open the menu icon shows a back arrow, so a tap closes
                // the panel and refreshes the tabs instead of opening the drawer.
                if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                    setCustomColumnLayoutHideShow(false);
                    if (getCurrentNewsViewPagerFragment() != null) {
                        getCurrentNewsViewPagerFragment().refreshTabs();
                    }
                    if (customizeHeadView != null) {
                        customizeHeadView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!mNavigationDrawerFragment.isDrawerOpen()) {
                        mNavigationDrawerFragment.openDrawer();
                        AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click", "主页左侧滑呼出按钮");
                    }
                }

                break;

            // webview 的关闭按钮
            case R.id.rl_left_youzan_back_menu:
                // The web close button marks the press, so onBackPressed does not arm the exit
                // toast when the page cannot go back.
                isLocationResolved = true;
                onBackPressed();
                break;

            // 搜索
            case R.id.logo_left_search_lay:
            // Every search entry of both toolbar layouts opens the same search screen with column
            // id "0".
            case R.id.rl_left_navagation_search:
            case R.id.rl_left_search_navagation_rly:
            case R.id.logo_left_search_ser_iv:
            case R.id.logo_left_search_tv:
            case R.id.img_news_subcribe_nice_search:
                Intent intent2 = new Intent();
                intent2.putExtra("columnId", "0");
                intent2.setClass(context, SearchNewsActivity.class);
                startActivity(intent2);
                break;

            // Both subscribe icons toggle the column panel of the current news column and do
            // nothing when there is none. The custom head hides while the panel shows.
            case R.id.img_news_subcribe: // 订阅按钮
                if (getCurrentNewsViewPagerFragment() != null) {
                    getCurrentNewsViewPagerFragment().collapseSubscribe();
                    getCurrentNewsViewPagerFragment().refreshTabs();
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.VISIBLE);
                        }
                        setCustomColumnLayoutHideShow(false);
                    } else {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.GONE);
                        }
                        setCustomColumnLayoutHideShow(true);
                    }
                }
                break;
            case R.id.img_news_subcribe_nice_tab: // 订阅按钮
                if (getCurrentNewsViewPagerFragment() != null) {
                    getCurrentNewsViewPagerFragment().collapseSubscribe();
                    getCurrentNewsViewPagerFragment().refreshTabs();
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.VISIBLE);
                        }
                        setCustomColumnLayoutHideShow(false);
                    } else {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.GONE);
                        }
                        setCustomColumnLayoutHideShow(true);
                    }
                }
                break;
            case R.id.logo_search_left_back:
                if (popViewSubScribe != null && popViewSubScribe.getVisibility() == View.VISIBLE) {
                    setCustomColumnLayoutHideShow(false);
                    if (getCurrentNewsViewPagerFragment() != null) {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.VISIBLE);
                        }
                        getCurrentNewsViewPagerFragment().refreshTabs();
                    }
                }
                break;
            // Opens the message activity with the entry stored by showWxMsg; the entry is null if
            // no message arrived.
            case R.id.img_wx_home_msg: {
                Intent intent1 = new Intent(this, HomeWxHuodongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("wx_activity_key", wxListEntity);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            }

            // Opens the score-rule page in the web activity, using the site id from resources.
            case R.id.img_scoremall: {
                Intent intentScore = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("url", ConfigManager.getInstance().getWebUrl() + "/uc/ruleDefine?sc=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
                bundle.putString("columnName", getString(R.string.home_jifen_rule_tips));
                intentScore.putExtras(bundle);
                intentScore.setClass(context, HomeServiceWebViewActivity.class);
                startActivity(intentScore);
                break;
            }
            // The retry view on the error layout requests the columns again.
            case R.id.ll_column_loading:
                loadAllColumns();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the bottom bar for the new configuration, because item widths come from the
        // current screen width.
        refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // Registering delivers pending sticky events (login, logout, scores, titles) to the sticky
        // subscribers.
        EventBus.getDefault().register(this);
        if (getResources().getBoolean(R.bool.use_news_analytics)) {
            NewsAnalytics.getInstance(context).start();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown: the presenters are released and the caches cleared. The application-wide
        // location and state values are reset so the next home screen starts fresh, and EventBus
        // is unregistered last.
        super.onDestroy();

        if (null != presenter)
            presenter.release();
        if (null != creditPresenter)
            creditPresenter.cancelRequest();

        if (!HomeActivity.this.isDestroyed()) {
            AppCacheProvider.getInstance().clearCache();
        }
        hasLocated = false;
        readApp.isExistsHome = false;
        ReaderApplication.homeCurrentLocationId = 0;
        ReaderApplication.homeLocationColumn = null;
        AppState.reset();
        AppState.release();
        WidgetManager.clear();

        readApp.isMonitorTimerFinished = false;
        readApp.isMonitorTimerFronmBackground = false;

        AppCacheProvider.getInstance().clearCache();
        com.luck.picture.lib.utils.PictureFileUtils.deleteCacheDirFile(this, 1);
        com.luck.picture.lib.utils.PictureFileUtils.deleteCacheDirFile(this, 2);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back key event is handled (repeat count 0). Landscape goes back to
        // portrait, and an open drawer or column panel is closed. Otherwise onBackPressed runs;
        // other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onKeyDown-" + forceUpdate);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else {
                if (mNavigationDrawerFragment.isDrawerOpen()) {
                    mNavigationDrawerFragment.closeDrawer();
                    return false;
                } else {
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        setCustomColumnLayoutHideShow(false);
                        if (getCurrentNewsViewPagerFragment() != null) {
                            if (customizeHeadView != null) {
                                customizeHeadView.setVisibility(View.VISIBLE);
                            }
                            getCurrentNewsViewPagerFragment().refreshTabs();
                        }
                        return false;
                    } else {
                        // Clearing the flag lets a web page that cannot go back start the exit
                        // flow.
                        isLocationResolved = false;
                        onBackPressed();
                        return true;
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The refresh, presenter set-up, location check and tracker user id run only while
        // ColumnCache reports that it is not loaded.
        if (!ColumnCache.getInstance().loaded) {

            refreshVisibleFragments();

            initPresenter();
            checkLocationColumn();
            if (readApp.isLogins && readApp.getAccountInfo() != null)
                ActivationTracker.getInstance().setUserId(readApp.getAccountInfo().getUid() + "");

        }
        if (isMagicWindowCome) {
            isMagicWindowCome = false;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus gain finishes the splash and help screens.
        if (hasFocus && isFirstLaunch) {
            isFirstLaunch = false;
            SplashActivity.finishSplashActivity();
            HelpActivity.finishHelpActivity();
        }
    }

    /**
     * 刷新频道名字
     *
     * @param columnTitleEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshHomeTitle(EventMessages.ColumnTitleEvent columnTitleEvent) {
        // Renames every cached column whose id matches the event and shows the title in the
        // toolbar even when no column matched; the sticky event is not removed here.
        if (columnTitleEvent != null) {
            if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0) {
                for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
                    if (columnTitleEvent.columnId == ColumnCache.getInstance().columns.get(i).columnID) {
                        ColumnCache.getInstance().columns.get(i).columnName = columnTitleEvent.title;
                    }
                }
            }
            searchText.setText(columnTitleEvent.title);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(EventMessages.LoginEvent loginEvent) {
        // The drawer gets the new account only while the app is marked logged in.
        Logger.info(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-refreshLoginInfo-" + loginEvent.account.getNickName());
        if (readApp.isLogins) {
            mNavigationDrawerFragment.updateAccountInfo(loginEvent.account);
        }
        EventMessages.LoginEvent event = loginEvent;
        // 登录后刷新动态链接页面
        // Reload only when the event carries a URL and the credit web view exists; the request
        // headers are built from the page the view currently shows. Because the subscription is
        // sticky, a login posted before registration is still delivered here.
        if (!StringUtils.isEmpty(event.url)) {
            if (creditWebView != null) {
                creditWebView.loadUrl(event.url, CommonHelper.getRequestHeaders(creditWebView.getUrl()));
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

    /**
     * 设置底部动画：隐藏或者显示
     *
     * @param isShow
     */
    public void setBottomHideShow(boolean isShow) {
        // Slides of 300 ms. Showing slides up from one bar height below. Hiding sets GONE at once,
        // and the set animation supplies the downward motion.
        llHomeBottomNavigationBottom.clearAnimation();
        //向上
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(300);
        //向下
        TranslateAnimation translateAnimationhide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);
        translateAnimationhide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llHomeBottomNavigationBottom.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translateAnimationhide.setDuration(300);
        if (isShow) {
            llHomeBottomNavigationBottom.setAnimation(translateAnimation);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        } else {
            llHomeBottomNavigationBottom.setAnimation(translateAnimationhide);
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Reads the status bar height once the layout is set; a value of 0 or less keeps the
        // earlier one, which starts at 0.
        int getStatusBarHeight1 = getStatusBarHeight();
        if (getStatusBarHeight1 > 0) {
            statusBarHeight = getStatusBarHeight1;
        }
        Logger.debug("ZhouY", "状态栏-方法1:" + statusBarHeight + "==px2dp:==" + DensityUtil.px2dp(mContext, statusBarHeight));
    }

    /**
     * 设置分栏布局的显示和隐藏
     *
     * @param isShowSubscribe
     */
    public void setCustomColumnLayoutHideShow(boolean isShowSubscribe) {
        // Shows or hides the column panel with a 300 ms slide to or from one panel height above.
        // The end listeners set the visibility and post PlayerSwitchEvent with the panel state and
        // the sub position. They also hide or restore the header icons, while the title and bottom
        // bar move the opposite way.
        popViewSubScribe.clearAnimation();
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        TranslateAnimation translateAnimationhide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1);
        translateAnimationhide.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With the header flag, search icon "1" and search style "2", the panel uses the
                // back-arrow bar. A white status color then gets dark status text, through the
                // MIUI flag on such devices.
                if (bottomNavRelativeLayout != null && "1".equalsIgnoreCase(currentTabTag) && "1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "2".equalsIgnoreCase(getResources().getString(R.string.home_nomal_toolbar_search))) {
                    bottomNavRelativeLayout.setVisibility(View.VISIBLE);
                    bottomNavLinearLayout.setVisibility(View.GONE);
                    if (getResources().getColor(R.color.white) == getResources().getColor(R.color.toolbar_status_color)) {
                        if (DeviceUtil.isMiuiDevice()) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                    if (getResources().getColor(R.color.white) == getResources().getColor(R.color.toolbar_status_color)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(0xFFFFFFFF);
                        }
                    }
                }

                popViewSubScribe.setVisibility(View.VISIBLE);
                popViewSubScribe.clearAnimation();
                // -1 when there is no current news pager.
                int currentSubID = getCurrentNewsViewPagerFragment() != null ? getCurrentNewsViewPagerFragment().getCurrentSubPosition() : -1;
                EventBus.getDefault().post(new EventMessages.PlayerSwitchEvent("广播电视", true, currentIndex, currentSubID));

                if ("1".equals(defaultTabId)) {
                    if (isConfigLoaded) {
                        if (bottomNavIconThree != null) {
                            bottomNavIconThree.setVisibility(View.GONE);
                        }
                        if (isAccountBound) {
                            if (defaultTabId.equals("0") && readApp.isLogins) {
                                if (leftDrawerRedDot != null) {
                                    leftDrawerRedDot.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (hasTopTab) {
                            if (leftSearchNavLayout != null && currentIndex == 0) {
                                leftSearchNavLayout.setVisibility(View.GONE);
                            }
                        }
                        if (isConfigLoaded) {
                            if (bottomNavIconThree != null && currentIndex == 0) {
                                bottomNavIconThree.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        translateAnimationhide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the panel closes, the logo search bar comes back and, on the home tab, the
                // status bar color is set again.
                if (bottomNavRelativeLayout != null && "1".equalsIgnoreCase(currentTabTag) && "1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "2".equalsIgnoreCase(getResources().getString(R.string.home_nomal_toolbar_search))) {
                    bottomNavRelativeLayout.setVisibility(View.GONE);
                    bottomNavLinearLayout.setVisibility(View.VISIBLE);
                    if (currentIndex == 0) {
                        updateStatusBarColor();
                    }
                }
                popViewSubScribe.setVisibility(View.GONE);
                popViewSubScribe.clearAnimation();
                int currentSubID = getCurrentNewsViewPagerFragment() != null ? getCurrentNewsViewPagerFragment().getCurrentSubPosition() : -1;
                EventBus.getDefault().post(new EventMessages.PlayerSwitchEvent("广播电视", false, currentIndex, currentSubID));

                if ("1".equals(defaultTabId)) {
                    if (isConfigLoaded) {
                        if (bottomNavIconThree != null) {
                            bottomNavIconThree.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }
                if (isAccountBound) {
                    if (defaultTabId.equals("0") && readApp.isLogins) {
                        if (leftDrawerRedDot != null) {
                            leftDrawerRedDot.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (hasTopTab) {
                    if (leftSearchNavLayout != null && currentIndex == 0) {
                        leftSearchNavLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (isConfigLoaded) {
                    if (bottomNavIconThree != null && currentIndex == 0) {
                        bottomNavIconThree.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //展示
        if (isShowSubscribe) {
            // Showing the panel: the menu icon becomes a back arrow (white on the header layout
            // when isShowLogoThemeColor is set). The title, subscribe and search icons hide, and
            // the click is counted.
            popViewSubScribe.setAnimation(translateAnimation);
            if ("1".equalsIgnoreCase(currentTabTag)) {
                int defaultColor = getResources().getColor(R.color.white);
                int logoColor = getResources().getBoolean(R.bool.isShowLogoThemeColor) ? defaultColor : iconTint;
                leftMenuIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(logoColor)));
            } else {
                leftMenuIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconTint)));
            }
            if (getResources().getString(R.string.isShowSearchIcon).equals("1") ||
                    currentIndex != 0 && getResources().getString(R.string.isShowSearchIcon).equals("0") && getResources().getString(R.string.isShowToolsBarHeader).equals("1") ||
                    currentIndex != 0 && getResources().getString(R.string.isShowSearchIcon).equals("2") && getResources().getString(R.string.isShowToolsBarHeader).equals("1") ||
                    getResources().getString(R.string.isShowToolsBarHeader).equals("0")) {
                if (("1".equals(getResources().getString(R.string.isShowToolsBarHeader)) || isNavigationOpen) && currentIndex == 0) {
                    leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(this, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, normalTabBackground));
                } else {
                    leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(this, normalBackground, normalTabBackground, normalTabBackground, normalTabBackground));
                }
            }
            leftUserNavLayout.setVisibility(View.VISIBLE);
            imgNewsSubcribe.setVisibility(View.GONE);
            bottomNavIconTwo.setVisibility(View.GONE);

            searchText.setVisibility(View.GONE);
            String pageName = "function_nav";
            String title = "home_custom_column_button_click";
            String eventName = "主页自定义栏目按钮";
            AnalysisColumnClickCount(pageName, title, eventName);
        } else {
            // Hiding the panel: the left user entry follows the default-tab rule and the menu icon
            // gets its normal image back.
            if ("1".equals(defaultTabId)) {
                leftUserNavLayout.setVisibility(View.GONE);
            } else {
                leftUserNavLayout.setVisibility(View.VISIBLE);
            }
            popViewSubScribe.setAnimation(translateAnimationhide);
            if ("1".equalsIgnoreCase(currentTabTag)) {
                Drawable drawable = getResources().getInteger(R.integer.news_head_icon_style) == 1 ? getResources().getDrawable(R.drawable.icon_lefthead_menu_new) : getResources().getDrawable(R.drawable.icon_lefthead_menu);
                int defaultColor = getResources().getColor(R.color.white);
                int logoColor = getResources().getBoolean(R.bool.isShowLogoThemeColor) ? defaultColor : iconTint;
                leftMenuIcon.setImageDrawable(BitmapUtil.tintDrawable(drawable, ColorStateList.valueOf(logoColor)));
            } else {
                Drawable drawable = getResources().getInteger(R.integer.news_head_icon_style) == 1 ? getResources().getDrawable(R.drawable.icon_lefthead_menu_new) : getResources().getDrawable(R.drawable.icon_lefthead_menu);
                leftMenuIcon.setImageDrawable(BitmapUtil.tintDrawable(drawable, ColorStateList.valueOf(iconTint)));
            }
            if (getResources().getString(R.string.isShowSearchIcon).equals("1")) {
                if (getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.theme_color)) {
                    if (("1".equals(getResources().getString(R.string.isShowToolsBarHeader))) && currentIndex == 0) {
                        leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(this, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, normalTabBackground));
                    } else {
                        leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(this, normalBackground, normalTabBackground, normalTabBackground, normalTabBackground));
                    }
                }
            }
            // Subscribe and search visibility are restored from the search-icon and search-style
            // resources.
            String isShowToolsBarHeader = getResources().getString(R.string.isShowToolsBarHeader);
            if ("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "1".equals(isShowToolsBarHeader)) {
                imgNewsSubcribe.setVisibility(View.GONE);
            } else {
                imgNewsSubcribe.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);
                bottomNavIconTwo.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.VISIBLE : View.GONE);
            }
        }
        boolean isSHowHeader = !isShowSubscribe;
        setTopToolBarHideShow(isSHowHeader);
        //bottom--animation
        if (ColumnCache.getInstance().columns == null || ColumnCache.getInstance().columns.size() <= 1) {
            // One column or fewer has no bottom bar; otherwise the bar slides opposite to the
            // panel.
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        } else {
            setBottomHideShow(isSHowHeader);
        }
        // While the top image shows, the menu icon keeps a transparent normal state.
        if (isNavigationOpen) {
            leftMenuIcon.setBackgroundDrawable(BitmapUtil.createSelector(this, getResources().getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, normalTabBackground));
        }
    }

    public void setIsShowNiceTab(boolean isSuccess, boolean isShowTab, String retryContent) {
        // Called by the news pager. isShowTab shows the strip and hides the title. The title then
        // shows retryContent when it is not empty.
        headerContainer.setVisibility(isShowTab ? View.VISIBLE : View.GONE);
        if (isShowTab || isSuccess) {
            if (customizeHeadView != null) {
                customizeHeadView.setVisibility(View.VISIBLE);
            }
            searchText.setVisibility(isShowTab ? View.GONE : View.VISIBLE);
        } else {
            if (customizeHeadView != null) {
                customizeHeadView.setVisibility(View.GONE);
            }
        }
        if (searchText.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isEmpty(retryContent)) {
                searchText.setText(retryContent);
            }
        }
    }

    /**
     * 设置订阅按钮是否显示
     *
     * @param isShowSubcribe
     */
    public void setIsShowSubScribe(boolean isShowSubcribe) {
        // Home tab: the resources decide whether the header-strip or the toolbar subscribe icon
        // follows isShowSubcribe; with search style "2" the centered frame is also hidden and the
        // left logo shown. Other tabs: only the toolbar subscribe icon follows it.
        Logger.info(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-setIsShowSubScribe-0-" + isShowSubcribe);
        String isShowToolsBarHeader = getResources().getString(R.string.isShowToolsBarHeader);
        String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);
        String isShowSearch = getResources().getString(R.string.home_nomal_toolbar_search);
        if (currentIndex == 0) {
            //首页
            if ("1".equalsIgnoreCase(isShowSearchIcon) && "1".equalsIgnoreCase(isShowToolsBarHeader)) {
                if (bottomNavIcon != null) {
                    bottomNavIcon.setVisibility(isShowSubcribe ? View.VISIBLE : View.GONE);
                    imgNewsSubcribe.setVisibility(View.GONE);
                }
                bottomNavIconTwo.setVisibility(View.VISIBLE);
                // The right logo button shows only with the logo_right_btn flag, and its icon
                // follows the same type integer as its click.
                if (getResources().getBoolean(R.bool.logo_right_btn)) {
                    if (logoRightBtnLayout != null) {
                        logoRightBtnLayout.setVisibility(View.VISIBLE);
                        int type = getResources().getInteger(R.integer.logo_right_btn_type);
                        ImageView rightBtnImg = (ImageView) mToolbar.findViewById(R.id.logo_right_btn_img);
                        if (rightBtnImg != null) {
                            if (type == 0) {
                                rightBtnImg.setImageDrawable(getResources().getDrawable(R.drawable
                                        .icon_left_qrc_scan));
                            } else if (1 == type) {
                                rightBtnImg.setImageDrawable(getResources().getDrawable(R.drawable
                                        .icon_logo_right_epaper));
                            } else if (2 == type) {
                                rightBtnImg.setImageDrawable(getResources().getDrawable(R.drawable
                                        .icon_logo_right_link));
                            }
                        }
                    }
                }
            } else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && isShowSearch.equals("1")) {
                bottomNavIconTwo.setVisibility(View.GONE);
                imgNewsSubcribe.setVisibility(isShowSubcribe ? View.VISIBLE : View.GONE);
            } else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && isShowSearch.equals("2")) {
                contentFrameLayout.setVisibility(View.GONE);
                logoLeftLayout.setVisibility(View.VISIBLE);
                imgNewsSubcribe.setVisibility(isShowSubcribe ? View.VISIBLE : View.GONE);
            } else if ("2".equals(isShowSearchIcon) && "0".equals(isShowSearch)) {
                if (bottomNavIcon != null) {
                    bottomNavIcon.setVisibility(isShowSubcribe ? View.VISIBLE : View.GONE);
                    imgNewsSubcribe.setVisibility(View.GONE);
                }
            }
        } else {
            //非首页
            imgNewsSubcribe.setVisibility(isShowSubcribe ? View.VISIBLE : View.GONE);
            if (bottomNavIcon != null) {
                bottomNavIcon.setVisibility(View.GONE);
            }
        }
        // The strip icons are recolored whenever subscribe is shown.
        if (isShowSubcribe) {
            updateNewsTabColors();
        }
    }

    public void setNewsNiceTabLayout(String columnID){
        // Attaches a cached NiceTabLayout again. The view is first removed from its old parent,
        // because Android throws when a view that has a parent is added again.
        if(niceTabLayoutMap.get(columnID)==null){
            return;
        }
        headerContainer.removeAllViews();

        View niceView = headerViewMap.get(columnID);
        if (niceView != null) {
            FrameLayout parent = (FrameLayout) niceView.getParent();
            if (parent != null) {
                parent.removeView(niceView);
            }
            headerContainer.addView(niceView);
        }

    }

    public void setNewsTabSlideLayout(String columnID){
        // Same re-attach for sliding strips; their root views come from viewCache.
        if(tabSlideLayoutMap.get(columnID)==null){
            return;
        }
        headerContainer.removeAllViews();

        View view = viewCache.get(columnID);
        if (view != null) {
            FrameLayout parent = (FrameLayout) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            headerContainer.addView(view);
        }

    }

    public void setTabViewVisible(boolean visible){
        // Hides or restores the bottom bar, toolbar and divider together and toggles the
        // full-screen flag, for content that takes the whole screen.
        rl_home_bottom_navigation_bottom.setVisibility(visible?View.VISIBLE:View.GONE);
        layout_toolbar_container.setVisibility(visible?View.VISIBLE:View.GONE);
        bottom_splite_line.setVisibility(visible?View.VISIBLE:View.GONE);

        if(currentIndex == 0 && isHomeMsgEnabled) {
            imgWxHomeMsg.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (visible)
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setToolBarShowContent(NewColumn newsColumn){
        // For the two news styles that showColumn routes to NewsViewPagerFragment, the tab strip
        // replaces the title. Other styles show the current column's name and hide the strip. The
        // end of the method hides the score and rank icons, which showColumn shows again for the
        // mall style.
        String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);
        if("\u65b0\u95fb".equalsIgnoreCase(newsColumn.columnStyle) || "\u65b0\u95fbicon".equalsIgnoreCase(newsColumn.columnStyle))
        {
            imgNewsSubcribe.setVisibility(View.VISIBLE);

            if ("1".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                leftUserNavLayout.setVisibility("1".equals(defaultTabId)?View.GONE:View.VISIBLE);
            }

            // Whatever was set above, home_nomal_toolbar_search finally decides: "1" shows the
            // search icon and hides subscribe, and any other value does the reverse.
            boolean homeNomalLayout = context.getResources().getString(R.string.home_nomal_toolbar_search).equals("1");
            imgNewsSubcribe.setVisibility(homeNomalLayout?View.GONE:View.VISIBLE);
            bottomNavIconTwo.setVisibility(homeNomalLayout?View.VISIBLE:View.GONE);

            headerContainer.setVisibility(View.VISIBLE);
            searchText.setVisibility(View.GONE);

            String columnID = newsColumn.columnID + "";
            setNewsTabSlideLayout(columnID);

            if (getCurrentNewsViewPagerFragment() != null){
                getCurrentNewsViewPagerFragment().refreshTopBar();
            }
        }else{
            if("1".equals(defaultTabId) || "2".equalsIgnoreCase(isShowSearchIcon))
            {
                if ("1".equals(defaultTabId) && "1".equalsIgnoreCase(currentTabTag) && "2".equalsIgnoreCase(isShowSearchIcon)) {
                    imgNewsSubcribe.setVisibility(View.INVISIBLE);
                }else{
                    imgNewsSubcribe.setVisibility(View.GONE);
                }
                leftUserNavLayout.setVisibility("1".equalsIgnoreCase(isShowSearchIcon)||"0".equalsIgnoreCase(isShowSearchIcon)?View.GONE:(("2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(defaultTabId))? View.GONE:View.INVISIBLE));

                if("2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(defaultTabId) && "1".equals(currentTabTag)) {
                    leftUserNavLayout.setVisibility(View.INVISIBLE);
                }
            }
            else{
                imgNewsSubcribe.setVisibility(View.INVISIBLE);
            }

            headerContainer.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            // The title uses currentColumn, which callers set before this call.
            searchText.setText(currentColumn.columnName);
        }

        if ("1".equals(defaultTabId)) {
            bottomNavIconFive.setVisibility(View.GONE);
        } else {
            bottomNavIconFive.setVisibility(View.INVISIBLE);
        }
        scoreRankIcon.setVisibility(View.GONE);
        leftNavMenuGoneImg.setVisibility(View.GONE);
     }
    public void setTopHomeToorbarCustomizeHeadHideShow(boolean HideShow){
        // true slides the custom head in from one height below and leaves it VISIBLE; false slides
        // it down and leaves it GONE. In both cases the left search entry is hidden or restored
        // when hasTopTab is true.
        customizeHeadView.clearAnimation();
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0f);
        mHiddenAction.setDuration(300);

        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                1.0f);
        mShowAction.setDuration(300);

        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                customizeHeadView.setVisibility(View.VISIBLE);
                if(hasTopTab) {
                    if(leftSearchNavLayout!=null) {
                        leftSearchNavLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        mShowAction.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                customizeHeadView.setVisibility(View.GONE);
                if(hasTopTab) {
                    if(leftSearchNavLayout!=null) {
                        leftSearchNavLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        if (HideShow) {
            customizeHeadView.setAnimation(mHiddenAction);
        } else {
            customizeHeadView.setAnimation(mShowAction);
        }
    }
    public void setTopToolBarHideShow(boolean HideShow){
        // true lets the news pager redraw its own top bar. false sets the title to the app name,
        // hides the strip and the title, and starts their slide animations.
        headerContainer.clearAnimation();
        searchText.clearAnimation();

        TranslateAnimation mAlphaHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0f);
        mAlphaHiddenAction.setDuration(300);
        TranslateAnimation mAlphaShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                -1.0f);
        mAlphaShowAction.setDuration(300);

        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0f);
        mHiddenAction.setDuration(300);

        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                1.0f);
        mShowAction.setDuration(300);
        if (HideShow) {
            if (getCurrentNewsViewPagerFragment() != null){
                getCurrentNewsViewPagerFragment().refreshTopBar();
            }

        } else {
            searchText.setText(   context.getResources().getString(R.string.app_name));
            headerContainer.setVisibility(View.GONE);
            searchText.setVisibility(View.GONE);
            headerContainer.startAnimation(mShowAction);
            searchText.startAnimation(mAlphaHiddenAction);

        }
    }

    public void setYouZanWebViewBack(boolean isBack){

        if(isBack){
            leftMenuIcon.setVisibility(View.GONE);
            leftBackImg.setVisibility(View.VISIBLE);
          }else {
            leftMenuIcon.setVisibility(View.VISIBLE);
            leftBackImg.setVisibility(View.GONE);
        }
    }
    public void updateHomeLocationData(NewColumn column) {
        // Switches the location column. The pager of the old location id is removed and forgotten,
        // the id becomes the new column's, and the new column is requested. homeLocationShown
        // makes later replies treat this as the user's choice.
        homeLocationShown = true;
        currentColumn = column;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        NewsViewPagerFragment pagerFragment = newsPagerFragments.get(""
                + ReaderApplication.homeCurrentLocationId);
        if (pagerFragment != null && pagerFragment.isAdded()) {
            transaction.remove(pagerFragment);
            pagerFragment.onDestroy();
        }
        newsPagerFragments.remove(""
                + ReaderApplication.homeCurrentLocationId);

        // Committed before the id changes, so the removal above uses the key of the old id.
        transaction.commit();
        ReaderApplication.homeCurrentLocationId = column.columnID;

        locateColumn(ReaderApplication.homeCurrentLocationId);
    }

    private void refreshVisibleFragments() {

        for (NewColumn column : ColumnCache.getInstance().columns) {

            NewsViewPagerFragment pagerFragment = newsPagerFragments.get(""
                    + column.columnID);
            NewsListFragment newsListFragment = columnNewsFragments.get(""
                    + column.columnID);
            EpaperFragment epaperFragment = epaperFragments.get(""
                    + column.columnID);

            if (pagerFragment != null && pagerFragment.isVisible()) {
                Fragment fragment = pagerFragment.getCurrentFragment();
                if (fragment instanceof NewsListFragment) {
                    if(fragment.isAdded() && fragment.isVisible()) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-0-"
                                + column.columnName + ",isVisible:"
                                + pagerFragment.isVisible());
                                ((NewsListFragment) fragment).onMyRefresh();

                    }
                }
                else if(fragment instanceof EpaperFragment){
                    if(fragment.isAdded() && fragment.isVisible()) {
                        EpaperFragment epFragment = (EpaperFragment)fragment;
                        if (epFragment.getPageNumber() == 0) {
                            epFragment.refreshIfVisible(true);
                        }
                    }
                }

            }
                else     if (newsListFragment != null && newsListFragment.isVisible()){
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-1-"
                        + column.columnName + ",isVisible:"
                        + newsListFragment.isVisible());
                newsListFragment.onMyRefresh();
            }else if (epaperFragment != null && epaperFragment.isAdded() && epaperFragment.isVisible()
                    && "0".equalsIgnoreCase(getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
                if(epaperFragment.getPageNumber()==0) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-1-"
                            + column.columnName + ",isVisible:"
                            + epaperFragment.isVisible());
                    epaperFragment.refreshIfVisible(true);
                }
            }

        }
    }

    private void updateToolbarBackground(){
        // Paints the outer toolbar with one solid layer whose color is chosen in steps, later ones
        // winning. The steps are toolbar_bg or themeColor, the home header color, gray mode, then
        // the status color when a top image is set or reused. The height is 46 dp plus the status
        // bar.
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        if(getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.theme_color)) {
            shapeDrawable.getPaint().setColor(themeColor);
        } else {
            shapeDrawable.getPaint().setColor(getResources().getColor(R.color.toolbar_bg));
        }

        if(currentIndex == 0 && getResources().getString(R.string.isShowToolsBarHeader).equals("1")) {
            if(getResources().getBoolean(R.bool.isShowLogoThemeColor)) {
                shapeDrawable.getPaint().setColor(themeColor);
            } else {
                shapeDrawable.getPaint().setColor(getResources().getColor(R.color.toolsbar_header_theme_color));
            }
        }

        if(themeData.themeGray == 1) {
            shapeDrawable.getPaint().setColor(themeColor);
        }

        if((isTabSwitching || !StringUtils.isEmpty(themeData.themTopBg))&& currentIndex > 0 && "1".equalsIgnoreCase(currentTabTag) &&  DeviceUtil.supportsStatusBarColor()){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            int transluColor = getResources().getColor(R.color.toolbar_status_color);
            if(transluColor == getResources().getColor(R.color.theme_color)) {
                transluColor = themeColor;
            }
            if(themeData.themeGray == 1) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                transluColor = themeColor;
            }
            if(transluColor == getResources().getColor(R.color.white) && DeviceUtil.supportsLightStatusBar()) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            shapeDrawable.getPaint().setColor(transluColor);
        }

        Drawable[] array = {shapeDrawable};
        LayerDrawable la = new LayerDrawable(array);
        homeToolbar.setBackgroundDrawable(la);

        DensityUtil.setViewHeight(homeToolbar, DensityUtil.dip2px(this, 46.0f) + statusBarHeight);
    }

    private void refreshLoginState() {
        // A stored account counts as logged in when it reports success and has a nickname.
        // Third-party logins are marked, a login behaviour is tracked, and LoginEvent is posted
        // for refreshLoginInfo. Otherwise the login cache entry is removed.
        account = getAccountInfo();
        if (account != null && account.isSuccess() && !StringUtils.isEmpty(account.getNickName())) {
            readApp.isLogins = true;
            if (account.isIsThirdPartyLogin()) {
                readApp.isLoginOthers = true;
            }
            if(ReaderApplication.getInstace().isLogins && null != account){
                Logger.logInfo(BaseAppCompatActivity.TAG,BaseAppCompatActivity.TAG + "-JifenBehaviorService-login");
                ActivationTracker.getInstance().trackBehavior("2","0");
            }

            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessages.LoginEvent(account));
        } else {
            readApp.isLogins = false;
            mCache.remove("login");
        }
    }
    private void updateStatusBarColor(){
        // Draws behind the status bar and colors it: toolbar_status_color or themeColor,
        // themeColor in gray mode, and transparent when a top image is set. White gives dark
        // status icons where supported.
        if (DeviceUtil.supportsStatusBarColor()){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            int transluColor = getResources().getColor(R.color.toolbar_status_color);
            if(transluColor == getResources().getColor(R.color.theme_color)) {
                transluColor = themeColor;
            }

            if(themeData.themeGray == 1) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                transluColor = themeColor;
            }
            if(isTabSwitching || !StringUtils.isEmpty(themeData.themTopBg)){
                transluColor = getResources().getColor(R.color.transparent);
            }

            if(transluColor == getResources().getColor(R.color.white) && DeviceUtil.supportsLightStatusBar()) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            window.setStatusBarColor(transluColor);

        }

    }

    private void updateNewsTabColors() {
            // Acts only with the header layout. The header-strip subscribe and search icons get
            // the strip background and the tint; on tab 0 they use the home sub column colors
            // instead, and white or themeColor in gray mode.
            if("1".equalsIgnoreCase(currentTabTag)) {
                if (getResources().getColor(R.color.toolbar_news_bg) == getResources().getColor(R.color.theme_color) && themeData.themeGray != 1) {
                    bottomNavIcon.setBackgroundColor(themeColor);
                    bottomNavIconThree.setBackgroundColor(themeColor);
                } else if(themeData.themeGray != 1){
                    bottomNavIcon.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg));
                    bottomNavIconThree.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg));
                }

                bottomNavIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(iconTint)));
                bottomNavIconThree.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(iconTint)));

                if( "1".equalsIgnoreCase(currentTabTag) && "1".equals(getResources().getString(R.string.isChangeSubColumnColor)) &&
                        currentIndex == 0){
                    if (getResources().getColor(R.color.toolbar_news_bg2) == getResources().getColor(R.color.theme_color) && themeData.themeGray != 1) {
                        bottomNavIcon.setBackgroundColor(themeColor);
                        bottomNavIconThree.setBackgroundColor(themeColor);
                    } else if(themeData.themeGray != 1){
                        bottomNavIcon.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
                        bottomNavIconThree.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
                    }

                    if (getResources().getColor(R.color.toolbar_news_nomal_font_bg2) == getResources().getColor(R.color.theme_color) && themeData.themeGray != 1) {
                        bottomNavIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(themeColor)));
                        bottomNavIconThree.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(themeColor)));
                    } else if(themeData.themeGray != 1){
                        bottomNavIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_news_nomal_font_bg2))));
                        bottomNavIconThree.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_news_nomal_font_bg2))));
                    }
                    if(themeData.themeGray == 1) {
                        bottomNavIconThree.setBackgroundColor(getResources().getColor(R.color.white));
                        bottomNavIcon.setColorFilter(getResources().getColor(R.color.white));
                        bottomNavIconThree.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(themeColor)));
                    }

                } else if(themeData.themeGray == 1) {
                    bottomNavIconThree.setBackgroundColor(themeColor);
                }
                if(themeData.themeGray == 1) {
                    if ("1".equalsIgnoreCase(currentTabTag))
                    {
                        bottomNavIcon.setBackgroundColor(Color.WHITE);
                        bottomNavIcon.setColorFilter(themeColor);
                    } else {
                        bottomNavIcon.setBackgroundColor(themeColor);
                    }
                }

            }
    }


    // Posts the top event for the first column whose fragment is visible, then stops.
    private void postVisibleColumnEvent() {
        // Each branch that posts falls through to the break. A visible pager whose child is none
        // of the listed types continues with the next column. Local columns also send the child
        // column id.
        for (NewColumn column : ColumnCache.getInstance().columns) {
            NewsViewPagerFragment fragment = newsPagerFragments.get(column.columnID + "");
            NewsListFragment fragment2 = columnNewsFragments.get(column.columnID + "");
            AskBarPlusColumnListFragment askBarFragment = askBarFragments.get(column.columnID + "");
            TopicPlusColumnListFragment topicColumnListFragment = topicFragmentMap.get(column.columnID + "");
            TopicPlusColumnDetailFragment topicColumnDetailFragment = topicDetailFragments.get(column.columnID + "");
            SubscribeFragment subscribeFragment = subscribeFragments.get(column.columnID + "");
            NewsListFragment localNewsFragment = localNewsFragments.get(column.columnID + "");


            if (fragment != null && fragment.isVisible()) { //当前一级栏目可见，且是滑动栏目的情况
                Fragment visibleFragment = fragment.getCurrentFragment();
                if (visibleFragment != null && (visibleFragment instanceof NewsListFragment)
                        && visibleFragment.isAdded() && visibleFragment.isVisible()) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    NewsListFragment f = (NewsListFragment) visibleFragment;
                    if ("本地".equalsIgnoreCase(f.column.columnStyle)) {
                        EventBus.getDefault().post(new EventMessages.ColumnTopEvent(true, f.column.columnId + "", f.childColumn.columnId + ""));
                    } else {
                        EventBus.getDefault().post(new EventMessages.ColumnTopEvent(true, f.column.columnId + ""));
                    }
                } else if (visibleFragment != null && (visibleFragment instanceof AskBarPlusColumnListFragment)
                        && visibleFragment.isAdded() && visibleFragment.isVisible()) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-1-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    EventBus.getDefault().post(new EventMessages.ColumnTopEvent(true, ((AskBarPlusColumnListFragment) visibleFragment).column.columnId + ""));
                } else if (visibleFragment != null && (visibleFragment instanceof TopicPlusColumnListFragment)
                        && visibleFragment.isAdded() && visibleFragment.isVisible()) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-2-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    EventBus.getDefault().post(new EventMessages.ColumnTopEvent(true, ((TopicPlusColumnListFragment) visibleFragment).column.columnId + ""));
                } else if (visibleFragment != null && (visibleFragment instanceof TopicPlusColumnDetailFragment)
                        && visibleFragment.isAdded() && visibleFragment.isVisible()) {
                    EventBus.getDefault().post(new EventMessages.ColumnTopEvent(true, ((TopicPlusColumnDetailFragment) visibleFragment).column.columnId + ""));
                } else if (visibleFragment != null && (visibleFragment instanceof TopicPlusColumnDetailRvFragment)
                        && visibleFragment.isAdded() && visibleFragment.isVisible()) {
                    EventBus.getDefault().post(new EventMessages.ColumnTopEvent(true, ((TopicPlusColumnDetailRvFragment) visibleFragment).column.columnId + ""));
                } else if (visibleFragment != null && (visibleFragment instanceof SubscribeFragment)
                        && visibleFragment.isAdded() && visibleFragment.isVisible()) {
                    EventBus.getDefault().post(new EventMessages.ColumnTopEvent(true, ((SubscribeFragment) visibleFragment).getColumn().columnId + ""));
                } else {
                    continue;
                }
            } else if (fragment2 != null && fragment2.isVisible()) {//判断二级栏目是否可见
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-1-" + column.columnName + ",isVisible:" + fragment2.isVisible());
                EventBus.getDefault().post(new EventMessages.ColumnTopEvent(true, fragment2.column.columnId + ""));
            } else if (askBarFragment != null && askBarFragment.isVisible()) {//判断问吧栏目是否可见
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-2-" + column.columnName + ",isVisible:" + askBarFragment.isVisible());
                EventBus.getDefault().post(new EventMessages.ColumnTopEvent(true, askBarFragment.column.columnId + ""));
            } else if (topicColumnListFragment != null && topicColumnListFragment.isVisible()) {//判断话题栏目是否可见
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-3-" + column.columnName + ",isVisible:" + topicColumnListFragment.isVisible());
                EventBus.getDefault().post(new EventMessages.ColumnTopEvent(true, topicColumnListFragment.column.columnId + ""));
            } else if (topicColumnDetailFragment != null && topicColumnDetailFragment.isVisible()) {//判断话题详情是否可见
               EventBus.getDefault().post(new EventMessages.ColumnTopEvent(true, topicColumnDetailFragment.column.columnId + ""));
            } else if (subscribeFragment != null && subscribeFragment.isVisible()) {//判断订阅栏目是否可见
                EventBus.getDefault().post(new EventMessages.ColumnTopEvent(true, subscribeFragment.getColumn().columnId + ""));
            } else if (localNewsFragment != null && localNewsFragment.isVisible()
                    && localNewsFragment.childColumn != null) {//判断本地二级栏目是否可见
                EventBus.getDefault().post(new EventMessages.ColumnTopEvent(true, localNewsFragment.column.columnId + ""
                        , localNewsFragment.childColumn.columnId + ""));
            } else {
                continue;
            }
            break;
        }
    }

    private Intent buildAdvIntent() {
        // Builds the intent for the launch ad: type 0 is an article and type 4 an H5 page. Links
        // naming a detail page start an article-type request and return null, and the reply opens
        // the screen. Other links get a detail or web activity, and links with the marker string
        // checked below go to CreditActivity.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        int type = adEntity.getType();
        String url = adEntity.getContentUrl();
        // Query parameters of the content URL, read for the article id below.
        HashMap<String, String> mapStrings = StringUtils.parseUrlParams(url);
        if (type == 0) {//文章类型
            bundle.putString("news_title", adEntity.getTitle());
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", adEntity.getAdvID());
            bundle.putString("leftImageUrl", adEntity.getImgUrl());
            bundle.putInt("discussClosed", 0);
            intent.putExtras(bundle);
            // Links containing this marker go to the credits page, with the uid appended when an
            // account is stored.
            if (url != null && (url.toLowerCase().contains("duiba"))) {//兑吧类型的跳转处理
                Account accountInfo = getAccountInfo();
                String duibaUrl = adEntity.getContentUrl();
                if (accountInfo != null)
                    duibaUrl += "&uid=" + accountInfo.getUid();
                intent.putExtra("url", duibaUrl);
                Logger.logDebug("duiba url", duibaUrl);
                initCreditsListener();
                intent.setClass(this, CreditActivity.class);
            } else if (url != null && (url.toLowerCase().contains("news_detail") || url.toLowerCase().contains("special_detail") || url.toLowerCase().contains("live_detail") || url.toLowerCase().contains("link_detail"))) {
                // The article id comes from "aid", else from the part of "newsid" before the first
                // underscore. Example: aid=123 gives 123, newsid=45_6 gives 45, and a value that
                // fails to parse leaves 0.
                int newsId = 0;
                if (!StringUtils.isBlank(mapStrings.get("aid"))) {
                    newsId = MapUtils.getInt(mapStrings, "aid");
                } else if (!StringUtils.isBlank(mapStrings.get("newsid"))) {
                    String strNewsId = MapUtils.getString(mapStrings, "newsid");
                    try {
                        String[] array = strNewsId.split("_");
                        newsId = Integer.valueOf(array[0]);
                    } catch (Exception e) {
                    }

                }
                if (newsId == 0)
                    intent.setClass(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                //添加http请求，获取文章类型，转到对应的文章类型activity
                HttpClient2.getInstance().get(NewsDetailService.buildArticleUrl(newsId), new RequestCallback<String>() {

                    @Override
                    public void onSuccess(String obj) {
                        HashMap mapObj = (HashMap) JSON.parseObject(obj, HashMap.class);
                        if (mapObj != null && mapObj.containsKey("articleType")) {
                            String articleType = MapUtils.getString(mapObj, "articleType");
                            // For news detail links the reply's articleType picks the screen: "2"
                            // video, "1" images, anything else plain news. Special, link and live
                            // links each have a single screen.
                            if (url.contains("news_detail")) {
                                if (articleType.equalsIgnoreCase("2")) {
                                    ArticleNavigator.openVideoArticle(HomeActivity.this.context, mapObj);
                                } else if (articleType.equalsIgnoreCase("1")) {
                                    ArticleNavigator.openImageArticle(HomeActivity.this.context, mapObj, 0);
                                } else {
                                    ArticleNavigator.openNewsArticle(HomeActivity.this.context, mapObj, 0);
                                }
                            } else if (url.contains("special_detail")) {
                                ArticleNavigator.openSpecialArticle(HomeActivity.this.context, mapObj);
                            } else if (url.contains("link_detail")) {
                                ArticleNavigator.openLinkArticle(HomeActivity.this.context, mapObj, articleType);
                            } else if (url.contains("live_detail")) {
                                ArticleNavigator.openLiveArticle(HomeActivity.this.context, mapObj);
                            }

                        }
                    }

                    @Override
                    public void onStart() {
                        Logger.logInfo("devtag", "获取文章类型Start");
                    }

                    @Override
                    public void onFail(String msg) {

                    }


                });
                return null;
            } else
                intent.setClass(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        } else if (type == 4) {//H5类型
            // The H5 type takes the same routes as the article type, but ordinary links open in
            // LinkWebViewActivity.
            Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-isHasAdArticalContent-1");
            bundle.putBoolean("isHasAdArticalContent", hasAdArticleContent);
            bundle.putInt("fileId", adEntity.getAdvID());
            bundle.putString("title", adEntity.getTitle());
            bundle.putString("url", adEntity.getContentUrl());
            bundle.putString("shareUrl", adEntity.getContentUrl());
            intent.putExtras(bundle);
            if (adEntity.getContentUrl() != null && adEntity.getContentUrl().toLowerCase() != null && adEntity.getContentUrl().toLowerCase().contains("duiba")) {
                Account accountInfo = getAccountInfo();
                String duibaUrl = adEntity.getContentUrl();
                if (accountInfo != null)
                    duibaUrl += "&uid=" + accountInfo.getUid();
                intent.putExtra("url", duibaUrl);
                Logger.logDebug("duiba url", duibaUrl);
                intent.setClass(this, CreditActivity.class);
                initCreditsListener();
            } else if (url != null && (url.toLowerCase().contains("news_detail") || url.toLowerCase().contains("special_detail") || url.toLowerCase().contains("live_detail") || url.toLowerCase().contains("link_detail"))) {
                int newsId = 0;
                if (!StringUtils.isBlank(mapStrings.get("aid"))) {
                    newsId = MapUtils.getInt(mapStrings, "aid");
                } else if (!StringUtils.isBlank(mapStrings.get("newsid"))) {
                    String strNewsId = MapUtils.getString(mapStrings, "newsid");
                    try {
                        String[] array = strNewsId.split("_");
                        newsId = Integer.valueOf(array[0]);
                    } catch (Exception e) {
                    }
                }
                if (newsId == 0)
                    intent.setClass(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                HttpClient2.getInstance().get(NewsDetailService.buildArticleUrl(newsId), new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        HashMap mapObj = (HashMap) JSON.parseObject(obj, HashMap.class);
                        if (mapObj != null && mapObj.containsKey("articleType")) {
                            String articleType = MapUtils.getString(mapObj, "articleType");
                            if (url.contains("news_detail")) {
                                if (articleType.equalsIgnoreCase("2")) {
                                    ArticleNavigator.openVideoArticle(HomeActivity.this.context, mapObj);
                                } else if (articleType.equalsIgnoreCase("1")) {
                                    ArticleNavigator.openImageArticle(HomeActivity.this.context, mapObj, 0);
                                } else {
                                    ArticleNavigator.openNewsArticle(HomeActivity.this.context, mapObj, 0);
                                }
                            } else if (url.contains("special_detail")) {
                                ArticleNavigator.openSpecialArticle(HomeActivity.this.context, mapObj);
                            } else if (url.contains("link_detail")) {
                                ArticleNavigator.openLinkArticle(HomeActivity.this.context, mapObj, articleType);
                            } else if (url.contains("live_detail")) {
                                ArticleNavigator.openLiveArticle(HomeActivity.this.context, mapObj);
                            }

                        }
                    }

                    @Override
                    public void onStart() {
                        Logger.logInfo("devtag", "获取文章类型Start");
                    }

                    @Override
                    public void onFail(String msg) {

                    }


                });
                return null;
            } else
                intent.setClass(this, LinkWebViewActivity.class);
        }
        return intent;
    }

    private Intent buildPushIntent() {
        // Maps the push JSON to a detail screen by its "ty" value. optInt gives 0 for a missing
        // type, which falls to the default news detail. A JSONException after the intent is chosen
        // still returns it with the extras put so far, and an empty payload gives null.
        Intent pendingIntent = null;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromGeTui", fromGeTui);
        if (pendingUrl != null && !pendingUrl.equals("")) {
            try {
                JSONObject obj = new JSONObject(pendingUrl);
                int pushType = obj.optInt("ty");
                if (pushType == 4) {//普通文章
                    pendingIntent = new Intent(this,
                            LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    bundle.putInt("news_id", obj.getInt("id"));
                    bundle.putString("news_title", obj.getString("ti"));
                    bundle.putString("article_type", String.valueOf(4));
                } else if (pushType == 1) {//图集
                    pendingIntent = new Intent(this,
                            ImageViewActivity.class);
                    bundle.putInt("news_id", obj.getInt("id"));
                    bundle.putInt("column_id", 0);
                    bundle.putInt("countPraise", 0);
                } else if (pushType == 2) {//视频
                    if (getResources().getBoolean(R.bool.isUseNewOriginalVideDetails)) {
                        pendingIntent = new Intent(this, VideoDetailsActivity.class);
                        bundle.putInt("countPraise", 0);
                        bundle.putInt("news_id", obj.getInt("id"));
                        bundle.putInt("column_id", 0);
                        bundle.putString("article_type", String.valueOf(2));
                    } else {
                        pendingIntent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
                        bundle.putInt("countPraise", 0);
                        bundle.putInt("news_id", obj.getInt("id"));
                        bundle.putInt("column_id", 0);
                    }
                } else if (pushType == 3) {//专题
                    pendingIntent = new Intent(this,
                            NewsSpecialActivity.class);
                    bundle.putString("specialTitle", obj.getString("ti"));
                    bundle.putString("linkID", obj.getInt("id") + "");
                    bundle.putString("fileID", obj.getInt("aid") + "");
                } else if (pushType == 6) {//直播
                    // "0" selects the picture live screen and any other value the video live
                    // screen.
                    if (("0").equalsIgnoreCase(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo))) {
                        pendingIntent = new Intent(this,
                                LivingPicListItemDetailActivity.class);
                    } else {
                        pendingIntent = new Intent(this,
                                LivingListItemDetailActivity.class);
                    }
                    SeeLiving seeLiving = new SeeLiving();
                    seeLiving.fileId = obj.getString("aid");
                    seeLiving.linkID = obj.getString("id");
                    seeLiving.title = obj.getString("ti");
                    bundle.putSerializable("seeLiving", seeLiving);
                } else if (pushType == 101) {//邀请码
                    pendingIntent = new Intent(this, HomeInviteCodeWebViewActivity.class);
                    bundle.putString("news_title", obj.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    bundle.putInt("news_id", obj.optInt("aid"));
                    bundle.putString("article_type", String.valueOf(101));
                } else if (pushType == 9) {
                    // Type 9 opens the ask-bar detail like 102, but without the article type
                    // extra.
                    pendingIntent = new Intent(this, AskBarPlusDetailActivity.class);
                    bundle.putString("news_title", obj.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    bundle.putInt("news_id", obj.optInt("aid"));
                } else if (pushType == 102) {//问吧
                    pendingIntent = new Intent(this, AskBarPlusDetailActivity.class);
                    bundle.putString("news_title", obj.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    bundle.putInt("news_id", obj.optInt("aid"));
                    bundle.putString("article_type", String.valueOf(101));
                } else if (pushType == 103) {//话题plus
                    pendingIntent = new Intent(this, TopicDetailActivity.class);
                    bundle.putString("news_title", obj.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    bundle.putInt("news_id", obj.optInt("aid"));
                } else {
                    pendingIntent = new Intent(this,
                            NewsDetailService.NewsDetailActivity.class);
                    bundle.putInt("countPraise", 0);
                    bundle.putInt("news_id", obj.getInt("id"));
                    bundle.putInt("column_id", 0);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (pendingIntent != null)
                pendingIntent.putExtras(bundle);
        }

        return pendingIntent;
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.home_activity_title);
    }


    private void checkLocationColumn() {
        // Without an IP address and before any location, starts the location manager and matches
        // the result against the sub column names. The last match wins, and the first sub column
        // is the fallback. The column request goes out right away without waiting for that result.
        if (hasLocationColumn && getResources().getBoolean(R.bool.isAutoCheckLocationColumn)) {
            if (ReaderApplication.iplbsAddressBean == null && !hasLocated) {
                if (ReaderApplication.iplbsAddressBean == null) {
                    //获取城市名称进行比较
                    final LocationManager2 locationManager = LocationManager2.getInstance();
                    locationManager.startLocation();
                    locationManager.setLocationListener(new LocationManager2.LocationListener() {
                        @Override
                        public void onLocated(final LocationAddress addressBean) {
                            if (addressBean != null) {
                                if (columnsBeans != null && columnsBeans.size() > 0) {
                                    for (int i = 0; i < columnsBeans.size(); i++) {
                                        if (columnsBeans.get(i).getColumnName().contains(addressBean.getCity())) {
                                            defaultLocationColumn = columnsBeans.get(i);
                                            hasMatchedColumn = true;
                                        } else if (columnsBeans.get(i).getColumnName().contains(addressBean.getProvince())) {
                                            defaultLocationColumn = columnsBeans.get(i);
                                            hasMatchedColumn = true;
                                        }
                                    }
                                    if (!hasMatchedColumn && columnsBeans.size() > 0) {
                                        defaultLocationColumn = columnsBeans.get(0);
                                    }
                                }
                            }
                            locationManager.stopLocation();
                        }
                    });

                }
                loadCurrentColumn();
            }
        }
    }


    @Override
    protected void applyStatusBarStyle() {
        int toolbarStatusColor;
        if (getResources().getColor(R.color.toolbar_status_color) == getResources().getColor(R.color.theme_color)) {
            toolbarStatusColor = themeColor;
        } else {
            toolbarStatusColor = getResources().getColor(R.color.toolbar_status_color);
        }
        boolean isStatusBarFontDark = getResources().getColor(R.color.white) == toolbarStatusColor;
        if (isStatusBarFontDark && DeviceUtil.supportsLightStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //灰度处理
        if (themeData.themeGray == 1) {
            if (DeviceUtil.supportsStableLayout()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            toolbarStatusColor = themeColor;
        }
        ScreenUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), toolbarStatusColor, 0);
    }


    private void initPresenter() {
        // Creates a new home presenter on every call and initialises it.
        presenter = new HomePresenter(this, this);
        presenter.initialize();
    }

    private boolean isWebViewRefresh() {
        // One-shot read: the cache flag is removed as it is read, so only the first check after it
        // is set can return true, and only the value "1" counts.
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-ifRefreshWebView-isRefresh-" + isRefresh);
        mCache.remove("score_mall_url_refresh");
        if (!StringUtils.isEmpty(isRefresh) && isRefresh.equals("1")) {
            return true;
        }
        return false;

    }

    private void initCreditsListener() {
        // Installs the static listener that CreditActivity calls for share, copy, login and credit
        // updates; it replaces any listener installed before.
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onShare(WebView webView, String url, String imgUrl, String content, String title) {

                String desc = String.format(ReaderApplication.getInstace().getResources()
                        .getString(R.string.jfmall_share_desc), ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                ShareHelper.getInstance(mContext).share(desc, content, "", imgUrl, url, null);
            }

            @Override
            public void onCopyCode(WebView webView, final String copyString) {
                // The code is copied before the dialog shows it, so it is on the clipboard even if
                // the dialog is dismissed.
                copy(copyString, mContext);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
                builder.title(getString(R.string.home_quan_title));
                builder.content(getString(R.string.home_quan_already_title) + copyString);
                builder.positiveText(getString(R.string.base_yes));
                builder.positiveColor(themeColor);
                builder.negativeText(getString(R.string.base_no));
                builder.positiveColor(themeColor);
                builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
                builder.show();
            }

            @Override
            public void onLoginClick(WebView webView, String redirectURL) {
                Logger.logInfo("initCreditsListener", "-initCreditsListener-" + redirectURL);
                // Only a logged-out user is sent to log in. The web view is kept with the app's
                // user agent so the redirect can be loaded into it after the login.
                if (!readApp.isLogins) {
                    creditWebView = webView;
                    creditWebView.getSettings().setUserAgentString(CommonHelper.getUserAgent());
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", redirectURL);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(),
                            mContext.getResources().getString(R.string.please_login));
                }
            }

            @Override
            public void onCreditsUpdated(WebView webView, String taskName) {
                ToastUtil.showShort(mContext,
                        getString(R.string.home_jifen_total_title) + taskName);
                // A credit update is reported to the tracker under the uid of the stored account.
                Account account = getAccountInfo();
                if (account != null) {
                    ActivationTracker.getInstance().track(account.getUid() + "");
                }
            }
        };
    }

    private void loadCurrentColumn() {
        // Requests the location column. Callers check that currentColumnIndex is 0 or more first.
        locateColumn(ColumnCache.getInstance().columns.get(currentColumnIndex).columnID);
    }

    private void locateHomeColumn() {
        // Matches the located district, then the city, against each sub column name without its
        // last character (only for names longer than two characters), in list order. The first
        // match switches, unless the current column name is already in that place. No match
        // switches to the first sub column. Example: "ABC" is compared as "AB".
        String area = LocationUtil.getLocationDistrict();
        String city = LocationUtil.getLocationCity();

        Logger.logDebug("homelocation", "获取定位后的城市：" + city);
        Logger.logDebug("homelocation", "获取定位后的城市-区：" + area);

        for (int i = 0; i < columnsBeans.size(); i++) {
            ColumnClassifyResponse.ColumnsBean column = columnsBeans.get(i);
            String columnName = column.getColumnName().length() > 2 ? column.getColumnName().substring(0, column.getColumnName().length() - 1) : column.getColumnName(); // 去掉名称末尾的一个字

            if (area.contains(columnName)) {
                if (area.contains(currentColumn.columnName)) {
                    // 没有必要切换了
                } else {
                    updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(column));
                }
                return;
            } else if (city.contains(columnName)) {
                if (city.contains(currentColumn.columnName)) {
                    // 没有必要切换了
                } else {
                    updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(column));
                }
                return;
            }
        }

        Logger.logDebug("homelocation", "获取定位后的城市没有该栏目");

        if (columnsBeans != null && columnsBeans.size() > 0)
            updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBeans.get(0)));
    }

    private void updateBottomTabs(int position) {
        //初始化头部显示风格
        initHeaderUI(position == 0 && "1".equalsIgnoreCase(currentTabTag) ? "1" : "0", position);
        // Rebuilds the header for the tab (header style only for tab 0 with the header flag) and
        // hides the action bar and toolbar for the paper ("读报") and user-center ("个人中心") styles.
        // It then reloads the icons and colors of the first five tabs.
        if (actionBar != null) {
            if ("读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(position).columnStyle)
                    || "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(position).columnStyle)) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }


        if ("读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(position).columnStyle) || "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(position).columnStyle)) {
            layout_toolbar_container.setVisibility(View.GONE);
            if ("0".equals(currentTabTag) && "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(position).columnStyle) && "1".equalsIgnoreCase(defaultTabId)) {
                toolbar_top_v2.setVisibility(View.VISIBLE);
            } else {
                toolbar_top_v2.setVisibility(View.GONE);
            }
        } else {
            layout_toolbar_container.setVisibility(View.VISIBLE);
            toolbar_top_v2.setVisibility(View.GONE);
        }

        // Tabs beyond five are never drawn, matching the bar built in refreshBottomNavigation.
        int tabCount = ColumnCache.getInstance().columns == null ? 5 : (ColumnCache.getInstance().columns.size() <= 5 ? ColumnCache.getInstance().columns.size() : 5);
        if (llHomeBottomNavigationBottom != null) {
            for (int i = 0; i < tabCount; i++) {
                if (getResources().getInteger(R.integer.news_tab_style) == 1 && !"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle)) {


                    String imageUrl = "";
                    if (position == i) {
                        imageUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                    } else {
                        imageUrl = getResources().getInteger(R.integer.news_tab_style) == 1 ? ColumnCache.getInstance().columns.get(i).imgUrlUncheck
                                : ColumnCache.getInstance().columns.get(i).imgUrl;
                    }
                    final int pos = i;
                    if (position == i) {
                        // The icon's current drawable is the placeholder, so the icon does not
                        // blank while the new one loads.
                        Glide.with(mContext)
                                .load(StringUtils.isEmpty(imageUrl) ? R.drawable.bottom_new_normal : imageUrl)
                                .placeholder(navImageViews.get(i).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        navImageViews.get(pos).setImageDrawable(resource);
                                        if (themeData.themeGray == 1) {
                                            ImageFilters.applyGrayscale(navImageViews.get(pos));
                                        }
                                    }
                                });
                    } else {
                        Glide.with(mContext)
                                .load(StringUtils.isEmpty(imageUrl) ? R.drawable.bottom_new_normal : imageUrl)
                                .placeholder(navImageViews.get(i).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        navImageViews.get(pos).setImageDrawable(resource);
                                        if (themeData.themeGray == 1) {
                                            ImageFilters.applyGrayscale(navImageViews.get(pos));
                                        }
                                    }
                                });

                    }
                } else {
                    String imageUrl = "";
                    String imageUrlUnCheck = "";
                    // The inserted user-center tab takes its icons from the config; an empty URL
                    // falls back to the bundled user icons.
                    if ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle)) {
                        imageUrl = lastTabTag;
                        imageUrlUnCheck = currentLabel;
                    } else {
                        imageUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                        imageUrlUnCheck = ColumnCache.getInstance().columns.get(i).imgUrl;
                    }

                    final int pos = i;
                    if (position == i) {

                        Glide.with(mContext)
                                .load(StringUtils.isEmpty(imageUrl) ? ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? (getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected) : R.drawable.bottom_new_normal) : imageUrl)
                                .placeholder(navImageViews.get(i).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        navImageViews.get(pos).setImageDrawable(resource);
                                        if (themeData.themeGray == 1) {
                                            ImageFilters.applyGrayscale(navImageViews.get(pos));
                                        }
                                    }
                                });
                    } else {
                        Glide.with(mContext)
                                .load(StringUtils.isEmpty(imageUrlUnCheck) ? ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? (getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_tab_user_nomal_new : R.drawable.icon_tab_user_nomal) : R.drawable.bottom_new_normal) : imageUrlUnCheck)
                                .placeholder(navImageViews.get(i).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        navImageViews.get(pos).setImageDrawable(resource);
                                        if (themeData.themeGray == 1) {
                                            ImageFilters.applyGrayscale(navImageViews.get(pos));
                                        }
                                    }
                                });

                    }
                }

                navTextViews.get(i).setTextColor(position == i ? themeColor : getResources().getColor(R.color.bottom_bar_text));

                // Re-tapping the same tab leaves the selected state of TV, radio and video columns
                // unchanged.
                if (position == lastCurrIndex) {
                    if (currentColumn.columnStyle.equalsIgnoreCase("电视") ||
                            currentColumn.columnStyle.equalsIgnoreCase("广播") ||
                            currentColumn.columnStyle.equalsIgnoreCase("视频")) {

                    } else {
                        llHomeBottomNavigationBottom.getChildAt(i).setSelected(position == i);

                    }
                } else {
                    llHomeBottomNavigationBottom.getChildAt(i).setSelected(position == i);
                }
            }
        }
    }

    @Override
    protected void initView() {
        // Reads the user-center tab settings from the config, builds the first header and wires
        // the drag grid and the drawer. In gray mode it also grays the drawer background.
        readApp.isExistsHome = true;
        if (configResponse != null) {
            defaultTabId = configResponse.getUcTabisShow();
            // An empty config value counts as "0", the mode without the user-center tab.
            if (defaultTabId != null && "".equals(defaultTabId)) {
                defaultTabId = "0";
            }
            if ("1".equals(defaultTabId)) {
                firstColumnIndex = configResponse.getUcTabPosition();
            } else {
                firstColumnIndex = null;
            }
            defaultTabTitle = configResponse.getUcTabString();

            lastTabTag = configResponse.getUcTabIcon();
            currentLabel = configResponse.ucTabUncheckIcon;
            String ucTabOut = configResponse.ucTabOut;
            isCompactTab = (ucTabOut != null && ucTabOut.equals("1"));
        }

        currentTabTag = getResources().getString(R.string.isShowToolsBarHeader);

        isConfigLoaded = getResources().getBoolean(R.bool.tab_search_left);

        /*****************************************************************
         * ## 顶部搜索框
         *****************************************************************/
        initHeaderUI(currentTabTag, 0);
        // The upper grid reports clicks to OnDragGridViewItemClick.
        customGridviewAbove.setDragGridViewItemClickListener(this);

        searchText.setVisibility(View.VISIBLE);
        popViewSubScribe.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();

        /*****************************************************************
         * ## 左侧导航栏数据绑定
         *****************************************************************/
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);

        // setup the mDrawer
        mNavigationDrawerFragment.setUp(this, mToolbar, R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout), defaultTabId);

        // 灰度模式下左侧抽屉的背景图也置灰
        if (themeData.themeGray == 1) {
            ImageFilters.applyGrayscale(mNavigationDrawerFragment.loginHeadLeftBg);
        }
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // Reads the launch extras, then resolves the theme from the cached config into themeData
        // and themeColor.
        savedBundle = savedInstanceState;
        fromGeTui = savedBundle.getBoolean("isFromGeTui");
        if (fromGeTui) {
            pendingUrl = savedBundle.getString("getuiData");
        }

        // 是否为具有广告提示的文章内容
        hasAdArticleContent = savedBundle.getBoolean("isHasAdArticalContent");
        if (hasAdArticleContent) {
            adEntity = (ConfigResponse.AdvEntity) savedBundle.getSerializable("AdArticalContent");
        }

        /******************************************************************************
         * ## 色彩色值获取
         *****************************************************************************/
        String config = mCache.getAsString("cache_config");
        // 从缓存中拿存储配置信息的对象
        if (config == null || "null".equalsIgnoreCase(config) || config.length() <= 0) {
            // With no cached config the theme_color resource is used.
            themeColor = getResources().getColor(R.color.theme_color);
            themeData.themeColor = ColorUtil.toHex(getResources().getColor(R.color.theme_color));
        } else {
            // The config already held by the application takes priority over parsing the cached
            // text.
            if (themeData.configResponse != null) {
                configResponse = themeData.configResponse;
            } else {
                configResponse = ConfigResponse.objectFromData(config);
            }

            // A config without a theme block uses the resource color and stores gray mode as 2.
            if (configResponse == null || configResponse.theme == null) {
                themeColor = getResources().getColor(R.color.theme_color);
                themeData.themeColor = ColorUtil.toHex(getResources().getColor(R.color.theme_color));
                themeData.themeGray = 2;

            } else {
                themeData = (ThemeData) this.getApplication();

                if (!StringUtils.isEmpty(configResponse.theme.themeColor)) {
                    themeData.themeColor = configResponse.theme.themeColor;
                    themeColor = Color.parseColor(themeData.themeColor);
                } else {
                    themeColor = getResources().getColor(R.color.theme_color);
                    themeData.themeColor = ColorUtil.toHex(getResources().getColor(R.color.theme_color));
                }

                // 灰度模式使用一键置灰的颜色
                if (configResponse.theme.themeGray == 1) {
                    // Gray mode replaces the theme color with one_key_grey.
                    themeColor = getResources().getColor(R.color.one_key_grey);
                }

                // themeGray为0且没有主题色时置为2
                themeData.themeGray = configResponse.theme.themeGray;
                // A themeGray of 0 with no theme color is stored as 2.
                if (themeData.themeGray == 0 && StringUtils.isEmpty(configResponse.theme.themeColor)) {
                    themeData.themeGray = 2;
                }
                // 应用全局 顶部背景图
                if (!StringUtils.isEmpty(configResponse.theme.themTopBg)) {
                    themeData.themTopBg = configResponse.theme.themTopBg;
                }
                // 应用全局 是否隐藏所有阅读量、所有详情的文章发布时间
                themeData.isHideAllReadCount = configResponse.theme.isHideAllReadCount;
                themeData.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;

                String placeImg = configResponse.theme.placeholderImg;
                themeData.placeholderImg = placeImg;

                // 应用全局语音占位
                themeData.placeVoice = configResponse.theme.placeVoice;
                // 应用全局视频占位
                themeData.placeVideo = configResponse.theme.placeVideo;

                // Placeholder images are downloaded in several sizes when the config names one.
                if (!StringUtils.isEmpty(placeImg)) {
                    cacheThemeImages(configResponse.theme.placeholderImg);
                }
                if (mCache != null && !StringUtils.isEmpty(themeData.themTopBg)) {
                    //记录上次的背景图，判断背景图是否有变化
                    if (!StringUtils.isEmpty(mCache.getAsString("theme_top_bg")) && mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)) {
                        // Matching the stored top image shows that the cached file can be reused;
                        // a new image is recorded for next time.
                        isTabSwitching = true;
                    } else {
                        isTabSwitching = false;
                        mCache.put("theme_top_bg", themeData.themTopBg);
                    }

                }

                Logger.logDebug("========getThemTopBgState==", isTabSwitching + "");
                Logger.logDebug("========getThemeColor==", configResponse.theme.themeColor + "");
                Logger.logDebug("========getThemeGray==", configResponse.theme.themeGray + "");
                Logger.logDebug("========getThemTopBg==", configResponse.theme.themTopBg + "");
                Logger.logDebug("========getPlaceVoice==", configResponse.theme.placeVoice + "");
                Logger.logDebug("========getPlaceholderImg==", configResponse.theme.placeholderImg + "");
                Logger.logDebug("========getisHideAllReadCount==", configResponse.theme.isHideAllReadCount + "");
                Logger.logDebug("========getisHideAllPublishDate==", configResponse.theme.isHideAllPublishDate + "");
            }
        }

        /******************************************************************************
         * ## 魔窗相关代码块
         *****************************************************************************/
        isMagicWindowCome = savedBundle.getBoolean("magic_window_flag");
        if (isMagicWindowCome) {
            savedBundle.getString("magic_window_type");
            savedBundle.getString("magic_window_id");
        }
    }

    private void locateColumn(int columnId) {
        // The presenter is built on the first request and reused afterwards.
        if (newsPresenter == null) {
            newsPresenter = new LocationPresenter(this);
        }
        newsPresenter.requestColumn(columnId + "");
    }


    private void applyTopBarStyle(boolean isOpen, ImageView menuDrawLeftIcon, Drawable drawable, LinearLayout linearLayout) {
        // Records whether the top image is shown. With it, the image goes into the view behind the
        // toolbar (color-shifted in dark mode, grayed in gray mode), the spacers hide on the home
        // tab and the toolbar, strip and icons turn transparent. Without it the spacer and divider
        // return.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        isNavigationOpen = isOpen;

        if (this.isNavigationOpen) {
            if (drawable != null) {
                menuDrawLeftIcon.setImageDrawable(drawable);
                if (readApp.isDarkMode) {
                    ImageFilters.applyColorShift(menuDrawLeftIcon);
                }
                if (themeData.themeGray == 1) {
                    ImageFilters.applyGrayscale(menuDrawLeftIcon);
                }
            }

            menuDrawLeftIcon.setVisibility(View.VISIBLE);

            if (currentIndex == 0) {
                subHeaderView.setVisibility(View.GONE);
                toolbar_top_v2.setVisibility(View.GONE);
            }
            tabDividerView.setVisibility(View.GONE);
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);
            if (leftUserNavLayout != null
                    && imgNewsSubcribe != null
                    && bottomNavIconTwo != null
                    && bottomNavIconThree != null
                    && leftMenuIcon != null
                    && leftNavMenuGoneImg != null
                    && bottomNavIconFive != null
                    && scoreRankIcon != null) {
                leftUserNavLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

                //在自定义的背景上需要添上有透明度的圆角背景
                imgNewsSubcribe.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, null));
                bottomNavIconTwo.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, null));
                bottomNavIconThree.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, null));
                leftMenuIcon.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, normalTabBackground));

                leftNavMenuGoneImg.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, null));
                bottomNavIconFive.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, null));
                scoreRankIcon.setBackgroundDrawable(BitmapUtil.createShapeDrawable(mContext, getResources()
                        .getDrawable(R.color.transparent), normalTabBackground, normalTabBackground, null));

            }
            if (newsTabSlideLayout != null) {
                newsTabSlideLayout.setBackgroundColor(isNavigationOpen ? Color.TRANSPARENT : themeColor);
            }
        } else {
            subHeaderView.setVisibility(View.VISIBLE);
            tabDividerView.setVisibility(View.VISIBLE);
            menuDrawLeftIcon.setVisibility(View.GONE);
        }
    }

    private void setColumnSelected(NewColumn newColumn, int currIndex) {
        // An empty or "null" style only shows a loading error. Otherwise a tab switch always runs
        // showColumn. A re-tap of the same tab only refreshes the toolbar for TV and radio, and
        // for news when the pager shows a TV cast child. Example: re-tapping a TV tab at index 2
        // calls only setToolBarShowContent.
        if ("".equalsIgnoreCase(newColumn.columnStyle) || "null".equalsIgnoreCase(newColumn.columnStyle)) {
            ToastUtil.showShort(mContext, mContext.getResources().getString(R.string.loading_error));
        } else {
            if ((currIndex != lastCurrIndex) || !newColumn.columnStyle.equalsIgnoreCase("电视") && !newColumn.columnStyle.equalsIgnoreCase("广播")) {
                if ((currIndex != lastCurrIndex) || !newColumn.columnStyle.equalsIgnoreCase("新闻")) {
                    showColumn(newColumn, currIndex, lastCurrIndex);
                } else {

                    NewsViewPagerFragment vpf = getCurrentNewsViewPagerFragment();
                    if (vpf != null) {
                        Fragment f = vpf.getCurrentFragment();
                        // 电视直播详情或列表
                        if (f instanceof TvCastDetailsFragment || f instanceof TvCastParentFragment) {
                            setToolBarShowContent(newColumn);
                        } else {
                            showColumn(newColumn, currIndex, lastCurrIndex);
                        }
                    } else {
                        showColumn(newColumn, currIndex, lastCurrIndex);
                    }
                }
            } else {
                setToolBarShowContent(newColumn);
            }

            lastCurrIndex = currIndex;

            /*首页自动聚焦到定位频道*/
            boolean autoCheckLocationColumn = this.getResources().getBoolean(R.bool.isAutoCheckLocationColumn);
            if (autoCheckLocationColumn && (currIndex == currentColumnIndex) && hasLocationColumn && isAutoScroll) {
                isAutoScroll = false;// 只在首次加载时自动定位
                // The prompt runs only when neither fine nor coarse location is granted; with
                // either one granted nothing more happens here.
                if (getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) != 0
                        && getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) != 0) {
                    checkPermissions(new PermissionActivity.PermissionCallback() {
                                         @Override
                                         public void onGranted() {
                                             LocationUtil locationUtil = new LocationUtil(readApp);
                                             if (!locationUtil.isLocationEnabled()) {
                                                 locationUtil.requestLocation();
                                             }
                                             locationUtil.setOnLocatedListener(new LocationUtil.LocationCallback() {
                                                 @Override
                                                 public void onLocated() {
                                                     locateHomeColumn();
                                                 }
                                             });
                                         }

                                         @Override
                                         public void onDenied() {

                                         }
                                     }, getResources().getString(R.string.home_location),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                }

            }
        }

        if (getResources().getString(R.string.isShowToolsBarHeader).equals("1")) {
            // On the home header, an icon-news first column gets a 46 dp custom head.
            if (currIndex == 0 && "新闻icon".equalsIgnoreCase(ColumnCache.getInstance().columns.get(currIndex).columnStyle)) {
                DensityUtil.setViewHeight(customizeHeadView, DensityUtil.dpToPx(HomeActivity.this, 46.0F));
            }
        }

        String isShowToolsBarHeader = getResources().getString(R.string.isShowToolsBarHeader);
        getResources().getString(R.string.isShowSearchIcon);
        getResources().getString(R.string.home_nomal_toolbar_search);
        if ("1".equals(defaultTabId)  ) {
            if (bottomNavIconThree != null && isConfigLoaded) {
                bottomNavIconThree.setVisibility(currIndex == 0 ? View.VISIBLE : View.GONE);
            }
        }

        imgWxHomeMsg.setVisibility(currIndex == 0 && isHomeMsgEnabled ? View.VISIBLE : View.GONE);
        // The home tab with a top image, the header flag and isShowLogoThemeColor draws the image
        // behind the toolbar; any other tab gets a solid toolbar background.
        if ((currIndex == 0)) {
            if (!StringUtils.isEmpty(themeData.themTopBg)
                    && "1".equalsIgnoreCase(isShowToolsBarHeader)
                    && (true == (mContext.getResources().getBoolean(R.bool.isShowLogoThemeColor)))) {
                //顶部背景图没有变化且已缓存就取缓存，否则重新下载
                if (isTabSwitching && new File(AppPaths.cacheDir + "/toolbar_image.jpg").exists()) {
                    // The cached file is used only while the top image is unchanged; otherwise the
                    // image is downloaded and applied when it arrives.
                    Bitmap bitmap = BitmapUtil.loadBitmap(AppPaths.cacheDir + "/toolbar_image.jpg");
                    if (themeData.themeGray == 1) {
                        bitmap = BitmapUtil.tintBitmap(bitmap, getResources().getColor(R.color.one_key_grey));
                    }
                    setToolbarBitmap(bitmap);
                } else {
                    downloadBitmap(themeData.themTopBg, "toolbar_image.jpg");
                }
            } else {
                updateToolbarBackground();
            }

        } else {
            updateToolbarBackground();
        }
    }

    /**
     * 根据栏目显示相应的fragment
     */

    private void showColumn(NewColumn column, int position, int oldPosition) {

        // Each column style has its own fragment map. An existing fragment is shown; otherwise one
        // is created with its arguments and added with the column id as tag. All other fragments
        // are hidden in the same transaction.
        currentColumnId = column.columnID;
        String thisAttIDStr = String.valueOf(currentColumnId);
        String theParentColumnName = column.columnName;
        String tabStyle = column.columnStyle;// 得到栏目类型
        String columnID = String.valueOf(column.columnID);

        setToolBarShowContent(column);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        hideFragments(fragmentTransaction);

        // Posted before the transaction commits, with the old and new tab indexes.
        EventBus.getDefault().post(new EventMessages.ColumnSwitchEvent(oldPosition, position));

        String isShowIcon = "0";
        // isShowIcon is "0" for other styles, "2" for the icon news style on the header home tab,
        // and "1" for that style elsewhere.
        if ("\u65b0\u95fbicon".equalsIgnoreCase(tabStyle)) {
            if (currentTabTag.equals("1") && position == 0) {
                isShowIcon = "2";
            } else {
                isShowIcon = "1";
            }
        }

        // 移除首页定位栏目的fragment
        if (position != 0 && currentColumnIndex == 0 && !homeLocationShown) {
            // Leaving the location column at index 0 before any switch removes its pager fragment
            // by tag, so it is rebuilt the next time that tab is chosen.
            if (ReaderApplication.homeLocationColumn != null) {
                List<Fragment> fragmentList = fragmentManager.getFragments();
                for (int i = 0; i < fragmentList.size(); i++) {
                    Fragment fragment = fragmentList.get(i);
                    if (ReaderApplication.homeLocationColumn != null && fragment.getTag() != null) {
                        if (fragment.getTag()
                                .equalsIgnoreCase(ReaderApplication.homeLocationColumn.getColumnID() + "")) {
                            fragmentTransaction.remove(fragment);
                            break;
                        }
                    }
                }
                newsPagerFragments.remove(ReaderApplication.homeLocationColumn.getColumnID() + "");
            }
        }

        if ("\u65b0\u95fb".equalsIgnoreCase(tabStyle)
                || "\u65b0\u95fbicon".equalsIgnoreCase(tabStyle)) {// 新闻

            if (newsPagerFragments.get(columnID) != null) {// 采用缓存机制

                NewsViewPagerFragment fragment = newsPagerFragments.get(columnID);
                fragmentTransaction.show(fragment);

            } else {

                Fragment fragment = new NewsViewPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", theParentColumnName);
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                bundle.putBoolean("isHomeLocation", position == currentColumnIndex);
                fragment.setArguments(bundle);

                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                newsPagerFragments.put(columnID, (NewsViewPagerFragment) fragment);

            }
            // isHidden reflects the state before this transaction commits.
            if (!newsPagerFragments.get(columnID).isHidden()) {
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-ListViewToTopMessageEvent-" + columnID);
                postVisibleColumnEvent();
            }


        } else if ("\u8bfb\u62a5".equalsIgnoreCase(tabStyle)) {// 读报
            if (epaperFragments.get(columnID) != null) {
                EpaperFragment fragment = epaperFragments.get(columnID);
                fragmentTransaction.show(fragment);
            } else {
                Fragment fragment = new EpaperFragment();
                Bundle bundle = new Bundle();
                bundle.putString("leftOrTab", defaultTabId);
                bundle.putBoolean("showDotStarted", isAccountBound);
                bundle.putInt("staBarHeight", statusBarHeight);
                bundle.putString("columnId", columnID);
                fragment.setArguments(bundle);
                epaperFragments.put(columnID, (EpaperFragment) fragment);
                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                currentFragmentKey = thisAttIDStr;
            }
        } else if ("\u670d\u52a1".equalsIgnoreCase(tabStyle)) {// 服务

            if (serviceFragments.get(columnID) != null) {
                HomeServiceFragment fragment = serviceFragments.get(columnID);
                fragmentTransaction.show(fragment);
            } else {
                Fragment fragment = new HomeServiceFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                serviceFragments.put(columnID, (HomeServiceFragment) fragment);
            }

        } else if ("\u670d\u52a1\u5206\u7c7b".equalsIgnoreCase(tabStyle)) {// 服务分类

            if (serviceAdapterFragmentMap.get(columnID) != null) {
                HomeServiceFragment2 fragment = serviceAdapterFragmentMap.get(columnID);
                fragmentTransaction.show(fragment);
            } else {
                Fragment fragment = new HomeServiceFragment2();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                serviceAdapterFragmentMap.put(columnID, (HomeServiceFragment2) fragment);
            }

        } else if ("\u4e66\u67b6".equalsIgnoreCase(tabStyle)) {// 书架

            if (bookCaseFragments.get(columnID) != null) {
                HomeServiceBookCaseFragment fragment = bookCaseFragments.get(columnID);
                fragmentTransaction.show(fragment);
            } else {
                Fragment fragment = new HomeServiceBookCaseFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putSerializable("NewColumn", column);
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                bookCaseFragments.put(columnID, (HomeServiceBookCaseFragment) fragment);
            }

        } else if ("\u5916\u94fe".equalsIgnoreCase(tabStyle)) {// 外链

            // keyword is JSON. isYouZan 1 selects the cached-page fragment; any other value, or
            // keyword text that does not parse, selects the plain web fragment.
            String keyword = column.keyword;
            int islifeService = 0;
            try {
                JSONObject isYouZanObject = new JSONObject(keyword);
                int isLifeServiceInt = isYouZanObject.getInt("isYouZan");
                if (isLifeServiceInt == 1) {
                    islifeService = 1;
                }
            } catch (Exception e) {
                // keyword 无法解析时按普通外链处理
            }

            if (islifeService == 1) {
                if (cacheFragments.get(columnID) != null) {
                    HomeCacheFragment fragment = cacheFragments.get(columnID);
                    fragmentTransaction.show(fragment);
                } else {
                    Fragment fragment = new HomeCacheFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", theParentColumnName);
                    bundle.putString("url", column.linkUrl);
                    bundle.putString("isYouZan", column.keyword);
                    fragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                    cacheFragments.put(columnID, (HomeCacheFragment) fragment);
                }
            } else {
                if (webViewFragmentMap.get(columnID) != null) {
                    HomeWebViewFragment fragment = webViewFragmentMap.get(columnID);
                    fragmentTransaction.show(fragment);
                } else {
                    Fragment fragment = new HomeWebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", theParentColumnName);
                    bundle.putString("url", column.linkUrl);
                    bundle.putString("isYouZan", column.keyword);
                    fragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                    webViewFragmentMap.put(columnID, (HomeWebViewFragment) fragment);
                }
            }

            // Link columns start with the menu icon; the web fragment can switch to the back image
            // later.
            setYouZanWebViewBack(false);

        } else if ("\u62a5\u6599".equalsIgnoreCase(tabStyle)) {// 报料

            if (baoliaoFragments.get(columnID) != null) {
                HomeBaoliaoFragment fragment = baoliaoFragments.get(columnID);
                fragmentTransaction.show(fragment);
            } else {
                Fragment fragment = new HomeBaoliaoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", theParentColumnName);
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                baoliaoFragments.put(columnID, (HomeBaoliaoFragment) fragment);
            }

            // 直播，推荐，生活
        } else if ("\u76f4\u64ad".equalsIgnoreCase(tabStyle)
                || "\u63a8\u8350".equalsIgnoreCase(tabStyle)
                || "\u751f\u6d3b".equalsIgnoreCase(tabStyle)) {

            if (columnNewsFragments.get(columnID) != null) {
                NewsListFragment fragment = columnNewsFragments.get(columnID);
                fragmentTransaction.show(fragment);
            } else {
                Fragment fragment = new NewsListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                columnNewsFragments.put(columnID, (NewsListFragment) fragment);
            }

            if (!columnNewsFragments.get(columnID).isHidden()) {
                postVisibleColumnEvent();
            }

        } else if ("\u653f\u60c5".equalsIgnoreCase(tabStyle)) {// 政情

            if (politicalFragments.get(columnID) != null) {
                HomePoliticalFragment fragment = politicalFragments.get(columnID);
                fragmentTransaction.show(fragment);
            } else {
                Fragment fragment = (HomePoliticalFragment) new HomePoliticalFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                politicalFragments.put(columnID, (HomePoliticalFragment) fragment);
            }

        } else if ("\u79ef\u5206\u5546\u57ce".equalsIgnoreCase(tabStyle)) {// 积分商城

            if (scoreMallFragments.get(columnID) != null) {
                HomeScoreMallFragment fragment = scoreMallFragments.get(columnID);
                fragmentTransaction.show(fragment);
                // A cached mall page reloads only when the one-shot refresh flag was set.
                if (isWebViewRefresh()) {
                    EventBus.getDefault().post(new EventMessages.HomeMallRefreshEvent(true));
                }
            } else {
                Fragment fragment = (HomeScoreMallFragment) new HomeScoreMallFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                scoreMallFragments.put(columnID, (HomeScoreMallFragment) fragment);
            }

            // The mall style shows the score and rank icons. With the user-center tab, the menu
            // and user entry become invisible.
            bottomNavIconFive.setVisibility(View.VISIBLE);
            scoreRankIcon.setVisibility(View.VISIBLE);
            if ("1".equals(defaultTabId)) {
                leftMenuIcon.setVisibility(View.INVISIBLE);
                leftUserNavLayout.setVisibility(View.INVISIBLE);
            }

            leftNavMenuGoneImg.setVisibility(View.INVISIBLE);

            Logger.logDebug("img_score_rank", "VISIBLE");
        } else if ("\u95ee\u7b54+".equalsIgnoreCase(tabStyle)) {// 问答+

            if (askBarFragments.get(columnID) != null) {
                AskBarPlusColumnListFragment askBarPlusColumnListFragment = askBarFragments.get(columnID);
                fragmentTransaction.show(askBarPlusColumnListFragment);
            } else {
                Fragment askBarPlusColumnListFragment = new AskBarPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                askBarPlusColumnListFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, askBarPlusColumnListFragment, thisAttIDStr);
                askBarFragments.put(columnID, (AskBarPlusColumnListFragment) askBarPlusColumnListFragment);
            }

            if (!askBarFragments.get(columnID).isHidden()) {
                postVisibleColumnEvent();
            }

        } else if ("\u8bdd\u9898+".equalsIgnoreCase(tabStyle)) {// 话题栏目
            if (topicFragmentMap.get(columnID) != null) {
                TopicPlusColumnListFragment topicPlusColumnListFragment = topicFragmentMap.get(columnID);
                fragmentTransaction.show(topicPlusColumnListFragment);
            } else {
                Fragment topicPlusColumnListFragment = new TopicPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                topicPlusColumnListFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, topicPlusColumnListFragment, thisAttIDStr);
                topicFragmentMap.put(columnID, (TopicPlusColumnListFragment) topicPlusColumnListFragment);
            }

            if (!topicFragmentMap.get(columnID).isHidden()) {
                postVisibleColumnEvent();
            }
        } else if ("\u8bdd\u9898\u8be6\u60c5".equals(tabStyle)) {// 话题详情
            if (topicDetailFragments.get(columnID) != null) {
                TopicPlusColumnDetailFragment topicFragment = topicDetailFragments.get(columnID);
                fragmentTransaction.show(topicFragment);
            } else {
                Fragment topicPlusColumnDetailFragment = new TopicPlusColumnDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                topicPlusColumnDetailFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, topicPlusColumnDetailFragment, thisAttIDStr);
                topicDetailFragments.put(columnID, (TopicPlusColumnDetailFragment) topicPlusColumnDetailFragment);
            }
            if (!topicDetailFragments.get(columnID).isHidden()) {
                postVisibleColumnEvent();
            }
        } else if ("\u4e2a\u4eba\u4e2d\u5fc3".equalsIgnoreCase(tabStyle)) {//个人中心
            if (columnFragments.get(columnID) != null) {
                // Showing the cached user center first asks it to refresh.
                EventBus.getDefault().post(new EventMessages.UserCenterRefreshEvent(true));
                ColumnFragment fragment = columnFragments.get(columnID);
                fragmentTransaction.show(fragment);
            } else {
                userCenterFragmentK = new ColumnFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                userCenterFragmentK.setArguments(bundle);
                fragmentTransaction.add(R.id.container, userCenterFragmentK, thisAttIDStr);
                columnFragments.put(columnID, userCenterFragmentK);
            }

        } else if ("\u8ba2\u9605".equalsIgnoreCase(tabStyle)) {// 订阅
            if (subscribeFragments.get(columnID) != null) {
                SubscribeFragment subscribeFragment = subscribeFragments.get(columnID);
                fragmentTransaction.show(subscribeFragment);
            } else {
                Fragment subscribeFragment = new SubscribeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                subscribeFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, subscribeFragment, thisAttIDStr);
                subscribeFragments.put(columnID, (SubscribeFragment) subscribeFragment);
            }

            if (!subscribeFragments.get(columnID).isHidden()) {
                postVisibleColumnEvent();
            }

        } else if ("\u95ee\u653f".equalsIgnoreCase(tabStyle)) {// 问政

            if (askPoliticalFragments.get(columnID) != null) {
                AskPoliticalFragment fragment = askPoliticalFragments.get(columnID);
                fragmentTransaction.show(fragment);
            } else {
                Fragment fragment = new AskPoliticalFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("columnName", theParentColumnName);
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                bundle.putBoolean("isMyPolitical", false);
                bundle.putSerializable("column", column);
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                askPoliticalFragments.put(columnID, (AskPoliticalFragment) fragment);
            }


        } else if ("\u672c\u5730".equalsIgnoreCase(tabStyle)) {  // 本地

            if (localNewsFragments.get(columnID) != null) {
                NewsListFragment fragment = localNewsFragments.get(columnID);
                fragmentTransaction.show(fragment);
            } else {
                searchText.setText("");
                Fragment fragment = new NewsListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("searchbar", false);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                bundle.putString("clickFrom", "bottom_tab");
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                localNewsFragments.put(columnID, (NewsListFragment) fragment);
            }

            if (!localNewsFragments.get(columnID).isHidden()) {
                postVisibleColumnEvent();
            }

        } else if ("\u4eba\u6c11\u65e5\u62a5\u63a8\u8350".equalsIgnoreCase(tabStyle)) {   // 人民日报推荐

            if (newsSdkFragments.get(columnID) != null) {
                BaseNewsFragment fragment = newsSdkFragments.get(columnID);
                fragmentTransaction.show(fragment);
            } else {

                // The SDK is set up only when the first fragment of this style is created, with
                // debug off.
                NewsSdk.init(this);
                MAgent.setDebugMode(false);
                NewsSdk.setDebugMode(false);
                //设置新闻详情页面
                NewsSdk.setDetailActivity(new NewsAgentDetailActivity(),
                        StringUtils.isEmpty(HomeActivity.class.getName()) ? "HomeActivity_home_detail" : HomeActivity.class.getName());

                NewsSdk.registerDspot(StringUtils.isEmpty(HomeActivity.class.getName()) ? "HomeActivity" : HomeActivity.class.getName(), getResources().getString(R.string.mana_dspot_tag),
                        StringUtils.isEmpty(HomeActivity.class.getName()) ? "HomeActivity_home_detail" : HomeActivity.class.getName());


                BaseNewsFragment fragment = NewsSdk.createNewsFragment(StringUtils.isEmpty(HomeActivity.class.getName()) ? "HomeActivity" : HomeActivity.class.getName());

                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                newsSdkFragments.put(columnID, fragment);
            }

        } else if ("\u89c6\u9891".equalsIgnoreCase(tabStyle)) {   // 视频

            if (newsColumnRvFragments.get(columnID) != null) {
                NewsColumnRvListFragment fragment = newsColumnRvFragments.get(columnID);
                fragmentTransaction.show(fragment);
            } else {
                Fragment fragment = new NewsColumnRvListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                fragment.setArguments(bundle);

                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                newsColumnRvFragments.put(columnID, (NewsColumnRvListFragment) fragment);
            }

        } else if ("\u7535\u89c6".equalsIgnoreCase(tabStyle) || "\u5e7f\u64ad".equalsIgnoreCase(tabStyle)) { // 电视、广播

            if (tvCastFragments.get(columnID) != null) {
                TvCastParentFragment fragment = tvCastFragments.get(columnID);
                fragmentTransaction.show(fragment);
            } else {
                Fragment fragment = new TvCastParentFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", theParentColumnName);
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                bundle.putSerializable("column", column);
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.container, fragment, thisAttIDStr);
                tvCastFragments.put(columnID, (TvCastParentFragment) fragment);
            }
        }

        // executePendingTransactions runs the commit now, so the visibility checks in
        // refreshVisibleFragments see the new state. It returns true when something ran.
        fragmentTransaction.commit();

        boolean isCommit = fragmentManager.executePendingTransactions();

        Logger.logDebug(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-isCommit:" + isCommit);

        if (isCommit) {
            refreshVisibleFragments();
        }

        // The click is counted under the full column path when there is one, else under the name.
        if (!StringUtils.isEmpty(currentColumn.fullColumn)) {
            //统计
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.fullColumn);
        } else {
            //统计
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.columnName);
        }

        //设置全局actionbar隐藏和显示
        actionBar = getSupportActionBar();
        // The support action bar hides for the paper and user-center styles.
        if (actionBar != null) {
            if ("\u8bfb\u62a5".equalsIgnoreCase(tabStyle)
                    || "\u4e2a\u4eba\u4e2d\u5fc3".equalsIgnoreCase(tabStyle)) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }

    }

    private void updateLocationColumn(ColumnClassifyResponse.ColumnBean columnsBean, List<ColumnClassifyResponse.ColumnsBean> data) {
        //如果定位出来了，请调整定位栏目，并更新ID，再跳转；如果没有定位出来，请使用接口返回的定位栏目作为定位栏目，并更新ID
        if (!StringUtils.isEmpty(LocationUtil.getCity())) {
            // Picks the replacement for the location column. With a known city or after a user
            // switch it delegates to applyLocatedColumn; otherwise it uses defaultLocationColumn,
            // and failing that the first sub column. The entry at currentColumnIndex becomes a
            // news-style copy so showColumn treats it as news.
            hasLocated=true;
            applyLocatedColumn(columnsBean, data, false);
        } else if (homeLocationShown) {
            applyLocatedColumn(columnsBean, data, false);
         } else if (homeLocationShown) {
             applyLocatedColumn(columnsBean, data, false);
         } else if (defaultLocationColumn != null) {
            Logger.logDebug("location", "定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());
            if(!homeLocationShown){
                ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
            }
            // Removing and inserting at the same index keeps the tab order.
            ColumnCache.getInstance().columns.remove(currentColumnIndex);
            NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
            newColumn.columnStyle = "新闻";
            ColumnCache.getInstance().columns.add(currentColumnIndex, newColumn);
            // `|` evaluates both operands; for booleans the result matches `||`. Here it selects
            // the new column when the location tab is the first tab.
            if(homeLocationShown|currentColumnIndex==0){
                currentColumn = ColumnCache.getInstance().columns.get(currentColumnIndex);
                setColumnSelected(newColumn,currentIndex);
            }
            //底部导航显示
            refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
        } else if (data.size() > 0) {
            ColumnClassifyResponse.ColumnsBean columnsBean0 = data.get(0);
            Logger.logDebug("location", "定位失败，默认定位的栏目：" + columnsBean0.toString());
            if(!homeLocationShown){
                ReaderApplication.homeCurrentLocationId = columnsBean0.getColumnID();
            }
            ColumnCache.getInstance().columns.remove(currentColumnIndex);
            NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean0);
            newColumn.columnStyle = "新闻";
            ColumnCache.getInstance().columns.add(currentColumnIndex, newColumn);
            if(homeLocationShown|currentColumnIndex==0){
                currentColumn = ColumnCache.getInstance().columns.get(currentColumnIndex);
                setColumnSelected(newColumn,currentIndex);
            }
            //底部导航显示
            refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
        }
    }

    private void applyLocatedColumn(ColumnClassifyResponse.ColumnBean columnsBean, List<ColumnClassifyResponse.ColumnsBean> data, boolean reLocation) {
        // Finds the sub column for the located city and writes it into ColumnCache at
        // currentColumnIndex as a news column, then rebuilds the bar. Fallbacks in order: a second
        // pass with getLocCity, then defaultLocationColumn, then the first sub column. An empty
        // list puts the parent column itself in.
        if (data.size() > 0) {
            if(!homeLocationShown) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getIsHide() == 0) {
                        firstVisibleColumnIndex = i;
                        break;
                    }
                }
            }
            String city;
            if (reLocation) {
                city = LocationUtil.getLocCity();
            } else {
                city = LocationUtil.getCity();
            }

            String keyword = columnsBean.getKeyword();
            ArrayList<String> ignoreLocation=new ArrayList<>();

            if(keyword.contains("ignoreLocation")) {
                try {
                    JSONObject jsonObject=new JSONObject(keyword);
                    String ignoreLocations=jsonObject.getString("ignoreLocation");
                    JSONArray jsonArray=new JSONArray(ignoreLocations);
                    for (int i=0;i<jsonArray.length();i++){
                        String ign=jsonArray.getString(i);
                        ignoreLocation.add(ign);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (ColumnClassifyResponse.ColumnsBean columnsbean : data) {
                String cityData;
                // Column names longer than two characters and the city both lose their last
                // character before the contains test. Example: city "ABX" becomes "AB" and column
                // "ABY" becomes "AB", which matches.
                if(columnsbean.getColumnName().length()>2){
                    cityData=columnsbean.getColumnName().substring(0,columnsbean.getColumnName().length()-1);
                }else {
                    cityData=columnsbean.getColumnName();
                }
                boolean isContain=false;
                // After a user switch, the first column matches without a city test.
                if((!StringUtils.isEmpty(city)&&city.substring(0, city.length() - 1).contains(cityData))||homeLocationShown){

                    for (int i=0;i<ignoreLocation.size();i++){
                        if(ignoreLocation.get(i).contains(cityData)){
                            isContain=true;
                            break;
                        }
                    }
                    // Groups as (not switched and hidden) or ignored; either case uses the first
                    // visible entry instead.
                    if(!homeLocationShown&&columnsbean.getIsHide() == 1||isContain){
                        if(firstVisibleColumnIndex<0){
                            //没有找到能用的定位栏目
                            return;
                        }
                        columnsbean = data.get(firstVisibleColumnIndex);
                    }
                    if(!homeLocationShown){
                        ReaderApplication.homeCurrentLocationId = columnsbean.getColumnID();
                    }

                    Logger.logDebug("location", "定位到的栏目：" + columnsbean.getColumnName());
                    ColumnCache.getInstance().columns.remove(currentColumnIndex);
                    NewColumn newColumn;
                    // After a user switch, the parent column bean carries the choice.
                    if(homeLocationShown) {
                        newColumn = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(columnsBean);
                    }else {
                        newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsbean);
                    }
                    newColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(currentColumnIndex, newColumn);
                    // The new column is selected after a user switch, when the location tab is
                    // first, or when it is the default start tab.
                    if(homeLocationShown|currentColumnIndex==0||(defaultSwitchApplied && defaultSwitchIndex == currentColumnIndex)){
                        currentColumn = ColumnCache.getInstance().columns.get(currentColumnIndex);
                        setColumnSelected(newColumn,currentIndex);
                    }
                    //底部导航显示
                    refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                    break;
                }
            }
            // No id was set in the first pass: try again with getLocCity, or use
            // defaultLocationColumn.
            if(!reLocation&&ReaderApplication.homeCurrentLocationId <= 0) {
                if(!StringUtils.isEmpty(LocationUtil.getLocCity())){
                    applyLocatedColumn(columnsBean, data, true);
                }else if(defaultLocationColumn != null) {
                    Logger.logDebug("location", "locCity为空，定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());
                    if(!homeLocationShown){
                        ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
                    }
                    ColumnCache.getInstance().columns.remove(currentColumnIndex);
                    NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                    newColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(currentColumnIndex, newColumn);
                    if (homeLocationShown | currentColumnIndex == 0 || (defaultSwitchApplied && defaultSwitchIndex == currentColumnIndex)) {
                        currentColumn = ColumnCache.getInstance().columns.get(currentColumnIndex);
                        setColumnSelected(newColumn, currentIndex);
                    }
                    //底部导航显示
                    refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                }
            }else if(reLocation&&ReaderApplication.homeCurrentLocationId <= 0){
                // The second pass also failed, so the first sub column is used.
                ColumnClassifyResponse.ColumnsBean columnsBean0 = data.get(0);
                ReaderApplication.homeCurrentLocationId = columnsBean0.getColumnID();
                ColumnCache.getInstance().columns.remove(currentColumnIndex);
                NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean0);
                newColumn.columnStyle = "新闻";
                ColumnCache.getInstance().columns.add(currentColumnIndex, newColumn);
                if(defaultSwitchApplied && defaultSwitchIndex == currentColumnIndex){
                    currentColumn = ColumnCache.getInstance().columns.get(currentColumnIndex);
                    setColumnSelected(newColumn,currentIndex);
                }
                //底部导航显示
                refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
            }
        } else {
            // With no sub columns, the parent column itself replaces the entry.
            ColumnCache.getInstance().columns.remove(currentColumnIndex);
            NewColumn newColumn = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(columnsBean);
            newColumn.columnStyle = "新闻";
            ColumnCache.getInstance().columns.add(currentColumnIndex, newColumn);
            if(homeLocationShown|currentColumnIndex==0|(defaultSwitchApplied && defaultSwitchIndex == currentColumnIndex)){
                currentColumn = ColumnCache.getInstance().columns.get(currentColumnIndex);
                setColumnSelected(newColumn,currentIndex);
            }
            //底部导航显示
            refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
        }
    }


    /**
     * Builds the bottom bar from the list returned by initBottomUserTab, so the user-center tab is
     * included. Items are drawn for at most five columns, each with its icon, title, click and
     * width, and the bar hides when there is only one column.
     */
    private void refreshBottomNavigation(ArrayList<NewColumn> columns, int currentIndex) {
        //底部导航显示
        ArrayList<NewColumn> newColumns = initBottomUserTab(columns, defaultTabId, firstColumnIndex);
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (navImageViews != null && navImageViews.size() > 0) {
            navImageViews.clear();
        }
        if (navTextViews != null && navTextViews.size() > 0) {
            navTextViews.clear();
        }

        int count;
        if (null != newColumns && newColumns.size() <= 5) {
            count = newColumns.size();
        } else {
            count = 5;
        }
        for (int i = 0; i < count; i++) {
            RelativeLayout divView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            NewColumn column = newColumns.get(i);
            RelativeLayout relatView = ButterKnife.findById(divView, R.id.ll_navigation_bottom_item_news);
            ImageView imageView = ButterKnife.findById(divView, R.id.img_navigation_bottom_item_icon);
            TextView textView = ButterKnife.findById(divView, R.id.tv_navigation_bottom_item_title);

            setColumnTab(column, imageView, textView, currentIndex == i);
            bindTabClick(relatView, i, column);

            navImageViews.add(imageView);
            navTextViews.add(textView);
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                setBottomItemLayout(52, relatView, imageView, count, "1".equals(defaultTabId) && isCompactTab);
            } else if (column != null && column.colNaviType != null && column.colNaviType.equals("2")) {
                setBottomItemLayout(52, relatView, imageView, count, true);
            } else {
                setBottomItemLayout(52, relatView, imageView, count, false);
            }

            llHomeBottomNavigationBottom.addView(divView);
            // The child index equals the tab index, which updateBottomTabs relies on.
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(currentIndex == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }

        if (newColumns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新当前用户底部tab,个人中心带回复红点
     */
    private void refreshBottomNavigationWithReply(ArrayList<NewColumn> columns, int index, AccountBaseInfo.InteractionEntity interactionEntity) {
        // Builds the bar from the given list without inserting a user-center tab, so callers pass
        // the cache list, which already holds it. The user-center item gets a dot when the entity
        // reports a reply.
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (navImageViews != null && navImageViews.size() > 0) {
            navImageViews.clear();
        }
        if (navTextViews != null && navTextViews.size() > 0) {
            navTextViews.clear();
        }

        int count;
        if (null != columns && columns.size() <= 5) {
            count = columns.size();
        } else {
            count = 5;
        }
        //底部导航显示
        for (int i = 0; i < count; i++) {
            RelativeLayout divView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            NewColumn column = columns.get(i);
            RelativeLayout relatView = ButterKnife.findById(divView, R.id.ll_navigation_bottom_item_news);
            ImageView imageView = ButterKnife.findById(divView, R.id.img_navigation_bottom_item_icon);
            TextView textView = ButterKnife.findById(divView, R.id.tv_navigation_bottom_item_title);
            ImageView numberView = ButterKnife.findById(divView, R.id.bottom_red_dot);

            setColumnTab(column, imageView, textView, index == i);
            bindTabClick(relatView, i, column);

            navImageViews.add(imageView);
            navTextViews.add(textView);
            //个人中心tab 回复红点
            if (interactionEntity != null && (interactionEntity.getTipoffReply() == 1 || interactionEntity.getPoliticsReply() == 1)) {
                // The dot goes only on the user-center tab; the compact layout moves it 10 dp down
                // with no right margin.
                if (column.columnStyle.equalsIgnoreCase("个人中心")) {
                    numberView.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {
                        ImageFilters.applyGrayscale(numberView);
                    }

                    if (isCompactTab) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) numberView.getLayoutParams();
                        layoutParams.topMargin = DensityUtil.dpToPx(context, 10);
                        layoutParams.rightMargin = DensityUtil.dpToPx(context, 0);
                        numberView.setLayoutParams(layoutParams);
                    }
                }
            } else {
                numberView.setVisibility(View.GONE);
            }
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                setBottomItemLayout(52, relatView, imageView, count, "1".equals(defaultTabId) && isCompactTab);
            } else if (column != null && column.colNaviType != null && column.colNaviType.equals("2")) {
                setBottomItemLayout(52, relatView, imageView, count, true);
            } else {
                setBottomItemLayout(52, relatView, imageView, count, false);
            }
            llHomeBottomNavigationBottom.addView(divView);
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);

        }

        if (columns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 按条目数平分屏幕宽度，设置底部导航条目的布局；isUp为true时使用凸起样式
     *
     * @param dp    条目高度(dp)
     * @param view  条目布局
     * @param img   条目图标
     * @param count 条目数
     * @param isUp  是否凸起样式
     */
    private void setBottomItemLayout(float dp, RelativeLayout view, ImageView img, int count, boolean isUp) {
        // Splits the screen width evenly between count items. Example: width 1080 px and 5 items
        // give 216 px; if dpToPx gives 156 px for 52 dp, the side margin is 0.5 times (216 minus
        // 156), so 30 px. A raised item is 52 dp high with a weighted width, and its icon is 60 by
        // 44 dp with a 10 dp top margin.
        int margin = 0;
        int item_width = 0;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (count != 0) {
            item_width = screenWidth / count;
            margin = (int) (0.5 * (item_width - DensityUtil.dpToPx(this, dp)));
        }
        LinearLayout.LayoutParams lp;
        if (isUp) {
            lp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(this, 0), DensityUtil.dpToPx(this, dp), 1);
            lp.setMargins(margin, 0, margin, 0);
            view.setClipChildren(false);
            view.setLayoutParams(lp);

            if (DeviceUtil.isTablet()) {
                view.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_up_bg));
            }
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(this, 60), DensityUtil.dpToPx(this, 44));
            lp2.setMargins(0, DensityUtil.dpToPx(this, 10), 0, 0);
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            img.setLayoutParams(lp2);
        } else {
            // A normal item takes exactly its share of the width and the full bar height.
            lp = new LinearLayout.LayoutParams(item_width, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            if (DeviceUtil.isTablet()) {
                view.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_bg));
            }
        }
    }

	/**
	 * Hooks read by the base activity: the home layout, no action bar, no toolbar title, toolbar
	 * enabled, the detail theme, and no bottom tabs from the base class.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_home;
	}

	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected boolean hasToolbarTitle() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public int getThemeResId() {
		return R.style.TopicDetailTheme;
	}

	@Override
	protected boolean isBottomTabsEnabled() {
		return false;
	}





	/**
	 * View callbacks left empty; loadAllColumns shows loading and errors itself.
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
	 * Loads one bottom tab's icon through Glide, sets its title and picks its color, themeColor
	 * when checked and gray otherwise. Gray mode grays the loaded icon.
	 */
	private void setColumnTab(NewColumn newColumn, ImageView columnIcon, TextView columnTitle, boolean isChecked) {

		// With icon style 1, normal columns use imgUrl when checked and imgUrlUncheck otherwise,
		// and an empty URL falls back to the bundled default.
		if (getResources().getInteger(R.integer.news_tab_style) == 1&&!"个人中心".equalsIgnoreCase(newColumn.columnStyle)) {
			Object imgDrawable = null;
			Object imgUrl=null;
			if (isChecked) {
                imgUrl = newColumn.imgUrl;
				imgDrawable=R.drawable.bottom_new_normal;
			} else {
				imgUrl = getResources().getInteger(R.integer.news_tab_style) == 1 ? newColumn.imgUrlUncheck : newColumn.imgUrl;
				imgDrawable=R.drawable.bottom_new_normal;
			}
			if (isChecked) {
				Glide.with(mContext)
						.load(StringUtils.isEmpty((String) imgUrl) ? imgDrawable : imgUrl)
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
						.into(new SimpleTarget<Drawable>(){

							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
								columnIcon.setImageDrawable(drawable);
								if (themeData.themeGray == 1) {
									ImageFilters.applyGrayscale(columnIcon);
								}
							}
						});
			} else {
				Glide.with(mContext)
						.load(StringUtils.isEmpty((String) imgUrl) ? R.drawable.bottom_new_normal : imgUrl)
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
						.into(new SimpleTarget<Drawable>(){

							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
								columnIcon.setImageDrawable(drawable);
								if (themeData.themeGray == 1) {
									ImageFilters.applyGrayscale(columnIcon);
								}
							}
						});

			}
		} else {
			Object imgDrawable = null;
			Object imgUrl = null;
			// The user-center tab uses the config's checked and unchecked icon URLs; other columns
			// use imgUrl in both states.
			if ("个人中心".equalsIgnoreCase(newColumn.columnStyle)) {
				imgUrl = lastTabTag;
				imgDrawable = currentLabel;
			} else {
                imgUrl = newColumn.imgUrl;
                imgDrawable=imgUrl;
            }

			if (isChecked) {
				Glide.with(mContext)
						.load(StringUtils.isEmpty((String) imgUrl) ? ("个人中心".equalsIgnoreCase(newColumn.columnStyle) ? (getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected) : R.drawable.bottom_new_normal) : imgUrl)
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
						.into(new SimpleTarget<Drawable>(){

							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {

								columnIcon.setImageDrawable(drawable);
								if (themeData.themeGray == 1) {
									ImageFilters.applyGrayscale(columnIcon);
								}
							}
						});
			} else {
				Glide.with(mContext)
						.load(StringUtils.isEmpty((String) imgDrawable) ? ("个人中心".equalsIgnoreCase(newColumn.columnStyle) ? (getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_tab_user_nomal_new : R.drawable.icon_tab_user_nomal) : R.drawable.icon_tab_user_nomal_new) : imgDrawable)
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
						.into(new SimpleTarget<Drawable>(){

							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {

								columnIcon.setImageDrawable(drawable);
								if (themeData.themeGray == 1) {
									ImageFilters.applyGrayscale(columnIcon);
								}
							}
						});
			}
		}
		if ("个人中心".equalsIgnoreCase(newColumn.columnStyle)) {
			// The user-center title hides only in compact mode with defaultTabId "1"; other titles
			// hide when colNaviType is "2".
			columnTitle.setVisibility(!"1".equals(defaultTabId)||!isCompactTab?View.VISIBLE:View.GONE);
		}else{
			columnTitle.setVisibility(newColumn != null && newColumn.colNaviType != null && "2".equals(newColumn.colNaviType) ? View.GONE : View.VISIBLE);
		}
		columnTitle.setText(newColumn.columnName);
		columnTitle.setTextColor(isChecked ? themeColor : getResources().getColor(R.color.gray));
	}

	/**
	 * Each listener captures the position and column at build time, so rebuilding the bar also
	 * installs fresh listeners.
	 */
	private void bindTabClick(RelativeLayout tabLayout, final int position, final NewColumn column) {
		tabLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				// The index is stored before the tabs are redrawn, because updateBottomTabs and
				// setColumnSelected both read the new position.
				currentIndex = position;
				// Order matters: updateBottomTabs reads the new index, and setColumnSelected
				// compares it with lastCurrIndex.
				updateBottomTabs(currentIndex);
				currentColumn = column;
				setColumnSelected(column,currentIndex);
			}
		});
	}

	private void showWxMsg(final HomeWxResponse.WxListEntity wxListEntity){
		// Stores the entry for the click handler. The image shows only for a positive id on the
		// home tab. The second block runs afterwards, so a positive id always leaves
		// isHomeMsgEnabled true.
		this.wxListEntity = wxListEntity;
		if (wxListEntity.getWxMsgID()>0&&currentIndex==0){
			imgWxHomeMsg.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(wxListEntity.getWxMsgImg())){
				Glide.with(mContext).load(wxListEntity.getWxMsgImg()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgWxHomeMsg);
			}else{
				isHomeMsgEnabled = false;
			}
		}
		if (wxListEntity.getWxMsgID()>0) {
			isHomeMsgEnabled = true;
			if (themeData.themeGray == 1){
				ImageFilters.applyGrayscale(imgWxHomeMsg);
			}
		}
	}

	private void downloadBitmap(String url,final String fileName){
		// An empty URL starts no download.
		if (!StringUtils.isEmpty(url)){
			HttpClient2.getInstance().downloadFile(url, fileName, new RequestCallback<Object>(){
				@Override
				public void onSuccess(final Object res) {
					Logger.logInfo(BaseAppCompatActivity.TAG,BaseAppCompatActivity.TAG+"-downLoadBitmap-onSuccess:"+res);
					// The download callback hands the work to the main thread before any view is
					// touched.
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							// Only the toolbar image is applied here, and only while the home tab
							// is current; for other file names nothing further is done here.
							if (fileName.equals("toolbar_image.jpg") && res != null) {
								Logger.logInfo(BaseAppCompatActivity.TAG,BaseAppCompatActivity.TAG+"-downLoadBitmap-onSuccess-toolbar_img.png-:"+res);
								Bitmap bitmap = BitmapUtil.decodeFile(AppPaths.CACHE_DIR + "/toolbar_image.jpg");
								if (themeData.themeGray == 1)
                                    bitmap = BitmapUtil.applyColorFilter(bitmap,getResources().getColor(R.color.one_key_grey));
								if(currentIndex==0)
									setToolbarBitmap(bitmap);
								// Records the downloaded top image so the next start can reuse the
								// file.
								if (mCache!=null&&!StringUtils.isEmpty(themeData.themTopBg)) {
									if (!StringUtils.isEmpty(mCache.getAsString("theme_top_bg"))&&mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)){
										isTabSwitching = true;
									}else{
										isTabSwitching = false;
										mCache.put("theme_top_bg",themeData.themTopBg);
									}
								}
							}
						}
					});
				}

				@Override
				public void onFail(Object err) {
					Logger.logInfo(BaseAppCompatActivity.TAG,BaseAppCompatActivity.TAG+"-downLoadBitmap-onFail:"+err);
				}

				@Override
				public void onStart() {

				}
			});
		}
	}

	/**
	 * 缓存主题示意图
	 */
	private void cacheThemeImages(String imgurl) {
		Logger.logDebug("=====111====",imgurl);
		Logger.logDebug("=====222====",themeData.placeholderImg);
		// Called from getBundleExtras right after placeholderImg is set to the same text, so this
		// branch runs there: each old file is deleted before its copy is downloaded again.
		if (imgurl.equals(themeData.placeholderImg)){
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md43.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md43.png").delete();
			// Each request asks for a fill-resized copy, and the file name carries the ratio.
			// Example: bitmap_md43 is 480 by 360 (4:3), bitmap_md169 is 480 by 270 (16:9), and
			// bitmap_sm43 is 240 by 180.
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_360,limit_0/auto-orient,0/format,webp", "bitmap_md43.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md31.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md31.png").delete();
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,0/format,webp", "bitmap_md31.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md169.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md169.png").delete();
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,0/format,webp", "bitmap_md169.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md11.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md11.png").delete();
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp", "bitmap_md11.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_sm43.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_sm43.png").delete();
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0/format,webp", "bitmap_sm43.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md54.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md54.png").delete();
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_400,h_320,limit_0/auto-orient,0/quality,q_90/format,webp", "bitmap_md54.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md21.png").exists()) {
				new File(AppPaths.CACHE_DIR + "/bitmap_md21.png").delete();
			}
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_240,limit_0/auto-orient,0/format,webp", "bitmap_md21.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md32.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md32.png").delete();
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,0/format,webp", "bitmap_md32.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md34.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md34.png").delete();
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_150,h_200,limit_0/auto-orient,1/quality,q_100/format,webp", "bitmap_md34.png");
		}else{
			// With a different URL the copies are downloaded without deleting the old files first.
			if (!StringUtils.isEmpty(imgurl)) {
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_360,limit_0/auto-orient,0/format,webp", "bitmap_md43.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,0/format,webp", "bitmap_md31.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,0/format,webp", "bitmap_md169.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp", "bitmap_md11.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0/format,webp", "bitmap_sm43.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_400,h_320,limit_0/auto-orient,0/quality,q_90/format,webp", "bitmap_md54.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_240,limit_0/auto-orient,0/format,webp", "bitmap_md21.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,0/format,webp", "bitmap_md32.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_150,h_200,limit_0/auto-orient,1/quality,q_100/format,webp", "bitmap_md34.png");
			}
		}
	}

	/**
	 * Layers the bitmap over a solid themeColor fill, so transparent areas show the theme color.
	 * The height is 46 dp plus the status bar.
	 */
	private void setToolbarBitmap(Bitmap bitmap){
		Drawable drawable1 = new ShapeDrawable();
		((ShapeDrawable) drawable1).getPaint().setStyle(Paint.Style.FILL);
		((ShapeDrawable) drawable1).getPaint().setColor(themeColor);
		Drawable[] layers = {drawable1, new BitmapDrawable(bitmap)};
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		homeToolbar.setBackgroundDrawable(layerDrawable);
		DensityUtil.setViewHeight(homeToolbar, statusBarHeight + DensityUtil.dip2px(this,46.0F));
	}

	/**
	 * Swipe callbacks required by the callback interface; both are empty.
	 */
	@Override
	public void leftMoveEvent() {

	}

	@Override
	public void rightMoveEvent() {

	}

	/**
	 * Drawer row 0 opens the user's own politics list with its title.
	 */
	public void onNavigationDrawerItemSelected(int position) {
		// the drawer's rows (NavigationDrawerFragment): 0 is my questions
		if (position == 0) {
			Intent intent = new Intent(this, com.galvovex.jinrongshibao.political.ui.MyPoliticalListActivity.class);
			intent.putExtra("isMyPolitical", true);
			intent.putExtra("columnName", getString(R.string.user_center_my_political));
			startActivity(intent);
		}
	}
}
