/*
 * Receives the outcome of the poster download that EpaperFragment.sharePoster starts and passes
 * success to the UI thread through PosterShowRunnable, which reads the dialog, file name and url
 * kept here. onStart and onFailure do nothing, so a failed download leaves the dialog open as it
 * was.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui;

import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.widget.PosterAlertDialog;

class PosterSaveCallback implements RequestCallback<String> {
    final EpaperFragment epaperFragment;
    final PosterAlertDialog dialog;
    final String imageName;
    final String url;

    PosterSaveCallback(EpaperFragment EpaperFragment, PosterAlertDialog posterDialog, String imageName2, String url) {
        this.epaperFragment = EpaperFragment;
        this.dialog = posterDialog;
        this.imageName = imageName2;
        this.url = url;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String bytes) {
        // The downloaded string is unused, since the image is loaded by file name and url; nothing
        // runs once the fragment has lost its activity, is being removed or is detached.
        if (epaperFragment.getActivity() != null) {
            if (!epaperFragment.isRemoving() && !epaperFragment.isDetached()) {
                epaperFragment.getActivity().runOnUiThread(new PosterShowRunnable(this));
            }
        }
    }

    @Override
    public void onFailure(String exception) {

    }
}
