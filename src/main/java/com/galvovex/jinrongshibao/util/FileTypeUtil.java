package com.galvovex.jinrongshibao.util;

import android.webkit.MimeTypeMap;

public class FileTypeUtil {

    /** The MIME type by the file's extension, "application/octet-stream" when unknown. */
    public static String getMIMETypeFromUrl(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path == null ? "" : path.replace(" ", "%20"));
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type != null ? type : "application/octet-stream";
    }
}
