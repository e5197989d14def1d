/*
 * Endpoint URLs kept as static finals, each made by appending a fixed path to
 * AnalyticsClient.serverUrl. They are computed once, when the class is initialised, so serverUrl
 * must be set before any of them is read; a null serverUrl gives URLs that begin with "null".
 */
package com.galvovex.sdk;

public class ApiUrls {

	/**
	 * Copied at class initialisation; later assignments to serverUrl are not seen here.
	 */
	private static final String baseUrl = AnalyticsClient.serverUrl;

	//app启动生命周期事件
	protected static final String appInitUrl = baseUrl+"/event/appinit";
	/**
	 * The protected URLs are visible to the rest of the package, and each direct-mode event method
	 * in AnalyticsClient posts to the one that matches it.
	 */
	protected static final String appCloseUrl = baseUrl+"/event/appclose";
	
	//点击导航事件
    protected static final String columnClickUrl = baseUrl+"/event/columnclick";
	//文章点击与浏览
    protected static final String articleClickUrl = baseUrl+"/event/articleclick";
    protected static final String articleViewUrl = baseUrl+"/event/articleview";
	//文章评论
	protected static final String articleCommentUrl = baseUrl+"/event/articlecomment";
	//文章分享
	protected static final String articleShareUrl = baseUrl+"/event/articleshare";
	//文章收藏
	protected static final String articleFavoriteUrl = baseUrl+"/event/articlefavorite";
	
	//文章点赞
	protected static final String articleLikeUrl = baseUrl+"/event/articlelike";
	//文章回退
	protected static final String articleReturnUrl = baseUrl+"/event/articlereturn";
	
	
	//无收藏
	private static final String nofavArticleUrl = baseUrl+"/event/nofavarticle";

	
	//实时推荐接口
    private static final String recUrl = baseUrl+"/event/rec";
    //推荐曝光事件
	private static final String recShowUrl = baseUrl+"/event/recshow";
	
	//手工录入文章数据
	private static final String manualArticleUrl = baseUrl+"/data/manual/article";
	
	//批量上传接口
	protected static final String batchCommitUrl = baseUrl+"/event/batchcommit";
	
	//获取文章关键词
	private static final String keywordsUrl = baseUrl+"/article/getKeywords";
	//重点活动投放历史数据
	private static final String historyRecsUrl = baseUrl+"/event/getHistoryRecs";

	
}
