/*
 * Lists the callbacks VideoUploader makes on the main thread, on top of BaseView's loading and
 * error display.
 */
package com.galvovex.jinrongshibao.videoupload.view;

import com.galvovex.jinrongshibao.mvp.base.view.BaseView;

/** What a VideoUploader reports. */
public interface VideoUploadListener extends BaseView {
    void showMessage(String message);

    /**
     * VideoUploader passes true when the returned URL is non-empty.
     */
    void onUploadStateChanged(boolean isSuccess);

    /** The uploaded video's URL ("" when the upload failed). */
    void onVideoUploaded(String fileUrl);

    /**
     * VideoUploader calls this only after a success, with the file's full byte length and 100.
     */
    void onUploadProgress(long uploaded, int percentage);
}
