/*
 * Shows one column's visible sub-columns as swipeable tabs, each backed by a news-list, political
 * or web fragment. readArguments stores the column name and the converted Column. applyTheme
 * colors the status bar, title, back icon and tab strip from ThemeData, then creates
 * ColumnPresenter2 for the column id and starts loadServiceColumns. The presenter reports back
 * through ColumnView: showLoading and hideLoading switch between spinner and tabs, and
 * getServiceViewPagerColumns filters hidden sub-columns before addColumnTabs fills the four
 * parallel lists behind HomePagerAdapter and TabSlideLayout. Rotating to landscape hides the
 * toolbar and tabs and stops swiping, and a key press in landscape returns to portrait.
 */
package com.galvovex.jinrongshibao.home.ui.service;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.bean.ExchangeColumnBean;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.mvp.presenter.ColumnPresenter2;
import com.galvovex.jinrongshibao.mvp.view.ColumnView;
import com.galvovex.jinrongshibao.home.ui.adapter.HomePagerAdapter;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.jinrongshibao.home.ui.political.HomePoliticalFragment;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.ViewPagerSlide;
import com.galvovex.jinrongshibao.widget.tabSlideLayout.TabSlideLayout;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;

public class HomeServiceViewPagerNewsListActivity extends BaseActivity implements ColumnView, ViewPager.OnPageChangeListener {

    @Bind(R.id.main_slide_layout)
    TabSlideLayout mainSlideLayout;
    @Bind(R.id.vp_service_news)
    ViewPagerSlide vpServiceNews;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @Bind(R.id.tv_home_title)
    TypefaceTextView tvHomeTitle;
    @Bind(R.id.view_toolbar_bottom_line)
    View viewToolbarBottomLine;
    @Bind(R.id.fl_news_nice_tab_contaner)
    FrameLayout flNewsNiceTabContaner;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    /**
     * Created at the end of applyTheme; its results arrive through this activity's ColumnView
     * callbacks.
     */
    private ColumnPresenter2 columnPresenter;
    private String columnName;
    private Column column;
    private HomePagerAdapter pagerAdapter;
    /**
     * fragmentList, titleList and the two icon-url lists are parallel: addColumnTabs appends to
     * all four together, so index i in each describes the same tab. Nothing here clears them, so
     * each call appends after existing entries.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<String> uncheckedIconUrls = new ArrayList<>();
    private ArrayList<String> checkedIconUrls = new ArrayList<>();
    /**
     * The application context is cast to ThemeData. themeGray 1 selects the one_key_grey and white
     * colors, and 0 parses the themeColor string.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    private int toolbarIconColor;//工具栏字体和图标的颜色
    /**
     * Assigned only when DeviceUtil.supportsStatusBarColor() is true; otherwise it keeps Java's
     * default 0, which the tab colors and portrait status bar then use.
     */
    int themeColor;

