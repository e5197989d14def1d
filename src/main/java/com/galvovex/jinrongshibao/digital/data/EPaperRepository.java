/*
 * Builds each request URL from BASE, the app's sid string and the caller's ids, fetches it through
 * HttpClient2 and parses the text with Gson into the caller's bean type. All three public loads go
 * through get, which turns a parse failure or a null result into onFail(null), so onSuccess never
 * receives a null bean. Only loadPapers keeps its result, in the singleton, where getCachedPapers
 * can read it later.
 */
package com.galvovex.jinrongshibao.digital.data;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.jinrongshibao.digital.epaperhistory.bean.EPaperResponse;
import com.google.gson.Gson;

/** The e-paper's data: the papers (kept once loaded), an issue's pages, and a paper's past issues. */
public class EPaperRepository {
    private static final String BASE = "https://epaper.jinrongshibao.example/api/";
    private static EPaperRepository instance;
    private EPaperResponse papers;

    /**
     * Synchronized so that two threads can't create two instances and split the cached papers
     * between them.
     */
    public static synchronized EPaperRepository getInstance() {
        if (instance == null) {
            instance = new EPaperRepository();
        }
        return instance;
    }

    /**
     * Null until a loadPapers call has succeeded.
     */
    public EPaperResponse getCachedPapers() {
        return papers;
    }

    /**
     * The wrapper exists to store the result before passing it on; only onStart, onSuccess and
     * onFail reach the caller's callback.
     */
    public void loadPapers(final RequestCallback<EPaperResponse> callback) {
        get(BASE + "getPapers?sid=" + sid(), EPaperResponse.class, new RequestCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(EPaperResponse response) {
                papers = response;
                callback.onSuccess(response);
            }

            @Override
            public void onFail(EPaperResponse response) {
                callback.onFail(response);
            }
        });
    }

    /** An empty date asks for the paper's latest issue. */
    public void loadLayouts(String paperId, String date, RequestCallback<EPaperLayoutResponse> callback) {
        get(BASE + "getPaperLayouts?sid=" + sid() + "&id=" + paperId + "&date=" + date, EPaperLayoutResponse.class, callback);
    }

    public void loadDates(String paperId, RequestCallback<EPaperResponse> callback) {
        get(BASE + "getPaperDates?sid=" + sid() + "&id=" + paperId, EPaperResponse.class, callback);
    }

    private static String sid() {
        return ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
    }

    private static <T> void get(String url, final Class<T> type, final RequestCallback<T> callback) {
        HttpClient2.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                // Gson throws on malformed text and returns null for empty input; both cases end
                // in onFail(null).
                T bean = null;
                try {
                    bean = new Gson().fromJson(result, type);
                } catch (RuntimeException ignored) {
                }
                if (bean == null) {
                    callback.onFail(null);
                } else {
                    callback.onSuccess(bean);
                }
            }

            // The error message is dropped; callers only learn that the request failed.
            @Override
            public void onFail(String msg) {
                callback.onFail(null);
            }
        });
    }
}
