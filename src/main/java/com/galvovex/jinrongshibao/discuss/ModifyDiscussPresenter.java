/*
 * Builds the form for editing one discussion and posts it through the shared HTTP client, handing
 * the reply to the caller's callback.
 */
package com.galvovex.jinrongshibao.discuss;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.mvp.base.view.BaseView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** Sends a changed discussion (text and image URLs, attUrls as in TopicPublishPresenter). */
public class ModifyDiscussPresenter {
    private BaseView view;

    public ModifyDiscussPresenter(BaseView view) {
        this.view = view;
    }

    public void modifyDiscuss(String content, String uid, String discussId, String topicId, ArrayList<String> imageUrls,
                              RequestCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        // sid comes from a string resource, so it is the same for every request.
        params.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        params.put("discussID", discussId);
        params.put("topicID", topicId);
        params.put("uid", uid);
        params.put("content", content);
        // Left empty when there are no images or building the JSON fails.
        String attUrls = "";
        if (imageUrls != null && imageUrls.size() > 0) {
            JSONArray pics = new JSONArray();
            try {
                for (String url : imageUrls) pics.put(new JSONObject().put("url", url));
                // Two URLs a and b give {"pics":[{"url":"a"},{"url":"b"}]}.
                attUrls = new JSONObject().put("pics", pics).toString();
            } catch (Exception ignored) {
            }
        }
        // The key is always sent, whether it is empty or not.
        params.put("attUrls", attUrls);
        HttpClient2.getInstance().post("https://h5.portal.example/topicApi/modifyDiscuss", params, callback);
    }
}
