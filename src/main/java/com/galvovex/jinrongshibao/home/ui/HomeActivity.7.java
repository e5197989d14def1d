package com.galvovex.jinrongshibao.home.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.ActivationTracker;
import com.galvovex.jinrongshibao.common.ColumnCache;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.digital.epaper.ui.EpaperFragment;
import com.galvovex.jinrongshibao.feature.view.HomeColumnCallback;
import com.galvovex.jinrongshibao.feature.view.HomeHeaderCallback;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.DragGridView;
import com.galvovex.jinrongshibao.widget.niceTabLayoutVp.NiceTabLayout;
import com.galvovex.jinrongshibao.widget.tabSlideLayout.TabSlideLayout;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import java.util.HashMap;

/**
 * Home screen host. It swaps per-column fragments and per-column top headers, and it recolours the
 * toolbar, the status bar and the news-tab icons from the theme colour, the gray theme flag and
 * resource switches.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeMallView, NavigationDrawerFragment.NavigationDrawerCallback , DragGridView.DragGridListener, HomeHeaderCallback, HomeColumnCallback {

    public int currentIndex = 0;;
    public Account account = null;
    @Bind(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;

    String currentTabTag;
    boolean hasTopTab;

    ImageView bottomNavIcon;
    ImageView bottomNavIconTwo;
    ImageView bottomNavIconThree;

    RelativeLayout leftSearchNavLayout;

    @Bind(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;


    RelativeLayout leftUserNavLayout;

    ImageView leftMenuIcon;
    View customizeHeadView;


    ImageView leftBackImg;

    ImageView leftNavMenuGoneImg;
    TextView searchText;
    public ImageView imgNewsSubcribe;

    private FragmentManager fragmentManager;
    private NewColumn currentColumn;

    private String defaultTabId = "0";

    @Bind(R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;

    private boolean isHomeMsgEnabled = false;
    int themeColor;
    int iconTint;

    int statusBarHeight = 0;

    /**
     * While this is true, or while themeData.themTopBg is non-empty, the status bar is made
     * transparent. On later tabs of the "1" tab style, the toolbar then takes the status-bar
     * colour instead.
     */
    boolean isTabSwitching = false;
    ImageView bottomNavIconFive;

    ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Bind(R.id.bottom_splite_line)
    View bottom_splite_line;

    @Bind(R.id.home_top_tb)
    Toolbar homeToolbar;

    FrameLayout headerContainer;

    ImageView scoreRankIcon;

    /**
     * Header views keyed by columnID as a string. They are detached from any old parent and
     * re-attached to headerContainer on demand, so each column keeps a single header instance.
     */
    private HashMap<String, View> headerViewMap = new HashMap<String, View>();
    private HashMap<String, View> viewCache = new HashMap<String, View>();
    /**
     * The fragment maps below are keyed by "" + columnID. Callers must build keys the same way, or
     * lookups miss and the fragment is treated as absent.
     */
    private HashMap<String, NewsViewPagerFragment> newsPagerFragments = new HashMap<String, NewsViewPagerFragment>();
    private HashMap<String, EpaperFragment> epaperFragments = new HashMap<String, EpaperFragment>();
    private HashMap<String, NewsListFragment> columnNewsFragments = new HashMap<String, NewsListFragment>();
    private boolean homeLocationShown = false;

    /**
     * This only proceeds when a NiceTabLayout is registered for the column. The header itself is
     * then taken from headerViewMap, so a column in the first map but not the second leaves
     * headerContainer empty.
     */
    public void setNewsNiceTabLayout(String columnID){
        if(niceTabLayoutMap.get(columnID)==null){
            return;
        }
        headerContainer.removeAllViews();

        View niceView = headerViewMap.get(columnID);
        if (niceView != null) {
            // A View can have only one parent. Adding it while it is still attached elsewhere
            // throws IllegalStateException, so it is detached first.
            FrameLayout parent = (FrameLayout) niceView.getParent();
            if (parent != null) {
                parent.removeView(niceView);
            }
            headerContainer.addView(niceView);
        }

    }

    private HashMap<String, NiceTabLayout> niceTabLayoutMap = new HashMap<String, NiceTabLayout>();
    private HashMap<String, TabSlideLayout> tabSlideLayoutMap = new HashMap<String, TabSlideLayout>();

    /**
     * This method is the same as setNewsNiceTabLayout, except that it is gated by
     * tabSlideLayoutMap and takes its view from viewCache.
     */
    public void setNewsTabSlideLayout(String columnID){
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

    /**
     * This toggles bottom navigation, toolbar and divider together, and switches the window
     * between fullscreen and normal. The message icon follows only on the first tab with messages
     * enabled; otherwise its visibility is left as is.
     */
    public void setTabViewVisible(boolean visible){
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
        String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);
        // News-style columns (both the plain and the "icon" style names) show the column's tab
        // header. Every other column shows a title text instead.
        if("\u65b0\u95fb".equalsIgnoreCase(newsColumn.columnStyle) || "\u65b0\u95fbicon".equalsIgnoreCase(newsColumn.columnStyle))
        {
            imgNewsSubcribe.setVisibility(View.VISIBLE);

            if ("1".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                leftUserNavLayout.setVisibility("1".equals(defaultTabId)?View.GONE:View.VISIBLE);
            }

            // This overrides the search-icon choice made just above. When
            // home_nomal_toolbar_search is "1", the subscribe icon is hidden and bottomNavIconTwo
            // is shown in its place.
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
            // Reached for non-news columns. The outcome depends on defaultTabId and
            // isShowSearchIcon. INVISIBLE keeps the icon's space so the title stays centred, while
            // GONE collapses it.
            if("1".equals(defaultTabId) || "2".equalsIgnoreCase(isShowSearchIcon))
            {
                if ("1".equals(defaultTabId) && "1".equalsIgnoreCase(currentTabTag) && "2".equalsIgnoreCase(isShowSearchIcon)) {
                    imgNewsSubcribe.setVisibility(View.INVISIBLE);
                }else{
                    imgNewsSubcribe.setVisibility(View.GONE);
                }
                // When isShowSearchIcon is "1" or "0", the layout is GONE. When it is "2" with
                // defaultTabId "1", the layout is also GONE, though the next block turns it to
                // INVISIBLE when currentTabTag is "1". In all other cases it is INVISIBLE.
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
            // This uses the field currentColumn, not newsColumn, so the title shows whatever
            // currentColumn was last set to.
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
    /**
     * Passing true slides the head up from one height below into place and leaves it VISIBLE.
     * Passing false slides it down by its own height and then sets it to GONE. The search layout
     * is toggled the opposite way, but only when hasTopTab is set.
     */
    public void setTopHomeToorbarCustomizeHeadHideShow(boolean HideShow){
        // Any animation still running is cleared first, so a quick toggle does not leave two
        // listeners changing visibility.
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
    /**
     * When HideShow is true, this only refreshes the current pager's top bar; the animations built
     * here go unused on that path. When it is false, both views are hidden and then animated away.
     * The header slides down and the title slides up, each by its own height over 300 ms.
     */
    public void setTopToolBarHideShow(boolean HideShow){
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
    /**
     * Replaces the location column. The old location pager is removed from the fragment manager
     * and from the cache before homeCurrentLocationId changes. Removing it afterwards would use
     * the new id and leave the old fragment behind.
     */
    public void updateHomeLocationData(NewColumn column) {
        homeLocationShown = true;
        currentColumn = column;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        NewsViewPagerFragment pagerFragment = newsPagerFragments.get(""
                + ReaderApplication.homeCurrentLocationId);
        if (pagerFragment != null && pagerFragment.H()) {
            transaction.d(pagerFragment);
            pagerFragment.S();
        }
        newsPagerFragments.remove(""
                + ReaderApplication.homeCurrentLocationId);

        // The transaction is committed even when nothing was removed. The new column is then shown
        // using the updated id.
        transaction.b();
        ReaderApplication.homeCurrentLocationId = column.columnID;

        showColumnFragment(ReaderApplication.homeCurrentLocationId);
    }

    /**
     * Refreshes only the column fragment that is currently visible, with pager fragments checked
     * first and then list and epaper fragments. Epaper fragments refresh only on page 0. Bottom
     * epaper columns also require isBottomEpaperVerticalLoad to be "0".
     */
    private void refreshVisibleFragments() {

        for (NewColumn column : ColumnCache.getInstance().columns) {

            NewsViewPagerFragment pagerFragment = newsPagerFragments.get(""
                    + column.columnID);
            NewsListFragment newsListFragment = columnNewsFragments.get(""
                    + column.columnID);
            EpaperFragment epaperFragment = epaperFragments.get(""
                    + column.columnID);

            if (pagerFragment != null && pagerFragment.Q()) {
                Fragment fragment = pagerFragment.getCurrentFragment();
                if (fragment instanceof NewsListFragment) {
                    if(fragment.H() && fragment.Q()) {
                        Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-0-"
                                + column.columnName + ",isVisible:"
                                + pagerFragment.Q());
                                ((NewsListFragment) fragment).refreshOnResume();

                    }
                }
                else if(fragment instanceof EpaperFragment){
                    if(fragment.H() && fragment.Q()) {
                        EpaperFragment epFragment = (EpaperFragment)fragment;
                        if (epFragment.getPageNumber() == 0) {
                            epFragment.refreshIfVisible(true);
                        }
                    }
                }

            }
                else     if (newsListFragment != null && newsListFragment.Q()){
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-1-"
                        + column.columnName + ",isVisible:"
                        + newsListFragment.Q());
                newsListFragment.refreshOnResume();
            }else if (epaperFragment != null && epaperFragment.H() && epaperFragment.Q()
                    && "0".equalsIgnoreCase(getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
                if(epaperFragment.getPageNumber()==0) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-1-"
                            + column.columnName + ",isVisible:"
                            + epaperFragment.Q());
                    epaperFragment.refreshIfVisible(true);
                }
            }

        }
    }

    /**
     * Builds the toolbar background colour. Later checks override earlier ones in this order: the
     * toolbar_bg resource, the first-tab header colour, the gray theme, and then the status-bar
     * colour on later tabs of the "1" tab style.
     */
    private void updateToolbarBackground(){
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        // A resource colour that equals theme_color is read as a request for the runtime
        // themeColor, which may differ from the compiled one. The same test is used for the other
        // colour resources below.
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
            // A white status bar needs dark status icons, and these are only available where
            // DeviceUtil reports support. Note that this flag set replaces LAYOUT_STABLE rather
            // than adding to it.
            if(transluColor == getResources().getColor(R.color.white) && DeviceUtil.supportsLightStatusBar()) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            shapeDrawable.getPaint().setColor(transluColor);
        }

        Drawable[] array = {shapeDrawable};
        LayerDrawable la = new LayerDrawable(array);
        homeToolbar.setBackgroundDrawable(la);

        // The toolbar height is 46dp plus statusBarHeight, so the toolbar content sits below the
        // status bar it is drawn under. For example, at density 3 with a 72px bar, this gives 138
        // + 72 = 210px.
        DensityUtil.setViewHeight(homeToolbar, DensityUtil.dip2px(this, 46.0f) + statusBarHeight);
    }

    /**
     * Login counts only when the account is successful and has a non-empty nickname. Otherwise the
     * app is marked logged out and the cached "login" entry is dropped.
     */
    private void refreshLoginState() {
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

            org.greenrobot.eventbus.EventBus.getDefault().c(new EventMessages.LoginEvent(account));
        } else {
            readApp.isLogins = false;
            mCache.remove("login");
        }
    }
    private void updateStatusBarColor(){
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
            // This overrides every colour chosen above, including the gray theme, so the toolbar
            // background shows through the status bar.
            if(isTabSwitching || !StringUtils.isEmpty(themeData.themTopBg)){
                transluColor = getResources().getColor(R.color.transparent);
            }

            if(transluColor == getResources().getColor(R.color.white) && DeviceUtil.supportsLightStatusBar()) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            // This is applied only where DeviceUtil reports status-bar colour support. On other
            // devices the status bar is left untouched.
            window.setStatusBarColor(transluColor);

        }

    }

    /**
     * Colours the left and right toolbar icons for the "1" tab style only. With
     * isChangeSubColumnColor set on the first tab, the "2" colour resources replace the defaults.
     * Under the gray theme, the icons turn white or theme-coloured instead.
     */
    private void updateNewsTabColors() {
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
                // The gray theme is applied last so that it overrides the sub-column colours set
                // above.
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
}
