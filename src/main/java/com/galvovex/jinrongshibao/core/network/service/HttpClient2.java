/*
 * Sends the app's requests through one Retrofit ApiService and turns the results into
 * RequestCallback calls: onStart first, then onSuccess or onFail. Text calls share enqueue, which
 * passes on either the body or the error text. Downloads copy the body on a new thread, so their
 * callbacks run off the thread Retrofit answered on. URLs are built from the server set in
 * ReaderApplication, falling back to ApiFactory.BASE_URL, plus the sid string. getAppToken caches
 * the token under "app_token" in CacheManager with no expiry, so it is fetched once until that key
 * is removed.
 */
package com.galvovex.jinrongshibao.core.network.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.network.api.service.ApiFactory;
import com.galvovex.jinrongshibao.network.api.service.ApiService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The app's HTTP client: text requests through ApiService, file and bitmap downloads, the server date and the app token. */
public class HttpClient2 {
    /**
     * volatile for the double-checked locking in getInstance, so other threads see a fully built
     * instance.
     */
    private static volatile HttpClient2 instance;
    private final ApiService service = ApiFactory.create(ApiService.class);

    public static HttpClient2 getInstance() {
        if (instance == null) {
            synchronized (HttpClient2.class) {
                if (instance == null) instance = new HttpClient2();
            }
        }
        return instance;
    }

    private static String server() {
        String s = ReaderApplication.getInstace() == null ? null : ReaderApplication.getInstace().pubServer;
        // A null or empty pubServer, or no application instance yet, means the default base URL is
        // used.
        return s == null || s.isEmpty() ? ApiFactory.BASE_URL : s;
    }

    private static String sid() {
        // Reads the string through applicationContext, which must already be set by the first
        // request.
        return ReaderApplication.applicationContext.getString(R.string.post_sid);
    }

    public Call get(String url, final RequestCallback<String> callback) {
        return enqueue(service.get(url), callback);
    }

    public Call request(String url, RequestCallback<String> callback) {
        return get(url, callback);
    }

    public Call fetch(String url, RequestCallback<String> callback) {
        return get(url, callback);
    }

    public Call post(String url, Map<String, String> params, RequestCallback<String> callback) {
        return enqueue(service.post(url, params), callback);
    }

    /** The columns under a parent column (ColumnsResponse JSON). */
    public Call[] getColumns(String columnId, String uid, RequestCallback<String> callback) {
        // uid is appended only when it is non-empty; for example, cid 5 with no uid gives server +
        // "getColumns?sid=<sid>&cid=5".
        String url = server() + "getColumns?sid=" + sid() + "&cid=" + columnId + (uid == null || uid.isEmpty() ? "" : "&uid=" + uid);
        // Returned as a one-element array holding the started call.
        return new Call[]{get(url, callback)};
    }

    /** One page of a column's articles after lastFileID ({"list":[...],"rowNumber":n}). */
    public Call[] getArticles(String columnId, int lastFileID, int rowNumber, RequestCallback<String> callback) {
        // For example, cid 5, lastFileID 0 and rowNumber 20 give server +
        // "getArticles?sid=<sid>&cid=5&lastFileID=0&rowNumber=20".
        String url = server() + "getArticles?sid=" + sid() + "&cid=" + columnId + "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber;
        return new Call[]{get(url, callback)};
    }

    /** The topics of a column, or all topics for columnId 0 ({"list":[{"fileID","title"}...]}). */
    public Call getTopics(int columnId, RequestCallback<String> callback) {
        return get(server() + "getTopicList?sid=" + sid() + "&cid=" + columnId, callback);
    }

