/*
 * Reads device, network, telephony and location facts, each turned into text. It also keeps small
 * values in two private preference files: one for the cached online config, the other for the time
 * the app went to the background. Lookups that may lack a permission or a service return ""
 * instead of throwing.
 */
package com.belratix.android.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Device and network facts for the behaviour records, and the agent's small stored values
 * (cached online config, time of going to background).
 */
public class AndroidUtils {

	private static final String PREFS = "belratix_agent";
	private static final String CFG_PREFS = "belratix_cfg";

	/** "WIFI", the mobile subtype (e.g. "LTE"), or "null" with no active network. */
	public static String getNettype(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// The string "null", not a null reference, so callers can compare without a null check;
		// BehaviorStorage.send compares the result against "WIFI".
		if (info == null || !info.isConnected()) return "null";
		if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
		String sub = info.getSubtypeName();
		// An empty or blank subtype name falls back to "MOBILE".
		return isEmptyString(sub) ? "MOBILE" : sub;
	}

	/** Screen resolution as "widthxheight". */
	public static String getRS(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Uses the current orientation, so the two numbers swap when the screen rotates; for
		// example, 1080x1920 in portrait becomes 1920x1080 in landscape.
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone-state permission this throws, and the catch returns "".
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Throwable t) {
			return "";
		}
	}

	public static boolean isEmptyString(String s) {
		// Whitespace-only strings count as empty.
		return s == null || s.trim().length() == 0;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneDevBuild() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/** The serving network operator (MCC+MNC), or "" when unknown. */
	public static String buildStatitionInfo4Behaviour(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String op = tm.getNetworkOperator();
			return op == null ? "" : op;
		} catch (Throwable t) {
			return "";
		}
	}

	/** Last known position as "latitude,longitude", or "" without one or without permission. */
	public static String getGpsInfo(Context context) {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// Only enabled providers are asked. The first one with a last fix wins, and that fix
			// is returned however old it is.
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null) return l.getLatitude() + "," + l.getLongitude();
			}
		} catch (Throwable t) {
			Logger.log(t);
		}
		return "";
	}

	public static void saveCfgData(Context context, Map<String, String> cfg) {
		SharedPreferences.Editor editor = context.getSharedPreferences(CFG_PREFS, Context.MODE_PRIVATE).edit();
		// Merges into the stored config: keys absent from cfg keep their old values.
		for (Map.Entry<String, String> e : cfg.entrySet()) {
			editor.putString(e.getKey(), e.getValue());
		}
		editor.commit();
	}

	public static Map<String, String> readCfgData(Context context) {
		Map<String, String> cfg = new HashMap<String, String>();
		for (Map.Entry<String, ?> e : context.getSharedPreferences(CFG_PREFS, Context.MODE_PRIVATE).getAll().entrySet()) {
			// Every stored value comes back as text, whatever type it was saved as; a new map is
			// built on each call.
			cfg.put(e.getKey(), String.valueOf(e.getValue()));
		}
		return cfg;
	}

	public static long readToBackTm(Context context) {
		// 0 when no time has been saved.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("toBackTm", 0);
	}

	public static void saveToBackTm(Context context, long time) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("toBackTm", time).commit();
	}
}
