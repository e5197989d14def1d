/*
 * Compresses a whole stream into an in-memory gzip buffer.
 */
package com.belratix.android.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

	/** Gzips everything the stream holds (the bytes are taken as they are, already in charset). */
	public static ByteArrayOutputStream compress(InputStream in, String charset) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			gzip.write(buf, 0, n);
		}
		// Closing the gzip stream writes the trailer, so the buffer is complete only after this.
		// The input stream is also closed here, so callers cannot read from it again.
		gzip.close();
		in.close();
		return out;
	}
}
