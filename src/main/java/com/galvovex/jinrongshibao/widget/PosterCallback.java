/*
 * Receives the outcome of a poster download. On success it posts a PosterShowTask to the owner's
 * UI thread. On failure it shows a retry toast and dismisses both the owner's host dialog and the
 * poster dialog.
 */
package com.galvovex.jinrongshibao.widget;

import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;

class PosterCallback implements RequestCallback<String> {
    final ShareRouteHorizotalList owner;
    final PosterAlertDialog dialog;
    final String fileName;
    final String posterUrl;

    PosterCallback(ShareRouteHorizotalList owner, PosterAlertDialog dialog,String fileName,String posterUrl) {
        this.owner = owner;
        this.dialog = dialog;
        this.fileName=fileName;
        this.posterUrl=posterUrl;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String msg) {
        // Nothing is posted when the owner has no context or activity, so the poster dialog is
        // left as it is.
        if (owner.context!=null && owner.activity!=null){
            owner.activity.runOnUiThread(new PosterShowTask(this));
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.showShort(owner.context,"海报生成失败，请重试");
        if (owner.dialog!=null){
            owner.dialog.dismiss();
        }
        if (dialog!=null){
            dialog.dismiss();
        }
    }

}
