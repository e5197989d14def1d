/*
 * Shows a special topic page: a header with a cover image and a collapsible abstract, two matching
 * tab bars, and a pull-to-refresh list of articles. initViews builds the header and picks the
 * theme colour, and initData calls loadColumns. loadColumns either enters single-column mode and
 * pages articles through loadArticles, or asks the presenter for sub-columns. getSpecialData takes
 * the sections, flattens every non-empty one into one list and records where each section starts
 * in visibleTabList. The tab bars, the grid, the recycler adapter and ScrollRunnable all read that
 * list. onMyRefresh drops the adapters and starts again from loadColumns.
 */
package com.galvovex.jinrongshibao.newsdetail;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.NewsListBaseActivity;
import com.galvovex.jinrongshibao.bean.ExchangeColumnBean;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.common.ArticleParser;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.common.FollowStore;
import com.galvovex.jinrongshibao.config.ConfigManager;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.home.ui.adapter.NewsAdapter;
import com.galvovex.jinrongshibao.newsdetail.adapter.NewsSpecialAdapter;
import com.galvovex.jinrongshibao.newsdetail.adapter.SpecialRecyclerAdapter;
import com.galvovex.jinrongshibao.newsdetail.bean.NewsSpecialDataResponse;
import com.galvovex.jinrongshibao.newsdetail.model.EventRepository;
import com.galvovex.jinrongshibao.newsdetail.presenter.SubColumnPresenter;
import com.galvovex.jinrongshibao.newsdetail.view.SubColumnView;
import com.galvovex.jinrongshibao.subscribe.adapter.SubAdapter;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.NetworkUtil3;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.welcome.beans.ColumnsResponse;
import com.galvovex.jinrongshibao.widget.ListViewOfNews;
import com.galvovex.jinrongshibao.widget.MyGridView;
import com.galvovex.jinrongshibao.widget.NewShareAlertDialog;
import com.galvovex.jinrongshibao.widget.WordWrapView;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The NewsListCallback methods onMyRefresh and onMyGetBootom belong to this activity, which
 * initViews passes to setListView together with lvSpecial.
 */
public class NewsSpecialActivity extends NewsListBaseActivity implements SubColumnView, NewsListBaseActivity.NewsListCallback {
    /**
     * Holds the id string of this special. initData and recordUserBehavior parse it with
     * Integer.valueOf, so it must hold a decimal integer.
     */
    private String fileId;
    /**
     * Column id used to fetch columns and sub-columns. readArguments may replace both this field
     * and fileId with the magic_window_id extra.
     */
    private String linkId;
    private String specialTitleText;
    private String abstractContent;
    //列表
    @Bind(R.id.lv_special)
    ListViewOfNews lvSpecial;

