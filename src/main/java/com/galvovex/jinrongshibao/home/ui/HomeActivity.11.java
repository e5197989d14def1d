package com.galvovex.jinrongshibao.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.bean.ExchangeColumnBean;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.core.callback.HomeHeaderCallback;
import com.galvovex.jinrongshibao.core.callback.HomeColumnCallback;
import com.galvovex.jinrongshibao.digital.epaper.ui.EpaperFragment;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment;
import com.galvovex.jinrongshibao.home.ui.political.HomePoliticalFragment;
import com.galvovex.jinrongshibao.home.ui.service.HomeServiceFragment;
import com.galvovex.jinrongshibao.home.ui.service.HomeServiceFragment2;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.newsdetail.NewsAgentDetailActivity;
import com.galvovex.jinrongshibao.political.ui.AskPoliticalFragment;
import com.galvovex.jinrongshibao.subscribe.ui.SubscribeFragment;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.jinrongshibao.tvcast.ui.TvCastParentFragment;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.DragGridView;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.ui.BaseNewsFragment;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeMallView,
        NavigationDrawerFragment.NavigationDrawerCallback, DragGridView.DragGridListener, HomeHeaderCallback, HomeColumnCallback {

    private NewColumn currentColumn;// 当前正在显示的栏目

    private int currentColumnId = -1;

    private String defaultTabId = "0";

    ImageView leftMenuIcon;

    ImageView leftNavMenuGoneImg;

    RelativeLayout leftUserNavLayout;

    ImageView bottomNavIconFive;

    ImageView scoreRankIcon;

    TextView searchText;

    String currentTabTag;

    int statusBarHeight = 0;

    private FragmentManager fragmentManager;

    private HashMap<String, View> viewCache = new HashMap<String, View>();

    private HashMap<String, NewsViewPagerFragment> newsPagerFragments = new HashMap<String, NewsViewPagerFragment>();

    private HashMap<String, EpaperFragment> epaperFragments = new HashMap<String, EpaperFragment>();

    private HashMap<String, HomeServiceFragment> serviceFragments = new HashMap<String, HomeServiceFragment>();

    private HashMap<String, HomeServiceBookCaseFragment> bookCaseFragments = new HashMap<String, HomeServiceBookCaseFragment>();

    private HashMap<String, HomeServiceFragment2> serviceAdapterFragmentMap = new HashMap<String, HomeServiceFragment2>();

    private HashMap<String, HomeWebViewFragment> webViewFragmentMap = new HashMap<String, HomeWebViewFragment>();

    private HashMap<String, HomeCacheFragment> cacheFragments = new HashMap<String, HomeCacheFragment>();

    private HashMap<String, HomeBaoliaoFragment> baoliaoFragments = new HashMap<String, HomeBaoliaoFragment>();

    private HashMap<String, NewsListFragment> columnNewsFragments = new HashMap<String, NewsListFragment>();

    private HashMap<String, HomePoliticalFragment> politicalFragments = new HashMap<String, HomePoliticalFragment>();

    private HashMap<String, HomeScoreMallFragment> scoreMallFragments = new HashMap<String, HomeScoreMallFragment>();

    private HashMap<String, AskBarPlusColumnListFragment> askBarFragments = new HashMap<String, AskBarPlusColumnListFragment>();

    private HashMap<String, TopicPlusColumnListFragment> topicFragmentMap = new HashMap<String, TopicPlusColumnListFragment>();

    private HashMap<String, ColumnFragment> columnFragments = new HashMap<String, ColumnFragment>();

    private HashMap<String, SubscribeFragment> subscribeFragments = new HashMap<String, SubscribeFragment>();

    private HashMap<String, NewsListFragment> localNewsFragments = new HashMap<String, NewsListFragment>();

    private HashMap<String, TopicPlusColumnDetailFragment> topicDetailFragments = new HashMap<String, TopicPlusColumnDetailFragment>();

    private HashMap<String, BaseNewsFragment> newsSdkFragments = new HashMap<String, BaseNewsFragment>();

    private HashMap<String, NewsColumnRvListFragment> newsColumnRvFragments = new HashMap<String, NewsColumnRvListFragment>();

    private HashMap<String, TvCastParentFragment> tvCastFragments = new HashMap<String, TvCastParentFragment>(); // 广播

    private HashMap<String, AskPoliticalFragment> askPoliticalFragments = new HashMap<String, AskPoliticalFragment>(); // 问政

    private int currentColumnIndex = -1;

    private ActionBar actionBar;

    private boolean homeLocationShown = false;

    private boolean isAccountBound = false;

    private String currentFragmentKey = "0";

    public ColumnFragment userCenterFragmentK;

    /**
     * 根据栏目显示相应的fragment
     */

    private void showColumn(NewColumn column, int position, int oldPosition) {

        // The column id is stored before any fragment work, so the bundles below read the id of
        // the column being opened, not the previous one.
        currentColumnId = column.columnID;
        // The id as a string serves both as the key in every per-style cache map and as the tag
        // the fragment is added under. Keeping the two identical lets the loop below find a cached
        // fragment by its tag.
        String thisAttIDStr = String.valueOf(currentColumnId);
        String theParentColumnName = column.columnName;
        // The style string alone picks the branch below. A style that matches no branch adds
        // nothing, yet the earlier fragments are still hidden and the transaction still runs.
        String tabStyle = column.columnStyle;// 得到栏目类型
        String columnID = String.valueOf(column.columnID);

        // The toolbar is set up from the column before any fragment is touched, so it already
        // shows the new column while the transaction is pending.
        setToolBarShowContent(column);

        FragmentTransaction fragmentTransaction = fragmentManager.a();

        // Every earlier fragment is hidden in the same transaction that brings in the new one, so
        // only one column's fragment is left in the container once it runs.
        hideFragments(fragmentTransaction);

        // Both the old and the new position go into the event, so listeners can tell which column
        // was left as well as which was entered.
        EventBus.getDefault().b(new EventMessages.ColumnSwitchEvent(oldPosition, position));

        // isShowIcon has three values: "0" for styles other than the icon news style, "1" for that
        // style, and "2" for that style at position 0 when currentTabTag is "1". It goes only into
        // bundles of fragments built on this call, so a cached fragment keeps the value it was
        // first built with.
        String isShowIcon = "0";
        if ("\u65b0\u95fbicon".equalsIgnoreCase(tabStyle)) {
            if (currentTabTag.equals("1") && position == 0) {
                isShowIcon = "2";
            } else {
                isShowIcon = "1";
            }
        }

        // 移除首页定位栏目的fragment
        if (position != 0 && currentColumnIndex == 0 && !homeLocationShown) {
            // homeLocationColumn is a static field on the application, so it is checked again
            // inside the loop rather than relying on this single check.
            if (ReaderApplication.homeLocationColumn != null) {
                List<Fragment> fragmentList = fragmentManager.c();
                // Fragments are matched by tag. Because every fragment here is added with its
                // column id as the tag, comparing against the location column's id finds the right
                // one. The loop stops at the first match.
                for (int i = 0; i < fragmentList.size(); i++) {
                    Fragment fragment = fragmentList.get(i);
                    if (ReaderApplication.homeLocationColumn != null && fragment.C() != null) {
                        if (fragment.C()
                                .equalsIgnoreCase(ReaderApplication.homeLocationColumn.getColumnID() + "")) {
                            fragmentTransaction.d(fragment);
                            break;
                        }
                    }
                }
                // The map entry is removed even when no fragment with a matching tag was found, so
                // the cache never keeps a fragment that is no longer in the container.
                newsPagerFragments.remove(ReaderApplication.homeLocationColumn.getColumnID() + "");
            }
        }

        // The plain and icon news styles share one fragment type and one cache. They differ only
        // in the isShowIcon value passed on creation.
        if ("\u65b0\u95fb".equalsIgnoreCase(tabStyle)
                || "\u65b0\u95fbicon".equalsIgnoreCase(tabStyle)) {// 新闻

            // A fragment is built only once per column id. Later switches reuse the cached
            // instance, so its list state and scroll position survive tab changes.
            if (newsPagerFragments.get(columnID) != null) {// 采用缓存机制

                NewsViewPagerFragment fragment = newsPagerFragments.get(columnID);
                fragmentTransaction.e(fragment);

            } else {

                Fragment fragment = new NewsViewPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", theParentColumnName);
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                // isHomeLocation is true only when the new position equals currentColumnIndex as
                // it stands at this moment. The value is captured once, when the fragment is
                // built.
                bundle.putBoolean("isHomeLocation", position == currentColumnIndex);
                fragment.m(bundle);

                // The fragment is added under thisAttIDStr, which must stay equal to the map key
                // so the removal loop above can find it by tag.
                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                newsPagerFragments.put(columnID, (NewsViewPagerFragment) fragment);

            }
            // The map lookup happens after the put above, so it is never null here, whether the
            // fragment came from the cache or was just created.
            if (!newsPagerFragments.get(columnID).J()) {
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-ListViewToTopMessageEvent-" + columnID);
                // The visible-column event is posted before the transaction runs.
                postVisibleColumnEvent();
            }


        } else if ("\u8bfb\u62a5".equalsIgnoreCase(tabStyle)) {// 读报
            if (epaperFragments.get(columnID) != null) {
                EpaperFragment fragment = epaperFragments.get(columnID);
                fragmentTransaction.e(fragment);
            } else {
                Fragment fragment = new EpaperFragment();
                Bundle bundle = new Bundle();
                bundle.putString("leftOrTab", defaultTabId);
                // The account-bound flag and the status bar height are read once, when the
                // fragment is built. Later changes to either field do not reach a cached 读报
                // fragment.
                bundle.putBoolean("showDotStarted", isAccountBound);
                bundle.putInt("staBarHeight", statusBarHeight);
                bundle.putString("columnId", columnID);
                fragment.m(bundle);
                epaperFragments.put(columnID, (EpaperFragment) fragment);
                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                // currentFragmentKey is updated only when a 读报 fragment is first created. Every
                // other branch, and a cached 读报 fragment, leaves it unchanged.
                currentFragmentKey = thisAttIDStr;
            }
        } else if ("\u670d\u52a1".equalsIgnoreCase(tabStyle)) {// 服务

            if (serviceFragments.get(columnID) != null) {
                HomeServiceFragment fragment = serviceFragments.get(columnID);
                fragmentTransaction.e(fragment);
            } else {
                Fragment fragment = new HomeServiceFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                fragment.m(bundle);
                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                serviceFragments.put(columnID, (HomeServiceFragment) fragment);
            }

        } else if ("\u670d\u52a1\u5206\u7c7b".equalsIgnoreCase(tabStyle)) {// 服务分类

            if (serviceAdapterFragmentMap.get(columnID) != null) {
                HomeServiceFragment2 fragment = serviceAdapterFragmentMap.get(columnID);
                fragmentTransaction.e(fragment);
            } else {
                Fragment fragment = new HomeServiceFragment2();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                fragment.m(bundle);
                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                serviceAdapterFragmentMap.put(columnID, (HomeServiceFragment2) fragment);
            }

        } else if ("\u4e66\u67b6".equalsIgnoreCase(tabStyle)) {// 书架

            if (bookCaseFragments.get(columnID) != null) {
                HomeServiceBookCaseFragment fragment = bookCaseFragments.get(columnID);
                fragmentTransaction.e(fragment);
            } else {
                Fragment fragment = new HomeServiceBookCaseFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putSerializable("NewColumn", column);
                fragment.m(bundle);
                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                bookCaseFragments.put(columnID, (HomeServiceBookCaseFragment) fragment);
            }

        } else if ("\u5916\u94fe".equalsIgnoreCase(tabStyle)) {// 外链

            // For 外链 columns, keyword may hold JSON. Only an isYouZan value of exactly 1 sends the
            // column to HomeCacheFragment. Any other value, a missing key, a null or non-JSON
            // keyword, or any parse error falls back to HomeWebViewFragment.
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

            // The two 外链 fragment types use separate caches keyed by the same column id. The
            // choice between them is made again on every visit, from the current keyword.
            if (islifeService == 1) {
                if (cacheFragments.get(columnID) != null) {
                    HomeCacheFragment fragment = cacheFragments.get(columnID);
                    fragmentTransaction.e(fragment);
                } else {
                    Fragment fragment = new HomeCacheFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", theParentColumnName);
                    bundle.putString("url", column.linkUrl);
                    // The raw keyword string is passed under the key "isYouZan", not the parsed
                    // flag.
                    bundle.putString("isYouZan", column.keyword);
                    fragment.m(bundle);
                    fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                    cacheFragments.put(columnID, (HomeCacheFragment) fragment);
                }
            } else {
                if (webViewFragmentMap.get(columnID) != null) {
                    HomeWebViewFragment fragment = webViewFragmentMap.get(columnID);
                    fragmentTransaction.e(fragment);
                } else {
                    Fragment fragment = new HomeWebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", theParentColumnName);
                    bundle.putString("url", column.linkUrl);
                    bundle.putString("isYouZan", column.keyword);
                    fragment.m(bundle);
                    fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                    webViewFragmentMap.put(columnID, (HomeWebViewFragment) fragment);
                }
            }

            // This runs on every visit to a 外链 column, whichever of the two fragments is shown,
            // including a cached one.
            setYouZanWebViewBack(false);

        } else if ("\u62a5\u6599".equalsIgnoreCase(tabStyle)) {// 报料

            if (baoliaoFragments.get(columnID) != null) {
                HomeBaoliaoFragment fragment = baoliaoFragments.get(columnID);
                fragmentTransaction.e(fragment);
            } else {
                Fragment fragment = new HomeBaoliaoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", theParentColumnName);
                fragment.m(bundle);
                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                baoliaoFragments.put(columnID, (HomeBaoliaoFragment) fragment);
            }

            // 直播，推荐，生活
        } else if ("\u76f4\u64ad".equalsIgnoreCase(tabStyle)
                || "\u63a8\u8350".equalsIgnoreCase(tabStyle)
                || "\u751f\u6d3b".equalsIgnoreCase(tabStyle)) {

            // The 直播, 推荐 and 生活 styles share one NewsListFragment cache. Each column id still gets
            // its own instance.
            if (columnNewsFragments.get(columnID) != null) {
                NewsListFragment fragment = columnNewsFragments.get(columnID);
                fragmentTransaction.e(fragment);
            } else {
                Fragment fragment = new NewsListFragment();
                Bundle bundle = new Bundle();
                // These fragments receive the column converted by ExchangeColumnBean rather than
                // the NewColumn itself.
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.m(bundle);
                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                columnNewsFragments.put(columnID, (NewsListFragment) fragment);
            }

            if (!columnNewsFragments.get(columnID).J()) {
                postVisibleColumnEvent();
            }

        } else if ("\u653f\u60c5".equalsIgnoreCase(tabStyle)) {// 政情

            if (politicalFragments.get(columnID) != null) {
                HomePoliticalFragment fragment = politicalFragments.get(columnID);
                fragmentTransaction.e(fragment);
            } else {
                Fragment fragment = (HomePoliticalFragment) new HomePoliticalFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.m(bundle);
                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                politicalFragments.put(columnID, (HomePoliticalFragment) fragment);
            }

        } else if ("\u79ef\u5206\u5546\u57ce".equalsIgnoreCase(tabStyle)) {// 积分商城

            if (scoreMallFragments.get(columnID) != null) {
                HomeScoreMallFragment fragment = scoreMallFragments.get(columnID);
                fragmentTransaction.e(fragment);
                // A cached 积分商城 fragment is only asked to refresh when isWebViewRefresh() says so.
                // A newly built one gets no refresh event.
                if (isWebViewRefresh()) {
                    EventBus.getDefault().c(new EventMessages.HomeMallRefreshEvent(true));
                }
            } else {
                Fragment fragment = (HomeScoreMallFragment) new HomeScoreMallFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                fragment.m(bundle);
                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                scoreMallFragments.put(columnID, (HomeScoreMallFragment) fragment);
            }

            // These icons are made visible on each 积分商城 visit. Nothing in this method hides them
            // again when another style is opened.
            bottomNavIconFive.setVisibility(View.VISIBLE);
            scoreRankIcon.setVisibility(View.VISIBLE);
            // The left menu icon and the user nav layout are hidden only when defaultTabId is "1".
            // The other left nav image is hidden in every case.
            if ("1".equals(defaultTabId)) {
                leftMenuIcon.setVisibility(View.INVISIBLE);
                leftUserNavLayout.setVisibility(View.INVISIBLE);
            }

            leftNavMenuGoneImg.setVisibility(View.INVISIBLE);

            Logger.logDebug("img_score_rank", "VISIBLE");
        } else if ("\u95ee\u7b54+".equalsIgnoreCase(tabStyle)) {// 问答+

            if (askBarFragments.get(columnID) != null) {
                AskBarPlusColumnListFragment askBarPlusColumnListFragment = askBarFragments.get(columnID);
                fragmentTransaction.e(askBarPlusColumnListFragment);
            } else {
                Fragment askBarPlusColumnListFragment = new AskBarPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                askBarPlusColumnListFragment.m(bundle);
                fragmentTransaction.a(R.id.container, askBarPlusColumnListFragment, thisAttIDStr);
                askBarFragments.put(columnID, (AskBarPlusColumnListFragment) askBarPlusColumnListFragment);
            }

            if (!askBarFragments.get(columnID).J()) {
                postVisibleColumnEvent();
            }

        } else if ("\u8bdd\u9898+".equalsIgnoreCase(tabStyle)) {// 话题栏目
            if (topicFragmentMap.get(columnID) != null) {
                TopicPlusColumnListFragment topicPlusColumnListFragment = topicFragmentMap.get(columnID);
                fragmentTransaction.e(topicPlusColumnListFragment);
            } else {
                Fragment topicPlusColumnListFragment = new TopicPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                topicPlusColumnListFragment.m(bundle);
                fragmentTransaction.a(R.id.container, topicPlusColumnListFragment, thisAttIDStr);
                topicFragmentMap.put(columnID, (TopicPlusColumnListFragment) topicPlusColumnListFragment);
            }

            if (!topicFragmentMap.get(columnID).J()) {
                postVisibleColumnEvent();
            }
        } else if ("\u8bdd\u9898\u8be6\u60c5".equals(tabStyle)) {// 话题详情
            if (topicDetailFragments.get(columnID) != null) {
                TopicPlusColumnDetailFragment topicFragment = topicDetailFragments.get(columnID);
                fragmentTransaction.e(topicFragment);
            } else {
                Fragment topicPlusColumnDetailFragment = new TopicPlusColumnDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                topicPlusColumnDetailFragment.m(bundle);
                fragmentTransaction.a(R.id.container, topicPlusColumnDetailFragment, thisAttIDStr);
                topicDetailFragments.put(columnID, (TopicPlusColumnDetailFragment) topicPlusColumnDetailFragment);
            }
            if (!topicDetailFragments.get(columnID).J()) {
                postVisibleColumnEvent();
            }
        } else if ("\u4e2a\u4eba\u4e2d\u5fc3".equalsIgnoreCase(tabStyle)) {//个人中心
            // A cached 个人中心 fragment is sent a refresh event before it is shown again. A new one
            // is not, because it loads on creation.
            if (columnFragments.get(columnID) != null) {
                EventBus.getDefault().c(new EventMessages.UserCenterRefreshEvent(true));
                ColumnFragment fragment = columnFragments.get(columnID);
                fragmentTransaction.e(fragment);
            } else {
                // The newly built user centre fragment is also kept in the public
                // userCenterFragmentK field, so other code can reach it directly.
                userCenterFragmentK = new ColumnFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                userCenterFragmentK.m(bundle);
                fragmentTransaction.a(R.id.container, userCenterFragmentK, thisAttIDStr);
                columnFragments.put(columnID, userCenterFragmentK);
            }

        } else if ("\u8ba2\u9605".equalsIgnoreCase(tabStyle)) {// 订阅
            if (subscribeFragments.get(columnID) != null) {
                SubscribeFragment subscribeFragment = subscribeFragments.get(columnID);
                fragmentTransaction.e(subscribeFragment);
            } else {
                Fragment subscribeFragment = new SubscribeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                subscribeFragment.m(bundle);
                fragmentTransaction.a(R.id.container, subscribeFragment, thisAttIDStr);
                subscribeFragments.put(columnID, (SubscribeFragment) subscribeFragment);
            }

            if (!subscribeFragments.get(columnID).J()) {
                postVisibleColumnEvent();
            }

        } else if ("\u95ee\u653f".equalsIgnoreCase(tabStyle)) {// 问政

            if (askPoliticalFragments.get(columnID) != null) {
                AskPoliticalFragment fragment = askPoliticalFragments.get(columnID);
                fragmentTransaction.e(fragment);
            } else {
                Fragment fragment = new AskPoliticalFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("columnName", theParentColumnName);
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                bundle.putBoolean("isMyPolitical", false);
                bundle.putSerializable("column", column);
                fragment.m(bundle);
                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                askPoliticalFragments.put(columnID, (AskPoliticalFragment) fragment);
            }


        } else if ("\u672c\u5730".equalsIgnoreCase(tabStyle)) {  // 本地

            if (localNewsFragments.get(columnID) != null) {
                NewsListFragment fragment = localNewsFragments.get(columnID);
                fragmentTransaction.e(fragment);
            } else {
                // The search text is cleared only when the 本地 fragment is first created, not on
                // later visits.
                searchText.setText("");
                Fragment fragment = new NewsListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("searchbar", false);
                // This bundle is built from the currentColumn field, not the column parameter.
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                bundle.putString("clickFrom", "bottom_tab");
                fragment.m(bundle);
                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                localNewsFragments.put(columnID, (NewsListFragment) fragment);
            }

            if (!localNewsFragments.get(columnID).J()) {
                postVisibleColumnEvent();
            }

        } else if ("\u4eba\u6c11\u65e5\u62a5\u63a8\u8350".equalsIgnoreCase(tabStyle)) {   // 人民日报推荐

            if (newsSdkFragments.get(columnID) != null) {
                BaseNewsFragment fragment = newsSdkFragments.get(columnID);
                fragmentTransaction.e(fragment);
            } else {

                // The news SDK is set up the first time this style's fragment is created for a
                // column id. Cached visits skip the setup entirely.
                NewsSdk.init(this);
                MAgent.setDebugMode(false);
                NewsSdk.setDebugMode(false);
                //设置新闻详情页面
                NewsSdk.setDetailActivity(new NewsAgentDetailActivity(),
                        StringUtils.isEmpty(HomeActivity.class.getName()) ? "HomeActivity_home_detail" : HomeActivity.class.getName());

                NewsSdk.registerDspot(StringUtils.isEmpty(HomeActivity.class.getName()) ? "HomeActivity" : HomeActivity.class.getName(), getResources().getString(R.string.mana_dspot_tag),
                        StringUtils.isEmpty(HomeActivity.class.getName()) ? "HomeActivity_home_detail" : HomeActivity.class.getName());


                // The SDK builds this fragment itself and no bundle is attached, so, unlike the
                // other branches, it gets no column data from here.
                BaseNewsFragment fragment = NewsSdk.createNewsFragment(StringUtils.isEmpty(HomeActivity.class.getName()) ? "HomeActivity" : HomeActivity.class.getName());

                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                newsSdkFragments.put(columnID, fragment);
            }

        } else if ("\u89c6\u9891".equalsIgnoreCase(tabStyle)) {   // 视频

            if (newsColumnRvFragments.get(columnID) != null) {
                NewsColumnRvListFragment fragment = newsColumnRvFragments.get(columnID);
                fragmentTransaction.e(fragment);
            } else {
                Fragment fragment = new NewsColumnRvListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("videoPlayer", true);
                // The video list fragment is created with a top count of 0 and with videoPlayer
                // set.
                bundle.putInt("TopCount", 0);
                fragment.m(bundle);

                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                newsColumnRvFragments.put(columnID, (NewsColumnRvListFragment) fragment);
            }

        } else if ("\u7535\u89c6".equalsIgnoreCase(tabStyle) || "\u5e7f\u64ad".equalsIgnoreCase(tabStyle)) { // 电视、广播

            if (tvCastFragments.get(columnID) != null) {
                TvCastParentFragment fragment = tvCastFragments.get(columnID);
                fragmentTransaction.e(fragment);
            } else {
                Fragment fragment = new TvCastParentFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", theParentColumnName);
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                bundle.putSerializable("column", column);
                fragment.m(bundle);
                fragmentTransaction.a(R.id.container, fragment, thisAttIDStr);
                tvCastFragments.put(columnID, (TvCastParentFragment) fragment);
            }
        }

        // The transaction is run first, and only then is the fragment manager call made whose
        // boolean result is logged. refreshVisibleFragments runs only when that result is true.
        fragmentTransaction.b();

        boolean isCommit = fragmentManager.b();

        Logger.logDebug(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-isCommit:" + isCommit);

        if (isCommit) {
            refreshVisibleFragments();
        }

        // The analytics label is fullColumn when it is non-empty, otherwise columnName. Both come
        // from the currentColumn field, not from the column parameter.
        if (!StringUtils.isEmpty(currentColumn.fullColumn)) {
            //统计
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.fullColumn);
        } else {
            //统计
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.columnName);
        }

        //设置全局actionbar隐藏和显示
        actionBar = getSupportActionBar();
        // The action bar is fetched again on every switch. The 读报 and 个人中心 styles take one
        // visibility path and all others take the other, so its state always follows the last
        // column opened.
        if (actionBar != null) {
            if ("\u8bfb\u62a5".equalsIgnoreCase(tabStyle)
                    || "\u4e2a\u4eba\u4e2d\u5fc3".equalsIgnoreCase(tabStyle)) {
                actionBar.i();
            } else {
                actionBar.m();
            }
        }

    }


}
