/*
 * Holds one process-wide settings object built from the manifest and fed by the online update. The
 * constructor copies every MANA_ meta-data entry, trimmed and turned to text. It adds the app's
 * version name as MANA_APPV when the manifest has none. getCfgByKey consults the live online map,
 * then the cached copy in preferences, then the manifest copy, unless the flag is "private".
 */
package com.belratix.android.handle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belratix.android.tools.AndroidUtils;
import com.belratix.android.tools.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The agent's settings. The private config is the manifest's MANA_* meta-data (MANA_APPV defaults
 * to the app's version name); the online config (ConfigUpdateTask) is held in memory and cached.
 * A key is looked up online, then in the cache, then privately; with the "private" flag set only
 * the private config counts.
 */
public class ConfigHandle {

	private static ConfigHandle instance;
	private final Context context;
	private final Map<String, String> privateCfg = new ConcurrentHashMap<String, String>();
	private final Map<String, String> onlineCfg = new ConcurrentHashMap<String, String>();
	/**
	 * Volatile so that a flag set on one thread is seen by readers on others; any value other than
	 * "private" acts as "online".
	 */
	private volatile String cfgFileUseFlag = "online";

	private ConfigHandle(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		try {
			ApplicationInfo info = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null) {
				for (String key : meta.keySet()) {
					// Non-string values such as numbers are stored in their toString form.
					if (key.startsWith("MANA_") && meta.get(key) != null) privateCfg.put(key, meta.get(key).toString().trim());
				}
			}
			if (!privateCfg.containsKey("MANA_APPV")) {
				String v = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
				if (v != null) privateCfg.put("MANA_APPV", v);
			}
		} catch (Throwable t) {
			Logger.error("ConfigHandle: reading meta-data failed", t);
		}
	}

	public static synchronized ConfigHandle getInstance(Context context) {
		if (instance == null) instance = new ConfigHandle(context);
		return instance;
	}

	public String getCfgByKey(String key) {
		// Example: for MANA_APPKEY missing online and in the cache, the manifest value is
		// returned; with the flag "private", the manifest value is returned even when an online
		// value exists.
		if (!"private".equals(cfgFileUseFlag)) {
			String v = onlineCfg.get(key);
			if (v == null) v = AndroidUtils.readCfgData(context).get(key);
			if (v != null) return v;
		}
		return privateCfg.get(key);
	}

	public void setOnlineCfgByKey(String key, String value) {
		onlineCfg.put(key, value);
		// A new online value switches the flag back, undoing an earlier "private".
		cfgFileUseFlag = "online";
	}

	public void setCfgFileUseFlag(String flag) {
		cfgFileUseFlag = flag;
	}
}
