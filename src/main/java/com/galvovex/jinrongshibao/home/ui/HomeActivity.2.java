package com.galvovex.jinrongshibao.home.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import androidx.fragment.app.j;
import com.galvovex.jinrongshibao.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.jinrongshibao.home.downTemplate.DownTemplateService;
import com.galvovex.jinrongshibao.home.model.HomeWxResponse;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jinrongshibao.home.ui.political.HomePoliticalFragment;
import com.galvovex.jinrongshibao.home.ui.service.HomeServiceFragment;
import com.galvovex.jinrongshibao.political.ui.AskPoliticalFragment;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.jinrongshibao.tvcast.ui.TvCastParentFragment;
import com.galvovex.jinrongshibao.view.DragGridView;
import com.galvovex.jinrongshibao.jifenMall.HomeMallPresenter;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.common.ColumnCache;
import com.galvovex.jinrongshibao.digital.epaper.ui.EpaperFragment;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment;
import com.galvovex.jinrongshibao.home.ui.service.HomeServiceFragment2;
import com.galvovex.jinrongshibao.subscribe.ui.SubscribeFragment;
import com.galvovex.jinrongshibao.core.callback.HomeHeaderCallback;
import com.galvovex.jinrongshibao.core.callback.HomeColumnCallback;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.belratix.newssdk.ui.BaseNewsFragment;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home screen that keeps one fragment per column id for each column kind, in separate maps keyed
 * by the column id as a string.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeMallView, NavigationDrawerFragment.NavigationDrawerCallback, DragGridView.DragGridListener, HomeHeaderCallback, HomeColumnCallback {
    int tabIndex;
    private HomeMallPresenter creditPresenter;
    private HomeWxResponse.WxListEntity wxListEntity;
    private boolean fromGeTui = false;
    private boolean hasAdArticleContent = false;
    private String defaultTabTitle = "我的";
    private String currentLabel = null;
    private Drawable defaultDrawable = null;

    private HashMap<String, NewsViewPagerFragment> newsPagerFragments = new HashMap<>();
    private HashMap<String, EpaperFragment> epaperFragments = new HashMap<>();
    private HashMap<String, HomeServiceFragment> serviceFragments = new HashMap<>();
    private HashMap<String, HomeServiceBookCaseFragment> bookCaseFragments = new HashMap<>();
    private HashMap<String, HomeServiceFragment2> serviceAdapterFragmentMap = new HashMap<>();
    private HashMap<String, HomeWebViewFragment> webViewFragmentMap = new HashMap<>();
    private HashMap<String, HomeCacheFragment> cacheFragments = new HashMap<>();
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragments = new HashMap<>();
    private HashMap<String, NewsListFragment> columnNewsFragments = new HashMap<>();
    private HashMap<String, HomePoliticalFragment> politicalFragments = new HashMap<>();
    private HashMap<String, HomeScoreMallFragment> scoreMallFragments = new HashMap<>();
    private HashMap<String, AskBarPlusColumnListFragment> askBarFragments = new HashMap<>();
    private HashMap<String, TopicPlusColumnListFragment> topicFragmentMap = new HashMap<>();
    private HashMap<String, ColumnFragment> columnFragments = new HashMap<>();
    private HashMap<String, SubscribeFragment> subscribeFragments = new HashMap<>();
    private HashMap<String, NewsListFragment> localNewsFragments = new HashMap<>();
    private HashMap<String, TopicPlusColumnDetailFragment> topicDetailFragments = new HashMap<>();
    private HashMap<String, BaseNewsFragment> newsSdkFragments = new HashMap<>();
    private HashMap<String, NewsColumnRvListFragment> newsColumnRvFragments = new HashMap<>();
    private HashMap<String, TvCastParentFragment> tvCastFragments = new HashMap<>();
    private HashMap<String, AskPoliticalFragment> askPoliticalFragments = new HashMap<>();

    public void hideFragments(j fragmentTransaction) {
        int i;
        // Walks every cached column and passes each fragment registered under its id to c. One
        // column id may have entries in several maps, and each one is passed. Ids with no entry in
        // a map are skipped, so columns that were never opened cost nothing.
        for (i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
            String columnId = ColumnCache.getInstance().columns.get(i).columnID + "";
            if (this.newsPagerFragments.get(columnId) != null) {
                fragmentTransaction.c(this.newsPagerFragments.get(columnId));
            }
            if (this.epaperFragments.get(columnId) != null) {
                fragmentTransaction.c(this.epaperFragments.get(columnId));
            }
            if (this.serviceFragments.get(columnId) != null) {
                fragmentTransaction.c(this.serviceFragments.get(columnId));
            }
            if (this.webViewFragmentMap.get(columnId) != null) {
                fragmentTransaction.c(this.webViewFragmentMap.get(columnId));
            }
            if (this.cacheFragments.get(columnId) != null) {
                fragmentTransaction.c(this.cacheFragments.get(columnId));
            }
            if (this.baoliaoFragments.get(columnId) != null) {
                fragmentTransaction.c(this.baoliaoFragments.get(columnId));
            }
            if( this.columnNewsFragments.get(columnId) != null)
            {
                fragmentTransaction.c(this.columnNewsFragments.get(columnId));
            }
            if( this.politicalFragments.get(columnId) != null)
            {
                fragmentTransaction.c(this.politicalFragments.get(columnId));
            }
            if( this.scoreMallFragments.get(columnId) != null)
            {
                fragmentTransaction.c(this.scoreMallFragments.get(columnId));
            }
            if( this.askBarFragments.get(columnId) != null)
            {
                fragmentTransaction.c(this.askBarFragments.get(columnId));
            }
            if( this.topicFragmentMap.get(columnId) != null)
            {
                fragmentTransaction.c(this.topicFragmentMap.get(columnId));
            }
            if( this.columnFragments.get(columnId) != null)
            {
                fragmentTransaction.c(this.columnFragments.get(columnId));
            }
            if(this.serviceAdapterFragmentMap.get(columnId) != null)
            {
                fragmentTransaction.c(this.serviceAdapterFragmentMap.get(columnId));
            }
            if( this.topicDetailFragments.get(columnId) != null)
            {
                fragmentTransaction.c(this.topicDetailFragments.get(columnId));
            }
            if( this.subscribeFragments.get(columnId) != null)
            {
                fragmentTransaction.c(this.subscribeFragments.get(columnId));
            }
            if( this.localNewsFragments.get(columnId) != null)
            {
                fragmentTransaction.c(this.localNewsFragments.get(columnId));
            }
            if( this.newsSdkFragments.get(columnId) != null)
            {
                fragmentTransaction.c(this.newsSdkFragments.get(columnId));
            }
            if( this.newsColumnRvFragments.get(columnId) != null)
            {
                fragmentTransaction.c(this.newsColumnRvFragments.get(columnId));
            }
            if( this.tvCastFragments.get(columnId) != null)
            {
                fragmentTransaction.c(this.tvCastFragments.get(columnId));
            }
            if( this.askPoliticalFragments.get(columnId) != null)
            {
                fragmentTransaction.c(this.askPoliticalFragments.get(columnId));
            }
            if( this.bookCaseFragments.get(columnId) != null)
            {
                fragmentTransaction.c(this.bookCaseFragments.get(columnId));
            }
        }
    }




    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> arrayList, String userInfo, String showPageDataBean) {
        // A list of at least two entries whose last column already has the user-center style is
        // returned unchanged, so the user tab is not inserted a second time.
        if(arrayList != null && arrayList.size() >=2 && arrayList.get(arrayList.size()-1).columnStyle == "个人中心"){
            return arrayList;
        }

        // Only the positioned-insert branch below fills this list; the other branches add to the
        // caller's list in place.
        ArrayList<NewColumn> columnsArrayList = new ArrayList<NewColumn>();
        // The user tab is added only when userInfo is exactly "1"; otherwise the list is cached as
        // given.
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
            // showPageDataBean must be a decimal integer here, or parseInt throws
            // NumberFormatException. arrayList must be non-null on this path, because size() is
            // called on it.
            int showPage = Integer.parseInt(showPageDataBean);
            // showPage is the number of columns placed before the user tab. With 4 columns
            // [a,b,c,d] and showPage 2, the result is [a,b,user,c,d]. With showPage equal to the
            // size, the tab goes last in a new list.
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
        // The cache now holds the returned list, including any user tab. hideFragments walks this
        // same list.
        ColumnCache.getInstance().columns = arrayList;
        return ColumnCache.getInstance().columns;
    }




    @Override
    protected void initData() {
        // The presenter is created and started before the column load, ahead of the posted tasks.
        this.creditPresenter = new HomeMallPresenter(this);
        this.creditPresenter.start();
        // Posting to the decor view defers the login refresh until after initData returns and the
        // queued main-thread work before it has run.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                HomeActivity.this.refreshLoginState();
            }
        });
        // Columns load before the push and ad intents are started, so the home screen has its
        // columns when the user returns from those screens.
        loadAllColumns();
        if (this.fromGeTui) {
            Logger.logInfo(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-isFromGeTui-" + this.fromGeTui);
            Intent homeIntent = buildPushIntent();
            if (homeIntent != null) {
                // The flag is cleared before launching, so a later call to initData does not open
                // the push target again. If no intent is built, the flag stays set.
                this.fromGeTui = false;
                startActivity(homeIntent);
            }
        }
        if (this.hasAdArticleContent) {
            Logger.logInfo(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-isHasAdArticalContent-" + this.hasAdArticleContent);
            Intent advIntent = buildAdvIntent();
            if (advIntent != null) {
                // Cleared for the same reason as the push flag, so the ad article opens once.
                this.hasAdArticleContent = false;
                startActivity(advIntent);
            }
        }
        startService(new Intent(this, DownTemplateService.class));
        // A failed update check is only logged, so it cannot stop the rest of startup.
        try {
            checkUpdate(false);
        } catch (Exception ex) {
            Logger.logInfo(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-checkUpdate-" + ex.getMessage());
        }
        // Presenter setup is posted after the login refresh, and the main thread runs posted tasks
        // in the order they were posted.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                HomeActivity.this.initPresenter();
            }
        });
    }
}
