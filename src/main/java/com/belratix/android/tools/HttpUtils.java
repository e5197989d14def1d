/*
 * Posts raw bytes and reports only the status code, with 10 second connect and read limits.
 */
package com.belratix.android.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/** POSTs the bytes as they are and returns the HTTP status; a failed connection throws. */
	public static int post(String url, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			// The reply body is discarded. A 4xx or 5xx status comes back as its code rather than
			// as an exception, and the error stream may be null, hence the check.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) in.close();
			Logger.debug("HttpUtils.post " + url + " -> " + code);
			return code;
		} finally {
			// Runs after a thrown exception too.
			conn.disconnect();
		}
	}
}
