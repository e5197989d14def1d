/*
 * Wraps the writer's server calls on top of HttpClient2 and turns raw JSON string replies into
 * typed ResultCallback results. Reads go through the shared get helper. It calls onStart before
 * the request, then exactly one of onSuccess with the parsed "info" bean or onFail(null).
 * submitCreation flattens a CreationSubmitBean into form fields and reduces the reply's "success"
 * flag to onSuccess(true) or onFail(false).
 */
package com.galvovex.jinrongshibao.api.repository;

import android.content.Context;

import com.galvovex.jinrongshibao.audio.bean.AudioArticleBean;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.creation.beans.CreationConfigBean;
import com.galvovex.jinrongshibao.creation.beans.CreationSubmitBean;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.callback.ResultCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;

/** The writer's server calls: defaults, an article to edit again, and submitting (or saving) one. */
public class CreationRepository {
    private final Context context;

    public CreationRepository(Context context) {
        this.context = context;
    }

    public void getCreationConfig(String uid, ResultCallback<CreationConfigBean> callback) {
        get("getCreationConfig?uid=" + uid, CreationConfigBean.class, callback);
    }

    public void getArticleDetail(String uid, String fileId, ResultCallback<AudioArticleBean> callback) {
        get("getCreationDetail?uid=" + uid + "&fileID=" + fileId, AudioArticleBean.class, callback);
    }

    /** isDarft 1 saves a draft, 0 publishes; labelIds are the chosen labels' ids joined by commas. */
    public void submitCreation(boolean isSubList, CreationSubmitBean bean, String labelIds, final ResultCallback<Boolean> callback) {
        // Copies the shared device parameters into a new map, so the form fields added below do
        // not change the map DeviceInfo returns.
        HashMap<String, String> p = new HashMap<>(DeviceInfo.getRequestParams());
        p.put("isSubList", isSubList ? "1" : "0");
        p.put("aid", String.valueOf(bean.aid));
        p.put("linkID", String.valueOf(bean.linkID));
        // Null strings are sent as empty fields, not as the text "null" that concatenation or
        // String.valueOf would give.
        p.put("title", bean.title == null ? "" : bean.title);
        p.put("content", bean.content == null ? "" : bean.content);
        p.put("pic1", bean.pic1 == null ? "" : bean.pic1);
        p.put("pic2", bean.pic2 == null ? "" : bean.pic2);
        p.put("pic3", bean.pic3 == null ? "" : bean.pic3);
        // Numeric and flag fields go through String.valueOf, so an int 0 is sent as "0".
        p.put("bigPic", String.valueOf(bean.bigPic));
        p.put("isThreeArticleImg", String.valueOf(bean.isThreeArticleImg));
        p.put("titleImageType", String.valueOf(bean.titleImageType));
        p.put("topicID", String.valueOf(bean.topicID));
        p.put("isDarft", String.valueOf(bean.isDarft));
        // Sends "2" for a video article and "0" otherwise, matching AudioArticleBean, where type 2
        // is video.
        p.put("articleType", bean.isVideoArticle ? "2" : "0");
        p.put("videoUrl", bean.videoHttpPath == null ? "" : bean.videoHttpPath);
        p.put("videoPicUrl", bean.videoPicHttpPath == null ? "" : bean.videoPicHttpPath);
        p.put("labelIDs", labelIds == null ? "" : labelIds);
        // onStart runs on the caller's thread before the request is sent.
        callback.onStart();
        HttpClient2.getInstance().post(DeviceInfo.BASE + "submitCreation", p, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                boolean ok;
                try {
                    // optBoolean gives false when the key is missing, and unparsable JSON lands in
                    // the catch, so both count as failure.
                    ok = new JSONObject(result).optBoolean("success");
                } catch (Exception e) {
                    ok = false;
                }
                // The callback never learns the server's message: success is always true and
                // failure always false.
                if (ok) callback.onSuccess(true);
                else callback.onFail(false);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(false);
            }
        });
    }

    /** The reply's "info" as a bean; a failed reply reaches onFail(null). */
    private static <T> void get(String path, final Class<T> type, final ResultCallback<T> callback) {
        // onStart fires before the request, so a caller showing progress sees it even when the
        // call fails at once.
        callback.onStart();
        HttpClient2.getInstance().get(DeviceInfo.BASE + path, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Succeeds only when "success" is true and "info" is present. getString turns
                    // an "info" object into its JSON text, which Gson then maps onto type.
                    // Example: {"success":true,"info":{"fileID":5}} gives a bean with fileID 5.
                    if (json.optBoolean("success") && json.has("info")) {
                        callback.onSuccess(new Gson().fromJson(json.getString("info"), type));
                        return;
                    }
                } catch (Exception ignored) {
                }
                // Reached when success is false, when info is missing, or when parsing throws.
                callback.onFail(null);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(null);
            }
        });
    }
}