    @Override
    protected void readArguments(Bundle args) {
        int thisAttID;
        if (args.containsKey("thisAttID")) {
            // Integer.parseInt throws NumberFormatException if the stored string is null or not a
            // plain integer.
            thisAttID = Integer.parseInt(args.getString("thisAttID"));
        }
        columnName = args.getString("columnName");//外部栏目名称
        // The resulting Column's columnId is what applyTheme passes to the presenter.
        column = ExchangeColumnBean
                .exchangeNewColumn((NewColumn) args.getSerializable("column"));

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_service_viewpager_newlist_activity;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public int getThemeResId() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    /**
     * Works in this order: compute themeColor, color the toolbar and tabs with it, and only then
     * start loading, so tabs are built into views that are already styled.
     */
    @Override
    protected void applyTheme() {
        //改变statusBar颜色
        if (DeviceUtil.supportsStatusBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //取消半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Three cases: themeGray 1 gives the grey resource, 0 parses theme.themeColor, and any
            // other value falls back to the theme_color resource.
            if (theme.themeGray == 1) {
                themeColor = context.getResources().getColor(R.color.one_key_grey);
            } else if (theme.themeGray == 0) {
                themeColor = Color.parseColor(theme.themeColor);
            } else {
                themeColor = context.getResources().getColor(R.color.theme_color);
            }
            setStatusBarColor();
            // A toolbar_icon_bg resource equal to theme_color is read as "follow the runtime
            // theme", so themeColor is used in its place.
            if (getResources().getColor(R.color.toolbar_icon_bg) == getResources().getColor(R.color.theme_color)) {
                toolbarIconColor = themeColor;
            } else {
                toolbarIconColor = getResources().getColor(R.color.toolbar_icon_bg);
            }
            // Grey mode overrides both earlier choices with white.
            if (theme.themeGray == 1) {
                toolbarIconColor = getResources().getColor(R.color.white);
            }
        }
        //工具栏字体颜色
        if (getResources().getColor(R.color.toolsbar_header_theme_color) == getResources().getColor(R.color.white)) {
            if (getResources().getColor(R.color.toolbar_font_bg) == getResources().getColor(R.color.theme_color)) {
                // When isShowLogoThemeColor is true the title is white; otherwise it takes
                // themeColor, as toolbar_font_bg matches theme_color here.
                tvHomeTitle.setTextColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? getResources().getColor(R.color.white) : themeColor);
            } else {
                tvHomeTitle.setTextColor(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? getResources().getColor(R.color.white) : getResources().getColor(R.color.toolbar_font_bg));
            }
            // Runs after the two branches above so grey mode always ends with white text.
            if (theme.themeGray == 1) {
                tvHomeTitle.setTextColor(getResources().getColor(R.color.white));
            }
            // The back arrow is tinted with the same rule: white under isShowLogoThemeColor, else
            // toolbarIconColor.
            Drawable smokeDrawable = getResources().getDrawable(R.drawable.new_title_imagebtn_back);
            smokeDrawable = BitmapUtil.tintDrawable(smokeDrawable,
                    ColorStateList.valueOf(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? getResources().getColor(R.color.white) : toolbarIconColor));
            imgLeftNavagationBack.setImageDrawable(smokeDrawable);
            tvHomeTitle.setText(columnName);
        }

        // Only a plain color background equal to the theme_color resource is swapped for
        // themeColor; drawables and other colors are kept.
        if (mainSlideLayout.getBackground() instanceof ColorDrawable && ((ColorDrawable) mainSlideLayout.getBackground()).getColor() == getResources().getColor(R.color.theme_color)) {
            mainSlideLayout.setBackgroundColor(themeColor);
        }
        if (mainSlideLayout.getIndicatorStyle() == 0) {
            mainSlideLayout.setIndicatorWidth(20);
        }
        // Grey mode makes selected text, unselected text and the indicator all white. Otherwise
        // each text color follows themeColor when its resource equals theme_color.
        if (theme.themeGray == 1) {
            mainSlideLayout.setTextUnselectColor(getResources().getColor(R.color.white));
            mainSlideLayout.setTextSelectColor(getResources().getColor(R.color.white));
            mainSlideLayout.setIndicatorColor(getResources().getColor(R.color.white));

        } else {
            mainSlideLayout.setIndicatorColor(getResources().getColor(R.color.toolbar_news_indicator_bg));
            if (getResources().getColor(R.color.toolbar_news_nomal_font_bg1) == getResources().getColor(R.color.theme_color)) {
                mainSlideLayout.setTextUnselectColor(themeColor);
            } else {
                mainSlideLayout.setTextUnselectColor(getResources().getColor(R.color.toolbar_news_nomal_font_bg1));
            }
            if (getResources().getColor(R.color.toolbar_news_selected_font_bg1) == getResources().getColor(R.color.theme_color)) {
                mainSlideLayout.setTextSelectColor(themeColor);
            } else {
                mainSlideLayout.setTextSelectColor(getResources().getColor(R.color.toolbar_news_selected_font_bg1));
            }
        }

        // The same switch onConfigurationChanged turns off in landscape.
        vpServiceNews.setSlide(true);
        // columnId is concatenated into a String because the presenter takes the id as text.
        columnPresenter = new ColumnPresenter2(context,
                column.columnId + "", this);
        // Results come back asynchronously or directly through getServiceViewPagerColumns and the
        // loading callbacks.
        columnPresenter.loadServiceColumns();
    }

