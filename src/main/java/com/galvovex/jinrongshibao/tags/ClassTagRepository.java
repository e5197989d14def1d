/*
 * Fetches the interest tags for a type and keeps the last successful list in one shared instance.
 * loadAllTags always calls onStart first. It then either answers at once from the cache, or
 * requests the list, parses the reply's list member with Gson and stores it with its type. Every
 * failure ends in onFail(null).
 */
package com.galvovex.jinrongshibao.tags;

import com.galvovex.jinrongshibao.classTag.bean.ClassTagBean;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.callback.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

/** The interest labels from the server; the last list is kept and served again for the same type unless a refresh is asked. */
public class ClassTagRepository {
    private static final ClassTagRepository INSTANCE = new ClassTagRepository();
    private ArrayList<ClassTagBean> cached;
    private int cachedType;

    public static ClassTagRepository getInstance() {
        return INSTANCE;
    }

    public void loadAllTags(final int type, final ResultCallback<ArrayList<ClassTagBean>> callback, boolean refresh) {
        callback.onStart();
        // The cache holds only one type. Example: after a load for type 1, a call for type 1 is
        // answered from memory, while a call for type 2 fetches and replaces the cache, so the
        // next type 1 call fetches again. refresh true always fetches.
        if (cached != null && cachedType == type && !refresh) {
            callback.onSuccess(cached);
            return;
        }
        HttpClient2.getInstance().get(DeviceInfo.BASE + "getAllTags?type=" + type + "&sid=" + DeviceInfo.getRequestParams().get("sid"),
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // A reply with success false, or with a missing or malformed list,
                            // falls through to onFail and leaves the earlier cache as it was.
                            if (json.optBoolean("success")) {
                                cached = new Gson().fromJson(json.getString("list"), new TypeToken<ArrayList<ClassTagBean>>() { }.getType());
                                // cachedType is written together with cached, so the pair
                                // describes the same load.
                                cachedType = type;
                                callback.onSuccess(cached);
                                return;
                            }
                        } catch (Exception ignored) {
                        }
                        // Reached both when the reply reports no success and when parsing throws.
                        // The message is always null, so callers cannot tell these cases apart.
                        callback.onFail(null);
                    }

                    @Override
                    public void onFail(String msg) {
                        callback.onFail(null);
                    }
                });
    }
}
