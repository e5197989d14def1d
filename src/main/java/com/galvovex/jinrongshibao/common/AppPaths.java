/*
 * Works out the app's storage root and its cache and image folders once, when the class loads, and
 * makes those folders then. The aliased constants are the same strings under other names. The file
 * helpers stream in 8 KB blocks: writeFile saves a stream to a folder, readFile turns a file into
 * UTF-8 text, and copyToGallery inserts a JPEG entry in MediaStore and copies the file's bytes
 * into it.
 */
package com.galvovex.jinrongshibao.common;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The app's folders and file helpers. The folders are made on first use. */
public class AppPaths {
    /**
     * Read when the class first loads, so ReaderApplication.applicationContext must already be set
     * by then.
     */
    public static final String rootPath = DeviceUtil.getStorageDir(ReaderApplication.applicationContext);
    public static final String ROOT_PATH = rootPath;
    public static final String rootDir = rootPath;
    public static final String baseDir = rootPath;
    public static final String storageDir = rootPath;
    /**
     * Called while the class initializes, so the cache and image folders exist before any caller
     * uses the paths.
     */
    public static final String cacheDir = dir(rootPath + "/cache");
    public static final String CACHE_DIR = cacheDir;
    public static final String cacheDirPath = cacheDir;
    public static final String imageCacheDir = dir(rootPath + "/images");
    public static final String bitmapDir = imageCacheDir;
    public static final String imageDir = imageCacheDir;
    public static final String downloadDir = cacheDir;

    /**
     * The mkdirs result is ignored: a folder that already exists, or one that cannot be made,
     * still returns the same path.
     */
    private static String dir(String path) {
        new File(path).mkdirs();
        return path;
    }

    /** Writes the stream to dir/name (folders made as needed) and returns the file. */
    public static File writeFile(String dir, String name, InputStream in) {
        // Passing dir through dir() makes the target folder first, so a folder that does not exist
        // yet works.
        File file = new File(dir(dir), name);
        // The caller's stream is a try resource too, so it is closed here whether the copy
        // succeeds or fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // On a read or write error the partly written file is deleted.
            file.delete();
        }
        return file;
    }

    /** The file's text (UTF-8); "" when it cannot be read. */
    public static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Decodes the whole buffer at once, so a multi-byte character is never split across 8
            // KB blocks.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** Copies a saved picture into the shared Pictures collection. */
    public static Uri copyToGallery(String name, String path, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The resolver returns null when it cannot create the entry, and the method then returns
        // null.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            return null;
        }
        return uri;
    }

    public static Uri copyToAlbum(String name, String path, Context context) {
        return copyToGallery(name, path, context);
    }
}
