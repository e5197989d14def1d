/*
 * Launches a target screen from a list row, picking it from the article type. The target
 * activities are named by class-name strings, so they are resolved only when startActivity runs,
 * and a renamed class fails there. Most openers build the common extras through articleExtras, add
 * the keys their screen also reads, and launch through start. The alias methods forward to these
 * openers without changing the arguments.
 */
package com.galvovex.jinrongshibao.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.newsdetail.bean.SeeLiving;
import com.galvovex.jinrongshibao.welcome.beans.ColumnClassifyResponse;

import java.util.Map;

/**
 * Opens the screen for a list row (a HashMap of the article's fields) by its article type: the
 * article page, the gallery, the special topic, the live page, the video page or a link.
 */
public class ArticleNavigator {
    /**
     * Every target is a full class name built on this package prefix and used with
     * Intent.setClassName.
     */
    static final String PKG = "com.galvovex.jinrongshibao.";
    static final String NEWS_DETAIL = PKG + "newsdetail.NewsDetailService$NewsDetailActivity";
    static final String IMAGE = PKG + "newsdetail.ImageViewActivity";
    static final String SPECIAL = PKG + "newsdetail.NewsSpecialActivity";
    static final String LIVE = PKG + "newsdetail.LivingPicListItemDetailActivity";
    static final String VIDEO = PKG + "videoPlayer.ui.VideoDetailsActivity";
    static final String LINK = PKG + "newsdetail.LinkWebViewActivity";
    static final String ASK = PKG + "askbarPlus.ui.AskBarPlusDetailActivity";
    static final String TOPIC = PKG + "topicPlus.ui.TopicDetailActivity";
    static final String COLUMN_LIST = PKG + "home.ui.newsFragments.NewsColumnListActivity";
    static final String SUB_DETAIL = PKG + "subscribe.ui.SubDetailActivityK";
    static final String NEW_SUB_DETAIL = PKG + "subscribe.ui.NewSubDetailActivityK";
    static final String SUB_RANKING = PKG + "subscribe.ui.SubRankingLinkDetailsActivity";
    static final String NEWS_RANKING = PKG + "subscribe.ui.SubRanKingNewsListActivity";

