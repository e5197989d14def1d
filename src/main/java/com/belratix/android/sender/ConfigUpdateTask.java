/*
 * Fetches the online configuration for an app key on a worker thread. It POSTs {"appkey": key} to
 * the root URL plus "/cfg/sdk" and stores every non-null response field in ConfigHandle. The "m"
 * field is parsed into monitor items for MAgent, and all other fields are cached through
 * AndroidUtils.saveCfgData. If the request fails, returns nothing, cannot be parsed, or has no
 * field besides "m", the finally block switches ConfigHandle to the "private" config file.
 */
package com.belratix.android.sender;

import android.content.Context;
import android.os.Looper;

import com.belratix.android.MAgent;
import com.belratix.android.handle.CommuHandle;
import com.belratix.android.handle.ConfigHandle;
import com.belratix.android.tools.AndroidUtils;
import com.belratix.android.tools.Logger;
import com.belratix.android.tools.MonitorParser;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更新在线配置文件同步线程
 */
public class ConfigUpdateTask implements Runnable {

	private Context context = null;
	private String appKey = null;
	private ConfigHandle configHandle = null;

	public ConfigUpdateTask(Context ctx, String appKey, ConfigHandle cfgHandle) {

		try {
			context = ctx;
			this.appKey = appKey;
			this.configHandle = cfgHandle;

		} catch (Throwable t) {
			Logger.debug(t.toString());
		}
	}

	protected String buildConfigUrl() {
		StringBuilder s = null;
		try {
			s = new StringBuilder();
			s.append(MAgent.getBehsRootUrl(context)).append("/cfg/sdk");


		} catch (Throwable t) {
			Logger.error("_getRequestString异常", t);
		}
		return s.toString();
	}

	@Override
	public void run() {

		// Becomes true only after at least one field other than "m" has been collected and queued
		// for caching.
		boolean downloadSuccessed = false;
		try {
			Looper.prepare();
			/*
			 * 根据App key取得在线配置信息
			 */
			String url = buildConfigUrl();
			JSONObject cfgJson = new JSONObject();
			cfgJson.put("appkey", appKey);
			String resp = "";
			if (url != null && !"".equals(url)) {

				resp = CommuHandle.postRequest(url, cfgJson);
			}

			if (resp != null && !"".equals(resp)) {
				Map<String, String> cfgmap = new ConcurrentHashMap<String, String>();

				JSONObject respJson = new JSONObject(resp);


				Iterator<?> it = respJson.keys();
				while (it.hasNext()) {
					String key = it.next().toString();
					Object value = respJson.get(key);
					if (value == null) {
						continue;
					}

					String strValue = value.toString().trim();
					Logger.debug(" online key: " + key + "online  value: " + strValue);

					//放入内存
					configHandle.setOnlineCfgByKey(key, strValue);

					// The "m" value is cast to JSONArray. Any other type throws, which ends the
					// loop early and, when no caching happened yet, leads to the "private"
					// fallback.
					if (key.equalsIgnoreCase("m")) {
						MAgent.setMonitorItems(MonitorParser.parse(((JSONArray) value).toString()));
					} else {
						cfgmap.put(key, strValue);
					}
				}

				if (cfgmap.size() > 0) {

					downloadSuccessed = true;

					//配置信息放入缓存
					AndroidUtils.saveCfgData(context, cfgmap);


					/*
					 * 删除无效配置
					 */
					Object value = cfgmap.get("sendNet");
					Object maxcachemb = cfgmap.get("maxcachemb");
					if ("0".equals(maxcachemb)) {
						cfgmap.remove(maxcachemb);
					}
					Logger.debug("load online config success. " +
							"sendmode is:" + ((value != null) ? value.toString() : ""));

				}
			}

		} catch (Throwable t) {// 1,获取数据异常,2、解析数据异常
			Logger.error("CfgUpdateThread异常", t);
		} finally {
			// Runs on every failure path, including exceptions thrown while parsing.
			if (!downloadSuccessed) {
				configHandle.setCfgFileUseFlag("private");
				Logger.debug("load online config not normally");
			}
		}

	}

}
