/*
 * Keeps the SDK's process-wide state: the application context from init, the detail activities by
 * content-view name, and the spots by key. init must run, and the key must be registered with
 * registerDspot, before createNewsFragment returns a recommend fragment. That fragment gets the
 * spot, its content-view name and the config handler that init refreshed. The URL, progress and
 * token getters are read by the SDK's pages.
 */
package com.belratix.newssdk;

import android.app.Activity;
import android.content.Context;

import com.belratix.newssdk.config.SdkConfigHandler;
import com.belratix.newssdk.ui.BaseNewsFragment;
import com.belratix.newssdk.ui.OtherViewFragment;
import com.belratix.newssdk.ui.RecomViewFragment;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The news SDK's entry: the app registers its detail activities and its ad spots (dspot, by a
 * key), then asks for the news fragment of a key: the recommend page of the key's spot, the
 * waiting page before init, the error page for an unknown key.
 */
public class NewsSdk {

	private static final String SDK_VERSION = "1.0.0";
	private static final String RECOM_URL = "http://news.belratix.example/newsagent/recom";

	private static Context context;
	private static boolean debug = false;
	/**
	 * Holds the activity instance itself, keyed by content-view name; a second registration under
	 * the same name replaces the first.
	 */
	private static final Map<String, Activity> contentViews = new ConcurrentHashMap<String, Activity>();
	/**
	 * Each value is {dspot, contentViewName}; registering a key again replaces its pair.
	 */
	private static final Map<String, String[]> dspots = new ConcurrentHashMap<String, String[]>();

	public static void init(Context ctx) {
		context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
		// Calling init again refreshes the config handler with the new context.
		SdkConfigHandler.refreshInstance(context);
	}

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void setDetailActivity(Activity activity, String contentViewName) {
		contentViews.put(contentViewName, activity);
	}

	public static Map<String, Activity> getContentViews() {
		return contentViews;
	}

	public static void registerDspot(String key, String dspot, String contentViewName) {
		dspots.put(key, new String[]{dspot, contentViewName});
	}

	public static BaseNewsFragment createNewsFragment(String key) {
		// Code "1": init has not run yet.
		if (context == null) return new OtherViewFragment(null, null, null, "1");
		String[] spot = dspots.get(key);
		// Code "2": no spot is registered for this key.
		if (spot == null) return new OtherViewFragment(null, null, null, "2");
		return new RecomViewFragment(spot[0], spot[1], SdkConfigHandler.getInstance(context));
	}

	/** The recommend page; with the app.server setting, that server with the same path. */
	public static String getRecomUrl() {
		String server = System.getProperty("app.server");
		// Same rule as the agent's root URL: only the path of RECOM_URL is kept after the
		// app.server value.
		return server == null ? RECOM_URL : server + URI.create(RECOM_URL).getRawPath();
	}

	public static int getProgressHeight() {
		return 6;
	}

	public static String getProgressColor() {
		return "#C8161D";
	}

	public static boolean isShowProgress() {
		return true;
	}

	public static String getAppToken() {
		// null before init; otherwise MANA_APPKEY from the SDK's config handler.
		return context == null ? null : SdkConfigHandler.getInstance(context).getConfig("MANA_APPKEY");
	}

	public static String getSdkVersion() {
		return SDK_VERSION;
	}
}
