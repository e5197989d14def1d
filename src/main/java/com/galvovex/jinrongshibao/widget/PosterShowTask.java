/*
 * Runnable for the UI thread that loads the downloaded poster into its dialog, using the file name
 * and URL the callback saved, and only while that dialog is still showing.
 */
package com.galvovex.jinrongshibao.widget;

class PosterShowTask implements Runnable {

    private PosterCallback owner;

    PosterShowTask(PosterCallback owner){
        this.owner=owner;
    }

    @Override
    public void run() {

        if (owner.dialog!=null && owner.dialog.isShowing()){
            String content=owner.fileName;
            String url=owner.posterUrl;
            owner.dialog.loadPoster(content,url);
        }


    }
}
