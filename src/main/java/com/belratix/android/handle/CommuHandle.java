/*
 * Sends a JSON object as a UTF-8 POST and gives back the reply text, with a 10 second connect and
 * read limit. Every failure becomes "": a non-200 status, or an exception such as one from a null
 * body. Callers therefore cannot tell a failure from an empty reply.
 */
package com.belratix.android.handle;

import com.belratix.android.tools.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class CommuHandle {

	/** POSTs the JSON and returns the reply body, or "" when the request fails. */
	public static String postRequest(String url, JSONObject body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Only 200 counts; other 2xx codes also return "" without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return "";
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
			in.close();
			return buf.toString("UTF-8");
		} catch (Throwable t) {
			Logger.error("CommuHandle.postRequest " + url, t);
			return "";
		} finally {
			// Runs on every path, including the early returns.
			if (conn != null) conn.disconnect();
		}
	}
}
