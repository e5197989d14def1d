/*
 * Support pieces for the media picker library. getMIMETypeFromUrl looks a MIME type up by file
 * extension. A query filter is keyed on file size, and a limit listener shows a toast when the
 * pick limit is hit. A transform copies each picked path into the app sandbox and reports it back
 * through the library's callback.
 */
package com.galvovex.jinrongshibao.util;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

public class FileTypeUtil {

    /** The MIME type by the file's extension, "application/octet-stream" when unknown. */
    public static String getMIMETypeFromUrl(String path) {
        // Spaces are encoded first so a name like "my pic.JPG" still yields an extension; the
        // extension is lowercased before lookup, so "JPG" finds image/jpeg, while an empty or
        // unknown extension falls through to the octet-stream default.
        String ext = MimeTypeMap.getFileExtensionFromUrl(path == null ? "" : path.replace(" ", "%20"));
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    /** The picker leaves out empty files. */
    public static class MediaFilter implements OnQueryFilterListener {
        @Override
        public boolean onFilter(LocalMedia media) {
            return media.getSize() <= 0;
        }
    }

    /** Tells how many of a kind (1 image, 2 background, else video) may be picked. */
    public static class MediaSelectionLimit implements OnSelectLimitTipsListener {
        private final int kind;
        private final int max;

        public MediaSelectionLimit(int kind, int max) {
            this.kind = kind;
            this.max = max;
        }

        @Override
        public boolean onSelectLimitTips(Context context, LocalMedia media, SelectorConfig config, int limitType) {
            // With max 9 and kind 1 the toast reads 最多选择9张图片; any kind other than 1 or 2 gets the
            // video wording. The method always returns true.
            Toast.makeText(context, "最多选择" + max + (kind == 1 ? "张图片" : kind == 2 ? "张背景图" : "个视频"), Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    /** Copies a picked file into the app's own folder, so its path can be read on Android Q and later. */
    public static class MediaResultListener implements UriToFileTransformEngine {
        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mimeType, OnKeyValueResultCallbackListener call) {
            // The original path is the callback key and the sandbox copy's path is its value.
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mimeType));
        }
    }
}
