/*
 * Runs one video upload off the main thread and reports every result to a VideoUploadListener on
 * the main thread. init asks OssUploadManager to set up and shows a network error if that fails.
 * uploadVideo shows loading, then sends the file through ImageUploader.upload on a new
 * single-thread executor. Any exception becomes an empty URL. A task posted to the main looper
 * then hides loading and reports progress, state and URL, in that order. handleUploadFailure only
 * shows a fixed error message.
 */
package com.galvovex.jinrongshibao.videoupload.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.jinrongshibao.common.OssUploadManager;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.upload.presenter.ImageUploader;
import com.galvovex.jinrongshibao.videoupload.view.VideoUploadListener;

import java.io.File;
import java.util.concurrent.Executors;

/** Uploads one video file to the server's upload endpoint, reporting to its listener on the main thread. */
public class VideoUploader {
    private final VideoUploadListener listener;
    /**
     * Bound to the main looper, so every listener call inside the posted task runs on the UI
     * thread, whichever thread uploaded.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public VideoUploader(Context context, VideoUploadListener listener) {
        this.listener = listener;
    }

    /** Makes sure the upload settings are there. */
    public void init() {
        // The callback only overrides onSuccess: a false result shows the network error, and true
        // does nothing.
        OssUploadManager.getInstance().init(new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                if (!ok) listener.showNetError();
            }
        });
    }

    /** type 1 is an article's video. */
    public void uploadVideo(final String path, final int type) {
        // Runs on the caller's thread, before any background work starts.
        listener.showLoading();
        Executors.newSingleThreadExecutor().execute(() -> {
            String url;
            try {
                // The folder is always "creation". The kind is "video" only for type 1 and "file"
                // for any other value.
                url = ImageUploader.upload("creation", type == 1 ? "video" : "file", new File(path));
            } catch (Exception e) {
                url = "";
            }
            // Copied into a final local so the main-thread lambda can capture it, since url is
            // assigned twice.
            final String result = url;
            main.post(() -> {
                listener.hideLoading();
                // Progress is reported once, only on success, as the whole file length at 100
                // percent; there are no intermediate updates.
                if (!result.isEmpty()) listener.onUploadProgress(new File(path).length(), 100);
                listener.onUploadStateChanged(!result.isEmpty());
                // Called on failure too, with "", so the receiver must check for the empty string.
                listener.onVideoUploaded(result);
            });
        });
    }

    public void handleUploadFailure() {
        listener.showError("视频上传失败，请重试");
    }
}
