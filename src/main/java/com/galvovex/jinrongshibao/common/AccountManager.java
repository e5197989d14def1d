/*
 * Hands the picture picker one Glide-backed image engine, kept in a process-wide singleton. The
 * image, video and selector getters all return that same engine instance. Each load call starts a
 * Glide request bound to the given context, so requests follow that screen's lifecycle.
 */
package com.galvovex.jinrongshibao.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/** The picture picker's image loading, through Glide; one engine serves pictures and videos. */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    /**
     * One engine is created with the singleton, so every caller shares it and its Glide settings.
     */
    private final ImageEngine engine = new GlideEngine();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public ImageEngine getImageEngine() {
        return engine;
    }

    public ImageEngine getVideoEngine() {
        return engine;
    }

    public ImageEngine getSelectorStyle() {
        return engine;
    }

    /**
     * Plain loads keep the picture's own size; the two-size form caps it at maxWidth by maxHeight;
     * album covers are 180 by 180 bitmaps and grid cells 200 by 200, both center-cropped.
     */
    static class GlideEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView view) {
            Glide.with(context).load(url).into(view);
        }

        @Override
        public void loadImage(Context context, ImageView view, String url, int maxWidth, int maxHeight) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(view);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView view) {
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(view);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView view) {
            Glide.with(context).load(url).override(200, 200).centerCrop().into(view);
        }

        /**
         * Pausing and resuming act on Glide's request manager for that context, for example while
         * a grid scrolls.
         */
        @Override
        public void pauseRequests(Context context) {
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    }
}
