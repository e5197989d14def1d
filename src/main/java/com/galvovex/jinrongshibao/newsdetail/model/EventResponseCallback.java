/*
 * Turns the event post reply into an EventResponse for the caller. A successful response whose
 * body text parses as a JSON object is converted by EventResponse.eventFromData from the original
 * text. A failed request or a parse error ends in onFail(null).
 */
package com.galvovex.jinrongshibao.newsdetail.model;

import com.galvovex.jinrongshibao.bean.EventResponse;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EventResponseCallback implements Callback {
    final EventPostListener listener;

    EventResponseCallback(EventPostListener listener) {
        this.listener = listener;
    }


    @Override
    public void onResponse(Call call, Response response) {
        if(response != null && response.isSuccessful()){
         String data = response.body().toString();
           JSONObject jsonObj = null;
            // A successful response with empty body text reaches neither onSuccess nor onFail.
            if (!StringUtils.isEmpty(data)) {
                try {
                    jsonObj = new JSONObject(data);
                    String stringData = jsonObj.toString();
                    if (!StringUtils.isEmpty(stringData)) {
                        if (listener.callback != null) {
                            EventResponse eventResponse = EventResponse.eventFromData(data);
                            listener.callback.onSuccess(eventResponse);
                        }
                    } else {
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    // Errors thrown by eventFromData also land here, since it runs inside the try.
                    Logger.logInfo("JSON", "JSON:" + e.getMessage());
                    onFailure(null, null);
                }
            }
        }else{
            onFailure(null, null);
        }

        }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Reports null as the message, matching EventPostListener.onFail.
        if (listener.callback != null) {
            listener.callback.onFail(null);
        }
    }
}
