/*
 * On a worker thread, encodes content with the given charset, gzips it through GzipUtils and POSTs
 * the bytes to url with HttpUtils. Failures are logged and not rethrown, and the compressed stream
 * is closed in finally even when the send fails.
 */
package com.belratix.android.sender;

import com.belratix.android.tools.GzipUtils;
import com.belratix.android.tools.HttpUtils;
import com.belratix.android.tools.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 远程http Post发送
 */
public class GzipPostTask implements Runnable {

	private String url = "";
	private String content = "";
	private String charset = "UTF-8";

	public GzipPostTask(String url, String cnt, String charset) {
		Logger.debug("ttt HttpPostGzipThread toUrl=" + url);
		Logger.debug("ttt HttpPostGzipThread cnts=" + cnt);
		this.url = url;
		this.content = cnt;
		this.charset = charset;
	}

	@Override
	public void run() {
		ByteArrayOutputStream send = null;
		try {
			// InputStream -> ByteArrayOutputStream
			send = GzipUtils.compress(new ByteArrayInputStream((content).getBytes(charset)), charset);
			byte[] b = send.toByteArray();//数据压缩
			if (null != b) HttpUtils.post(url, b);
		} catch (UnsupportedEncodingException e) {
			Logger.error("HttpPostGzipThread UnsupportedEncodingException", e);
		} catch (Throwable e) {
			System.out.println("PostGzip==" + e.getStackTrace());
			Logger.error("HttpPostGzipThread IOException", e);
		} finally {
			if (send != null) {
				try {
					send.close();
				} catch (Exception e) {
				}
			}
		}

	}

}
