/*
 * Builds plain text from an item's share info and opens the system chooser from the given
 * activity.
 */
package com.belratix.newssdk.share;

import android.content.Intent;

import com.belratix.newssdk.activity.ContentViewActivity;
import com.belratix.newssdk.util.LogUtils;

import org.json.JSONObject;

/** Shares an item from its page ({"title","url"} from the page's onShare) through the system share sheet. */
public class ShareHelper {

	public void share(String shareInfo, ContentViewActivity activity) {
		String text = shareInfo;
		try {
			JSONObject info = new JSONObject(shareInfo);
			// Missing fields read as ""; for example, a title with no url gives just the title,
			// since trim drops the trailing space.
			text = (info.optString("title") + " " + info.optString("url")).trim();
		} catch (Exception e) {
			// Text that is not JSON is shared unchanged.
			LogUtils.logError("ShareHelper: not JSON", e);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, null));
	}
}
