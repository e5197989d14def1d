/*
 * Turns the online config's monitor list from JSON text into MonitorItem objects, one per array
 * element, in the same order.
 */
package com.belratix.android.tools;

import com.belratix.android.model.MonitorItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the online config's "m" array: [{"type","id","event","page"}, ...].
 */
public class MonitorParser {

	public static List<MonitorItem> parse(String json) throws JSONException {
		List<MonitorItem> items = new ArrayList<MonitorItem>();
		// A malformed string, or any element that is not an object, throws JSONException and no
		// list is returned.
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			// A missing key gives null rather than ""; for example, [{"type":"click","id":"a"}]
			// yields one item whose event and page are null.
			items.add(new MonitorItem().setType(o.optString("type", null)).setId(o.optString("id", null))
					.setEvent(o.optString("event", null)).setPage(o.optString("page", null)));
		}
		return items;
	}
}