    @Bind(R.id.img_special_back)
    ImageView imgSpecialBack;
    @Bind(R.id.img_special_share)
    ImageView imgSpecialShare;

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_share)
    ImageView imgShare;
    //初始化进度条
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @Bind(R.id.special_titile)
    TextView specialTitile;
    @Bind(R.id.top_tabLayout)
    TabLayout topTabLayout;
    @Bind(R.id.toolbar_layout)
    LinearLayout toolbarLayout;

    LinearLayout imgSwitchLayout;
    ImageView switchImage;

    private NewsSpecialAdapter specialAdapter;
    public boolean isScroll = true;
    /**
     * Sections from the latest getSpecialData payload. Each call replaces the whole list.
     */
    private ArrayList<NewsSpecialDataResponse> specialDataList = new ArrayList<>();
    /**
     * Scratch holder for one section's parsed articles while getSpecialData walks the sections.
     */
    ArrayList<HashMap<String, String>> currentColumnList;
    /**
     * Pages of articles for single-column mode. loadArticles clears this list on refresh and
     * appends each page to it, and subAdapter or newsAdapter displays it.
     */
    private ArrayList<HashMap<String, String>> articleList = new ArrayList();
    /**
     * All non-empty sections flattened in order for multi-column mode. The last article of each
     * section is tagged with isflag "3".
     */
    private ArrayList<HashMap<String, String>> subArticleList = new ArrayList();
    /**
     * Holds one entry per non-empty section. Each entry has a title and an Integer pos, the list
     * position where that section begins.
     */
    private ArrayList<HashMap<String, Object>> columnTabList = new ArrayList();
    /**
     * The tabs currently on offer: either all of columnTabList, or its first five plus a more
     * entry whose pos is -1. Both tab bars, the grid, the recycler adapter and ScrollRunnable read
     * this list, so it is always cleared and refilled in place, never replaced.
     */
    ArrayList<HashMap<String, Object>> visibleTabList = new ArrayList<>();
    /**
     * Set from the isFromGeTui argument. When it is true, the back icons, the back key and the
     * swipe gesture call fromGetuiFinish instead of finish.
     */
    private boolean fromGeTui = false;
    /**
     * Header inflated once in initViews. Every adapter setup removes it and then adds it again, so
     * the list holds it only once.
     */
    private View headerView;
    private TextView abstractView;
    private TextView abstractToggle;
    FrameLayout abstractLayout;
    /**
     * 摘要是否处于展开状态
     */
    private boolean abstractExpanded = false;

    private MyGridView subColumnGrid;
    public RecyclerView recyclerViewSpecialSubColumn;
    /**
     * Tab bar inside the scrolling header. topTabLayout is its pinned twin, which ScrollRunnable
     * shows once the header has scrolled away. Both bars are given identical tabs and identical
     * scroll positions.
     */
    public TabLayout tabLayout;

    private ImageView topImage;
    private LinearLayout columnNameLayout;
    private TextView columnNameView;

    /**
     * 栏目id
     */
    private String firstColumnId;
    /**
     * 多栏目/单栏目
     */
    private boolean singleColumn = false;

    /**
     * Paging cursor for loadArticles: the fileID of the last article received and the rowNumber
     * from that response. Both are sent with the next load-more request.
     */
    public int theLastFileID = 0;
    public int theRowNumber = 0;
    private int columnPage = 1;
    public String columnFullName;
    //0代表普通列表 1、2 使用订阅列表样式
    private int newsListStyle = 0;
    public boolean isTop = false;
    /**
     * Read from the column keyword JSON in loadColumns and passed to each adapter when it is
     * created. onMyRefresh does not clear it.
     */
    private boolean hideReadCount = false;

    /**
     * Window y position at or beyond which a playing video counts as scrolled off the bottom. It
     * is computed in initViews.
     */
    int scrollThreshold;
    int lastScrollTop;
    long lastClickTime;

    /**
     * The application context cast to ThemeData. initViews may write themeGray on it, and every
     * other reader of that object then sees the change.
     */
    private ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
    private int themeColor;
    /**
     * Placeholder for the cover image, chosen in initViews. It must be set before showColumnHeader
     * runs.
     */
    private Drawable placeholderDrawable;
    private String imageUrl;

    /**
     * Wraps the drawable through DrawableCompat, applies the tint list to the wrapper and returns
     * it. Callers must use the returned drawable, because the tint is set on the wrapper rather
     * than on the argument.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    //新闻列表
    NewsAdapter newsAdapter;
    /**
     * Multi-column adapters over subArticleList; newsAdapter and subAdapter serve single-column
     * mode over articleList. Each one is built only while it is null and is reset to null by
     * onMyRefresh, which forces a rebuild.
     */
    private NewsAdapter plainNewsAdapter;
    //订阅
    private SubAdapter subAdapter;
    private SubAdapter plainSubAdapter;

    private SimpleAdapter gridAdapter;
    /**
     * Share image taken from the titleImageUrl argument. shareShow prefers it over the column's
     * imgUrl.
     */
    private String titleImageUrl;

    /**
     * Expands or collapses the abstract. Expanding shows the full text; if appending a few
     * characters would add a line, a trailing newline is appended instead, giving the text an
     * extra line. Collapsing keeps the text up to the end of the third layout line minus four
     * characters, then adds an ellipsis. For example, if the third line ends at offset 90, the
     * text becomes the first 86 characters plus "...".
     */
    private View.OnClickListener abstractToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap that ClickGuard reports as too quick after the previous one is dropped, so a
            // double tap cannot toggle twice.
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (!abstractExpanded) {
                abstractView.setText(abstractBuffer);
                int originLineCount = abstractView.getLineCount();
                String newText =  abstractBuffer + "你好";
                abstractView.setText(newText);
                if (originLineCount < abstractView.getLineCount()) {
                    abstractView.setText(abstractBuffer + "\n");
                } else {
                    abstractView.setText(abstractBuffer);
                }
                abstractToggle.setText(getResources().getString(R.string.special_abstract_hide));
            } else {
                // The line end is read from the layout of the expanded text, so the cut point
                // depends on the width that text was last laid out at.
                int lineEnd = abstractView.getLayout().getLineEnd(2);
                String newText = abstractBuffer.subSequence(0, lineEnd - 4) + "...";
                abstractView.setText(newText);
                abstractToggle.setText(getResources().getString(R.string.special_abstract_show));
            }
            abstractExpanded = !abstractExpanded;
        }
    };

    /**
     * The cleaned description set by showColumnHeader. All three abstract click handlers read it,
     * so they depend on showColumnHeader having run with a non-blank description.
     */
    private StringBuffer abstractBuffer;

    /**
     * Releases the screenshot taken for sharing, on the main thread. It acts only when an earlier
     * shareShow has left both shareView and wxBitmap set. It then drops the drawing cache,
     * recycles the bitmap and shows the event's message if there is one. An event that arrives
     * with no bitmap pending shows no toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(EventMessages.ShareImageEvent shareImageEvent) {
        if (shareImageEvent != null && shareView != null && wxBitmap != null) {
            shareView.destroyDrawingCache();
            shareView.setDrawingCacheEnabled(false);
            // wxBitmap is the view's drawing cache, so destroyDrawingCache above may already have
            // recycled it; this check avoids recycling it a second time.
            if (!wxBitmap.isRecycled()) {
                // Bitmap对象不再使用时调用这个方法来释放内存空间。
                wxBitmap.recycle();
                wxBitmap = null;
            }
            if(!StringUtils.isEmpty(shareImageEvent.message)){
                ToastUtil.showShort(context, shareImageEvent.message);
            }
        }
    }

    public NewsSpecialActivity() {
    }


    /**
     * Rebuilds the page from a map holding parentColumn and columnDataList as JSON. Each section
     * is serialized back to JSON and parsed into article maps. Sections with no articles are
     * dropped and get no tab. If exactly one tab remains, the page switches to single-column
     * paging. Otherwise every section is shown in one flattened list, with tabs that jump to the
     * start of each section.
     */
    @Override
    public void getSpecialData(HashMap<String, String> map) {
        Logger.logInfo(TAG, TAG + "-getSpecialData-" + map);
        // List position of the first article of the next section. Trace: sections with 3, 0 and 5
        // articles give tabs at pos 2 and pos 5. The empty section gets no tab and does not
        // advance order.
        int order = 2;
        // A null or empty map only ends the refresh and removes the footer. The current list and
        // tabs stay as they were.
        if (map == null || map.size() <= 0) {
            addFootViewForListView(false);
            if (isRefresh) {
                listViewOfNews.setSelection(0);
                lvSpecial.onRefreshComplete();
            }
            return;
        }
        String parentColumn = map.get("parentColumn");
        String columnDataList = map.get("columnDataList");
        NewColumn column = NewColumn.objectFromData(parentColumn);

        specialDataList.clear();
        specialDataList = NewsSpecialDataResponse.arrayNewsSpecialDataResponseFromData(columnDataList);
        if (subArticleList != null) {
            subArticleList.clear();
        }
        if (columnTabList != null) {
            columnTabList.clear();
        }
        if (visibleTabList != null) {
            visibleTabList.clear();
        }
        HashMap<String, String> columnNameHashMap = new HashMap<>();
        int flag = 0;
        int singleIndex = 0;
        for (int i = 0; i < specialDataList.size(); i++) {
            Gson gson = new Gson();
            String column1 = gson.toJson(specialDataList.get(i).getColumn());
            String list = gson.toJson(specialDataList.get(i).getList());
            String columnName = specialDataList.get(i).getColumn().getColumnName();
            HashMap<String, Object> map1 = new HashMap<>();
            if (!StringUtils.isEmpty(list)) {
                map1.put("version", "0");
                map1.put("hasMore", true);
                map1.put("articles", list);
                map1.put("title", specialDataList.get(i).getColumn().getColumnName());
                map1.put("special", column1);
            }
            // The first parse only tests whether the section has any articles. The second parse
            // runs after specialsub holds the running 1-based count of non-empty sections, and its
            // result is the one kept.
            currentColumnList = ArticleParser.parseArticleList(map1, 0);
            if (currentColumnList != null && currentColumnList.size() > 0) {
                flag++;
                singleIndex = i;
                map1.put("specialsub", "" + flag);
                currentColumnList = ArticleParser.parseArticleList(map1, 0);
                String value = "" + currentColumnList.size();

                // Every non-empty section goes into the flattened list. The tab "pos" advances by
                // the full count.
                if (currentColumnList.size() > 0) {
                    NewsSpecialDataResponse.ColumnEntity c = NewsSpecialDataResponse.ColumnEntity.objectFromData(column1);
                    for (int j = 0; j < currentColumnList.size(); j++) {
                        // Only the last article of each section receives isflag "3".
                        if (j == currentColumnList.size() - 1) {
                            currentColumnList.get(j).put("isflag", "3");
                        }
                    }
                    subArticleList.addAll(currentColumnList);
                }
                HashMap<String, Object> columnTab = new HashMap<>();
                columnTab.put("title", columnName);
                columnTab.put("pos", order);
                columnTabList.add(columnTab);
                // Advances by this section's article count, so the next tab's pos is this pos plus
                // that count.
                order = order + currentColumnList.size();
            }
        }

        if (columnTabList != null) {
            // More than six tabs are cut down to the first five plus a more entry with pos -1. For
            // example, eight sections give five tabs plus more, while exactly six sections are all
            // shown.
            if (columnTabList.size() > 6) {
                for (int i = 0; i < 5; i++) {
                    visibleTabList.add(columnTabList.get(i));
                }
                HashMap<String, Object> map4 = new HashMap<>();
                map4.put("title", getResources().getString(R.string.str_more));
                map4.put("pos", -1);
                visibleTabList.add(map4);
            } else {
                visibleTabList.addAll(columnTabList);
            }
        }

        // A single tab means a single non-empty section, which switches to single-column mode. The
        // !singleColumn guard makes later calls skip this setup until onMyRefresh resets the flag.
        if (visibleTabList != null && visibleTabList.size() == 1) {
            if (!singleColumn) {
                singleColumn = true;
                if (newsListStyle == 1 || newsListStyle == 2) {
                    if (subAdapter == null) {
                        try {
                            // The header is removed before it is added, so rebuilding an adapter
                            // never leaves two copies in the list. A failed removal is only
                            // printed.
                            if (headerView != null) {
                                lvSpecial.removeHeaderView(headerView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lvSpecial.addHeaderView(headerView);
                        // Single-column adapters bind articleList, which loadArticles fills page
                        // by page. parentColumn supplies their column.
                        subAdapter = new SubAdapter(context, articleList, 0,
                                ExchangeColumnBean.exchangeNewColumn(column), columnPage, newsListStyle, true);
                        lvSpecial.setAdapter(subAdapter);
                        lvSpecial.setDividerHeight(0);
                        subAdapter.setHideReadCount(hideReadCount);
                    }
                } else {
                    if (newsAdapter == null) {
                        try {
                            if(headerView != null) {
                                lvSpecial.removeHeaderView(headerView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lvSpecial.addHeaderView(headerView);

                        //noinspection unchecked
                        newsAdapter = new NewsAdapter(context, articleList, 0,
                                ExchangeColumnBean.exchangeNewColumn(column));
                        lvSpecial.setAdapter(newsAdapter);
                        newsAdapter.setHideReadCount(hideReadCount);
                    }
                }

                // The sub-column that has articles is loaded as the single column only when the
                // payload holds more than one section, even though only one of them had articles.
                if ((specialDataList != null) && (specialDataList.size() > 1)) {
                    Gson singleGson = new Gson();
                    NewsSpecialDataResponse.ColumnEntity c = NewsSpecialDataResponse.ColumnEntity.objectFromData(singleGson.toJson(specialDataList.get(singleIndex).getColumn()));
                    firstColumnId = "" + c.getColumnID();
                    showColumnHeader(column);
                    columnNameLayout.setVisibility(View.GONE);

                    //只有一个子栏目时，刷新列表名称
                    showColumnTitle(c.getColumnName());
                    loadArticles(firstColumnId, 0,0);
                }
            }
        } else {
            // Several tabs, or none, select multi-column mode over subArticleList. The plain
            // adapters are built only while null, so later calls reuse them and just receive the
            // new data below.
            singleColumn = false;
            showColumnHeader(column);
            if (newsListStyle == 1 || newsListStyle == 2) {
                if (plainSubAdapter == null) {
                    try {
                        if(headerView != null) {
                            lvSpecial.removeHeaderView(headerView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lvSpecial.addHeaderView(headerView);
                    //noinspection unchecked
                    plainSubAdapter = new SubAdapter(context, subArticleList, 0,
                            ExchangeColumnBean.exchangeNewColumn(column), columnPage, newsListStyle, true);
                    lvSpecial.setAdapter(plainSubAdapter);
                    lvSpecial.setDividerHeight(0);
                    plainSubAdapter.setHideReadCount(hideReadCount);
                }
            } else {
                if (plainNewsAdapter == null) {
                    try {
                        if(headerView != null) {
                            lvSpecial.removeHeaderView(headerView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lvSpecial.addHeaderView(headerView);
                    plainNewsAdapter = new NewsAdapter(context, subArticleList, 0,
                            ExchangeColumnBean.exchangeNewColumn(column));
                    lvSpecial.setAdapter(plainNewsAdapter);
                    plainNewsAdapter.setHideReadCount(hideReadCount);
                }
            }

            columnNameLayout.setVisibility(View.GONE);
        }

        // Pushes the rebuilt flattened list and the count of non-empty sections to whichever
        // multi-column adapter matches the style. Nothing happens here if that adapter has not
        // been built.
        if (newsListStyle == 1 || newsListStyle == 2) {
            if (plainSubAdapter != null) {
                plainSubAdapter.setSpecialData(subArticleList, flag);
                plainSubAdapter.setColumnNameMap(columnNameHashMap);
                plainSubAdapter.notifyDataSetChanged();
            }
        } else {
            if (plainNewsAdapter != null) {
                plainNewsAdapter.setSpecialData(subArticleList, flag);
                plainNewsAdapter.setColumnNameMap(columnNameHashMap);
                plainNewsAdapter.notifyDataSetChanged();
            }
        }
        // The grid is kept hidden but still gets an adapter over visibleTabList. Tapping its more
        // entry expands it to every tab; any other entry jumps the list to that section's pos.
        subColumnGrid.setVisibility(View.GONE);
        gridAdapter = new SimpleAdapter(this,visibleTabList,R.layout.special_sub_column_gridview_item,new String[]{"title", "pos"},new int[]{R.id.sp_sub_column_gv_item});
        subColumnGrid.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        subColumnGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View moduleView, int position, long id) {
                if((int)visibleTabList.get(position).get("pos") == -1){
                    visibleTabList.clear();
                    visibleTabList.addAll(columnTabList);
                    gridAdapter.notifyDataSetChanged();
                }else{
                    lvSpecial.setSelection((int)visibleTabList.get(position).get("pos"));
                }
            }
        });
        // Tabs are rebuilt from scratch on each call, one per visibleTabList entry and in the same
        // order, so tab index k matches entry k.
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }

        // Only a single tab hides the bar. An empty list leaves the bar visible with no tabs in
        // it.
        if (visibleTabList != null && visibleTabList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else if (visibleTabList == null) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        for (int j = 0; j < visibleTabList.size(); j++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(visibleTabList.get(j).get("title").toString());
            tabLayout.addTab(tab);
        }

        tabLayout.setSelectedTabIndicatorColor(themeColor);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(getResources().getColor(R.color.black), themeColor);
        // Once the bar has been laid out, setIndicatorWidth sizes each tab to its text and adds a
        // 35 px margin on each side.
        setIndicatorWidth(tabLayout, 35);

        // A tapped tab is matched to its entry by title text, not by index. If two titles are
        // equal, both entries match and the list ends at the pos of the later one.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing isScroll marks the list move as tap-driven for ScrollRunnable.
                // ScrollListener sets it again once the user drags or flings.
                isScroll = false;

                lastClickTime = System.currentTimeMillis() / 1000;

                for (int k = 0; k < visibleTabList.size(); k++) {
                    if (visibleTabList.get(k).get("title").toString().equals(tab.getText().toString())) {
                        if ((int) visibleTabList.get(k).get("pos") == -1) {
                            showAllTabs();
                        } else {
                            // Both bars receive the same scroll position, so they always highlight
                            // together. The last, first and middle tabs each use different
                            // arguments.
                            if (k == visibleTabList.size() - 1) {
                                topTabLayout.setScrollPosition(k - 1, (float) k, true);
                                tabLayout.setScrollPosition(k - 1, (float) k, true);
                            } else if (k == 0) {
                                topTabLayout.setScrollPosition(k - 1 < 0 ? 0 : k - 1, 0, true);
                                tabLayout.setScrollPosition(k - 1 < 0 ? 0 : k - 1, 0, true);
                            } else {
                                long position = System.currentTimeMillis() / 1000;
                                topTabLayout.setScrollPosition(k - 1 < 0 ? 0 : k, (float) 1, true);
                                tabLayout.setScrollPosition(k - 1 < 0 ? 0 : k, (float) 1, true);
                            }
                            // Places the section's first row 40 dp below the top of the list.
                            // Reselecting a tab uses 44 dp instead.
                            lvSpecial.setSelectionFromTop((int) visibleTabList.get(k).get("pos"), DensityUtil.dip2px(context, 40));
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab selects it on both bars and jumps to it again. For the more
                // entry, this handler only refills visibleTabList and notifies the recycler
                // adapter; the tab bars keep their current tabs.
                for (int k = 0; k < visibleTabList.size(); k++) {
                    lastClickTime = System.currentTimeMillis() / 1000;
                    if (visibleTabList.get(k).get("title").toString().equals(tab.getText().toString())) {
                        if ((int) visibleTabList.get(k).get("pos") == -1) {
                            visibleTabList.clear();
                            visibleTabList.addAll(columnTabList);
                            recyclerAdapter.notifyDataSetChanged();
                        } else {
                            // Any exception from selecting, such as a null tab at index k, is
                            // printed, and the jump below still runs.
                            try {
                                tabLayout.getTabAt(k).select();
                                topTabLayout.getTabAt(k).select();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            isScroll = false;
                            if (!isScroll) {
                                lvSpecial.setSelectionFromTop((int) visibleTabList.get(k).get("pos"), DensityUtil.dip2px(context, 44));
                            }


                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        if (topTabLayout != null) {
            topTabLayout.removeAllTabs();
        }
        for (int j = 0; j < visibleTabList.size(); j++) {
            TabLayout.Tab topTab = topTabLayout.newTab();
            topTab.setText(visibleTabList.get(j).get("title").toString());
            topTabLayout.addTab(topTab);
        }

        topTabLayout.setSelectedTabIndicatorColor(themeColor);
        topTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        topTabLayout.setTabTextColors(getResources().getColor(R.color.black), themeColor);
        setIndicatorWidth(topTabLayout, 35);
        // Works the same way as the header bar's listener, so a tap on either bar moves the list
        // and both indicators in the same way.
        topTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isScroll = false;
                lastClickTime = System.currentTimeMillis() / 1000;

                for (int k = 0; k < visibleTabList.size(); k++) {
                    if (visibleTabList.get(k).get("title").toString().equals(tab.getText().toString())) {
                        if ((int) visibleTabList.get(k).get("pos") == -1) {
                            showAllTabs();
                        } else {
                            if (k == visibleTabList.size() - 1) {
                                topTabLayout.setScrollPosition(k - 1, (float) k, true);
                                tabLayout.setScrollPosition(k - 1, (float) k, true);
                            } else if (k == 0) {
                                topTabLayout.setScrollPosition(k - 1 < 0 ? 0 : k - 1, 0, true);
                                tabLayout.setScrollPosition(k - 1 < 0 ? 0 : k - 1, 0, true);
                            } else {
                                long position = System.currentTimeMillis() / 1000;
                                topTabLayout.setScrollPosition(k - 1 < 0 ? 0 : k, (float) 1, true);
                                tabLayout.setScrollPosition(k - 1 < 0 ? 0 : k, (float) 1, true);
                            }
                            lvSpecial.setSelectionFromTop((int) visibleTabList.get(k).get("pos"), DensityUtil.dip2px(context, 40));
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                lastClickTime = System.currentTimeMillis() / 1000;

                for (int k = 0; k < visibleTabList.size(); k++) {
                    if (visibleTabList.get(k).get("title").toString().equals(tab.getText().toString())) {
                        if ((int) visibleTabList.get(k).get("pos") == -1) {
                            visibleTabList.clear();
                            visibleTabList.addAll(columnTabList);
                            recyclerAdapter.notifyDataSetChanged();
                        } else {
                            try {

                                tabLayout.getTabAt(k).select();
                                topTabLayout.getTabAt(k).select();

                                int totals = visibleTabList.size();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            isScroll = false;
                            if (!isScroll) {
                                lvSpecial.setSelectionFromTop((int) visibleTabList.get(k).get("pos"), DensityUtil.dip2px(context, 44));
                            }


                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        if (visibleTabList != null && visibleTabList.size() == 1) {
            topTabLayout.setVisibility(View.GONE);
        } else if (visibleTabList == null) {
            topTabLayout.setVisibility(View.GONE);
        } else {
            topTabLayout.setVisibility(View.VISIBLE);
        }

        // A ListView holds only one scroll listener, so this replaces the video listener that
        // loadColumns may have set. ScrollListener does its own video checks and also keeps the
        // tabs in sync.
        lvSpecial.setOnScrollListener(new ScrollListener(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerViewSpecialSubColumn.setLayoutManager(linearLayoutManager);
        // The recycler row is hidden in every branch. Its adapter shares visibleTabList, which is
        // why the more handlers notify it after refilling that list.
        if (visibleTabList != null && visibleTabList.size() == 1) {
            recyclerViewSpecialSubColumn.setVisibility(View.GONE);
        } else if (visibleTabList == null) {
            recyclerViewSpecialSubColumn.setVisibility(View.GONE);
        } else {
            recyclerViewSpecialSubColumn.setVisibility(View.GONE);
        }
        recyclerAdapter = new SpecialRecyclerAdapter(this, visibleTabList);
        recyclerViewSpecialSubColumn.setAdapter(recyclerAdapter);

        recyclerAdapter.setOnItemClickListener(new SpecialRecyclerAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int position) {
                if ((int) visibleTabList.get(position).get("pos") == -1) {
                    visibleTabList.clear();
                    visibleTabList.addAll(columnTabList);
                    recyclerAdapter.notifyDataSetChanged();
                } else {
                    lvSpecial.setSelection((int) visibleTabList.get(position).get("pos"));
                }
            }
        });

        // The map is non-empty at this point, so the progress bar is hidden and the list shown on
        // every pass that gets here.
        if (map.size() > 0) {
            contentInitProgressbar.setVisibility(View.GONE);
            lvSpecial.setVisibility(View.VISIBLE);
        }
        addFootViewForListView(false);

        if (isRefresh) {
            listViewOfNews.setSelection(0);
            lvSpecial.onRefreshComplete();
        }
    }

    SpecialRecyclerAdapter recyclerAdapter;

    /**
     * Pull-to-refresh handler. It resets the mode and drops all four adapters, so the next
     * loadColumns or getSpecialData builds new ones and re-adds the header, then it reloads the
     * columns. isRefresh makes the next data to arrive clear articleList, reset the selection and
     * end the refresh.
     */
    @Override
    public void onMyRefresh() {
        isFirstB = true;
        isRefresh = true;
        singleColumn = false;
        plainSubAdapter = null;
        newsAdapter = null;
        subAdapter = null;
        plainNewsAdapter = null;
        if (topTabLayout != null) {
            topTabLayout.setVisibility(View.GONE);
        }
        loadColumns();
        lvSpecial.scrollBy(0, 0);
        isFirst = 2;
    }

    @Override
    public void onMyGetBootom() {
        isRefresh = false;
        if (singleColumn) {
            loadArticles(firstColumnId, theLastFileID, theRowNumber);
        }
    }

    @Override
    protected boolean isFullscreenMode() {
        return false;
    }

    @Override
    public int getThemeResId() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_special_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.special_title);
    }

    @Override
    protected boolean isTranslucentStatus() {
        return false;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected boolean isHideToolbar() {
        return true;
    }

    /**
     * Copies the launch arguments. A missing key leaves its field null, and fileId must still
     * parse as an integer in initData.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        linkId = bundle.getString("linkID");
        fileId = bundle.getString("fileID");
        specialTitleText = bundle.getString("specialTitle");
        abstractContent = bundle.getString("abstract");
        fromGeTui = bundle.getBoolean("isFromGeTui");
        titleImageUrl = bundle.getString("titleImageUrl");
        columnFullName = bundle.getString("columnFullName");

        try {
            // A magic_window_id extra that is present, non-empty and not the text "null" overrides
            // both linkId and fileId with the same value. Any exception is printed, and the bundle
            // values are kept.
            String magic_window_ID = getIntent().getStringExtra("magic_window_id");
            if(magic_window_ID!=null&&!magic_window_ID.equalsIgnoreCase("null")&&magic_window_ID.length()>0){
                linkId = magic_window_ID;
                fileId = magic_window_ID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        loadColumns();
        commitJifenUserBehavior(Integer.valueOf(fileId));
        //记录用户行为
        recordUserBehavior();
        EventRepository.getInstance().postEvent("" + fileId, "0", "0", "0", null);
        commitDataShowAnalysis(columnFullName, fileId);

    }

    /**
     * Fetches the parent column and its children for linkId, skipping any child whose isHide is
     * not 0. A visible parent with exactly one visible child enters single-column mode and loads
     * the first page. With more visible children, the presenter is asked for sub-columns. A hidden
     * parent, or one with no visible children, shows only the header over an empty list.
     */
    private void loadColumns() {
        // The returned calls are kept so that onDestroy can cancel the first one. A later request
        // overwrites the field.
        columnCalls = HttpClient2.getInstance().getColumns(linkId, "", new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (response != null && response.length() > 0) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(response);
                    if (columnsResponse != null) {
                        NewColumn column = columnsResponse.column;
                        ArrayList<NewColumn> columns = columnsResponse.columns;
                        ArrayList<NewColumn> visibleColumns = new ArrayList<>();
                        for (int i = 0; i < columns.size(); i++) {
                            NewColumn child = columns.get(i);
                            if (child.isHide == 0) {
                                visibleColumns.add(child);
                            }
                        }
                        String keyword = column.keyword;
                        if (!StringUtils.isEmpty(keyword)) {
                            try {
                                // A keyword holding JSON with hideReadCount equal to 1 turns read
                                // counts off. Invalid JSON or a missing key is ignored and leaves
                                // the flag as it was.
                                if (1 == new JSONObject(keyword).getInt("hideReadCount")) {
                                    hideReadCount = true;
                                }
                            } catch (Exception e) {
                            }
                        }
                        // visibleColumns.size() is at least 1 inside this branch.
                        if (column.isHide == 0 && visibleColumns.size() > 0) {
                            if (visibleColumns.size() == 1) {
                                singleColumn = true;
                                if (newsListStyle == 1 || newsListStyle == 2) {
                                    if (subAdapter == null) {
                                        try {
                                            if (headerView != null) {
                                                lvSpecial.removeHeaderView(headerView);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        lvSpecial.addHeaderView(headerView);
                                        subAdapter = new SubAdapter(context, articleList, 0,
                                                ExchangeColumnBean.exchangeNewColumn(column), columnPage, newsListStyle, true);
                                        lvSpecial.setAdapter(subAdapter);
                                        lvSpecial.setDividerHeight(0);
                                        subAdapter.setHideReadCount(hideReadCount);
                                    }
                                } else {
                                    if (newsAdapter == null) {
                                        try {
                                            if (headerView != null) {
                                                lvSpecial.removeHeaderView(headerView);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        lvSpecial.addHeaderView(headerView);
                                        newsAdapter = new NewsAdapter(context, articleList, 0,
                                                ExchangeColumnBean.exchangeNewColumn(column));
                                        lvSpecial.setAdapter(newsAdapter);
                                        newsAdapter.setHideReadCount(hideReadCount);
                                    }
                                }
                                // The child's id becomes firstColumnId, which onMyGetBootom reuses
                                // for later pages.
                                firstColumnId = "" + visibleColumns.get(0).columnID;
                                showColumnHeader(column);
                                columnNameLayout.setVisibility(View.GONE);
                                showColumnName(visibleColumns.get(0));
                                // A cursor of 0, 0 requests the first page.
                                loadArticles(firstColumnId, 0, 0);
                                Logger.logInfo(TAG, TAG + ",hideReadCountFromServer-0:" + hideReadCount);
                            } else if (visibleColumns.size() > 1) {
                                // Here this is the anonymous RequestCallback, not the activity.
                                presenter.loadSubColumns(linkId, "0", this);
                            } else {
                                try {
                                    if (headerView != null) {
                                        lvSpecial.removeHeaderView(headerView);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                lvSpecial.addHeaderView(headerView);
                                specialAdapter = new NewsSpecialAdapter(NewsSpecialActivity.this, context, specialDataList);
                                specialAdapter.setHideReadCount(hideReadCount);
                                lvSpecial.setAdapter(specialAdapter);
                                singleColumn = false;
                                columnNameLayout.setVisibility(View.GONE);
                                presenter.loadSubColumns(linkId, "0", this);
                                Logger.logInfo(TAG, TAG + ",hideReadCountFromServer-1:" + hideReadCount);
                            }
                        } else {
                            // hideLoading hides the progress bar 700 ms later. The list is shown
                            // at once with an empty NewsAdapter, so the header still appears.
                            hideLoading();
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            newsAdapter = new NewsAdapter(context, new ArrayList<HashMap<String, String>>(), 0,
                                    ExchangeColumnBean.exchangeNewColumn(column));
                            lvSpecial.setAdapter(newsAdapter);
                            newsAdapter.setHideReadCount(hideReadCount);
                            showColumnHeader(column);
                            columnNameLayout.setVisibility(View.GONE);
                            lvSpecial.setVisibility(View.VISIBLE);
                            lvSpecial.onRefreshComplete();
                            addFootViewForListView(false);
                        }
                        // The video listener is attached only when newsAdapter exists. A later
                        // getSpecialData call replaces it with ScrollListener.
                        if (lvSpecial != null && newsAdapter != null) {
                            lvSpecial.setOnScrollListener(new AbsListView.OnScrollListener() {
                                @Override
                                public void onScroll(AbsListView view, int firstVisibleItem,
                                                     int visibleItemCount, int totalItemCount) {
                                    if (newsAdapter != null && newsAdapter.isPlaying()) {
                                        View videoView = newsAdapter.getTopVideoView();
                                        if (videoView != null) {
                                            int[] location = new int[2];
                                            videoView.getLocationInWindow(location);
                                            // A playing top video stops once its window y is 0 or
                                            // less, or at or beyond scrollThreshold. A bottom
                                            // video stops only at or beyond the threshold.
                                            if (location[1] <= 0 || location[1] >= scrollThreshold) {
                                                newsAdapter.stopPlayer();
                                                Logger.logDebug("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                                            }
                                        }
                                        View videoView2 = newsAdapter.getBottomVideoView();
                                        if (videoView2 != null) {
                                            int[] location2 = new int[2];
                                            videoView2.getLocationInWindow(location2);
                                            if (location2[1] >= scrollThreshold) {
                                                newsAdapter.stopPlayer();
                                                Logger.logDebug("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onScrollStateChanged(AbsListView view, int scrollState) {
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFail(String message) {
                hideLoading();
                lvSpecial.setVisibility(View.VISIBLE);
                lvSpecial.onRefreshComplete();
                addFootViewForListView(false);
            }
        });
    }

    /**
     * Adds a record for this special only when FollowStore reports that recording is enabled.
     */
    private void recordUserBehavior() {
        if (FollowStore.isEnabled(context)) {
            FollowStore.addRecord(context, Integer.valueOf(fileId));
        }
    }


    /**
     * Both share icons open the share dialog. Both back icons leave the page in the same way as
     * rightMoveEvent.
     */
    @OnClick({R.id.img_back, R.id.img_share, R.id.img_special_back, R.id.img_special_share})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_special_share:
            case R.id.img_share:
                shareShow();
                break;
            case R.id.img_special_back:
            case R.id.img_back:
                if (fromGeTui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Builds and shows the share dialog. The image is titleImageUrl, then the column's imgUrl, and
     * otherwise an empty string. With the mini-program flag on, the previous screenshot is
     * released and the window's drawing cache becomes the new one. The crop keeps the height minus
     * the status bar; for example, 1920 − 72 = 1848 px.
     */
    public void shareShow() {

        String shareImage = "";
        if(!StringUtils.isEmpty(titleImageUrl)){
            shareImage = titleImageUrl;
        }else if(!StringUtils.isEmpty(imageUrl)){
            shareImage = imageUrl;
        }
        // The link is the configured web base followed by /special_detail?newsid=, then fileId, an
        // underscore and the post_sid string.
        String shareUrl = ConfigManager.getInstance().getWebUrl() + "/special_detail?" +
                "newsid=" + fileId + "_" + getResources().getString(R.string.post_sid) ;
        boolean showMiniProgram = getResources().getBoolean(R.bool.isShowWxMinProgram);
        if(showMiniProgram) {
            // Calls the event handler directly with an empty message, so it releases any earlier
            // screenshot without showing a toast.
            distroyWxBitmap(new EventMessages.ShareImageEvent(false, ""));
            wxBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(),
                    getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            shareView = this.getWindow().getDecorView().getRootView();
            shareView.setDrawingCacheEnabled(true);
            shareView.buildDrawingCache();
            // wxBitmap now refers to the root view's drawing cache, which stays in use until
            // distroyWxBitmap destroys that cache.
            wxBitmap = shareView.getDrawingCache();
        }

        // With the flag off, wxBitmap is never set, so a null bitmap and a crop height of 0 go to
        // BitmapUtil.
        NewShareAlertDialog shareAlertDialog = new NewShareAlertDialog(context, columnFullName, this, specialTitleText,
                abstractContent , "0", "3", fileId, linkId, shareImage,
                BitmapUtil.compressBitmap(BitmapUtil.cropBitmap(
                        wxBitmap, wxBitmap != null? wxBitmap.getHeight() - getStatusBarHeight() : 0, true)),shareUrl,null);
        shareAlertDialog.setShowPoster(context.getResources().getBoolean(R.bool.isShowNewsPoster));
        shareAlertDialog.show();
    }

    public void showException(String error) {
    }

    /**
     * Hides the progress bar 700 ms later. The TimerTask runs on the Timer's own thread, so the
     * view change is posted through runOnUiThread. Each call starts a new Timer.
     */
    @Override
    public void hideLoading() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        contentInitProgressbar.setVisibility(View.GONE);
                    }
                });
            }
        };
        timer.schedule(task, 700);
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setIndicatorColor(themeColor);
        contentInitProgressbar.setVisibility(View.VISIBLE);

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Swiping back leaves the page in the same way as the back icons.
     */
    @Override
    public void rightMoveEvent() {
        if (fromGeTui) {
            fromGetuiFinish();
        } else {
            finish();
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Must run before any data arrives. It sets themeColor and scrollThreshold, creates the
     * presenter and inflates the header whose views the other methods use.
     */
    @Override
    protected void initViews() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // themeGray 0 with an empty themeColor would make Color.parseColor throw, so the value is
        // switched to 2, which selects the default colour. This writes to the shared ThemeData.
        if(theme.themeGray == 0 && StringUtils.isEmpty(theme.themeColor)){
            theme.themeGray = 2;
        }
        if(theme.themeGray == 1){
            themeColor = getResources().getColor(R.color.one_key_grey);
        }else if(theme.themeGray == 0) {
            themeColor = Color.parseColor(theme.themeColor);
        }else {
            themeColor = getResources().getColor(R.color.theme_color);
        }
        toolbarLayout.setBackgroundColor(themeColor);
        setStatusBarStyle(1);
        Display display = this.getWindowManager().getDefaultDisplay();
        // The threshold is the screen height plus the difference between the screen height and the
        // display height. For example, 2340 and 2200 give 2340 + 140 = 2480 px.
        scrollThreshold = ScreenUtil.getScreenHeight(context) + (ScreenUtil.getScreenHeight(context) - display.getHeight());

        contentInitProgressbar.setIndicatorColor(themeColor);

        newsListStyle = getResources().getInteger(R.integer.news_list_style);

        contentInitProgressbar.setVisibility(View.VISIBLE);


        presenter = new SubColumnPresenter(this);
        // The header views are looked up inside headerView, not in the activity layout, so they
        // exist before the header is added to the list.
        headerView = LayoutInflater.from(context).inflate(R.layout.news_special_top, null);
        abstractView = (TextView) ButterKnife.findById(headerView, R.id.tv_special_abstract);
        abstractToggle = (TextView) ButterKnife.findById(headerView, R.id.tv_special_abstract_show);
        switchImage = (ImageView) ButterKnife.findById(headerView, R.id.special_img_switch);
        topImage = (ImageView) ButterKnife.findById(headerView, R.id.img_special_top);
        subColumnGrid = (MyGridView) ButterKnife.findById(headerView, R.id.mygv_special_sub_column);
        recyclerViewSpecialSubColumn = (RecyclerView) ButterKnife.findById(headerView, R.id.recyclerView_special_sub_column);
        tabLayout = (TabLayout) ButterKnife.findById(headerView, R.id.tabLayout);
        WordWrapView wordWrapView = (WordWrapView) ButterKnife.findById(headerView, R.id.vg_special_sub_column);
        columnNameLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.ll_newlist_top_column_name);
        columnNameView = (TextView) ButterKnife.findById(headerView, R.id.tv_special_sub_column_name);
        abstractLayout = (FrameLayout) ButterKnife.findById(headerView, R.id.special_abstract_layout);
        imgSwitchLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.img_switch_layout);
        // These two views come from the activity layout, and applyScreenMode switches between
        // them.
        specialTopLayout = (LinearLayout) findViewById(R.id.special_top_layout);
        playerContainer = (RelativeLayout) findViewById(R.id.special_player_container);

        setListView(lvSpecial, this);
        abstractToggle.setTextColor(themeColor);
        lvSpecial.setLoadingColor(themeColor);
        // The list stays hidden until data or a failure arrives.
        lvSpecial.setVisibility(View.GONE);

        // A custom placeholder is used only when the theme names one and the file
        // ROOT_PATH/bitmap_md31.png exists. Otherwise the bundled holder_31 is used.
        if(theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.ROOT_PATH +"/bitmap_md31.png").exists()){
            Bitmap defaultImage = BitmapUtil.decodeFile(AppPaths.ROOT_PATH +"/bitmap_md31.png");
            placeholderDrawable = new BitmapDrawable(defaultImage);
        }else{
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
        }

    }

    /**
     * Fills the header from the column: the abstract, the cover image, and imageUrl for sharing. A
     * null or blank description hides the abstract. Otherwise the full abstract is set first.
     * After the first layout pass it is cut to two lines if it is longer, and the switch image
     * then expands or collapses it.
     */
    private void showColumnHeader(NewColumn column) {
        if (column.description != null && !column.description.trim().equals("")) {
            abstractLayout.setVisibility(View.VISIBLE);
            abstractView.setVisibility(View.VISIBLE);

            // If cleaning leaves no text, the layout is hidden, but the buffer and click handlers
            // below are still set up.
            if (!StringUtils.cleanText(column.description).equals("")) {
                abstractView.setText(StringUtils.cleanText(column.description));
            } else {
                abstractLayout.setVisibility(View.GONE);
            }

            abstractBuffer = new StringBuffer((StringUtils.cleanText(column.description)));
            // The listener removes itself on its first call, so the check runs once per
            // showColumnHeader call, after the text has a layout.
            abstractView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            abstractView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int abstractLineCount = abstractView.getLineCount();
                            int maxLineCount = 2;
                            if (abstractLineCount > maxLineCount) {
                                // Keeps the text up to the end of the second line minus four
                                // characters, then adds an ellipsis. For example, a second line
                                // ending at offset 58 keeps 54 characters plus "...". This needs
                                // the second line to end at offset 4 or later.
                                int lineEnd = abstractView.getLayout().getLineEnd(maxLineCount - 1);
                                String newText = abstractBuffer.subSequence(0, lineEnd - 4) + "...";
                                abstractView.setText(newText);
                                abstractToggle.setText(getResources().getString
                                        (R.string.special_abstract_show));

                                // abstractToggle stays hidden in both cases; the switch image and
                                // its layout are the visible control.
                                abstractToggle.setVisibility(View.GONE);
                                switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                                switchImage.setVisibility(View.VISIBLE);
                                imgSwitchLayout.setVisibility(View.VISIBLE);


                            } else {
                                abstractToggle.setVisibility(View.GONE);
                                switchImage.setVisibility(View.GONE);
                                imgSwitchLayout.setVisibility(View.GONE);
                            }
                        }
                    });
            abstractToggle.setOnClickListener(abstractToggleListener);
            // Expands and collapses like abstractToggleListener, but collapses back to two lines
            // and swaps the arrow image. On expand it recomputes themeColor from the theme before
            // tinting the arrow.
            imgSwitchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if (!abstractExpanded) {
                        abstractView.setText(abstractBuffer);
                        int originLineCount = abstractView.getLineCount();
                        String newText =  abstractBuffer + "你好";
                        abstractView.setText(newText);
                        if (originLineCount < abstractView.getLineCount()) {
                            abstractView.setText(abstractBuffer + "\n");
                        } else {
                            abstractView.setText(abstractBuffer);
                        }

                        if (theme.themeGray==1){
                            themeColor = getResources().getColor(R.color.one_key_grey);
                        }else if(theme.themeGray==0){
                            themeColor = Color.parseColor(theme.themeColor);
                        }else {
                            themeColor = getResources().getColor(R.color.theme_color);
                        }
                        Drawable drawable = tintDrawable(getResources().getDrawable(R.drawable.special_top),
                                ColorStateList.valueOf(themeColor));
                        switchImage.setBackgroundDrawable(drawable);

                    } else {
                        int lineEnd = abstractView.getLayout().getLineEnd(1);
                        String newText = abstractBuffer.subSequence(0, lineEnd - 4) + "...";
                        abstractView.setText(newText);
                        switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));

                    }
                    abstractExpanded = !abstractExpanded;
                }
            });
            // Same toggle as the layout's handler, but it tints with the current themeColor. Both
            // handlers share abstractExpanded, so either one can undo the other.
            switchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if (!abstractExpanded) {
                        abstractView.setText(abstractBuffer);
                        int originLineCount = abstractView.getLineCount();
                        String newText =  abstractBuffer + "你好";
                        abstractView.setText(newText);
                        if (originLineCount < abstractView.getLineCount()) {
                            abstractView.setText(abstractBuffer + "\n");
                        } else {
                            abstractView.setText(abstractBuffer);
                        }

                        Drawable drawable = tintDrawable(getResources().getDrawable(R.drawable.special_top),
                                ColorStateList.valueOf(themeColor));
                        switchImage.setBackgroundDrawable(drawable);
                    } else {
                        int lineEnd = abstractView.getLayout().getLineEnd(1);
                        String newText = abstractBuffer.subSequence(0, lineEnd - 4) + "...";
                        abstractView.setText(newText);
                        switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                    }
                    abstractExpanded = !abstractExpanded;
                }
            });
        } else {
            abstractView.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
        }
        // imageUrl is kept as the fallback image for shareShow.
        imageUrl = column.imgUrl;
            // With theme.isWiFi set and no Wi-Fi connection, the bundled holder image is shown
            // instead of downloading the cover.
            boolean saveTraffic = theme != null && theme.isWiFi && !NetworkUtil3.isWifiConnected(context);
            if(!saveTraffic){
                Glide.with(ReaderApplication.getInstace())
                        .load(column.imgUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable)
                        .into(topImage);
                // Greyscale is applied only on the download path, and only when themeGray is 1.
                if(theme.themeGray == 1){
                    ImageFilters.applyGrayscale(topImage);
                }
            }else {
                Glide.with(ReaderApplication.getInstace())
                        .load(R.drawable.holder_31)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable)
                        .into(topImage);
            }

    }

    private void showColumnName(NewColumn columnName) {
        columnNameView.setText(columnName.columnName);
    }

    /**
     * Replaces the five tabs plus more with all tabs on both bars. Existing tabs are renamed in
     * place and the rest are appended without being selected. For example, with eight sections and
     * six tabs, tab 5 (the old more entry) takes the sixth title, and tabs 6 and 7 are added.
     */
    private void showAllTabs() {
        visibleTabList.clear();
        visibleTabList.addAll(columnTabList);
        TabLayout[] layouts = {tabLayout, topTabLayout};
        for (TabLayout layout : layouts) {
            for (int j = 0; j < visibleTabList.size(); j++) {
                String title = visibleTabList.get(j).get("title").toString();
                if (j < layout.getTabCount()) {
                    layout.getTabAt(j).setText(title);
                } else {
                    layout.addTab(layout.newTab().setText(title), false);
                }
            }
            setIndicatorWidth(layout, 35);
        }
    }

    private void showColumnTitle(String singleColumnName) {

        columnNameView.setText(singleColumnName);
    }

    /**
     * Requests one page for columnId with the given cursor and appends it to articleList. The
     * response's rowNumber and the last article's fileID become the next cursor. Any exception is
     * swallowed, but the progress bar is still hidden and the list shown afterwards.
     */
    private void loadArticles(String columnId, int theLastFileID, int theRowNumber) {

        articleCalls = HttpClient2.getInstance().getArticles(columnId, theLastFileID, theRowNumber, new RequestCallback<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    // This local list shadows the field. The field is reached only through
                    // NewsSpecialActivity.this.
                    ArrayList<HashMap<String, String>> articleList = new ArrayList();
                    HashMap<String, Object> articles_map = new HashMap<>();
                    // getString and getInt throw if list or rowNumber is missing from a response
                    // that contains the text "list". The catch then skips the update.
                    if (!StringUtils.isEmpty(response) && response.contains("list")) {
                        JSONObject jsonObject = new JSONObject(response);
                        String article = jsonObject.getString("list");
                        Integer rowNumber = jsonObject.getInt("rowNumber");
                        if (!StringUtils.isEmpty(article)) {
                            articles_map.put("version", "0");
                            articles_map.put("hasMore", true);
                            articles_map.put("articles", article);
                        }
                        articles_map.put("rowNumber", rowNumber);
                    }

                    // On refresh, the old pages are cleared only once a successful response
                    // arrives, so a failed refresh keeps them.
                    if (NewsSpecialActivity.this.isRefresh) {
                        NewsSpecialActivity.this.articleList.clear();
                    }

                    articleList = ArticleParser.parseArticleList(articles_map, 0);

                    if (articleList != null && articleList.size() > 0) {
                        NewsSpecialActivity.this.articleList.addAll(articleList);

                        // The last parsed article carries the cursor. Without a fileID, the cursor
                        // stays unchanged and the next request repeats it.
                        HashMap<String, String> map_last = articleList.get(articleList.size()-1);
                        if (map_last != null && map_last.containsKey("fileID")){
                            NewsSpecialActivity.this.theLastFileID = Integer.parseInt(map_last.get("fileID"));

                            int rowNumber = (int) articles_map.get("rowNumber");
                            NewsSpecialActivity.this.theRowNumber = rowNumber;
                        }
                        // A page of ten or more articles keeps the load-more footer, and a shorter
                        // page removes it. For example, 10 articles keep the footer and 7 remove
                        // it.
                        if (articleList.size() >= 10) {
                            NewsSpecialActivity.this.addFootViewForListView(true);
                        } else {
                            NewsSpecialActivity.this.addFootViewForListView(false);
                        }

                        // The single-column adapter for the current style must already exist. A
                        // null adapter throws, and the catch below swallows the error.
                        if (newsListStyle == 1 || newsListStyle == 2) {
                            NewsSpecialActivity.this.subAdapter.setData(NewsSpecialActivity.this.articleList);
                            NewsSpecialActivity.this.subAdapter.notifyDataSetChanged();
                        } else {
                            NewsSpecialActivity.this.newsAdapter.setData(NewsSpecialActivity.this.articleList);
                            NewsSpecialActivity.this.newsAdapter.notifyDataSetChanged();
                        }
                        Logger.logInfo(TAG, TAG + articleList.size() + " , theLastFileID:" + NewsSpecialActivity.this.theLastFileID + ",theRowNumber:" + NewsSpecialActivity.this.theRowNumber);
                    } else {
                        NewsSpecialActivity.this.addFootViewForListView(false);
                    }
                } catch (Exception e) {

                }
                // Runs whether or not parsing succeeded, so the first response always replaces the
                // progress bar with the list.
                contentInitProgressbar.setVisibility(View.GONE);
                NewsSpecialActivity.this.lvSpecial.setVisibility(View.VISIBLE);
                if (NewsSpecialActivity.this.isRefresh) {
                    NewsSpecialActivity.this.lvSpecial.onRefreshComplete();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFail(String message) {
                NewsSpecialActivity.this.addFootViewForListView(false);
                contentInitProgressbar.setVisibility(View.GONE);
                NewsSpecialActivity.this.lvSpecial.setVisibility(View.VISIBLE);
                // Ends a refresh and removes the load-more footer alike.
                NewsSpecialActivity.this.lvSpecial.onRefreshComplete();
            }
        });


    }

    private View shareView;
    private Bitmap wxBitmap;
    private SubColumnPresenter presenter;
    /**
     * Call arrays returned by HttpClient2. onDestroy cancels the first element of each.
     */
    private Call[] columnCalls;
    private Call[] articleCalls;
    private LinearLayout specialTopLayout;
    private RelativeLayout playerContainer;
    /**
     * The player view moved into playerContainer in landscape. It is handed back to newsAdapter in
     * portrait and destroyed in onDestroy.
     */
    private AliyunVodPlayerView vodPlayerView;

    /**
     * Tears down after super.onDestroy: the held player, the first pending call of the latest
     * column and article requests, the exit analytics record, and the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (vodPlayerView != null) {
            vodPlayerView.onDestroy();
            vodPlayerView = null;
        }

        if (columnCalls != null && columnCalls.length > 0 && columnCalls[0] != null) {
            columnCalls[0].cancel();
            columnCalls = null;
        }

        if (articleCalls != null && articleCalls.length > 0 && articleCalls[0] != null) {
            articleCalls[0].cancel();
            articleCalls = null;
        }

        commitDataBackAnalysis(columnFullName, fileId);
        if(presenter!=null)
            presenter.cancel();
    }

    /**
     * In landscape, any key press only switches back to portrait and is consumed. In portrait, the
     * back key goes through fromGetuiFinish when the page was opened with isFromGeTui.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else {
            if (fromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
                fromGetuiFinish();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyScreenMode(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lvSpecial.scrollBy(0, 0);
    }

    /**
     * Moves the adapter's video player between its list row and the full-screen playerContainer,
     * and does nothing unless newsAdapter has a player view. Landscape hides the system UI,
     * detaches the player by clearing every child of its parent, and adds it to playerContainer.
     * Portrait empties the container and hands vodPlayerView back to the adapter.
     */
    private void applyScreenMode(boolean isPortrait) {
        if (newsAdapter == null || newsAdapter.getPlayerView() == null) {
            return;
        }
        if (isPortrait) {
            if (playerContainer.getChildCount() > 0) {
                playerContainer.removeAllViews();
                newsAdapter.setPlayerView(vodPlayerView);
            }
            // On Lollipop and later, the layout extends behind a transparent status bar; older
            // versions use ScreenUtil instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ScreenUtil.showSystemUi(getWindow().getDecorView());
                ScreenUtil.setStatusBarColor(this, 0, 255);
            }
        } else {
            // FLAG_FULLSCREEN set here is cleared again by the portrait branch.
            ScreenUtil.hideSystemUi(getWindow().getDecorView());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            AliyunVodPlayerView playerView = newsAdapter.getPlayerView();
            ((ViewGroup) playerView.getParent()).removeAllViews();
            vodPlayerView = playerView;
            playerContainer.removeAllViews();
            playerContainer.addView(playerView);
        }
        specialTopLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        playerContainer.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        // Screen mode, the control bar state and gestures follow the orientation: small with
        // gestures off in portrait, full with gestures on in landscape.
        newsAdapter.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
        newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
        newsAdapter.getPlayerView().applyLayout();
        newsAdapter.getPlayerView().setOpenGesture(!isPortrait);
    }


    /**
     * Makes each tab exactly as wide as its text, with margin pixels on both sides, so the
     * indicator matches the text. It runs as a posted task, after the tabs exist. It reaches
     * TabLayout's private slidingTabIndicator and each tab's textView by reflection. If a field is
     * missing, the stack trace is printed and the remaining tabs are left unchanged.
     */
    public void setIndicatorWidth(final TabLayout indicatorTabLayout, final int margin) {
        indicatorTabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的slidingTabIndicator属性
                    Field mTabStripField = indicatorTabLayout.getClass().getDeclaredField("slidingTabIndicator");
                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(indicatorTabLayout);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度作为tab的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // Text that has not been laid out yet reports a width of 0. measure(0, 0)
                        // passes unspecified specs to get its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The margins are raw pixels, so 35 gives 35 px on each side whatever the
                        // screen density.
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both flags are set by onMyRefresh. ScrollRunnable resets isFirst to 0 when the header is
     * back in view.
     */
    public boolean isFirstB = false;
    public int isFirst = 0;

}
