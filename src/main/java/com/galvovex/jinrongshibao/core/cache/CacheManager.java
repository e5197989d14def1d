/*
 * A key-value cache kept in a map and mirrored as one file per key under the app's cache
 * directory. Each entry pairs an expiry time in milliseconds, 0 for none, with its value. get
 * looks in memory first, then loads from disk into memory, and removes the entry once it is past
 * its expiry. There is one instance per directory, so every context of the app shares it.
 */
package com.galvovex.jinrongshibao.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The app's key-value cache (mCache): strings, objects and bitmaps kept in memory and on disk, each with an optional lifetime in seconds. */
public class CacheManager {
    /**
     * Keyed by directory path and guarded by the synchronized getInstance.
     */
    private static final Map<String, CacheManager> instances = new HashMap<>();
    private final File dir;
    /**
     * Maps each key to {expiry millis as a Long, value}; it is concurrent so that get and put from
     * several threads can run together.
     */
    private final Map<String, Object[]> memory = new ConcurrentHashMap<>();

    private CacheManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context ctx) {
        // Falls back to the given context when it has no application context.
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        File dir = new File(app.getCacheDir(), "CacheManager");
        CacheManager m = instances.get(dir.getPath());
        if (m == null) instances.put(dir.getPath(), m = new CacheManager(dir));
        return m;
    }

    public static CacheManager get(Context ctx) {
        return getInstance(ctx);
    }

    public void put(String key, String value) { put(key, value, -1); }

    public void put(String key, String value, int saveTime) { store(key, value, saveTime); }

    public void put(String key, Object value) { put(key, value, -1); }

    public void put(String key, Object value, int saveTime) { store(key, value, saveTime); }

    public void put(String key, Bitmap value) { put(key, value, -1); }

    public void put(String key, Bitmap value, int saveTime) { store(key, value, saveTime); }

    /** The value under key as the caller's type (String, bean, Bitmap), or null if absent or expired. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        Object[] e = memory.get(key);
        // A miss in memory reads the file, which also fills memory for the next call.
        if (e == null) e = read(key);
        if (e == null) return null;
        long until = (Long) e[0];
        // An until of 0 never expires. With saveTime 60 stored at time t, until is t+60000, and a
        // get after that removes the memory entry and the file and returns null.
        if (until > 0 && System.currentTimeMillis() > until) {
            remove(key);
            return null;
        }
        // The cast is unchecked, so a caller expecting the wrong type gets a ClassCastException at
        // its own assignment; getAsString and getAsBitmap check the type and return null instead.
        return (T) e[1];
    }

    public String getAsString(String key) {
        Object o = get(key);
        return o instanceof String ? (String) o : null;
    }

    public String getString(String key) { return getAsString(key); }

    public Object getAsObject(String key) { return get(key); }

    public Object getObject(String key) { return get(key); }

    public Bitmap getAsBitmap(String key) {
        Object o = get(key);
        return o instanceof Bitmap ? (Bitmap) o : null;
    }

    public boolean remove(String key) {
        memory.remove(key);
        // Returns whether a file was deleted, which is false when the key lived only in memory or
        // was absent.
        return file(key).delete();
    }

    private void store(String key, Object value, int saveTime) {
        // Storing null removes the key.
        if (value == null) { remove(key); return; }
        // Seconds become milliseconds as a long, so a large saveTime cannot overflow an int; a
        // saveTime of 0 or less stores 0, meaning no expiry.
        long until = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        memory.put(key, new Object[]{until, value});
        // The file layout is an 8-byte expiry, one type byte (S, B or O), then the UTF-8 text, the
        // PNG bytes or the serialized object up to the end of the file.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(until);
            if (value instanceof String) {
                out.writeByte('S');
                out.write(((String) value).getBytes("UTF-8"));
            } else if (value instanceof Bitmap) {
                out.writeByte('B');
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, png);
                out.write(png.toByteArray());
            } else if (value instanceof Serializable) {
                out.writeByte('O');
                new ObjectOutputStream(out).writeObject(value);
            }
        } catch (Exception e) {
            file(key).delete(); // not storable on disk: kept in memory only
        }
    }

    private Object[] read(String key) {
        File f = file(key);
        if (!f.isFile()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            long until = in.readLong();
            int type = in.readByte();
            byte[] rest = readAll(in);
            // Any type byte other than S or B is read as a serialized object; any exception while
            // decoding makes the key read as absent.
            Object value = type == 'S' ? new String(rest, "UTF-8")
                    : type == 'B' ? BitmapFactory.decodeByteArray(rest, 0, rest.length)
                    : new ObjectInputStream(new ByteArrayInputStream(rest)).readObject();
            Object[] e = {until, value};
            memory.put(key, e);
            return e;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(DataInputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Reads until the end of the stream, where read returns -1.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private File file(String key) {
        try {
            String name = URLEncoder.encode(key, "UTF-8");
            // An encoded key of 120 characters or more falls back to h followed by the key's
            // hashCode, which may be negative.
            if (name.length() < 120) return new File(dir, name);
        } catch (Exception ignored) {
        }
        return new File(dir, "h" + key.hashCode());
    }
}
