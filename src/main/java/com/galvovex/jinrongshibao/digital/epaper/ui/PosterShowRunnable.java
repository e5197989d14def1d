/*
 * Runs on the UI thread after a poster download and loads the saved image into the dialog, only
 * while that dialog is still showing, so a dismissed dialog is left alone.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui;

class PosterShowRunnable implements Runnable {
    final PosterSaveCallback posterSaveCallback;

    PosterShowRunnable(PosterSaveCallback posterSaveCallback2) {
        this.posterSaveCallback = posterSaveCallback2;
    }

    @Override
    public void run() {
        if (posterSaveCallback.dialog != null) {
            if (posterSaveCallback.dialog.isShowing()) {
                this.posterSaveCallback.dialog.loadPoster(this.posterSaveCallback.imageName, this.posterSaveCallback.url);
            }
        }
    }
}
