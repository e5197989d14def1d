/*
 * Static drawing helpers for the audio player's icons, recolouring a bitmap into a new one and
 * leaving the source untouched.
 */
package com.galvovex.jinrongshibao.audio.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** Helpers of the audio player's icons. */
public class AudioPlayerManager {
    /** A copy of the icon painted in one colour, its alpha kept (null stays null). */
    public static Bitmap tintBitmap(Bitmap source, int color) {
        if (source == null) return null;
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps the source's alpha and replaces its colour, so transparent pixels stay
        // transparent and opaque ones take the given colour.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }
}