    /**
     * Hides the tab container while the spinner shows. The spinner takes grey in grey mode,
     * otherwise the parsed theme.themeColor.
     */
    @Override
    public void showLoading() {
        flNewsNiceTabContaner.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);
        if (theme.themeGray == 1) {
            contentInitProgressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
        } else {
            // Color.parseColor throws IllegalArgumentException if themeColor is not a color string
            // it accepts.
            contentInitProgressbar.setIndicatorColor(Color.parseColor(theme.themeColor));
        }

    }

    /**
     * Shows tabs only with more than one fragment, matching addColumnTabs, which hides them when
     * exactly one tab exists.
     */
    @Override
    public void hideLoading() {
        // 隐藏加载框
        if (fragmentList.size() > 1) {
            flNewsNiceTabContaner.setVisibility(View.VISIBLE);
        }
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String message) {
    }

    /**
     * Removes every sub-column whose isHide is non-zero, then builds tabs.
     */
    @Override
    public void getServiceViewPagerColumns(NewColumn aColumn, ArrayList<NewColumn> subColumnList) {

        // Removal goes through the iterator so the loop does not hit
        // ConcurrentModificationException. The caller's list is changed in place.
        Iterator<NewColumn> iterator = subColumnList.iterator();
        while (iterator.hasNext()) {
            NewColumn subColumn = iterator.next();
            if (subColumn.isHide != 0) {
                iterator.remove();
            }
        }
        // If exactly one visible sub-column has the "快讯公告" style, the parent column is shown as
        // the only tab instead. A null columnStyle does not match.
        if ((subColumnList.size() == 1) && "快讯公告".equals(subColumnList.get(0).columnStyle)) {
            // The parent column still passes through addColumnTabs, so it becomes a tab only if
            // its own style is one of the three handled there.
            ArrayList<NewColumn> newColumns = new ArrayList<>();
            newColumns.add(aColumn);
            addColumnTabs(newColumns);
        } else {
            addColumnTabs(subColumnList);
        }
    }

    @Override
    protected String getActivityTitle() {
        return columnName;
    }


    /**
     * Landscape hides system UI, sets fullscreen, hides the toolbar and tabs, and stops swiping.
     * Portrait reverses each step.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {//切换成横屏
            ScreenUtil.hideSystemUI(getWindow().getDecorView());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.GONE);
            flNewsNiceTabContaner.setVisibility(View.GONE);
            vpServiceNews.setSlide(false);
        } else {//切换成竖屏
            //取消全屏设置
            ScreenUtil.showSystemUI(getWindow().getDecorView());
            // Restores the status bar to themeColor after fullscreen is cleared.
            ScreenUtil.setStatusBarColor(this, themeColor, 0);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.VISIBLE);
            flNewsNiceTabContaner.setVisibility(View.VISIBLE);
            vpServiceNews.setSlide(true);
        }
    }


    /**
     * In landscape every key, not only back, is consumed: it requests portrait and returns true
     * instead of reaching the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏返回
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }// 横屏返回结束
        else {//竖屏返回
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
    }

    public void showException(String msg) {
    }

    /**
     * Example: visible styles 新闻, 外链 and any other style give a NewsListFragment and a
     * NewsWebViewFragment; the third is skipped, so all four lists grow by two. Null or empty
     * input adds nothing, but the adapter is still built.
     */
    private void addColumnTabs(ArrayList<NewColumn> mColumnList) {//设置tab


        if (mColumnList != null && mColumnList.size() > 0) {//必须加载到了数据才能现实这个

            for (NewColumn column : mColumnList) {
                // The constant is the receiver of equalsIgnoreCase, so a null columnStyle simply
                // fails to match. The isHide check matters for the parent column, which
                // getServiceViewPagerColumns passes unfiltered.
                if ("新闻".equalsIgnoreCase(column.columnStyle) && column.isHide == 0) { // 是新闻

                    uncheckedIconUrls.add(column.imgUrlUncheck);
                    checkedIconUrls.add(column.imgUrl);
                    titleList.add(column.columnName);

                    NewsListFragment homeNewsFragment = new NewsListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column",
                            ExchangeColumnBean.exchangeNewColumn(column));
                    homeNewsFragment.setArguments(bundle);
                    fragmentList.add(homeNewsFragment);

                } else if ("政情".equalsIgnoreCase(column.columnStyle) && column.isHide == 0) {//政情

                    uncheckedIconUrls.add(column.imgUrlUncheck);
                    checkedIconUrls.add(column.imgUrl);
                    titleList.add(column.columnName);

                    HomePoliticalFragment politicalFragment = new HomePoliticalFragment();

                    Bundle bundle = new Bundle();

                    // The political fragment receives the id and name as separate arguments, not
                    // the serialized Column the other two receive.
                    bundle.putInt("thisAttID", column.columnID);//当前栏目
                    bundle.putString("theParentColumnName", column.columnName);//上一级栏目

                    politicalFragment.setArguments(bundle);
                    fragmentList.add(politicalFragment);

                } else if ("外链".equalsIgnoreCase(column.columnStyle) && column.isHide == 0) { //是外链
                    uncheckedIconUrls.add(column.imgUrlUncheck);
                    checkedIconUrls.add(column.imgUrl);
                    titleList.add(column.columnName);

                    NewsWebViewFragment newsWebViewFragment = new NewsWebViewFragment();
                    Bundle bundle = new Bundle();

                    bundle.putInt("theParentColumnID", column.columnID);//父级栏目ID
                    bundle.putString("theParentColumnName", column.columnName);//栏目名称

                    // linkUrl is handed over as "URL" for the web fragment to load, alongside the
                    // serialized column.
                    String URL = column.linkUrl;
                    bundle.putString("URL", URL);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    newsWebViewFragment.setArguments(bundle);
                    fragmentList.add(newsWebViewFragment);

                }
            }
        }


        // The adapter gets the same list objects that TabSlideLayout receives below, keeping page
        // i and tab i in step.
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragmentList, titleList, uncheckedIconUrls, checkedIconUrls);
        vpServiceNews.setAdapter(pagerAdapter);
        vpServiceNews.addOnPageChangeListener(this);
        // ViewPager keeps two pages on each side of the current one alive.
        vpServiceNews.setOffscreenPageLimit(2);//预加载几页
        // Grey mode turns an isSubColumnIconColor value of "0" into "2"; any other value passes
        // through unchanged.
        String iconColor = getResources().getString(R.string.isSubColumnIconColor);
        if (theme.themeGray == 1 && iconColor.equals("0")) {
            iconColor = "2";
        }
        // Starts on tab 0.
        mainSlideLayout.setViewPager(vpServiceNews, 0, uncheckedIconUrls, checkedIconUrls, iconColor);

        // With exactly one tab the strip is hidden and the title shows that tab's name instead of
        // columnName. Zero tabs leave both unchanged.
        if (fragmentList.size() == 1) {
            // 当二级页只有一个时，隐藏tablayout
            flNewsNiceTabContaner.setVisibility(View.GONE);
            String oneColumn = titleList.get(0);
            tvHomeTitle.setText(oneColumn);
        }
    }

    /**
     * Registered as the page listener in addColumnTabs; all three page callbacks are empty, so
     * page changes trigger nothing here.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
