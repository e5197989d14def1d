/*
 * Records app and article events either by writing them to a local EventDatabase or by posting
 * them straight to the server, and each call picks the mode from the static reportInterval. The
 * static fields context, appId, reportInterval and serverUrl are shared by every instance and must
 * be set before any use: the constructor asserts appId and opens the store with context, and
 * ApiUrls builds its URLs from serverUrl once, when that class is first loaded. With a positive
 * interval, appInit schedules reportTask to hand stored events to DataAnalysisUploader, and
 * appClose stops that schedule and starts one last upload. Without one, each event method builds
 * name/value pairs, lets ParamListBuilder add the common fields and posts them through
 * HttpRequester.
 */
package com.galvovex.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AnalyticsClient {
	
	/**
	 * Null until appInit runs with a positive interval; appClose shuts it down, and appInit
	 * replaces a shut-down executor.
	 */
	ScheduledExecutorService scheduler;
    /**
     * Static and shared by all instances; the store, device lookups and uploads all use it, so it
     * must be assigned before the constructor runs.
     */
    public static Context context; 
    public static String appId;
    /**
     * Milliseconds held as text: null, "" or "0" means each event is posted at once, and any other
     * value makes every event method store the event locally instead.
     */
    public static String reportInterval;
	/**
	 * ApiUrls copies this once when it is first initialised, so a change made after that point
	 * does not reach the request URLs.
	 */
	public static String serverUrl;
	
	/**
	 * Opened in the constructor and opened again and closed around every insert, so it is normally
	 * left closed between events.
	 */
	private EventDatabase store;
	/**
	 * Runs on the scheduler thread and uploads whatever the local store holds, using the static
	 * context.
	 */
	Runnable reportTask = new Runnable() {
		
		@Override
		public void run() {
			DataAnalysisUploader.uploadEvents(context);
		}
	};

    /**
     * store is an instance field with no initialiser, so the null test always passes and each new
     * client opens its own EventDatabase.
     */
    public AnalyticsClient() {
        // junit's assertNotNull throws AssertionFailedError when appId was not set first.
        Assert.assertNotNull(appId);

        if(store == null){
        	store = new EventDatabase(context);
        }
        store.open();
    }
    
    /**
     * App启动
     * @param uid
     * @param progect
     * @param version
     * @return
     */
    public String appInit(String uid, String progect, String version){
    	//采用定时任务方式发送请求
		// 定时执行提交
		if(!"".equals(AnalyticsClient.reportInterval) && AnalyticsClient.reportInterval != null && !"0".equals(AnalyticsClient.reportInterval)){
			// Integer.valueOf throws NumberFormatException for text such as "5s". A negative value
			// passes the string test but fails the next check, so nothing is scheduled. Example:
			// "60000" gives a first upload after 60 s and then one every 60 s.
			int interval = Integer.valueOf(AnalyticsClient.reportInterval);
			if(interval > 0){
				// A shut-down executor rejects new tasks, so after appClose a fresh one is needed.
				// If appInit is called again while the executor is live, reportTask is scheduled a
				// second time on the same thread.
				if(scheduler == null || scheduler.isShutdown()){
					scheduler = Executors.newSingleThreadScheduledExecutor(); 
				}
				// The first delay and the period are both the interval, so no upload runs at
				// start-up.
				scheduler.scheduleAtFixedRate(reportTask, interval, interval, TimeUnit.MILLISECONDS);
			}
		}
    	
    	// The same millisecond stamp is stored with the event or sent as its "t" field.
    	String tt = String.valueOf(System.currentTimeMillis());
    	
		//设置了上报间隔时，事件先存入本地数据库，由定时任务批量提交
    	if(!"".equals(AnalyticsClient.reportInterval) && AnalyticsClient.reportInterval != null && !"0".equals(AnalyticsClient.reportInterval)){
			// In batch mode the event is only written locally, and the returned text is
			// insertEvent's result, not a server reply.
			store.open();
			// insertEvent takes a fixed list of positional slots; appinit fills uid, progect,
			// version and the time, and leaves the rest empty.
			String id = String.valueOf(store.insertEvent("appinit", uid, progect, version, "", "", "", "", "", "", "", "", tt, "", "", "", ""));
			store.close();
			return id;
		}
		
		//多参数
    	ParamListBuilder paramBuilder = new ParamListBuilder();
    	// Empty arguments are left out of the request. A null argument is not equal to "", so it
    	// passes the test and is added.
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	if(!"".equals(uid)){
    		params.add(new BasicNameValuePair("uid", uid));
    	}
    	if(!"".equals(progect)){
    		// The project value is sent under the key "v", while the version goes under
    		// "mainVersion".
    		params.add(new BasicNameValuePair("v", progect));
    	}
    	if(!"".equals(version)){
    		params.add(new BasicNameValuePair("mainVersion", version));
    	}
    	// addParams appends appid, dev and t, and for appinit only the device details as well; it
    	// returns the same list.
    	params = paramBuilder.addParams(context, "appinit", tt, params);
    	// Blocks for up to five seconds; a failure or timeout yields "".
    	String result = new HttpRequester().postRequest(context, params, ApiUrls.appInitUrl, AnalyticsClient.appId);
    	
    	return result;
    }
 
    /**
     * 导航点击
     * @param uid
     * @param cname
     * @param separator
     * @return
     */
    public String columnClick(String uid, String cname, String separator){
    	String tt = String.valueOf(System.currentTimeMillis());
    	
    	// Only appInit starts the scheduler, so if this runs in batch mode without appInit, the
    	// stored event leaves only through appClose's final upload.
    	if(!"".equals(AnalyticsClient.reportInterval) && AnalyticsClient.reportInterval != null && !"0".equals(AnalyticsClient.reportInterval)){
			store.open();
			// cname goes in the fifth slot and separator in the second-to-last; the article events
			// use the same positions.
			String id = String.valueOf(store.insertEvent("columnclick", uid, "", "", cname, "", "", "", "", "", "", "", tt, "", "", separator, ""));
			store.close();
			return id;
		}
    	
    	//多参数
    	ParamListBuilder paramBuilder = new ParamListBuilder();
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	if(!"".equals(uid)){
    		params.add(new BasicNameValuePair("uid", uid));
    	}
    	if(!"".equals(cname)){
    		params.add(new BasicNameValuePair("cname", cname));
    	}
    	if(!"".equals(separator)){
    		params.add(new BasicNameValuePair("separator", separator));
    	}
    	params = paramBuilder.addParams(context, "columnclick", tt, params);
    	// The reply is whatever HttpRequester returns: the response body, "null" when no body was
    	// read, or "" on failure or timeout.
    	String result = new HttpRequester().postRequest(context, params, ApiUrls.columnClickUrl, AnalyticsClient.appId);
    	
    	return result;
    }
    
    /**
     * 文章点赞
     * @param uid
     * @param cname
     * @param aid
     */
    public String articleLike(String uid, String cname, String aid, String separator){
    	String tt = String.valueOf(System.currentTimeMillis());
    	
    	if(!"".equals(AnalyticsClient.reportInterval) && AnalyticsClient.reportInterval != null && !"0".equals(AnalyticsClient.reportInterval)){
			store.open();
			// aid takes the slot right after cname.
			String id = String.valueOf(store.insertEvent("articlelike", uid, "", "", cname, aid, "", "", "", "", "", "", tt, "", "", separator, ""));
			store.close();
			return id;
		}
    	
    	//多参数
    	ParamListBuilder paramBuilder = new ParamListBuilder();
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	if(!"".equals(uid)){
    		params.add(new BasicNameValuePair("uid", uid));
    	}
    	if(!"".equals(cname)){
    		params.add(new BasicNameValuePair("cname", cname));
    	}
    	if(!"".equals(aid)){
    		params.add(new BasicNameValuePair("aid", aid));
    	}
    	if(!"".equals(separator)){
    		params.add(new BasicNameValuePair("separator", separator));
    	}
    	params = paramBuilder.addParams(context, "articlelike", tt, params);
    	// Like every direct-mode event except appinit, this carries only appid, dev and t beyond
    	// its own fields.
    	String result = new HttpRequester().postRequest(context, params, ApiUrls.articleLikeUrl, AnalyticsClient.appId);
    	
    	return result;
    }
    
    /**
     * 文章回退
     * @param uid
     * @param cname
     * @param aid
     */
    public String articleReturn(String uid, String cname, String aid, String separator){
    	String tt = String.valueOf(System.currentTimeMillis());
    	
    	if(!"".equals(AnalyticsClient.reportInterval) && AnalyticsClient.reportInterval != null && !"0".equals(AnalyticsClient.reportInterval)){
			store.open();
			// The slots match articleLike and differ only in the event name.
			String id = String.valueOf(store.insertEvent("articlereturn", uid, "", "", cname, aid, "", "", "", "", "", "", tt, "", "", separator, ""));
			store.close();
			return id;
		}
    	
    	ParamListBuilder paramBuilder = new ParamListBuilder();
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	if(!"".equals(uid)){
    		params.add(new BasicNameValuePair("uid", uid));
    	}
    	if(!"".equals(cname)){
    		params.add(new BasicNameValuePair("cname", cname));
    	}
    	if(!"".equals(aid)){
    		params.add(new BasicNameValuePair("aid", aid));
    	}
    	if(!"".equals(separator)){
    		params.add(new BasicNameValuePair("separator", separator));
    	}
    	params = paramBuilder.addParams(context, "articlereturn", tt, params);
    	String result = new HttpRequester().postRequest(context, params, ApiUrls.articleReturnUrl, AnalyticsClient.appId);
    	
    	return result;
    }
    
    /**
     * 文章浏览
     * @param uid
     * @param cname
     * @param aid
     */
    public String articleView(String uid, String cname, String aid, String separator){
    	String tt = String.valueOf(System.currentTimeMillis());
    	
    	if(!"".equals(AnalyticsClient.reportInterval) && AnalyticsClient.reportInterval != null && !"0".equals(AnalyticsClient.reportInterval)){
			store.open();
			// The same slot layout as articleLike, with the event name "articleview".
			String id = String.valueOf(store.insertEvent("articleview", uid, "", "", cname, aid, "", "", "", "", "", "", tt, "", "", separator, ""));
			store.close();
			return id;
		}
    	
    	ParamListBuilder paramBuilder = new ParamListBuilder();
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	if(!"".equals(uid)){
    		params.add(new BasicNameValuePair("uid", uid));
    	}
    	if(!"".equals(cname)){
    		params.add(new BasicNameValuePair("cname", cname));
    	}
    	if(!"".equals(aid)){
    		params.add(new BasicNameValuePair("aid", aid));
    	}
    	if(!"".equals(separator)){
    		params.add(new BasicNameValuePair("separator", separator));
    	}
    	params = paramBuilder.addParams(context, "articleview", tt, params);
    	String result = new HttpRequester().postRequest(context, params, ApiUrls.articleViewUrl, AnalyticsClient.appId);
    	
    	return result;
    }
    
    /**
     * 文章分享
     * @param uid
     * @param cname
     * @param aid
     */
    public String articleShare(String uid, String cname, String aid, String separator){
    	String tt = String.valueOf(System.currentTimeMillis());
    	
    	if(!"".equals(AnalyticsClient.reportInterval) && AnalyticsClient.reportInterval != null && !"0".equals(AnalyticsClient.reportInterval)){
			store.open();
			// The same slot layout as articleLike, with the event name "articleshare".
			String id = String.valueOf(store.insertEvent("articleshare", uid, "", "", cname, aid, "", "", "", "", "", "", tt, "", "", separator, ""));
			store.close();
			return id;
		}
    	
    	ParamListBuilder paramBuilder = new ParamListBuilder();
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	if(!"".equals(uid)){
    		params.add(new BasicNameValuePair("uid", uid));
    	}
    	if(!"".equals(cname)){
    		params.add(new BasicNameValuePair("cname", cname));
    	}
    	if(!"".equals(aid)){
    		params.add(new BasicNameValuePair("aid", aid));
    	}
    	if(!"".equals(separator)){
    		params.add(new BasicNameValuePair("separator", separator));
    	}
    	params = paramBuilder.addParams(context, "articleshare", tt, params);
    	String result = new HttpRequester().postRequest(context, params, ApiUrls.articleShareUrl, AnalyticsClient.appId);
    	
    	return result;
    }
    
    /**
     * 文章收藏
     * @param uid
     * @param cname
     * @param aid
     */
    public String articleFavorite(String uid, String cname, String aid, String separator){
    	String tt = String.valueOf(System.currentTimeMillis());
    	
    	if(!"".equals(AnalyticsClient.reportInterval) && AnalyticsClient.reportInterval != null && !"0".equals(AnalyticsClient.reportInterval)){
			store.open();
			// The same slot layout as articleLike, with the event name "articlefavorite".
			String id = String.valueOf(store.insertEvent("articlefavorite", uid, "", "", cname, aid, "", "", "", "", "", "", tt, "", "", separator, ""));
			store.close();
			return id;
		}
    	
    	ParamListBuilder paramBuilder = new ParamListBuilder();
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	if(!"".equals(uid)){
    		params.add(new BasicNameValuePair("uid", uid));
    	}
    	if(!"".equals(cname)){
    		params.add(new BasicNameValuePair("cname", cname));
    	}
    	if(!"".equals(aid)){
    		params.add(new BasicNameValuePair("aid", aid));
    	}
    	if(!"".equals(separator)){
    		params.add(new BasicNameValuePair("separator", separator));
    	}
    	params = paramBuilder.addParams(context, "articlefavorite", tt, params);
    	String result = new HttpRequester().postRequest(context, params, ApiUrls.articleFavoriteUrl, AnalyticsClient.appId);
    	
    	return result;
    }

    /**
     * App Close event
     *
     * @param uid
     */
    public String appClose(String uid) {
    	String tt = String.valueOf(System.currentTimeMillis());
    	
    	if(!"".equals(AnalyticsClient.reportInterval) 
    			&& AnalyticsClient.reportInterval != null 
    			&& !"0".equals(AnalyticsClient.reportInterval)){
			// The close event is stored first, so the forced upload below includes it.
			store.open();
			store.insertEvent("appclose", uid, "", "", "", "", "", "", "", "", "", "", tt, "", "", "", "");
			store.close();
			if(scheduler != null){
				// shutdown lets an upload already running finish but stops any later periodic
				// runs.
				scheduler.shutdown();
			}
			//退出时强制提交
			DataAnalysisUploader.uploadEvents(context);
			// In batch mode the result is always "", because no request for this event was made
			// here.
			return "";
		}
    	
    	//多参数
    	ParamListBuilder paramBuilder = new ParamListBuilder();
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	if(!"".equals(uid)){
    		params.add(new BasicNameValuePair("uid", uid));
    	}
    	params = paramBuilder.addParams(context, "appclose", tt, params);
    	
    	// In direct mode the close event is posted first; then the scheduler is stopped and
    	// anything still stored is uploaded.
    	String result = new HttpRequester().postRequest(context, params, ApiUrls.appCloseUrl, AnalyticsClient.appId);
    	
    	if(scheduler != null){
			scheduler.shutdown();
		}
    	
    	//退出时强制提交
    	DataAnalysisUploader.uploadEvents(context);
    	
    	return result;
    }
  
    /**
     * 文章列表推荐点击
     * @param uid
     * @param cname
     * @param aid
     * @param bid
     * @param rt
     */
    public String articleClick(String uid, String cname, String aid, String bid, String rt, String separator){
    	String tt = String.valueOf(System.currentTimeMillis());
    	
    	if(!"".equals(AnalyticsClient.reportInterval) && AnalyticsClient.reportInterval != null && !"0".equals(AnalyticsClient.reportInterval)){
			store.open();
			// This is the only event that fills bid and rt, in the two slots after aid.
			String id = String.valueOf(store.insertEvent("articleclick", uid, "", "", cname, aid, bid, rt, "", "", "", "", tt, "", "", separator, ""));
			store.close();
			return id;
		}
    	
    	ParamListBuilder paramBuilder = new ParamListBuilder();
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	if(!"".equals(uid)){
    		params.add(new BasicNameValuePair("uid", uid));
    	}
    	if(!"".equals(cname)){
    		params.add(new BasicNameValuePair("cname", cname));
    	}
    	if(!"".equals(aid)){
    		params.add(new BasicNameValuePair("aid", aid));
    	}
    	// bid and rt follow the same rule: an empty value is omitted.
    	if(!"".equals(bid)){
    		params.add(new BasicNameValuePair("bid", bid));
    	}
    	if(!"".equals(rt)){
    		params.add(new BasicNameValuePair("rt", rt));
    	}
    	if(!"".equals(separator)){
    		params.add(new BasicNameValuePair("separator", separator));
    	}
    	params = paramBuilder.addParams(context, "articleclick", tt, params);
    	String result = new HttpRequester().postRequest(context, params, ApiUrls.articleClickUrl, AnalyticsClient.appId);
    	
    	return result;
    }
    
    /**
     * 文章评论
     * @param uid
     * @param cname
     * @param aid
     */
    public String articleComment(String uid, String cname, String aid, String separator){
    	String tt = String.valueOf(System.currentTimeMillis());
    	
    	if(!"".equals(AnalyticsClient.reportInterval) && AnalyticsClient.reportInterval != null && !"0".equals(AnalyticsClient.reportInterval)){
			store.open();
			// The same slot layout as articleLike, with the event name "articlecomment".
			String id = String.valueOf(store.insertEvent("articlecomment", uid, "", "", cname, aid, "", "", "", "", "", "", tt, "", "", separator, ""));
			store.close();
			return id;
		}
    	
    	ParamListBuilder paramBuilder = new ParamListBuilder();
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	if(!"".equals(uid)){
    		params.add(new BasicNameValuePair("uid", uid));
    	}
    	if(!"".equals(cname)){
    		params.add(new BasicNameValuePair("cname", cname));
    	}
    	if(!"".equals(aid)){
    		params.add(new BasicNameValuePair("aid", aid));
    	}
    	if(!"".equals(separator)){
    		params.add(new BasicNameValuePair("separator", separator));
    	}
    	params = paramBuilder.addParams(context, "articlecomment", tt, params);
    	// Posts to the comment endpoint; the return value is the server reply text.
    	String result = new HttpRequester().postRequest(context, params, ApiUrls.articleCommentUrl, AnalyticsClient.appId);
    	
    	return result;
    }
}