    /** The server's date (its Date response header), the key the signed requests use. */
    public Call requestServerDate(final RequestCallback<String> callback) {
        // onStart runs on the caller's thread before the call is queued.
        callback.onStart();
        Call<String> call = service.get(server() + "getServerDate");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only the Date header is used, whatever the status code or body; a response
                // without it fails with empty text.
                String date = response.headers().get("Date");
                if (date != null) callback.onSuccess(date);
                else callback.onFail("");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // String.valueOf turns a null message into "null" rather than passing null on.
                callback.onFail(String.valueOf(t.getMessage()));
            }
        });
        return call;
    }

    public Call request(RequestCallback<String> callback) {
        return requestServerDate(callback);
    }

    /** The app token used to sign requests: kept under "app_token" until a caller drops it as stale. */
    public void getAppToken(final RequestCallback<String> callback) {
        final CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        // A cached token skips the network: onStart and onSuccess run at once on the caller's
        // thread.
        String token = cache.getAsString("app_token");
        if (token != null && !token.isEmpty()) {
            callback.onStart();
            callback.onSuccess(token);
            return;
        }
        get(server() + "getAppToken?sid=" + sid(), new RequestCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                String token;
                try {
                    // optString gives "" for a missing key, and a body that is not JSON is treated
                    // the same way, so both cases end in onFail with the raw body.
                    token = new JSONObject(result).optString("appToken");
                } catch (JSONException e) {
                    token = "";
                }
                if (token.isEmpty()) {
                    callback.onFail(result);
                } else {
                    // Stored without a lifetime, so later calls reuse it until the key is removed.
                    cache.put("app_token", token);
                    callback.onSuccess(token);
                }
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    public void fetchSignKey(RequestCallback<String> callback) {
        getAppToken(callback);
    }

    /** Saves url to fileName (under AppPaths.CACHE_DIR unless a path); onSuccess gets the file's path. */
    @SuppressWarnings("unchecked")
    public Call downloadFile(String url, final String fileName, final RequestCallback callback) {
        // A leading / marks an absolute path; any other name is relative to AppPaths.CACHE_DIR, so
        // "a.pdf" becomes CACHE_DIR/a.pdf.
        final File file = fileName.startsWith("/") ? new File(fileName) : new File(AppPaths.CACHE_DIR, fileName);
        callback.onStart();
        Call<ResponseBody> call = service.download(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // The body is streamed on its own thread, which keeps the file writing off the
                // thread Retrofit delivers responses on; both callbacks below run on this new
                // thread.
                new Thread(() -> {
                    if (!response.isSuccessful() || response.body() == null) {
                        // An HTTP error status is reported as its code, such as "404".
                        callback.onFail(String.valueOf(response.code()));
                        return;
                    }
                    try (InputStream in = response.body().byteStream()) {
                        file.getParentFile().mkdirs();
                        // Writes to the name plus ".part" and renames at the end, so an
                        // interrupted copy leaves only the .part file and never a partial file
                        // under the final name.
                        File part = new File(file.getPath() + ".part");
                        try (OutputStream out = new FileOutputStream(part)) {
                            byte[] b = new byte[8192];
                            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
                        }
                        if (!part.renameTo(file)) throw new IOException("rename " + part);
                        callback.onSuccess(file.getPath());
                    } catch (IOException e) {
                        callback.onFail(String.valueOf(e.getMessage()));
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(String.valueOf(t.getMessage()));
            }
        });
        return call;
    }

    /** Fetches an image, keeps it in the cache under key and hands the Bitmap on. */
    @SuppressWarnings("unchecked")
    public Call downloadBitmap(String url, final String key, final RequestCallback callback) {
        callback.onStart();
        Call<ResponseBody> call = service.download(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                new Thread(() -> {
                    Bitmap bitmap = null;
                    if (response.isSuccessful() && response.body() != null) {
                        try (InputStream in = response.body().byteStream()) {
                            // decodeStream returns null for bytes that are not an image, which
                            // ends in onFail(null), the same as a failed status.
                            bitmap = BitmapFactory.decodeStream(in);
                        } catch (IOException ignored) {
                        }
                    }
                    if (bitmap == null) {
                        callback.onFail(null);
                        return;
                    }
                    // Cached with no lifetime, in memory and as a PNG file, before the caller
                    // receives the bitmap.
                    CacheManager.getInstance(ReaderApplication.applicationContext).put(key, bitmap);
                    callback.onSuccess(bitmap);
                }).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures here carry no message, unlike downloadFile.
                callback.onFail(null);
            }
        });
        return call;
    }

    private Call enqueue(Call<String> call, final RequestCallback<String> callback) {
        callback.onStart();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFail(errorText(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A cancelled call ends silently: the callback sees onStart but neither onSuccess
                // nor onFail.
                if (!call.isCanceled()) callback.onFail(String.valueOf(t.getMessage()));
            }
        });
        return call;
    }

    private static String errorText(Response<String> response) {
        try {
            ResponseBody body = response.errorBody();
            // Uses the error body's text if there is one, else the status code; if reading the
            // body fails, the code is used as well.
            return body != null ? body.string() : String.valueOf(response.code());
        } catch (IOException e) {
            return String.valueOf(response.code());
        }
    }
}
