/*
 * Builds the batch from every stored row, turning each into a JSON object of its non-empty fields.
 * The array goes out as the data parameter of a single post. Deletion reaches only rows up to the
 * last id that was read.
 */
package com.galvovex.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the events stored by AnalyticsClient in one batch to batchCommitUrl and deletes them once
 * the server has answered; after a failed post they stay for the next run.
 */
public class DataAnalysisUploader {

	/**
	 * The method is static and synchronized, so within a process only one upload runs at a time.
	 */
	public static synchronized void uploadEvents(Context context) {
		EventDatabase store = new EventDatabase(context);
		store.open();
		try {
			List<Map<String, String>> rows = store.getEvents();
			if (rows.isEmpty()) {
				return;
			}
			ParamMapBuilder mapBuilder = new ParamMapBuilder();
			JSONArray data = new JSONArray();
			long maxId = 0;
			for (Map<String, String> row : rows) {
				Map<String, Object> event = new HashMap<String, Object>();
				for (Map.Entry<String, String> e : row.entrySet()) {
					// Null and empty values are dropped, and _id and t are left out of the event
					// body; t is passed separately on the next call.
					if (e.getValue() != null && !"".equals(e.getValue()) && !"_id".equals(e.getKey()) && !"t".equals(e.getKey())) {
						event.put(e.getKey(), e.getValue());
					}
				}
				mapBuilder.buildParams(context, row.get("type"), row.get("t"), row.get("bid"), event);
				data.put(new JSONObject(event));
				// Rows come in _id order, so the last row holds the largest id; with rows 4, 5 and
				// 9, maxId ends as 9.
				maxId = Long.parseLong(row.get("_id"));
			}
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("data", data.toString()));
			params = new ParamListBuilder().addParams(context, "batchcommit", String.valueOf(System.currentTimeMillis()), params);
			String result = new HttpRequester().postRequest(context, params, ApiUrls.batchCommitUrl, AnalyticsClient.appId);
			if (!"".equals(result) && !"null".equals(result)) {
				store.deleteEvents(maxId);
			}
		} finally {
			store.close();
		}
	}
}
