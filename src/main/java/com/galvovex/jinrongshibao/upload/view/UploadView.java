/*
 * Callbacks that UploadPresenter drives: upload pass or fail, progress by upload type, and
 * uploaded file locations.
 */
package com.galvovex.jinrongshibao.upload.view;

import com.galvovex.jinrongshibao.mvp.base.view.BaseView;

public interface UploadView extends BaseView {
    void showUploadResult(boolean b);
    void updateProgress(long progress, int type);
    void onPictureUploaded(String location);
    void onUploadSuccess(String location);
}
