/*
 * Runs the digital newspaper screen: a title bar with two tabs (page-image layout and page list),
 * history and share buttons, and a content area. The content area is either a two-page ViewPager
 * or a plain container whose fragment is swapped by child transactions. epaperMode 0 with the
 * isBottomEpaperVerticalLoad string "1" uses the pager; every other case uses the container.
 * onCreateView reads the arguments, colours the bar from ThemeData, then calls refreshView, which
 * builds the pager when needed and asks the presenter to load data. onFlagChanged then selects a
 * tab and fills the container through showEpaperFragment, and both fragments are kept in fields,
 * reused, and given currentEpaperDate before display.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.BaseDigitalFragment;
import com.galvovex.jinrongshibao.digital.mvp.presenter.EpaperPresenter;
import com.galvovex.jinrongshibao.digital.mvp.presenter.EpaperPresenterImpl;
import com.galvovex.jinrongshibao.digital.mvp.view.EpaperView;
import com.galvovex.jinrongshibao.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.home.ui.HomeActivity;
import com.galvovex.jinrongshibao.memberCenter.beans.AccountBaseInfo;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.PosterAlertDialog;
import com.galvovex.jinrongshibao.widget.VerticalViewPager;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EpaperFragment extends BaseDigitalFragment implements EpaperView, View.OnClickListener, VerticalViewPager.OnSwipeListener {
    private View divideLine;
    private MaterialProgressBar loadingBar;
    private boolean homeLeft = false;//是否是左侧抽屉打开，打开和返回键不一样的
    private String currentEpaperDate;//当前浏览的数字报 版面及日期
    private boolean backVisible = false;//标题栏左侧是否能返回
    private boolean showDot = false;
    /**
     * "1" hides the drawer button unless backVisible is set and hides the status-bar spacer; other
     * values size the spacer to statusBarHeight.
     */
    private String leftOrTab = "0";
    private String columnId;

    private int initialOffset;
    private int initialPage;
    /**
     * Index of the pager page last selected: 0 for the layout page, 1 for the list page.
     */
    private int currentPage;

    public EpaperFragment() {
    }

    private EpaperPresenter presenter;
    private EPaperLayoutFragment epaperPageFragment; //自定义版式数字报
    private EpaperListFragment epaperListFragment; //版面列表数字报

    private ViewPager viewPager;

    /**
     * Right overscroll glow of the pager, read by reflection in onCreateView; while it is still
     * animating, a scroll-state change counts as a pull past the list page and opens history.
     * Stays null if the reflection failed.
     */
    private EdgeEffect rightEdgeEffect;
    // 标题栏
    private RelativeLayout titleLayout;// 标题栏 整个布局
    private ImageView backButton;// 标题栏左侧 回退按钮


    private RelativeLayout slideLeftButton; //标题栏 左侧按钮（打开侧边栏按钮）

    private RelativeLayout leftHistoryButton;           //标题栏左侧 历史数字报按钮
    private ImageView leftHistoryIcon;           //标题栏左侧 历史数字报按钮图标，icon样式
    private ImageView historyButton; //标题栏右侧 历史数字报按钮

    private ImageView shareButton; //标题栏右侧 分享按钮

    private ImageView indicatorLeft;//标题栏 tab 左侧指示器
    private ImageView indicatorRight;// 标题栏 tab 右侧指示器
    private View toolbarTopView;// 标题栏 手机顶部状态栏 （延伸状态栏布局填充）
    private int statusBarHeight = 0;//手机状态栏高度

    private TextView leftTabText;
    private TextView rightTabText;

    private GradientDrawable indicatorDrawable;  // 标题栏, 新闻tab, 背景

    private ImageView redDotView;//侧边栏抽屉菜单打开的红点
    private int themeColor;
    private int statusBarColor;
    private int toolbarIconColor;
    //版式 的  布局，图片版式 和 版面列表 展示的容器
    private LinearLayout containerLayout;

    private LinearLayout layoutTab;//数字报 版式 tab
    private LinearLayout listTab;
    private ArrayList<Fragment> fragments;//ViewPager 中的 版式 和 版面列表 页
    /**
     * The application object doubles as ThemeData. themeGray 1 means gray theme, 0 means a custom
     * colour string, and any other value (2 is set when that string is blank) means the resource
     * theme colour.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * From the "from_state" argument; only the value 1 matters, together with
     * epaper_title_bg_style 1, to override the title background.
     */
    private int fromState = 0;
    /**
     * From the "epaper" argument. 1 means hosted as a child page: the container is always used,
     * the drawer button is hidden and the layout fragment gets fromWhere 1. Only 0 allows the
     * pager layout.
     */
    private int epaperMode;

    /**
     * 设置 标题栏tab 选中状态
     * selected：true 是选中 左侧图文版式， false 是选中 右侧 版式列表
     * 根据主题色 设置选中 和 未选中 对应的颜色，或者灰色主题
     */
    private void setTabSelected(boolean selected) {
        // Indicator style 0 shows the small indicator image under the chosen tab, and style 1
        // paints indicatorDrawable behind it instead; any other value shows neither.
        if (selected) {
            indicatorLeft.setVisibility(getResources().getInteger(R.integer.epaper_news_indicator_style) == 0 ? View.VISIBLE : View.INVISIBLE);
            indicatorRight.setVisibility(View.INVISIBLE);
            layoutTab.setBackgroundDrawable(getResources().getInteger(R.integer.epaper_news_indicator_style) == 1 ? indicatorDrawable : null);
            listTab.setBackgroundDrawable(null);
            // A resource colour equal to theme_color works as a marker for "use the runtime
            // themeColor"; otherwise the resource colour is used as is. The same check recurs for
            // each bar colour in onCreateView.
            if (getResources().getColor(R.color.digitalNaviSelectedFontColor) == getResources().getColor(R.color.theme_color)) {
                leftTabText.setTextColor(themeColor);
            } else {
                leftTabText.setTextColor(getResources().getColor(R.color.digitalNaviSelectedFontColor));
            }

            if (getResources().getColor(R.color.digitalNaviUnSelectedFontColor) == getResources().getColor(R.color.theme_color)) {
                rightTabText.setTextColor(themeColor);
            } else {
                rightTabText.setTextColor(getResources().getColor(R.color.digitalNaviUnSelectedFontColor));
            }

            // The gray theme forces both tab texts to white, so this has to come after the colour
            // choices above.
            if (themeData.themeGray == 1){
                leftTabText.setTextColor(getResources().getColor(R.color.white));
                rightTabText.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            // Mirror of the branch above with the two tabs' roles swapped.
            indicatorRight.setVisibility(getResources().getInteger(R.integer.epaper_news_indicator_style) == 0 ? View.VISIBLE : View.INVISIBLE);
            indicatorLeft.setVisibility(View.INVISIBLE);
            layoutTab.setBackgroundDrawable(null);
            listTab.setBackgroundDrawable(getResources().getInteger(R.integer.epaper_news_indicator_style) == 1 ? indicatorDrawable : null);
            if (getResources().getColor(R.color.digitalNaviSelectedFontColor) == getResources().getColor(R.color.theme_color)) {
                rightTabText.setTextColor(themeColor);
            } else {
                rightTabText.setTextColor(getResources().getColor(R.color.digitalNaviSelectedFontColor));
            }

            if (getResources().getColor(R.color.digitalNaviUnSelectedFontColor) == getResources().getColor(R.color.theme_color)) {
                leftTabText.setTextColor(themeColor);
            } else {
                leftTabText.setTextColor(getResources().getColor(R.color.digitalNaviUnSelectedFontColor));
            }

            if (themeData.themeGray == 1){
                leftTabText.setTextColor(getResources().getColor(R.color.white));
                rightTabText.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }


    //分享海报
    private void sharePoster() {
        // The dialog shows at once as a waiting state; PosterShowRunnable fills it with the
        // downloaded image later, and only while it is still showing.
        final PosterAlertDialog posterDlg = new PosterAlertDialog(getContext(), 1);
        if(!posterDlg.isShowing()){
            posterDlg.show();
        }

        HashMap<String,String> extraMap = DeviceInfo.getBaseParams();
        final String url;
        if(epaperPageFragment!=null){
            String layoutIdAndDate = epaperPageFragment.curLayoutIdAndDate;
            String layoutID = "";
            String curDate = "";
            if(!TextUtils.isEmpty(layoutIdAndDate)){
                // curLayoutIdAndDate is split on ':' into layout id and date, so "id:date" gives
                // layoutID id and curDate date. An empty value, or one without a colon, leaves
                // both as empty strings in the poster URL.
                String[] arrIdAndDate = layoutIdAndDate.split(":");
                if(arrIdAndDate!=null && arrIdAndDate.length>=2){
                    layoutID = arrIdAndDate[0];
                    curDate = arrIdAndDate[1];
                }
            }
            // The URL combines the sid base parameter, columnId from the arguments, a fixed "0",
            // the current page from getPageNumber, and the layout id and date.
            url = DeviceInfo.getPosterUrl(extraMap.get("sid"), columnId, "0", getPageNumber()+"", layoutID,curDate);

            // Seconds-resolution timestamp gives names like posterPage + yyyyMMdd_HHmmss + .png,
            // so two shares within the same second produce the same file name.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            Date curDate1 =  new Date(System.currentTimeMillis());//获取当前时间
            String str = formatter.format(curDate1);

            //下载海报图片
            final String imageName = "posterPage" + str + ".png";

            // PosterSaveCallback carries the dialog, file name and url so the image can be loaded
            // into the dialog on the UI thread once the download succeeds.
            HttpClient2.getInstance().downloadFile(url, imageName,new PosterSaveCallback(this,posterDlg,imageName,url));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the presenter means showEpaperFragment and refreshView create and attach a
        // fresh one if the view is built again.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Pairs with the register call at the end of onCreateView, so a rebuilt view registers
        // once again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so the last InteractionEvent posted before registration arrives right after
     * onCreateView registers; it is delivered on the main thread because it changes redDotView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.InteractionEvent userMsg) {//用户互动消息回调
        AccountBaseInfo.InteractionEntity interactionEntity = userMsg.interaction;
        if (interactionEntity != null) {
            // The dot shows when either the tip-off reply flag or the politics reply flag equals
            // 1. A null interaction leaves the dot as it is.
            if (interactionEntity.getTipoffReply() != 1 && userMsg.interaction.getPoliticsReply() != 1) {
                redDotView.setVisibility(View.GONE);
            } else {
                //有未读消息
                redDotView.setVisibility(View.VISIBLE);
            }
        }
    }


    public void setRedDotVisible(boolean show) {
        redDotView.setVisibility(show?View.GONE:View.VISIBLE);
    }

    /**
     * 显示 数字报布局， 具体 是版式或者列表，参数是 是否是 版式数字报（否就是列表数字报）
     * 非子页面时，只有 isBottomEpaperVerticalLoad 为 "0" 才替换容器内容
     */
    public void showEpaperFragment(boolean isLayoutFragment) {
        // The presenter is null after onDestroyView, so it is recreated here as in refreshView.
        if (presenter == null) {
            presenter = new EpaperPresenterImpl();
            presenter.attachView(this);
        }
        if (isLayoutFragment) {

            //版式数字报
            if (epaperPageFragment == null) {
                epaperPageFragment = new EPaperLayoutFragment();
            }

            // Both fragments get the same layout id and date, so switching tabs keeps the chosen
            // issue.
            epaperPageFragment.curLayoutIdAndDate = currentEpaperDate;

            if (epaperListFragment!=null) {
                epaperListFragment.curLayoutIdAndDate = epaperPageFragment.curLayoutIdAndDate;
            }

            // In child mode the container is always used; reload follows homeLeft, and fromWhere 1
            // marks the child host.
            if (epaperMode == 1) {
                Logger.logInfo("EpaperFragment", "-EpaperFragment-child");
                epaperPageFragment.needsReload = homeLeft;
                epaperPageFragment.fromWhere = 1;

                FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
                // Each swap goes on the child back stack, which therefore grows by one entry per
                // tab change.
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.replace(R.id.ll_container, epaperPageFragment);
                mFragmentTransaction.commit();
            }else {
                Logger.logInfo("EpaperFragment", "-EpaperFragment-activity");

                epaperPageFragment.needsReload = homeLeft;
                epaperPageFragment.fromWhere = 0;

                // Outside child mode the container is only changed when isBottomEpaperVerticalLoad
                // is "0". With "1", the ViewPager built in refreshView already holds this same
                // instance.
                if ("0".equals(ReaderApplication.getInstace().getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
                    FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
                    mFragmentTransaction.addToBackStack(null);
                    mFragmentTransaction.replace(R.id.ll_container, epaperPageFragment);
                    mFragmentTransaction.commit();
                }
            }
        } else {
            //版面列表数字报
            if (epaperListFragment == null)
                epaperListFragment = new EpaperListFragment();
            epaperListFragment.curLayoutIdAndDate = currentEpaperDate;
            if (epaperMode == 1) {
                FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.replace(R.id.ll_container, epaperListFragment);
                mFragmentTransaction.commit();
            } else if ("0".equals(ReaderApplication.getInstace().getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
                FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.replace(R.id.ll_container, epaperListFragment);
                mFragmentTransaction.commit();
            }
        }
    }

    //可见时，刷新版式数字报
    public void refreshIfVisible(boolean isVisible) {
        // Reloads only a layout fragment that is attached and on screen; this method never
        // refreshes the list fragment.
        if (isVisible) {
            if (epaperPageFragment != null && epaperPageFragment.isAdded() && epaperPageFragment.isVisible()) {
                epaperPageFragment.reloadLayoutIfNeeded();
            }
        }
    }

    //当前版式数字报的页码
    public int getPageNumber() {
        // Zero when no layout fragment exists, otherwise its curPage.
        return epaperPageFragment != null ? epaperPageFragment.curPage == 0 ? 0 : epaperPageFragment.curPage : 0;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                // An empty date makes refreshView load the default issue.
                refreshView("");
                break;
            case R.id.home_slideleft: //左侧侧边栏抽屉打开按钮
                // When opened from the left drawer (homeLeft), this button acts as back and
                // finishes the host activity; otherwise it toggles the drawer.
                if (homeLeft) {
                    getActivity().finish();
                } else
                    toggleDrawer(v);
                break;
            case R.id.l2:  //标题栏tab  选中左侧版式
                selectLayoutTab(v);
                trackEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_layout));
                break;
            case R.id.l3:  //标题栏tab  选中右侧列表版式
                selectListTab(v);
                trackEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_list));
                break;
            case R.id.main_history_btn:  //右侧icon 历史数字报 按钮
            case R.id.main_history_btn_left: //左侧历史数字报 按钮
                openHistory(v);
                trackEvent("epaper_use", "epaper_use_click", getString(R.string.forward_epaper));
                break;
            case R.id.main_share_btn_right:
                // Rapid repeat taps return early, so a burst of taps starts one poster dialog and
                // download.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                sharePoster();
                break;
            default:
                break;
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // A missing bar is looked up again from rootView; if neither the bar nor rootView exists,
        // the call does nothing.
        if (loadingBar == null) {
            if (rootView != null) {
                loadingBar = (MaterialProgressBar) rootView.findViewById(R.id.loading);
            }
        }

        if (loadingBar != null) {
            loadingBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 打开历史数字报
     */
    public void openHistory(View v) { //点击打开 历史数字报
        // currentEpaperDate is null until an issue has been picked from history. The view argument
        // is unused, so callers may pass null.
        Intent intent = new Intent(getActivity(), HistoryEpaperActivity.class);
        intent.putExtra("currentEpaper", currentEpaperDate);
        startActivityForResult(intent, 2001);
    }

    /**
     *  标题栏  左侧 图文版式 标签  点击选择事件
     */
    public void selectLayoutTab(View v) { //当前选中数字报tab
        // With vertical load "1" both pages live in the pager, so the tab only moves it; otherwise
        // the container's fragment is swapped. Exceptions from the pager are swallowed.
        if ("1".equalsIgnoreCase(getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
            try {
                viewPager.setCurrentItem(0);
            } catch (Exception e) {

            }
        } else {
            showEpaperFragment(true);
        }
        setTabSelected(true);
    }

    /**
     *  标题栏 右侧 版面列表 标签 点击选择 事件
     */
    public void selectListTab(View v) { //当前选中版面tab
        if ("1".equalsIgnoreCase(getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
            try {
                viewPager.setCurrentItem(1);
            } catch (Exception e) {

            }
        } else {
            showEpaperFragment(false);
        }
        setTabSelected(false);
    }


    /**
     * 切换 左侧侧边栏 的打开和关闭
     */
    public void toggleDrawer(View v) {
        // The keyboard is hidden first when a view is given. The host has to be HomeActivity,
        // because the cast throws otherwise.
        if (v != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        if (((HomeActivity) getActivity()).mNavigationDrawerFragment.isDrawerOpen()) {
            ((HomeActivity) getActivity()).mNavigationDrawerFragment.closeDrawer();
        } else {
            // 展开drawer
            ((HomeActivity) getActivity()).mNavigationDrawerFragment.openDrawer();
        }
    }

    /**
     * 刷新数字报布局，加载数据，同时对 标题栏tab 初始化选中状态
     * @param date 历史数字报 传递回来的 版面及日期，为空时加载默认数据
     */
    public void refreshView(String date) {
        Logger.logInfo("EpaperFragment", "EpaperFragment-refreshView:" + date);
        // Pager layout only for epaperMode 0 with isBottomEpaperVerticalLoad "1". Every other case
        // shows the container, which showEpaperFragment fills later.
        if (epaperMode == 0 && "1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isBottomEpaperVerticalLoad))) {//判断横竖版
            viewPager.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.GONE);
            // A new list and adapter are built on each refresh, but the two fragment instances are
            // reused, so their fields carry over.
            fragments = new ArrayList<>();

            //版式数字报
            if (epaperPageFragment == null) {
                epaperPageFragment = new EPaperLayoutFragment();
            }

            epaperPageFragment.needsReload = homeLeft;
            epaperPageFragment.fromWhere = 0;
            epaperPageFragment.curLayoutIdAndDate = currentEpaperDate;

            if (epaperListFragment == null) {
                epaperListFragment = new EpaperListFragment();
            }
            fragments.add(epaperPageFragment);
            fragments.add(epaperListFragment);

            // The child fragment manager makes both pages belong to this fragment.
            viewPager.setAdapter(new EpaperPagerAdapter(getChildFragmentManager(), fragments));

            viewPager.setCurrentItem(0);
            // Page 0 is selected before the listener is attached, so this first selection skips
            // onPageSelected; setTabSelected(true) below covers it.
            viewPager.setOnPageChangeListener(new EpaperPageChangeListener());

        } else {
            viewPager.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
        }

        // The page counter is reset only when isBottomEpaperVerticalLoad is "0", so a poster
        // shared right after that refresh uses page 0.
        if (epaperPageFragment != null && "0".equalsIgnoreCase(getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
            epaperPageFragment.curPage = 0;
        }
        resetLoadState();

        if (presenter == null) {
            presenter = new EpaperPresenterImpl();
            presenter.attachView(this);
        }

        setTabSelected(true);

        // Requests the data for the given date (empty for the default issue) after the view state
        // has been reset.
        presenter.loadData(1, date);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_epaper, container, false);

        // Missing arguments keep the defaults: mode 0, no back behaviour, leftOrTab "0", status
        // bar height 0. A bundle without leftOrTab yields null, which the checks below treat as
        // neither "0" nor "1".
        Bundle args = getArguments();
        if (null != args) {
            epaperMode = args.getInt("epaper");
            homeLeft = args.getBoolean("isHomeLeft");
            backVisible = args.getBoolean("isBackVisible");
            showDot = args.getBoolean("showDotStarted");
            leftOrTab = args.getString("leftOrTab");
            columnId = args.getString("columnId");
            if (args.containsKey("staBarHeight")) {
                statusBarHeight = args.getInt("staBarHeight");
            }

            if (args.containsKey("from_state")) {
                fromState = args.getInt("from_state");
            }
        }

        loadingBar = (MaterialProgressBar) rootView.findViewById(R.id.loading);
        loadingBar.setVisibility(View.GONE);
        divideLine = rootView.findViewById(R.id.divide_line);

        // A custom theme without a colour string is switched to 2, so the resource theme colour is
        // used instead of parsing a blank string.
        if (themeData.themeGray == 0) {
            if (StringUtils.isBlank(themeData.themeColor)) {
                themeData.themeGray = 2;
            }
        }

        // Color.parseColor throws on a malformed custom colour string, so themeGray 0 relies on
        // the check above having caught the blank case.
        if (themeData.themeGray == 1) {
            themeColor = readApp.getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
        }

        //标题栏 图标颜色
        if (getResources().getColor(R.color.toolbar_icon_bg) == getResources().getColor(R.color.theme_color))
            toolbarIconColor = themeColor;
        else
            toolbarIconColor = getResources().getColor(R.color.toolbar_icon_bg);


        if (themeData.themeGray == 1){
            toolbarIconColor = getResources().getColor(R.color.white);
        }

        // The rounded background for the selected tab is built only for indicator style 1. It
        // stays null otherwise and is only read under the same check.
        if (getResources().getInteger(R.integer.epaper_news_indicator_style) == 1) {
            indicatorDrawable = new GradientDrawable();
            indicatorDrawable.setColor(getResources().getColor(R.color.epaper_news_indicator_bg));
            indicatorDrawable.setStroke(1, getResources().getColor(R.color.epaper_news_indicator_bg));
            indicatorDrawable.setCornerRadius(8);
        }

        loadingBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_epaper_content);
        try {
            // ViewPager keeps its overscroll glows in private EdgeEffect fields; only the right
            // one is kept. Any reflection failure is printed and leaves rightEdgeEffect null,
            // which disables the pull-to-history path.
            Field leftField = viewPager.getClass().getDeclaredField("mLeftEdge");
            Field rightField = viewPager.getClass().getDeclaredField("mRightEdge");
            if (leftField != null && rightField != null) {
                leftField.setAccessible(true);
                rightField.setAccessible(true);
                rightEdgeEffect = (EdgeEffect) rightField.get(viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        containerLayout = (LinearLayout) rootView.findViewById(R.id.ll_container);

        layoutTab = (LinearLayout) rootView.findViewById(R.id.l2);
        layoutTab.setOnClickListener(this);
        listTab = (LinearLayout) rootView.findViewById(R.id.l3);
        listTab.setOnClickListener(this);

        slideLeftButton = (RelativeLayout) rootView.findViewById(R.id.home_slideleft);
        toolbarTopView = rootView.findViewById(R.id.epaper_toolbar_top_v);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.epaper_title_lay);
        backButton = (ImageView) rootView.findViewById(R.id.img_epaper_back);
        redDotView = (ImageView) rootView.findViewById(R.id.left_drawer_red_dot);

        slideLeftButton.setOnClickListener(this);

        historyButton = (ImageView) rootView.findViewById(R.id.main_history_btn);
        historyButton.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.epaper_header_right), ColorStateList.valueOf(toolbarIconColor)));
        // 右侧
        historyButton.setOnClickListener(this);
        // 左侧历史样式
        leftHistoryButton = (RelativeLayout)rootView.findViewById(R.id.main_history_btn_left);
        shareButton = (ImageView)rootView.findViewById(R.id.main_share_btn_right);

        leftHistoryIcon = (ImageView)rootView.findViewById(R.id.main_history_img_left);

        shareButton.setOnClickListener(this);
        leftHistoryButton.setOnClickListener(this);

        // The status-bar spacer is hidden for leftOrTab "1", or for "0" when isShowToolsBarHeader
        // is "1"; otherwise it shows.
        toolbarTopView.setVisibility(((leftOrTab != null && leftOrTab.equals("1")) || ((leftOrTab != null && leftOrTab.equals("0")) && getResources().getString(R.string.isShowToolsBarHeader).equals("1"))) ? View.GONE : View.VISIBLE);//状态栏占位布局是否显示

        // Tab-hosted mode hides the drawer button unless backVisible is set. Other modes size the
        // spacer to the status bar height and show the drawer button except in child mode.
        if (null != leftOrTab && "1".equals(leftOrTab)) {
            slideLeftButton.setVisibility(View.GONE);
            if (backVisible) {
                slideLeftButton.setVisibility(View.VISIBLE);
            }
        } else {
            DensityUtil.setHeight(toolbarTopView, statusBarHeight);

            if (1 == epaperMode){
                slideLeftButton.setVisibility(View.GONE);
            }else{
                slideLeftButton.setVisibility(View.VISIBLE);
            }
            // The red dot starts visible only when the arguments ask for it and the user is logged
            // in; the sticky interaction event can change it after registration.
            if (showDot && readApp.isLogins) {
                redDotView.setVisibility(View.VISIBLE);
            } else {
                redDotView.setVisibility(View.GONE);
            }

            if (themeData.themeGray == 1){
                ImageFilters.applyGrayscale(redDotView);
            }
        }

        // A boolean resource picks the bar layout: history on the left with share on the right, or
        // history on the right with no share button.
        if (getResources().getBoolean(R.bool.epaper_left_history_right_share)){
            leftHistoryButton.setVisibility(View.VISIBLE);
            historyButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        }else {
            leftHistoryButton.setVisibility(View.GONE);
            historyButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
        }
        //标题
        backButton.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(!homeLeft ? getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu : R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(toolbarIconColor)));
        shareButton.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.new_share_btn_icon), ColorStateList.valueOf(toolbarIconColor)));
        leftHistoryIcon.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.epaper_header_right), ColorStateList.valueOf(toolbarIconColor)));

        //标题栏tab
        indicatorLeft = (ImageView) rootView.findViewById(R.id.v2);
        // The indicator image is tinted with the indicator colour here and may be retinted below
        // once the toolbar background is known.
        Drawable tabIndicator = BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.news_tab_indicator), ColorStateList.valueOf(getResources().getColor(R.color.epaper_news_indicator_bg)));
        indicatorRight = (ImageView) rootView.findViewById(R.id.v3);
        TextView mainDate = (TextView) rootView.findViewById(R.id.main_date);
        leftTabText = (TextView) rootView.findViewById(R.id.tv2);
        rightTabText = (TextView) rootView.findViewById(R.id.tv3);

        // The initial tab colours match setTabSelected(true), which refreshView below applies
        // again.
        if (getResources().getColor(R.color.digitalNaviSelectedFontColor) == getResources().getColor(R.color.theme_color)) {
            leftTabText.setTextColor(themeColor);
        } else {
            leftTabText.setTextColor(getResources().getColor(R.color.digitalNaviSelectedFontColor));
        }

        if (getResources().getColor(R.color.digitalNaviUnSelectedFontColor) == getResources().getColor(R.color.theme_color)) {
            rightTabText.setTextColor(themeColor);
        } else {
            rightTabText.setTextColor(getResources().getColor(R.color.digitalNaviUnSelectedFontColor));
        }

        if (themeData.themeGray == 1){
            leftTabText.setTextColor(getResources().getColor(R.color.white));
            rightTabText.setTextColor(getResources().getColor(R.color.white));
        }

        layoutTab.setBackgroundDrawable(getResources().getInteger(R.integer.epaper_news_indicator_style) == 1 ? indicatorDrawable : null);
        listTab.setBackgroundDrawable(null);
        // refreshView uses viewPager, containerLayout, both tabs, the indicators and the tab
        // texts, all assigned above, so it cannot move earlier.
        refreshView("");

        GradientDrawable toolBarNormalColor = new GradientDrawable();
        GradientDrawable toolBarPressedColor = new GradientDrawable();

        int toolbarBg = 0;
        // toolbarBg records the colour actually chosen, so the indicator check below compares
        // against it.
        if (getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.theme_color)) {
            titleLayout.setBackgroundColor(themeColor);
            toolBarNormalColor.setColor(themeColor);
            toolbarBg = themeColor;
        } else {
            titleLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
            toolBarNormalColor.setColor(getResources().getColor(R.color.toolbar_bg));
            toolbarBg = getResources().getColor(R.color.toolbar_bg);

            if (themeData.themeGray == 1) {
                titleLayout.setBackgroundColor(themeColor);
                toolBarNormalColor.setColor(themeColor);
                toolbarBg = themeColor;
            }
        }

        // If the toolbar colour equals the indicator colour the indicator would vanish, so it is
        // retinted: #CFCFCF on a white toolbar, white on any other.
        if (toolbarBg == getResources().getColor(R.color.epaper_news_indicator_bg)) {
            if (toolbarBg == getResources().getColor(R.color.white)) {
                tabIndicator = BitmapUtil.tintDrawable(tabIndicator, ColorStateList.valueOf(Color.parseColor("#CFCFCF")));
            } else {
                tabIndicator = BitmapUtil.tintDrawable(tabIndicator, ColorStateList.valueOf(getResources().getColor(R.color.white)));
            }
        }
        indicatorLeft.setImageDrawable(tabIndicator);
        indicatorRight.setImageDrawable(tabIndicator);

        if (getResources().getColor(R.color.toolbar_status_color) == getResources().getColor(R.color.theme_color)) {//设置状态栏
            statusBarColor = themeColor;
        } else {
            statusBarColor = getResources().getColor(R.color.toolbar_status_color);
        }

        this.toolbarTopView.setBackgroundColor(statusBarColor);
        // On a white status bar the light-status-bar flag gives dark icons. setSystemUiVisibility
        // replaces the whole flag set with this single flag.
        if (statusBarColor == getResources().getColor(R.color.white)) {
            // 白色状态栏时使用深色状态栏图标
            if (DeviceUtil.isLightStatusBarSupported()) {
                ((FragmentActivity) getActivity()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        if (getResources().getColor(R.color.toolbar_bottom_line_color) == getResources().getColor(R.color.theme_color)) {//设置分割线
            divideLine.setBackgroundColor(themeColor);
        } else {
            divideLine.setBackgroundColor(getResources().getColor(R.color.toolbar_bottom_line_color));
            if (themeData.themeGray == 1) {
                divideLine.setBackgroundColor(themeColor);
            }
        }
        // 标题栏按钮 按下效果
        toolBarPressedColor.setColor(getResources().getColor(R.color.selector_press));

        // Each button gets a selector with the toolbar colour for the normal state and
        // selector_press for the three other states passed.
        slideLeftButton.setBackgroundDrawable(BitmapUtil.newSelector(getContext(), toolBarNormalColor, toolBarPressedColor, toolBarPressedColor, toolBarPressedColor));
        historyButton.setBackgroundDrawable(BitmapUtil.newSelector(getContext(), toolBarNormalColor, toolBarPressedColor, toolBarPressedColor, toolBarPressedColor));
        leftHistoryButton.setBackgroundDrawable(BitmapUtil.newSelector(getContext(), toolBarNormalColor, toolBarPressedColor, toolBarPressedColor, toolBarPressedColor));
        shareButton.setBackgroundDrawable(BitmapUtil.newSelector(getContext(), toolBarNormalColor, toolBarPressedColor, toolBarPressedColor, toolBarPressedColor));

        // The title background override applies only when the style resource is 1 and from_state
        // was 1; the gray theme still wins.
        if (getResources().getInteger(R.integer.epaper_title_bg_style) == 1) {
            if (fromState == 1) {
                titleLayout.setBackgroundColor(getResources().getColor(R.color.epaper_title_bg_color));
                if (themeData.themeGray == 1) {
                    titleLayout.setBackgroundColor(themeColor);
                }
            }
        }

        // Registered here and unregistered in onDestroyView(); registering twice would throw in EventBus.
        EventBus.getDefault().register(this);

        return rootView;
    }


    @Override
    public void onFlagChanged(Object obj,int flg) {
        Logger.logInfo("EpaperFragment", "EpaperFragment-flg:" + flg);
        // flg 1 selects and shows the layout page; every other value shows the list. The tab state
        // is set before the fragment is swapped.
        if (flg == 1) {// 图文版式
            setTabSelected(true);
            showEpaperFragment(true);
        } else { //版面列表
            setTabSelected(false);
            showEpaperFragment(false);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2001 with data runs this branch, so the history screen has to finish
        // with that code and a selectData extra; requestCode is not checked.
        if (resultCode == 2001 && data != null) {
            try {
                // EpaperHistoryEvent(true) goes to every subscriber before the chosen issue is
                // reloaded.
                EventBus.getDefault().post(new EventMessages.EpaperHistoryEvent(true));
                // selectData becomes the layout id and date pair that refreshView hands to the
                // layout fragment and that sharePoster later splits on ':'.
                currentEpaperDate = data.getStringExtra("selectData");
                Logger.logInfo("onActivityResult", "onActivityResult-curLayoutIdAndDate:" + currentEpaperDate);
                refreshView(currentEpaperDate);
                setTabSelected(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int onEdgeDrag(float exactX, boolean isRightEdge) {
        // Drags farther than 50dp, as converted by DensityUtil, move to the list page. If that
        // conversion gives 150px, exactX 160 switches and 140 does nothing.
        if (exactX > DensityUtil.dp2px(getContext(), 50.0F)) {
            try {
                viewPager.setCurrentItem(1);

                // A right-edge drag in pager mode also calls setPage(-1) on the layout fragment.
                if (isRightEdge && null!=epaperPageFragment && "1".equalsIgnoreCase(getResources().getString(R.string.isBottomEpaperVerticalLoad))) {//触发左右滑动布局
                    epaperPageFragment.setPage(-1);
                }

            } catch (Exception e) {

            }
        }
        // Returns 0 whatever happened above.
        return 0;
    }


    /**
     * Logs the event, then sends one analytics event carrying a single key/value pair.
     */
    public void trackEvent(String eventID, String key, String value) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(key, value);
        Logger.logInfo("eventID", "eventID=" + eventID + ",hashMap=" + hashMap.toString());
        MobclickAgent.onEvent(getContext(), eventID, hashMap);
    }

    /**
     * Keeps the tab state in step with the pager and turns a pull past the list page into opening
     * history.
     */
    public class EpaperPageChangeListener implements ViewPager.OnPageChangeListener {
        public EpaperPageChangeListener() {
            int page = initialPage;
            int offset = initialOffset;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            if (position == 0) {
                setTabSelected(true);
            } else {
                setTabSelected(false);
                // Selecting the list copies the current issue, so the list shows the same date as
                // the layout page.
                if (epaperListFragment != null) {
                    epaperListFragment.curLayoutIdAndDate = currentEpaperDate;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // An unfinished right-edge glow means the pager was pulled past its last page; this
            // opens history only in pager mode, passing no view.
            if (rightEdgeEffect != null && !rightEdgeEffect.isFinished()) {//是右滑打开历史记录
                if (epaperMode == 0 && "1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isBottomEpaperVerticalLoad))) {//判断横竖版
                    openHistory(null);
                }
            }
        }
    }

    /**
     * Serves the two fragments built in refreshView: position 0 is the layout page, 1 the list.
     * getItem returns the shared instances, so the pager and this fragment's fields refer to the
     * same objects.
     */
    public class EpaperPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public EpaperPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
