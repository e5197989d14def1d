/*
 * Hands one file path to the platform media scanner with no MIME type and no completion callback,
 * so the gallery picks the file up.
 */
package com.galvovex.jinrongshibao.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Makes a saved picture visible in the gallery. */
public class MediaScanner {

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
