/*
 * Buffers behaviour payloads in an app-private file and uploads the whole file in one POST.
 * saveToFile appends one line per payload. send reads the file, gzips it if asked, and posts it
 * through HttpUtils to the behaviour server's /behs/behlog path. Both methods lock the same
 * instance, so no line can be appended between the read and the delete that follows a successful
 * post.
 */
package com.belratix.android.handle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belratix.android.MAgent;
import com.belratix.android.model.EventRecord;
import com.belratix.android.tools.AndroidUtils;
import com.belratix.android.tools.GzipUtils;
import com.belratix.android.tools.HttpUtils;
import com.belratix.android.tools.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

/**
 * The file of behaviour lines waiting to be sent (one payload per line). send posts the whole file
 * to the behaviour server and empties it only when the server took it, so lines saved while
 * offline or after a failed post go with the next send.
 */
public class BehaviorStorage {

	/**
	 * True only while send is running; the finally block clears it even when the post throws.
	 */
	public static boolean batchPending = false;
	private static BehaviorStorage instance;
	/**
	 * The application context from the first getInstance; isConnected answers false until then.
	 */
	private static Context context;
	private final File file;

	private BehaviorStorage(Context ctx) {
		file = new File(ctx.getFilesDir(), "belratix_behs.txt");
	}

	public static synchronized BehaviorStorage getInstance(Context ctx) {
		if (instance == null) {
			context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
			instance = new BehaviorStorage(context);
		}
		return instance;
	}

	public static boolean isConnected() {
		if (context == null) return false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public synchronized void saveToFile(String payload, EventRecord record) {
		if (payload == null) return;
		try {
			// Opened in append mode, so earlier unsent lines stay; on a write failure the payload
			// is logged and dropped.
			FileOutputStream out = new FileOutputStream(file, true);
			out.write((payload + "\n").getBytes("UTF-8"));
			out.close();
		} catch (Throwable t) {
			Logger.error("BehaviorStorage.saveToFile", t);
		}
	}

	/**
	 * Sends what is stored when the network suits sendNet ("WIFI" only on wifi, anything else on
	 * any connection), gzipped when gzip is set.
	 */
	public synchronized void send(String sendNet, boolean gzip, EventRecord record) {
		// Example: sendNet "wifi" on an LTE link returns here and keeps the file. sendNet "ALL"
		// goes on; with no network the post throws and is logged, and the file also stays.
		if ("WIFI".equalsIgnoreCase(sendNet) && !"WIFI".equals(AndroidUtils.getNettype(context))) return;
		if (!file.exists() || file.length() == 0) return;
		batchPending = true;
		try {
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			FileInputStream in = new FileInputStream(file);
			byte[] b = new byte[4096];
			// Reads the whole file into memory before posting.
			for (int n; (n = in.read(b)) > 0; ) content.write(b, 0, n);
			in.close();
			byte[] body = gzip ? GzipUtils.compress(new ByteArrayInputStream(content.toByteArray()), "UTF-8").toByteArray() : content.toByteArray();
			if (HttpUtils.post(MAgent.getBehsRootUrl(context) + "/behs/behlog", body) == HttpURLConnection.HTTP_OK) {
				// Any other status, or an exception, leaves the file for the next send.
				file.delete();
			}
		} catch (Throwable t) {
			Logger.error("BehaviorStorage.send", t);
		} finally {
			batchPending = false;
		}
	}
}
