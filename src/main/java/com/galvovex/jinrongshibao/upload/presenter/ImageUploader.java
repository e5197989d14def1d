package com.galvovex.jinrongshibao.upload.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.digital.callback.ResultCallback;
import com.galvovex.jinrongshibao.network.api.service.ApiFactory;
import com.galvovex.jinrongshibao.upload.view.ImageUploadListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Compresses images (longest side at most 1280 px, JPEG) and uploads them to the server's upload
 * endpoint, keeping the caller's keys. Work runs off the main thread; every report reaches the main
 * thread. A failed upload ends in callback.onFail(false) and no onEndUploadedImages.
 */
public class ImageUploader {
    private static final int MAX_SIDE = 1280;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Context context;
    private final ImageUploadListener listener;
    private final ResultCallback<Boolean> callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ImageUploader(Context context, ImageUploadListener listener) {
        this(context, listener, null);
    }

    public ImageUploader(Context context, ImageUploadListener listener, ResultCallback<Boolean> callback) {
        this.context = context;
        this.listener = listener;
        this.callback = callback;
    }

    public void compressImages(final Map<String, String> images) {
        WORKER.execute(() -> {
            main.post(listener::onStartCompressImages);
            LinkedHashMap<String, String> out = new LinkedHashMap<>();
            int i = 0;
            for (Map.Entry<String, String> e : images.entrySet()) {
                out.put(e.getKey(), compress(e.getValue()));
                final int progress = ++i * 100 / images.size();
                main.post(() -> listener.onCompressImagesProgress(progress));
            }
            main.post(() -> listener.onEndCompressImages(out));
        });
    }

    public void uploadImages(final String module, final String type, final LinkedHashMap<String, String> images) {
        if (callback != null) callback.onStart();
        WORKER.execute(() -> {
            main.post(listener::onStartUploadedImages);
            HashMap<String, String> urls = new HashMap<>();
            int i = 0;
            try {
                for (Map.Entry<String, String> e : images.entrySet()) {
                    urls.put(e.getKey(), upload(module, type, new File(e.getValue())));
                    final int progress = ++i * 100 / images.size();
                    main.post(() -> listener.onUploadImagesProgress(progress));
                }
            } catch (Exception ex) {
                main.post(() -> {
                    if (callback != null) callback.onFail(false);
                });
                return;
            }
            main.post(() -> {
                listener.onEndUploadedImages(urls);
                if (callback != null) callback.onSuccess(true);
            });
        });
    }

    private String compress(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) return path;
        File dir = new File(context.getCacheDir(), "upload");
        dir.mkdirs();
        File out = new File(dir, System.nanoTime() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getPath();
        } catch (Exception e) {
            return path;
        }
    }

    /** Posts one file; the server answers {success, url}. */
    public static String upload(String module, String type, File file) throws Exception {
        if (!file.isFile()) throw new IllegalArgumentException("no file " + file);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(DeviceInfo.BASE + "uploadFile?module=" + module + "&type=" + type).post(body).build();
        try (Response response = ApiFactory.client().newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            if (!json.optBoolean("success")) throw new IllegalStateException(json.optString("msg"));
            return json.getString("url");
        }
    }
}