    /**
     * Any bad text gives 0: " 12 " parses to 12, while "abc" or null (the NPE is a
     * RuntimeException) gives 0.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity, such as the application context.
     */
    private static void start(Context context, String className, Bundle extras) {
        Intent intent = new Intent().setClassName(context, className).putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The extras the article screens read, taken from a list row. */
    static Bundle articleExtras(Map<String, ?> map, int columnId) {
        Bundle b = new Bundle();
        b.putInt("news_id", toInt(MapUtils.getString(map, "fileID")));
        // A columnId of 0 means take the row's own: columnId 0 with columnID "15" puts 15, while
        // columnId 9 puts 9 whatever the row holds.
        b.putInt("column_id", columnId != 0 ? columnId : toInt(MapUtils.getString(map, "columnID")));
        b.putString("news_title", MapUtils.getString(map, "title"));
        b.putString("news_abstract", MapUtils.getString(map, "abstract"));
        b.putString("leftImageUrl", MapUtils.getString(map, "pic1"));
        // The first picture goes under both leftImageUrl and pic1, because different article
        // screens read different keys.
        b.putString("pic1", MapUtils.getString(map, "pic1"));
        b.putInt("countPraise", toInt(MapUtils.getString(map, "countPraise")));
        // The row's countDiscuss goes in under the countComment key.
        b.putInt("countComment", toInt(MapUtils.getString(map, "countDiscuss")));
        b.putInt("discussClosed", toInt(MapUtils.getString(map, "discussClosed")));
        b.putString("article_version", MapUtils.getString(map, "version"));
        b.putString("article_type", MapUtils.getString(map, "articleType"));
        b.putString("columnFullName", MapUtils.getString(map, "columnFullColumn"));
        b.putString("logourl", MapUtils.getString(map, "logourl"));
        b.putString("countClick", MapUtils.getString(map, "countClick"));
        b.putString("publishTime", MapUtils.getString(map, "publishTime"));
        return b;
    }

    // articleType 0 and 7: the article page
    public static void openNewsArticle(Context context, Map<String, ?> map, int columnId) {
        start(context, NEWS_DETAIL, articleExtras(map, columnId));
    }

    public static void openNewsArticle(Context context, Map<String, ?> map) {
        openNewsArticle(context, map, 0);
    }

    /**
     * Builds the extras from the given values alone, without a list row; fromPush becomes the
     * isFromGeTui flag.
     */
    public static void openArticleById(Context context, int newsId, int discussClosed, String title, String content, int columnId, boolean fromPush) {
        Bundle b = new Bundle();
        b.putInt("news_id", newsId);
        b.putInt("column_id", columnId);
        b.putInt("discussClosed", discussClosed);
        b.putString("news_title", title);
        b.putString("news_abstract", content);
        b.putBoolean("isFromGeTui", fromPush);
        start(context, NEWS_DETAIL, b);
    }

    public static void openQuestionArticle(Context context, int newsId, int discussClosed, String title, String content, int columnId, boolean fromPush) {
        openArticleById(context, newsId, discussClosed, title, content, columnId, fromPush);
    }

    /**
     * Only the id, column and column name are passed; the article page must load the rest itself.
     */
    public static void openArticle(Context context, String columnName, String fileId, String columnId) {
        Bundle b = new Bundle();
        b.putInt("news_id", toInt(fileId));
        b.putInt("column_id", toInt(columnId));
        b.putString("columnFullName", columnName);
        start(context, NEWS_DETAIL, b);
    }

    public static void openArticleDetail(Context context, String title, String fileId, String columnId) {
        Bundle b = new Bundle();
        b.putInt("news_id", toInt(fileId));
        b.putInt("column_id", toInt(columnId));
        b.putString("news_title", title);
        start(context, NEWS_DETAIL, b);
    }

    // articleType 1: the gallery
    public static void openImageArticle(Context context, Map<String, ?> map, int columnId) {
        start(context, IMAGE, articleExtras(map, columnId));
    }

    public static void openImageArticle(Context context, Map<String, ?> map) {
        openImageArticle(context, map, 0);
    }

    // articleType 6: the special topic
    public static void openSpecialArticle(Context context, Map<String, ?> map) {
        // Starts from the common extras, then adds the topic's link id, file id, title, abstract
        // and header image under the keys the special page reads.
        Bundle b = articleExtras(map, 0);
        b.putString("linkID", MapUtils.getString(map, "linkID"));
        b.putString("fileID", MapUtils.getString(map, "fileID"));
        b.putString("specialTitle", MapUtils.getString(map, "title"));
        b.putString("abstract", MapUtils.getString(map, "abstract"));
        b.putString("titleImageUrl", MapUtils.getString(map, "pic1"));
        start(context, SPECIAL, b);
    }

    // live
    public static void openLiveArticle(Context context, Map<String, ?> map) {
        // The live page gets its ids and title both in a SeeLiving object and in the common
        // extras.
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.fileId = MapUtils.getString(map, "fileID");
        seeLiving.linkID = MapUtils.getString(map, "linkID");
        seeLiving.title = MapUtils.getString(map, "title");
        Bundle b = articleExtras(map, 0);
        b.putSerializable("seeLiving", seeLiving);
        start(context, LIVE, b);
    }

    // video
    public static void openVideoArticle(Context context, Map<String, ?> map) {
        start(context, VIDEO, articleExtras(map, 0));
    }

    // links and web pages
    public static void openLinkArticle(Context context, Map<String, ?> map) {
        Bundle b = articleExtras(map, 0);
        String url = MapUtils.getString(map, "url");
        // An empty url falls back to contentUrl, so rows that keep the page address under either
        // key both work.
        b.putString("url", url.isEmpty() ? MapUtils.getString(map, "contentUrl") : url);
        b.putString("title", MapUtils.getString(map, "title"));
        // The link page always gets isShowShare set to true here.
        b.putBoolean("isShowShare", true);
        start(context, LINK, b);
    }

    public static void openLinkArticle(Context context, Map<String, ?> map, String articleType) {
        openLinkArticle(context, map);
    }

    public static void openLinkTypeArticle(Context context, Map<String, ?> map, String articleType) {
        openMediaArticle(context, map, articleType);
    }

    /** Type 8 is a video; the other media types are links. */
    public static void openMediaArticle(Context context, Map<String, ?> map, String articleType) {
        // Type "8" opens the video page; every other value, null included, opens the link page;
        // for example "4" gives a link.
        if ("8".equals(articleType)) {
            openVideoArticle(context, map);
        } else {
            openLinkArticle(context, map);
        }
    }

    // articleType 3: an activity page
    public static void openActivityArticle(Context context, Map<String, ?> map) {
        openLinkArticle(context, map);
    }

    // articleType 4 with a start time: a question to the ask bar
    public static void openAskArticle(Context context, Map<String, ?> map) {
        Bundle b = articleExtras(map, 0);
        b.putInt("isAskPlus", 1);
        start(context, ASK, b);
    }

    // articleType 2: a topic
    public static void openTopicArticle(Context context, Map<String, ?> map) {
        Bundle b = articleExtras(map, 0);
        b.putInt("isAskPlus", 1);
        start(context, TOPIC, b);
    }

    public static void openInteractArticle(Context context, Map<String, ?> map, String articleType) {
        // Type "2" opens the topic page; anything else, null included, opens the ask bar page.
        if ("2".equals(articleType)) {
            openTopicArticle(context, map);
        } else {
            openAskArticle(context, map);
        }
    }

    // columns
    public static void openColumnArticle(Context context, Map<String, ?> map, int columnId) {
        Column column = new Column();
        // columnId 0 means use the row's columnID; a blank columnName falls back to the row's
        // title.
        column.columnId = columnId != 0 ? columnId : toInt(MapUtils.getString(map, "columnID"));
        column.columnName = MapUtils.getString(map, "columnName").isEmpty() ? MapUtils.getString(map, "title") : MapUtils.getString(map, "columnName");
        openColumn(context, column);
    }

    public static void openColumn(Context context, ColumnClassifyResponse.ColumnBean bean) {
        // The bean is turned into a NewColumn and then into a Column, so the column list screen
        // receives the same serializable Column type from both openers.
        openColumn(context, Column.NewColumn2ColumnBean(ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(bean)));
    }

    private static void openColumn(Context context, Column column) {
        Bundle b = new Bundle();
        b.putSerializable("column", column);
        start(context, COLUMN_LIST, b);
    }

    /** A subscribed column's own page, of the style R.integer.Subscribe_style chooses, with the keys it reads. */
    public static void openColumn(Activity activity, Context context, String columnId, String columnName, String imageUrl, ImageView shared, String from) {
        Bundle b = new Bundle();
        b.putString("cid", columnId);
        b.putString("news_title", columnName);
        b.putString("columnFullName", columnName);
        b.putString("logourl", imageUrl);
        b.putString("click_from", from);
        // Style 0 opens SUB_DETAIL; any other value opens NEW_SUB_DETAIL. Both get the same keys.
        start(context, context.getResources().getInteger(R.integer.Subscribe_style) == 0 ? SUB_DETAIL : NEW_SUB_DETAIL, b);
    }

    public static void openSubColumn(Activity activity, Context context, String columnId, String columnName, String imageUrl, ImageView shared, String from) {
        openColumn(activity, context, columnId, columnName, imageUrl, shared, from);
    }

    public static void openSubscribeColumn(Activity activity, Context context, String columnId, String columnName, String imageUrl, ImageView shared, String from) {
        openColumn(activity, context, columnId, columnName, imageUrl, shared, from);
    }

    public static void openSubRanking(Context context, String columnId, String name, String rankId) {
        start(context, SUB_RANKING, rankingExtras(columnId, name, rankId));
    }

    public static void openNewsRanking(Context context, String columnId, String name, String rankId) {
        start(context, NEWS_RANKING, rankingExtras(columnId, name, rankId));
    }

    /**
     * Both ranking screens read the same three keys: columnID, columnName and rankID.
     */
    private static Bundle rankingExtras(String columnId, String name, String rankId) {
        Bundle b = new Bundle();
        b.putString("columnID", columnId);
        b.putString("columnName", name);
        b.putString("rankID", rankId);
        return b;
    }
}
