/*
 * Starts the behaviour agent once and funnels page and recommendation events into it. The first
 * call of onResume, onPause or onRecommCliEvent with a non-null context keeps the application
 * context, makes the install id and starts four daemon threads; later calls only record. onResume
 * opens a record in BehaviorHandle keyed by the activity's class name, and onPause closes that
 * same record, which queues it for BehaviorSender. Recommendation events skip BehaviorHandle and
 * go straight to the sender's queue.
 */
package com.belratix.android;

import android.app.Activity;
import android.content.Context;

import com.belratix.android.handle.BehaviorHandle;
import com.belratix.android.handle.ConfigHandle;
import com.belratix.android.model.EventRecord;
import com.belratix.android.model.MonitorItem;
import com.belratix.android.sender.BehaviorSender;
import com.belratix.android.sender.ConfigUpdateTask;
import com.belratix.android.sender.ForegroundMonitorTask;
import com.belratix.android.sender.SendOfflineTask;
import com.belratix.android.tools.Logger;
import com.belratix.newssdk.util.DeviceUtils;

import java.net.URI;
import java.util.List;
import java.util.UUID;

/**
 * Front of the behaviour agent. The first call with a context starts it: the online config update,
 * the send of what was stored offline, the sender thread and the foreground monitor. Page views
 * (onResume/onPause) and recommendation events are queued for BehaviorSender.
 */
public class MAgent {

	private static final String LIB_VERSION = "1.0.0";
	private static final String BEHS_ROOT = "https://mana.belratix.example/mana";

	public static boolean isnewUser = false;
	/**
	 * Set once by start and never cleared here; non-null means the threads are already running.
	 */
	private static Context context;
	private static String uuid;
	private static List<MonitorItem> monitorItems;

	public static void setDebugMode(boolean debug) {
		Logger.setDebug(debug);
	}

	private static synchronized void start(Context ctx) {
		// The check and the assignment sit in one synchronized method, so two first calls on
		// different threads cannot start the threads twice; a null ctx leaves the agent unstarted
		// for a later call.
		if (context != null || ctx == null) return;
		context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
		// Runs after context is set, because getUuid does nothing while context is null.
		getUuid();
		ConfigHandle cfg = ConfigHandle.getInstance(context);
		String appKey = cfg.getCfgByKey("MANA_APPKEY");
		daemon(new ConfigUpdateTask(context, appKey, cfg), "MAgent-cfg");
		daemon(new SendOfflineTask(context, appKey), "MAgent-offline");
		daemon(new BehaviorSender(context), "MAgent-sender");
		daemon(ForegroundMonitorTask.getInstance(context), "MAgent-fg");
	}

	private static void daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		// Daemon threads do not keep the VM alive on their own.
		t.setDaemon(true);
		t.start();
	}

	/** The install's id, made once and kept in "apprtdata"; isnewUser is set when it is made. */
	public static synchronized String getUuid() {
		if (uuid == null && context != null) {
			uuid = DeviceUtils.getUuid(context);
			if (uuid == null || uuid.length() == 0) {
				// A random UUID with its dashes removed, 32 hex characters.
				uuid = UUID.randomUUID().toString().replace("-", "");
				DeviceUtils.saveUuid(context, uuid);
				isnewUser = true;
			}
		}
		return uuid == null ? "" : uuid;
	}

	public static String getUserid() {
		return "";
	}

	public static String getUseridType() {
		return "";
	}

	public static String getLibV(Context ctx) {
		return LIB_VERSION;
	}

	/** The behaviour server's root; with the app.server setting, that server with the same path. */
	public static String getBehsRootUrl(Context ctx) {
		String server = System.getProperty("app.server");
		// With app.server set to a server root S, the result is S followed by the raw path of
		// BEHS_ROOT, so the paths that callers append stay the same on any server.
		return server == null ? BEHS_ROOT : server + URI.create(BEHS_ROOT).getRawPath();
	}

	public static void setMonitorItems(List<MonitorItem> items) {
		monitorItems = items;
	}

	public static void onResume(Activity activity) {
		start(activity);
		// The record is keyed by the activity's class name; onPause must pass the same name for
		// endEvent to find it.
		if (activity != null) BehaviorHandle.getInstance(activity).addBehavior(new EventRecord(activity, activity.getClass().getName()));
	}

	public static void onPause(Activity activity) {
		start(activity);
		if (activity != null) BehaviorHandle.getInstance(activity).endEvent(activity, activity.getClass().getName());
	}

	public static void onRecommCliEvent(Context ctx, String name, String type, String value) {
		start(ctx);
		BehaviorSender.enqueue(new EventRecord(ctx, name, type, value));
	}
}
