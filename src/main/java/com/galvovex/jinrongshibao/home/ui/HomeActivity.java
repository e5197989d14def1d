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
import com.bumptech.glide.load.engine.h;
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
import com.galvovex.jinrongshibao.mvp.presenter.LocationPresenter;
import com.galvovex.jinrongshibao.mvp.view.HomeColumnCallback;
import com.galvovex.jinrongshibao.mvp.view.HomeHeaderCallback;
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

public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeMallView, NavigationDrawerFragment.NavigationDrawerCallback, DragGridView.DragGridListener, HomeHeaderCallback, HomeColumnCallback {

    public static boolean isMagicWindowCome = false;

    @Bind(R.id.content_init_progressbar) MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.home_top_tb)              Toolbar                   homeToolbar;


    @Bind(R.id.img_wx_home_msg)            ImageView               imgWxHomeMsg;
    @Bind(R.id.layout_toolbar_container)   LinearLayout            layout_toolbar_container;
    @Bind(R.id.bottom_splite_line)         View                    bottom_splite_line;

    @Bind(R.id.ll_home_bottom_navigation_bottom)    LinearLayout        llHomeBottomNavigationBottom;
    @Bind(R.id.rl_home_bottom_navigation_bottom)    RelativeLayout      rl_home_bottom_navigation_bottom;

    @Bind(R.id.container)               FrameLayout             layoutContainer;

    @Bind(R.id.layout_error)               LinearLayout            layoutError;
    @Bind(R.id.toolbar_top_v2)             View                    toolbar_top_v2;//顶部搜索条

    /**
     * 订阅栏目设置
     */
    @Bind(R.id.ll_column_custmer)          public  View         popViewSubScribe;
    @Bind(R.id.tv_column_complete)         public  TextView     tvColumnComplete;
    @Bind(R.id.my_category_v)              public  View         vCateGory;
    @Bind(R.id.more_category_v)            public  View         vCateGoryMore;
    @Bind(R.id.custom_gridview_above)      public  DragGridView customGridviewAbove;
    @Bind(R.id.custom_gridview_under)      public  CustomGridView customGridviewUnder;

    FrameLayout headerContainer;
    FrameLayout drawerContainer;
    FrameLayout bottomContainer;

    private LinearLayout         tabLinearLayout;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    private androidx.fragment.app.e  fragmentManager;

    public ColumnFragment             userCenterFragmentK;

    private Bundle savedBundle;
    public CustomColumnGridAdapter aboveAdapter;
    public ChannelAdapter          underColumnAdapter;
    private NewColumn      currentColumn;
    private String         pendingUrl;
    private ConfigResponse.AdvEntity adEntity;
    private HomeMallPresenter creditPresenter;
    private WebView           creditWebView;
    private ActionBar mActionBar;
    private HomePresenter     homePresenter;
    private LocationPresenter locationPresenter;
    private HomeWxResponse.WxListEntity wxListEntity;
    String  currentTitle;
    boolean isTitleSet;
    private boolean isExitPending      = false;
    public int currentIndex        = 0;
    private int currentColumnId    = -1;
    private boolean fromGeTui          = false;
    private boolean hasAdArticleContent= false;
    private long    lastBackPressTime  = 0L;

    private ArrayList<ImageView> navImageViews = new ArrayList<>();
    private ArrayList<TextView> navTextViews = new ArrayList<>();
    public Account account = null;

    private boolean isLocationResolved = false;
    private String defaultTabId = "0";

    private String fallbackTabId = "1";
    private String defaultTabTitle = "我的";
    private boolean isCompactTab = false;
    private String lastTabTag = null;


    private String currentLabel = null;

    /**
     * 底部导航
     */
    private RelativeLayout bottomNavRelativeLayout;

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


    private ConfigResponse configResponse = new ConfigResponse();
    private boolean isConfigLoaded = false;

    /**
     * 是否显示微信公众号消息入口
     */
    private boolean isHomeMsgEnabled = false;

    GradientDrawable   normalBackground = new GradientDrawable();
    GradientDrawable normalTabBackground = new GradientDrawable();
    int screenWidth;
    int screenHeight;
    int bottomNavHeight;
    int statusBarHeight = 0;
    boolean isTabSwitching = false;

    public ImageView imgNewsSubcribe;
    ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    ImageView bottomNavIconTwo,bottomNavIconThree,bottomNavIconFive;
    ImageView toolbarLeftIcon,toolbarRightIcon,toolbarSearchIcon,toolbarLogoIcon,toolbarScanIcon;

    TabSlideLayout columnSlideLayout;

    private ImageView leftMenuIcon;

    private boolean isFirstLaunch = true;

    private boolean isNavigationOpen = false;//侧滑主页打开状态
    private boolean isDrawerLocked = false;

    private ImageView leftDrawerRedDot;//红点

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
    private HashMap<String, com.belratix.newssdk.e.a_2> newsSdkFragments = new HashMap<>();
    private HashMap<String, NewsColumnRvListFragment> newsColumnRvFragments = new HashMap<>();
    //视频直播fragment
    private HashMap<String, TvCastParentFragment> tvCastFragments = new HashMap<>();
    //政务平台fragment
    private HashMap<String,AskPoliticalFragment> askPoliticalFragments = new HashMap<>();

    private ArrayList<ColumnClassifyResponse.ColumnsBean> columnsBeans;
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;


    /**栏目初始化相关常量**/
    private static final int MAX_CONFIG_RETRY = 3;
    private int configRetryCount = 0;
    private boolean isLocationColumnFound = false;
    private boolean hasMatchedColumn = false;
    private int currentColumnIndex = -1;
    private boolean hasLocationColumn = false;
    private boolean homeLocationShown = false;

    private int firstVisibleColumnIndex = -1;
    private boolean isAutoScroll = true;
    private boolean hasLocated = false;

    private boolean defaultSwitchApplied = false;
    private int defaultSwitchIndex = -1;
    private int lastSelectedPosition = -1;
    private boolean isAccountBound = false;

    private String currentFragmentKey = "0";

    public int lastCurrIndex = -1;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void AccountFailed(EventMessages.LoginFailed pmgs) {
        // The event is removed after handling even when it is null, because it is sticky and would
        // otherwise be delivered again to the next subscriber.
        if (pmgs != null) {
            Logger.logDebug("accountfailed", pmgs.message);
            readApp.isLogins = false;
            mCache.remove("login");
            // The logout event is posted only after the login flag and the cached "login" entry
            // are cleared, so handlers see the logged-out state.
            EventBus.getDefault().c(new EventMessages.LogoutEvent("LoginOut"));
        }

        EventBus.getDefault().e(pmgs);
    }

    public void callBackOnKeyDown() {
        // Back has to be pressed twice within 2 seconds to exit. The first press shows a hint and
        // arms the flag, and a Timer thread clears it after 2000 ms. The flag is written from that
        // background thread without synchronisation.
        if (!isExitPending) {
            isExitPending = true;
            ToastUtil.showShort(this, getString(R.string.home_exit_app));
            // 2秒后恢复可点击状态
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExitPending = false;
                }
            }, 2000);
        } else {
            // ClickTracker is cleared before finishing, and the app-wide exit runs after this
            // activity's finish().
            ClickTracker.getInstance().clear();
            finish();
            getBaseApplication().exitApp();
        }
    }

    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The content is trimmed before copying. A null content throws here.
        cmb.setText(content.trim());
    }

    @Override
    public void OnDragGridViewItemClick(int position) {
        // The customize panel is hidden before the tab switch. The columns are refreshed before
        // selectTab, so the position refers to the reordered list.
        setCustomColumnLayoutHideShow(false);

        if (getCurrentNewsViewPagerFragment() != null) {
            getCurrentNewsViewPagerFragment().refreshColumns();
            getCurrentNewsViewPagerFragment().selectTab(position);
            if (customizeHeadView != null) {
                setTopHomeToorbarCustomizeHeadHideShow(true);
            }
        }
    }

    public NewsViewPagerFragment getCurrentNewsViewPagerFragment() {
        // When a current column exists, its id is used as the key. A missing pager for that id
        // returns null even if other pagers exist. Only when there is no current column is some
        // arbitrary cached pager returned; HashMap order is unspecified.
        if (currentColumn != null) {
            return newsPagerFragments.get(currentColumn.columnID + "");
        }
        if (newsPagerFragments.size() > 0) {
            return newsPagerFragments.values().iterator().next();
        }
        return null;
    }

    public ArrayList<ColumnClassifyResponse.ColumnsBean> getHomeLocationColumns() {
        // Creating the list lazily here marks location matching as done. If this runs before the
        // first column response, getSunColumnsX skips choosing a default column.
        if (columnsBeans == null) {
            columnsBeans = new ArrayList<>();
        }
        return columnsBeans;
    }

    @Override
    public void getHomeMallUrl(final String mallUrl) {

        // The mall page opens only for a non-empty URL. An empty URL does nothing, and the credit
        // listener is not set up.
        if (!StringUtils.isEmpty(mallUrl)) {//有链接的时候才跳转到商城页面
            Intent intent = new Intent();
            intent.setClass(this, CreditActivity.class);
            intent.putExtra("url", mallUrl);
            startActivity(intent);
            initCreditsListener();
        }

    }

    public void getMalllUrlInfo() {
        account = getAccountInfo();
        // Without a login or an account record, the mall URL is requested with an empty uid.
        if (readApp.isLogins && null != account) {
            // 获取积分商城地址，传入uid
            creditPresenter.loadMallUrl(account.getUid() + "", "");
        } else {
            creditPresenter.loadMallUrl("", "");
        }

    }

    public NiceTabLayout getNiceTabLayout(String labelID, int currIndex) {
        // Layouts are cached per label ID. currIndex is used only when building one for the first
        // time, so a later call with a different index returns the cached layout unchanged.
        if (niceTabLayoutMap.get(labelID) != null) {
            return niceTabLayoutMap.get(labelID);
        } else {
            return initNewsNiceTabLayout(labelID, currIndex);
        }

    }

    public TabSlideLayout getTabSlideLayout(String labelID, int currentIndex) {
        // The same per-label caching applies as for NiceTabLayout. currentIndex matters only on
        // the first build.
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
        // Empty or null column data is dropped silently; it does not count as a retry and changes
        // nothing.
        if (configResponse == null || configResponse.equals("")) {
            return;
        }

        ColumnClassifyResponse result =
                ColumnClassifyResponse.objectFromData(configResponse);

        // A response missing either the column list or the parent column counts as failed. It is
        // retried at most MAX_CONFIG_RETRY (3) times, and only when a current column index has
        // been set. After the third failure every later failure returns without reloading.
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
            columnsBeans = new ArrayList<>();
            String cityName=null, provinceName= null;
            if (ReaderApplication.iplbsAddressBean != null) {
                cityName = ReaderApplication.iplbsAddressBean.getCity();
                provinceName = ReaderApplication.iplbsAddressBean.getProvince();
            }
            ColumnClassifyResponse.ColumnBean columnBean = result.getColumn();
            String keyword = columnBean.getKeyword();
            List<String> ignoreLocationArray = new ArrayList<>();
            // The keyword is parsed as JSON only when it contains the text "ignoreLocation".
            // Malformed JSON is logged and leaves the ignore list empty, so the located column is
            // then kept.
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

            // Among visible columns, a later match overwrites an earlier one. A city match does
            // not stop the loop, so a later column that matches only the province can replace it.
            // The last matching column wins.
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
                // An entry ignores the column when the entry's text contains the column name. For
                // example, the entry "Guangdong Province" ignores a column named "Guangdong". The
                // match is not exact equality.
                for (int j=0;j<ignoreLocationArray.size();j++){
                    if(ignoreLocationArray.get(j).contains(defaultLocationColumn.getColumnName())){
                        //忽略市或者忽略省，忽略后使用默认第一个栏目
                        isLocationColumnFound = false;
                        if(result.getColumns().size()>0){
                            // The fallback is index 0 of the unfiltered list, so it can be a
                            // hidden column. Hidden columns are only removed further down.
                            defaultLocationColumn = result.getColumns().get(0);
                        }
                        break;
                    }
                }
            }else{
                if(result.getColumns().size()>0){
                    defaultLocationColumn = result.getColumns().get(0);
                }
            }
        }

        // homeLocationShown is never set in this class, so the parent column is republished on
        // every response.
        if (!homeLocationShown) {
            ReaderApplication.homeLocationColumn = result.getColumn();
        }

        // 隐藏的栏目不显示
        for (int i = 0; i < result.getColumns().size(); i++) {
            if (result.getColumns().get(i).getIsHide() == 1) {
                result.getColumns().remove(i);
                i--;
            }
        }

        // updateLocationColumn receives only visible columns, because the hidden ones were removed
        // above.
        updateLocationColumn(result.getColumn(), result.getColumns());

    }
    
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.ScoreEvent scoreEvent) {
        //获取到用户积分
        Account scoreAccountInfo = getAccountInfo();// 获取登录用户信息

        // addedScores is applied first, but a non-negative scores value then replaces the total.
        // The increment survives only when scores is negative.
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
            scoreAccountInfo.setFaceUrl(scoreEvent.faceUrl);
            scoreAccountInfo.setAddress(scoreEvent.address);
            scoreAccountInfo.setFaceUrl(scoreEvent.faceUrl);
        }

        // The account is saved before the drawer views are updated, so the stored copy reflects
        // the event even if a view update throws.
        updateAccountInfo(new Gson().toJson(scoreAccountInfo));

        mNavigationDrawerFragment.needRefresh=false;
        int totalScore = scoreAccountInfo.getScores();
        mNavigationDrawerFragment.tvUserScore.setText(totalScore + mContext.getResources().getString(R.string.scoreMallUnit));
        if (StringUtils.isEmpty(scoreAccountInfo.getNickName())) {
            // Without a nickname, the label is the app name plus the last 6 characters of the
            // mobile number. For example, "13812345678" gives "345678". A mobile number shorter
            // than 6 characters throws.
            mNavigationDrawerFragment.titleNicknameLeft.setText(getString(R.string.app_name) + scoreAccountInfo.getMobile().substring(scoreAccountInfo.getMobile().length() - 6, scoreAccountInfo.getMobile().length()));
        } else {
            String nickName = scoreAccountInfo.getNickName();
            mNavigationDrawerFragment.titleNicknameLeft.setText(nickName);
        }

        Glide.e(mContext).a(scoreAccountInfo.getFaceUrl())
                .a(h.b)
                .b(R.drawable.me_icon_head)
                .a(mNavigationDrawerFragment.loginHeadLeft);

        // 检查是否有爆料/问政回复
        AccountBaseInfo.InteractionEntity interactionInfo = scoreEvent.interactionEntity;
        if(interactionInfo != null) {
            // 更新抽屉中的红点显示
            mNavigationDrawerFragment.setInteraction(interactionInfo);

            // A tipoff or politics reply flag of 1 marks the account as having replies and redraws
            // the bottom navigation with the reply data. Otherwise the navigation is redrawn
            // without it.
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
            mNavigationDrawerFragment.setInteraction((AccountBaseInfo.InteractionEntity) null);
        }

        // The sticky score event is removed after handling, so it is not delivered again.
        EventBus.getDefault().e(scoreEvent);

    }



    @Override
    public void getWxActivityData(HomeWxResponse result) {
        // Results arriving after the activity is finishing or destroyed are ignored, so views are
        // not touched.
        if (result == null|| isFinishing() || isDestroyed()) return;

        // 处理请求失败的情况
        if (!result.isSuccess()) {
            // A failed request hides the message entry and disables it.
            isHomeMsgEnabled = false;
            imgWxHomeMsg.setVisibility(View.GONE);
            return;
        }

        ArrayList<HomeWxResponse.WxListEntity> wxList = result.getWxList();
        // Only the first entry with position 0 is shown. When no entry matches, the visibility of
        // the current entry is left unchanged.
        if (wxList.size() > 0) {
            for (int i = 0; i < wxList.size(); i++) {
                HomeWxResponse.WxListEntity wxListEntity = wxList.get(i);
                if (wxListEntity.getWxMsgPos() == 0) {
                    showWxMsg(wxListEntity);
                    break;
                }
            }
        }
    }
}
