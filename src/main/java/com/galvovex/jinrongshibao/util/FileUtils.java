/*
 * Writes bitmaps as JPEG files into the app's image cache folder and hands back their absolute
 * paths.
 */
package com.galvovex.jinrongshibao.util;

import android.graphics.Bitmap;

import com.galvovex.jinrongshibao.common.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static final String imageCacheDir = AppPaths.imageCacheDir;

    /** Writes the bitmap as a JPEG of the quality into the image cache; null when it fails. */
    public static String saveBitmap(Bitmap bitmap, String name, int quality) {
        // An existing file of the same name is overwritten; the cache folder must already exist,
        // or opening the stream throws and the method returns null.
        File file = new File(imageCacheDir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
