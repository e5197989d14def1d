/*
 * Turns drawables and bitmaps into tinted copies, state-dependent selectors and colour lists, top
 * crops and small JPEG thumbnails for sharing. The core work sits in tintDrawable, tintBitmap,
 * drawableToBitmap, decodeFile, createSelector, createColorStateList, cropBitmap and
 * compressBitmap. Most of the other methods only forward to one of these under another name;
 * createSelectorDrawable first loads its drawables from resource ids. No state is kept between
 * calls, but drawableToBitmap can hand back the drawable's own bitmap and cropBitmap can recycle
 * its input.
 */
package com.galvovex.jinrongshibao.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Bitmaps and drawables: tinting, state selectors, share thumbnails. */
public class BitmapUtil {

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate() comes first so the tint does not spread to other drawables sharing the same
        // resource state; wrap lets the tint list work through DrawableCompat on older API levels.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        return tintDrawable(drawable, ColorStateList.valueOf(color));
    }

    /** A copy of the bitmap painted in the colour, its alpha kept. */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        // A null bitmap gives null rather than failing on getWidth.
        if (bitmap == null) {
            return null;
        }
        // The output is a new ARGB_8888 bitmap of the same size, so the input is left as it was
        // and transparency can be kept.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN takes the colour and keeps the source pixel's alpha: with an opaque colour, a
        // pixel at alpha 128 comes out in that colour at alpha 128, and transparent pixels stay
        // transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    public static Bitmap tint(Bitmap bitmap, int color) {
        return tintBitmap(bitmap, color);
    }

    public static Bitmap applyColorFilter(Bitmap bitmap, int color) {
        return tintBitmap(bitmap, color);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable already holds a bitmap, so that bitmap is returned itself, not a copy;
        // changing or recycling the result affects the drawable too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as plain colour drawables, report -1. Math.max
        // lifts that to 1, because createBitmap rejects sizes of 0 or less; the result is then a
        // 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, so they are set to cover the whole bitmap
        // before drawing.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /** The bitmap of an image file; null when there is none. */
    public static Bitmap decodeFile(String path) {
        // The existence check returns null for a missing path without calling BitmapFactory; a
        // file that exists but is not an image also gives null, from the decoder.
        return path != null && new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }

    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }

    /** A selector: normal, pressed, selected and focused states. */
    public static StateListDrawable createSelector(Context context, Drawable normal, Drawable pressed, Drawable selected, Drawable focused) {
        // StateListDrawable uses the first entry whose states all match, so the order sets
        // priority: a view that is both pressed and selected shows the pressed drawable. The empty
        // set must come last because it matches every state.
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_pressed}, pressed);
        sd.addState(new int[]{android.R.attr.state_selected}, selected);
        sd.addState(new int[]{android.R.attr.state_focused}, focused);
        sd.addState(new int[]{}, normal);
        return sd;
    }

    public static StateListDrawable createShapeDrawable(Context context, Drawable normal, Drawable pressed, Drawable selected, Drawable focused) {
        return createSelector(context, normal, pressed, selected, focused);
    }

    public static StateListDrawable createStateDrawable(Context context, Drawable normal, Drawable pressed, Drawable selected, Drawable focused) {
        return createSelector(context, normal, pressed, selected, focused);
    }

    public static StateListDrawable buildStateDrawable(Context context, Drawable normal, Drawable pressed, Drawable selected, Drawable focused) {
        return createSelector(context, normal, pressed, selected, focused);
    }

    public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed, Drawable selected, Drawable focused) {
        return createSelector(context, normal, pressed, selected, focused);
    }

    public static StateListDrawable createSelectorDrawable(Context context, Drawable normal, int pressed, int selected, int focused) {
        // The three ints are drawable resource ids loaded through the context's resources; the
        // normal drawable is passed on as it is.
        return createSelector(context, normal, context.getResources().getDrawable(pressed),
                context.getResources().getDrawable(selected), context.getResources().getDrawable(focused));
    }

    public static ColorStateList createColorStateList(int normal, int pressed, int selected, int focused) {
        // The same first-match rule as the selector applies here: pressed beats selected, which
        // beats focused, and the final empty set gives the normal colour for every other state.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected},
                {android.R.attr.state_focused}, {}}, new int[]{pressed, selected, focused, normal});
    }

    /** The top part of a bitmap, the given height high. */
    public static Bitmap cropBitmap(Bitmap bitmap, int height, boolean recycle) {
        // A null bitmap or a height of zero or less returns the input untouched, and nothing is
        // recycled.
        if (bitmap == null || height <= 0) {
            return bitmap;
        }
        // The height is capped at the bitmap's own height, so asking for 500 from a bitmap 300
        // high keeps all 300 rows.
        Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), Math.min(height, bitmap.getHeight()));
        // createBitmap may return the source itself when the region is the whole bitmap. The input
        // is therefore recycled only when a different bitmap came back; otherwise the result would
        // be recycled.
        if (recycle && out != bitmap) {
            bitmap.recycle();
        }
        return out;
    }

    public static Bitmap crop(Bitmap bitmap, int height, boolean recycle) {
        return cropBitmap(bitmap, height, recycle);
    }

    /** A share thumbnail: scaled and JPEG-compressed until it is under 32 KB. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Width is capped at 300 and height scales in proportion, so 1200x800 becomes 300x200
        // while a bitmap 200 wide keeps its size. The height is at least 1, so a very wide, short
        // bitmap still gets a valid size.
        int w = Math.min(bitmap.getWidth(), 300);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, Math.max(1, bitmap.getHeight() * w / bitmap.getWidth()), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        // Quality starts at 90 and drops by 10 after each try. The loop stops once the JPEG is at
        // most 32 KB or after the try at 20, so the tries run 90, 80 ... 20 and the result can
        // still be over 32 KB.
        do {
            // reset() drops the previous attempt's bytes so each size is measured on its own.
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > 32 * 1024 && quality > 10);
        byte[] bytes = out.toByteArray();
        // The result is decoded from the final JPEG bytes, so it carries the compression loss; if
        // decoding fails, the scaled bitmap is returned instead.
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return result != null ? result : scaled;
    }

    public static Bitmap compress(Bitmap bitmap) {
        return compressBitmap(bitmap);
    }
}
