package com.galvovex.jinrongshibao.home.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.jinrongshibao.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.base.BaseAppCompatActivity;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.ArticleNavigator;
import com.galvovex.jinrongshibao.common.ColumnCache;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.common.MapUtils;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.home.model.HomeWxResponse;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsListFragment;
import com.galvovex.jinrongshibao.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.jinrongshibao.jifenMall.CreditActivity;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.mvp.view.HomeColumnCallback;
import com.galvovex.jinrongshibao.mvp.view.HomeHeaderCallback;
import com.galvovex.jinrongshibao.newsdetail.ImageViewActivity;
import com.galvovex.jinrongshibao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jinrongshibao.newsdetail.LinkWebViewActivity;
import com.galvovex.jinrongshibao.newsdetail.LivingListItemDetailActivity;
import com.galvovex.jinrongshibao.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.jinrongshibao.newsdetail.NewsDetailService;
import com.galvovex.jinrongshibao.newsdetail.NewsSpecialActivity;
import com.galvovex.jinrongshibao.newsdetail.bean.SeeLiving;
import com.galvovex.jinrongshibao.subscribe.ui.SubscribeFragment;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicDetailActivity;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.jinrongshibao.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.jinrongshibao.view.DragGridView;
import com.galvovex.jinrongshibao.welcome.beans.ConfigResponse;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeMallView,
        NavigationDrawerFragment.NavigationDrawerCallback, DragGridView.DragGridListener, HomeHeaderCallback, HomeColumnCallback
{
    private ConfigResponse.AdvEntity adEntity;
    private HomeWxResponse.WxListEntity wxListEntity;
    private boolean fromGeTui = false;//判断是否从通知栏跳转而来
    private String pendingUrl;
    private boolean hasAdArticleContent = false;
    private String currentLabel = null;

    int statusBarHeight = 0;

    private Drawable defaultDrawable = null;
    private HashMap<String, NewsViewPagerFragment> newsPagerFragments = new HashMap<>();
    private HashMap<String, NewsListFragment> columnNewsFragments = new HashMap<>();
    private HashMap<String, AskBarPlusColumnListFragment> askBarFragments = new HashMap<>();
    private HashMap<String, TopicPlusColumnListFragment> topicFragmentMap = new HashMap<>();
    private HashMap<String, SubscribeFragment> subscribeFragments = new HashMap<>();
    private HashMap<String, NewsListFragment> localNewsFragments = new HashMap<>();
    private HashMap<String, TopicPlusColumnDetailFragment> topicDetailFragments = new HashMap<>();


    // Posts the top event for the first column whose fragment is visible, then stops.
    private void postVisibleColumnEvent() {
        for (NewColumn column : ColumnCache.getInstance().columns) {
            NewsViewPagerFragment fragment = newsPagerFragments.get(column.columnID + "");
            NewsListFragment fragment2 = columnNewsFragments.get(column.columnID + "");
            AskBarPlusColumnListFragment askBarFragment = askBarFragments.get(column.columnID + "");
            TopicPlusColumnListFragment topicColumnListFragment = topicFragmentMap.get(column.columnID + "");
            TopicPlusColumnDetailFragment topicColumnDetailFragment = topicDetailFragments.get(column.columnID + "");
            SubscribeFragment subscribeFragment = subscribeFragments.get(column.columnID + "");
            NewsListFragment localNewsFragment = localNewsFragments.get(column.columnID + "");


            // The pager check comes first for each column. If its current child matches none of
            // the known types, the loop continues to the next column and does not fall back to the
            // other maps for this one.
            if (fragment != null && fragment.Q()) { //当前一级栏目可见，且是滑动栏目的情况
                Fragment visibleFragment = fragment.getCurrentFragment();
                if (visibleFragment != null && (visibleFragment instanceof NewsListFragment)
                        && visibleFragment.H() && visibleFragment.Q()) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.Q());
                    NewsListFragment f = (NewsListFragment) visibleFragment;
                    // Columns of style "本地" post an event with two IDs, the column and its sub
                    // column. Every other style posts only the column ID.
                    if ("本地".equalsIgnoreCase(f.column.columnStyle)) {
                        EventBus.c().c(new EventMessages.ColumnTopEvent(true, f.column.columnId + "", f.subColumn.columnId + ""));
                    } else {
                        EventBus.c().c(new EventMessages.ColumnTopEvent(true, f.column.columnId + ""));
                    }
                } else if (visibleFragment != null && (visibleFragment instanceof AskBarPlusColumnListFragment)
                        && visibleFragment.H() && visibleFragment.Q()) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-1-" + column.columnName + ",isVisible:" + fragment.Q());
                    EventBus.c().c(new EventMessages.ColumnTopEvent(true, ((AskBarPlusColumnListFragment) visibleFragment).column.columnId + ""));
                } else if (visibleFragment != null && (visibleFragment instanceof TopicPlusColumnListFragment)
                        && visibleFragment.H() && visibleFragment.Q()) {
                    Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-2-" + column.columnName + ",isVisible:" + fragment.Q());
                    EventBus.c().c(new EventMessages.ColumnTopEvent(true, ((TopicPlusColumnListFragment) visibleFragment).column.columnId + ""));
                } else if (visibleFragment != null && (visibleFragment instanceof TopicPlusColumnDetailFragment)
                        && visibleFragment.H() && visibleFragment.Q()) {
                    EventBus.c().c(new EventMessages.ColumnTopEvent(true, ((TopicPlusColumnDetailFragment) visibleFragment).column.columnId + ""));
                } else if (visibleFragment != null && (visibleFragment instanceof TopicPlusColumnDetailRvFragment)
                        && visibleFragment.H() && visibleFragment.Q()) {
                    EventBus.c().c(new EventMessages.ColumnTopEvent(true, ((TopicPlusColumnDetailRvFragment) visibleFragment).column.columnId + ""));
                } else if (visibleFragment != null && (visibleFragment instanceof SubscribeFragment)
                        && visibleFragment.H() && visibleFragment.Q()) {
                    EventBus.c().c(new EventMessages.ColumnTopEvent(true, ((SubscribeFragment) visibleFragment).getColumn().columnId + ""));
                } else {
                    // Skipping the break here keeps the search going when the pager's current
                    // child matches none of the branches.
                    continue;
                }
            } else if (fragment2 != null && fragment2.Q()) {//判断二级栏目是否可见
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-1-" + column.columnName + ",isVisible:" + fragment2.Q());
                EventBus.c().c(new EventMessages.ColumnTopEvent(true, fragment2.column.columnId + ""));
            } else if (askBarFragment != null && askBarFragment.Q()) {//判断问吧栏目是否可见
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-2-" + column.columnName + ",isVisible:" + askBarFragment.Q());
                EventBus.c().c(new EventMessages.ColumnTopEvent(true, askBarFragment.column.columnId + ""));
            } else if (topicColumnListFragment != null && topicColumnListFragment.Q()) {//判断话题栏目是否可见
                Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onResume-3-" + column.columnName + ",isVisible:" + topicColumnListFragment.Q());
                EventBus.c().c(new EventMessages.ColumnTopEvent(true, topicColumnListFragment.column.columnId + ""));
            } else if (topicColumnDetailFragment != null && topicColumnDetailFragment.Q()) {//判断话题详情是否可见
               EventBus.c().c(new EventMessages.ColumnTopEvent(true, topicColumnDetailFragment.column.columnId + ""));
            } else if (subscribeFragment != null && subscribeFragment.Q()) {//判断订阅栏目是否可见
                EventBus.c().c(new EventMessages.ColumnTopEvent(true, subscribeFragment.getColumn().columnId + ""));
            } else if (localNewsFragment != null && localNewsFragment.Q()
                    && localNewsFragment.subColumn != null) {//判断本地二级栏目是否可见
                EventBus.c().c(new EventMessages.ColumnTopEvent(true, localNewsFragment.column.columnId + ""
                        , localNewsFragment.subColumn.columnId + ""));
            } else {
                continue;
            }
            // Reached only after exactly one event has been posted, so at most one ColumnTopEvent
            // is sent per call.
            break;
        }
    }

    /**
     * Builds the intent for adEntity. It returns null when an article lookup was started instead;
     * in that case the callback opens the page later, and nothing opens if the request fails.
     * Types other than 0 and 4 return an intent with no class and no extras.
     */
    private Intent buildAdvIntent() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        int type = adEntity.getType();
        String url = adEntity.getContentUrl();
        // The query parameters are read once here and used only by the branches that look up an
        // article ID.
        HashMap<String, String> mapStrings = StringUtils.parseUrlParams(url);
        if (type == 0) {//文章类型
            bundle.putString("news_title", adEntity.getTitle());
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", adEntity.getAdvID());
            bundle.putString("leftImageUrl", adEntity.getImgUrl());
            bundle.putInt("discussClosed", 0);
            intent.putExtras(bundle);
            // The match is on the lower-cased URL, so "Duiba" or "DUIBA" also goes to
            // CreditActivity.
            if (url != null && (url.toLowerCase().contains("duiba"))) {//兑吧类型的跳转处理
                Account accountInfo = getAccountInfo();
                String duibaUrl = adEntity.getContentUrl();
                if (accountInfo != null)
                    duibaUrl += "&uid=" + accountInfo.getUid();
                intent.putExtra("url", duibaUrl);
                Logger.logDebug("duiba url", duibaUrl);
                // The credits listener is set up before the activity is launched, so it is ready
                // when CreditActivity starts.
                initCreditsListener();
                intent.setClass(this, CreditActivity.class);
            } else if (url != null && (url.toLowerCase().contains("news_detail") || url.toLowerCase().contains("special_detail") || url.toLowerCase().contains("live_detail") || url.toLowerCase().contains("link_detail"))) {
                int newsId = 0;
                // "aid" takes precedence over "newsid". When both are blank, newsId stays 0.
                if (!StringUtils.isBlank(mapStrings.get("aid"))) {
                    newsId = MapUtils.getInt(mapStrings, "aid");
                } else if (!StringUtils.isBlank(mapStrings.get("newsid"))) {
                    String strNewsId = MapUtils.getString(mapStrings, "newsid");
                    try {
                        // Only the part of "newsid" before the first "_" is used. For example,
                        // "123_4" gives 123. A value that does not parse leaves newsId at 0,
                        // without an error.
                        String[] array = strNewsId.split("_");
                        newsId = Integer.valueOf(array[0]);
                    } catch (Exception e) {
                    }

                }
                // Setting a class for ID 0 has no effect on what opens, because the method still
                // sends the request and returns null below.
                if (newsId == 0)
                    intent.setClass(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                //添加http请求，获取文章类型，转到对应的文章类型activity
                HttpClient2.getInstance().get(NewsDetailService.buildArticleUrl(newsId), new RequestCallback<String>() {

                    @Override
                    public void onSuccess(String obj) {
                        // If the response has no "articleType" key, or does not parse to a map,
                        // nothing opens.
                        HashMap mapObj = (HashMap) JSON.parseObject(obj, HashMap.class);
                        if (mapObj != null && mapObj.containsKey("articleType")) {
                            String articleType = MapUtils.getString(mapObj, "articleType");
                            // These checks run on the URL as given, not lower-cased, so they are
                            // case-sensitive, unlike the lower-cased check that selected this
                            // branch.
                            if (url.contains("news_detail")) {
                                // On news_detail links, type "2" opens the video page, "1" opens
                                // the image page, and any other value opens the news page.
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
                // Null tells the caller not to start an activity, because the callback will do the
                // navigation.
                return null;
            } else
                intent.setClass(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        } else if (type == 4) {//H5类型
            Logger.logInfo(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-isHasAdArticalContent-1");
            // Only type 4 passes hasAdArticleContent on to the next page.
            bundle.putBoolean("isHasAdArticalContent", hasAdArticleContent);
            bundle.putInt("fileId", adEntity.getAdvID());
            bundle.putString("title", adEntity.getTitle());
            bundle.putString("url", adEntity.getContentUrl());
            // The share URL is the same as the content URL.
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
                // As in type 0, an ID of 0 still sends the request and the method returns null.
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
                // Null means navigation is left to the callback.
                return null;
            } else
                intent.setClass(this, LinkWebViewActivity.class);
        }
        return intent;
    }

    /**
     * Builds the intent for pendingUrl, which is parsed as a JSON object. It returns null when
     * pendingUrl is null or empty, when the JSON does not parse, or when parsing fails before a
     * target class is chosen.
     */
    private Intent buildPushIntent() {
        Intent pendingIntent = null;
        Bundle bundle = new Bundle();
        // "isFromGeTui" goes into every bundle this method produces.
        bundle.putBoolean("isFromGeTui", fromGeTui);
        if (pendingUrl != null && !pendingUrl.equals("")) {
            try {
                JSONObject obj = new JSONObject(pendingUrl);
                // optInt gives 0 for a missing or non-numeric "ty", and 0 falls through to the
                // default news detail branch.
                int pushType = obj.optInt("ty");
                if (pushType == 4) {//普通文章
                    pendingIntent = new Intent(this,
                            LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    // getInt and getString throw JSONException when a key is missing. The intent
                    // has already been created by then, so it is still returned, carrying only the
                    // extras added before the throw.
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
                    // Which video page opens depends on the resource flag. Both pages get the same
                    // IDs, and only VideoDetailsActivity also gets article_type.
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
                    // linkID and fileID are passed as strings built from ints, so a non-numeric
                    // "id" or "aid" throws here.
                    bundle.putString("fileID", obj.getInt("aid") + "");
                } else if (pushType == 6) {//直播
                    // The string resource value "0" selects the picture live page; any other value
                    // selects the list live page.
                    if (("0").equalsIgnoreCase(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo))) {
                        pendingIntent = new Intent(this,
                                LivingPicListItemDetailActivity.class);
                    } else {
                        pendingIntent = new Intent(this,
                                LivingListItemDetailActivity.class);
                    }
                    SeeLiving seeLiving = new SeeLiving();
                    // getString returns numeric JSON values as text, so "aid" and "id" can be
                    // either strings or numbers in the payload.
                    seeLiving.fileId = obj.getString("aid");
                    seeLiving.linkID = obj.getString("id");
                    seeLiving.title = obj.getString("ti");
                    bundle.putSerializable("seeLiving", seeLiving);
                } else if (pushType == 101) {//邀请码
                    pendingIntent = new Intent(this, HomeInviteCodeWebViewActivity.class);
                    bundle.putString("news_title", obj.getString("ti"));
                    bundle.putInt("isAskPlus", 1);
                    // optInt gives 0 when "aid" is missing, so this branch does not throw for that
                    // key.
                    bundle.putInt("news_id", obj.optInt("aid"));
                    bundle.putString("article_type", String.valueOf(101));
                } else if (pushType == 9) {
                    // Types 9 and 102 open the same page. Only 102 adds article_type 101.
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
            // The extras are attached once here, after the branch has filled the bundle.
            if (pendingIntent != null)
                pendingIntent.putExtras(bundle);
        }

        return pendingIntent;
    }
}
