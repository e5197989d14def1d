package com.galvovex.jinrongshibao.home.ui;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.api.AppCacheProvider;
import com.galvovex.jinrongshibao.base.ActivityStack;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.ColumnCache;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.digital.epaper.ui.EpaperFragment;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.module.callback.HomeColumnCallback;
import com.galvovex.jinrongshibao.module.callback.HomeHeaderCallback;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.beans.AccountBaseInfo;
import com.galvovex.jinrongshibao.util.ActivityUtils;
import com.galvovex.jinrongshibao.view.DragGridView;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;
import com.galvovex.jinrongshibao.widget.materialdialogs.DialogAction;
import com.galvovex.jinrongshibao.widget.materialdialogs.MaterialDialog;
import com.galvovex.jinrongshibao.widget.niceTabLayoutVp.NiceTabLayout;
import com.galvovex.jinrongshibao.widget.tabSlideLayout.TabSlideLayout;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeMallView, NavigationDrawerFragment.NavigationDrawerCallback, DragGridView.DragGridListener, HomeHeaderCallback, HomeColumnCallback {
    public int currentIndex = 0;
    private NewColumn currentColumn;
   private long lastBackPressTime = 0;
    ThemeData themeData = (ThemeData)ReaderApplication.applicationContext;
    private Drawable defaultDrawable = null;
    private  HashMap<String, NiceTabLayout> niceTabLayoutMap = new HashMap<>();

    private  HashMap<String, TabSlideLayout> tabSlideLayoutMap = new HashMap<>();

    private  HashMap<String, View> headerViewMap = new HashMap<>();
    private  HashMap<String, View> viewCache = new HashMap<>();
    private HashMap<String, EpaperFragment> epaperFragments = new HashMap<>();
    private int currentColumnIndex = -1;
    private boolean hasLocationColumn = false;
    private boolean defaultSwitchApplied = false;
    private int defaultSwitchIndex = -1;
    private int lastSelectedPosition = -1;
    private boolean isAccountBound = false;
    private String defaultTabId = "0";

    FrameLayout headerContainer;
    View subHeaderView;
    ImageView toolbarLeftIcon;
    ImageView toolbarRightIcon;
    ImageView toolbarCenterIcon;
    private RelativeLayout headerLayout;
    private ImageView leftDrawerRedDot;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    @Bind(R.id.container)
    FrameLayout layoutContainer;
    @Bind(2131297134)
    LinearLayout layoutError;
    @Bind(R.id.toolbar_top_v2)
    View toolbar_top_v2;


    public NiceTabLayout initNewsNiceTabLayout(String columnId, int position) {
        // Only one column header is shown at a time; the views are still kept in the maps, keyed
        // by column id, after they are removed from the container.
        headerContainer.removeAllViews();
        NiceTabLayout niceTabLayout;
        currentTabTag = getResources().getString(R.string.isShowToolsBarHeader);//是否显示头部标题
        //是否改变二级栏目样式
        int isChangeSubColumnColor = Integer.parseInt(getResources().getString(R.string.isChangeSubColumnColor) );
        if ("1".equalsIgnoreCase(currentTabTag)) {
            if (isChangeSubColumnColor==1&& position!=0) {
                // subColumnStyle is static, so the value set here applies to every NiceTabLayout,
                // not just this one. Style 1 is used only when the sub-column colour flag is 1 and
                // the column is not the first one.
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
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    String currentTabTag ;

    public TabSlideLayout initNewsTabSlideLayout(String columnId, int position) {
        TabSlideLayout tabSlideLayout;
        headerContainer.removeAllViews();
        currentTabTag = getResources().getString(R.string.isShowToolsBarHeader);//是否显示头部标题

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.news_slide_tab_layout, null, false);
        tabSlideLayout = inflate.findViewById(R.id.main_tab_layout);

        // Every colour step below works on the newsTabSlideLayout field, so it always points at
        // the layout inflated by the latest call.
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
                   // Indicator style 2 keeps its own indicator colour resource; any other style
                   // follows the theme colour.
                   newsTabSlideLayout.setIndicatorColor(newsTabSlideLayout.getmIndicatorStyle()!= 2
                           ? themeColor
                           : getResources().getColor(R.color.toolbar_news_indicator_bg));

               }else{
                   newsTabSlideLayout.setTextSelectColor(getResources().getColor(R.color.toolbar_news_selected_font_bg1));
               }

           }

        //配置TabSlideLayout背景
        if (getResources().getColor(R.color.toolbar_news_bg)==getResources().getColor(R.color.theme_color)){ //若为主题色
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

        // Position 0 with the header flag and sub-column flag both "1" uses the second ("bg2")
        // palette, replacing the colours set above.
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
                    newsTabSlideLayout.setIndicatorColor(newsTabSlideLayout.getmIndicatorStyle()!=2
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
            newsTabSlideLayout.setTextUnselectColor(newsColor);
            //极简模式-栏目选字体色
            newsTabSlideLayout.setTextSelectColor(newsTabSlideLayout.getmIndicatorStyle() == 2
                    ? themeColor
                    : newsColor);
            //极简模式-指示器颜色
            newsTabSlideLayout.setIndicatorColor(newsColor);
        }

            updateNewsTabColors();
        // Indicator style 0 gets a fixed width of 20.
        if (newsTabSlideLayout.getIndicatorStyle()== 0){//指示器宽度
            newsTabSlideLayout.setIndicatorWidth(20.0F);
        }
        // Cleared again so the container holds only this new header.
        headerContainer.removeAllViews();
        headerContainer.addView(inflate);
        tabSlideLayoutMap.put(columnId, tabSlideLayout);
        viewCache.put(columnId, inflate) ;

        return tabSlideLayout;
    }
    TabSlideLayout newsTabSlideLayout ;
    public void loadAllColumns() {
        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-loadAllColumns-parentColumnId-" + lastBackPressTime );
        // The request key is lastBackPressTime turned into text, so it is "0" until that field
        // changes.
        AppCacheProvider.getInstance().getColumns("" + lastBackPressTime  , new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    Logger.logDebug("===loadAllColumns.result===", result);
                    ColumnsResponse pagerModel = ColumnsResponse.objectFromData(result);

                    if (pagerModel != null && pagerModel.columns != null && pagerModel.columns.size()>0) {
                        // A closeApp value of "1" shows the close dialog and stops here, before
                        // the cache is touched or any column is switched.
                        if ("1".equalsIgnoreCase(pagerModel.closeApp)) {
                            showCloseAppDialog();
                            return;
                        }
                        // The shared column cache is cleared only after the response has passed
                        // the non-empty and closeApp checks, so a failed or empty load keeps the
                        // previous column list.
                        ColumnCache.getInstance().columns.clear();
                        for (int i = 0; i < pagerModel.columns.size(); i++) {
                            NewColumn column = pagerModel.columns.get(i);
                            if (column.isHide == 0) {
                                // Counts visible columns only, so lastSelectedPosition is the
                                // index this column gets in ColumnCache; it starts at -1, making
                                // the first visible column 0. It is never reset here, so a second
                                // load keeps counting up from the previous total.
                                lastSelectedPosition++;
                                ColumnCache.getInstance().columns.add(column);
                                // The first visible column whose style is "定位栏目" is remembered as
                                // the location column, but only when the isAutoCheckLocationColumn
                                // flag is set; later matches are ignored once hasLocationColumn is
                                // true.
                                if (!hasLocationColumn && getResources().getBoolean(R.bool.isAutoCheckLocationColumn) && column.columnStyle.equals("定位栏目")){
                                    currentColumnIndex = ColumnCache.getInstance().columns.size() - 1;
                                    hasLocationColumn = true;
                                }
                                // Only the first five visible columns (positions 0 to 4) may set
                                // the default switch. Until one has defaultSwitchPostion == 1,
                                // each visible column resets currentIndex to 0, and the first
                                // column that has the flag locks in its own position.
                                if (!defaultSwitchApplied && lastSelectedPosition < 5) {
                                    currentIndex = (column.defaultSwitchPostion == 1)?lastSelectedPosition:0;
                                    defaultSwitchIndex = (column.defaultSwitchPostion == 1)?lastSelectedPosition:0;
                                    defaultSwitchApplied = (column.defaultSwitchPostion == 1)?true:false;
                                }

                            }
                        }
                        if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0) {
                            if("1".equalsIgnoreCase(defaultTabId)) {
                                if(currentIndex >= 4) {
                                    currentIndex = 0;
                                }
                            }
                            currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                            switchToColumn(currentColumn, currentIndex);
                            refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                            if (currentIndex != 0) {
                                updateBottomTabs(currentIndex);
                                // On a non-home start, columns other than "读报" and "个人中心" hide the
                                // sub header, and show the top toolbar only when the header flag
                                // is not "1".
                                if(!(currentColumn.columnStyle.equalsIgnoreCase("读报") || currentColumn.columnStyle.equalsIgnoreCase("个人中心"))){
                                    if(!"1".equals(currentTabTag)){
                                        toolbar_top_v2.setVisibility(View.VISIBLE);
                                    }
                                    subHeaderView.setVisibility(View.GONE);
                                }
                            }
                        }

                        // The location column is loaded after the default column has been switched
                        // to, so it ends up as the final selection when it exists.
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

                // The progress bar is hidden on every success path, including empty or unparseable
                // results that show the error layout.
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
     * This handler is sticky, so a logout event posted before this activity registered is still
     * delivered once it subscribes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(EventMessages.LoginOutEvent event) {
        mNavigationDrawerFragment.refreshLoginState();
        // Cached login data and account state are cleared only when the app reports that no user
        // is logged in; otherwise only the drawer's login state is refreshed.
        if (!readApp.isLogins) {
            mCache.remove("login");
            mCache.remove("userphoto.png");

            mNavigationDrawerFragment.setAccount((Account) null);
            isAccountBound=false;
            if (defaultTabId.equals("0")) {
                mNavigationDrawerFragment.setInteraction((AccountBaseInfo.InteractionEntity) null);

                // The red dot is set only on the e-paper fragment stored under currentFragmentKey,
                // and only if that entry is present.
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
                // Third-party login is cleared first, then a login-state event and the logout
                // event are posted; the logout event comes after isLogins is set to false, so
                // loginout() sees the user as logged out.
                readApp.isLoginOthers = false;
                mCache.remove("login");
                EventBus.getDefault().c(new EventMessages.LoginStateEvent(true));
                readApp.isLogins = false;
                EventBus.getDefault().c(new EventMessages.LoginOutEvent("LoginOut"));
            }
        });
        builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
        builder.show();
    }


    private String currentFragmentKey="0";


    private boolean isNavigationOpen = false;
    int themeColor;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void monitorTimerRefreshList(EventMessages.MonitorTimerEvent event) {
        // This runs only when the return-home flag is on and the event message is "refresh"; it
        // does nothing after the activity is finishing or destroyed.
        if (getResources().getBoolean(R.bool.isOpeanMonitorReturnHome) && event != null && "refresh".equals(event.message)) {
            if (!isFinishing() && !isDestroyed()) {
                readApp.isMonitorTimerFinished = true;
                if (readApp.isAppOnForeground3(mContext)) {
                    readApp.isMonitorTimerFronmBackground = false;
                    //先自动关闭抽屉
                    if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen()) {
                        mNavigationDrawerFragment.closeDrawer();
                    }
                    // If another activity is on top, the stack is unwound back to HomeActivity and
                    // HomeActivity is started again to bring it to the front.
                    if (!HomeActivity.class.getName().equalsIgnoreCase(ActivityUtils.getTopActivityName(mContext))) {
                        ActivityStack.getInstance().backToActivity(HomeActivity.class.getName());
                        Intent intent = new Intent();
                        intent.setClass(this, HomeActivity.class);
                        this.startActivity(intent);
                    }
                    //不是首页则跳转
                    if (currentIndex != 0 ) {
                        currentIndex = 0;
                        // This assumes the column cache is not empty; on an empty list get(0)
                        // throws.
                        currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                        updateBottomTabs(currentIndex);
                        switchToColumn(currentColumn, currentIndex);
                    }

                    NewsViewPagerFragment newsViewPagerFragment = getCurrentNewsViewPagerFragment();
                    if (newsViewPagerFragment != null && newsViewPagerFragment.getCurrentPosition() != 0) {
                        // currentIndex is 0 at this point, so the pager is moved back to its first
                        // page.
                        newsViewPagerFragment.setCurrentPosition(currentIndex);
                    }

                    refreshVisibleFragments();

                } else {//非前台
                    // In the background nothing is switched; the flag records that the timer
                    // finished while the app was not in front.
                    readApp.isMonitorTimerFronmBackground = true;
                }
            }
        }
    }

}
