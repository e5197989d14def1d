/*
 * Runs once the server date arrives for EventRepository.postEvent. It signs the event with that
 * date, posts the event fields as a form map with signed headers, and hands the reply to
 * EventResponseCallback, which reports to the same caller callback.
 */
package com.galvovex.jinrongshibao.newsdetail.model;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.network.api.service.ApiFactory;
import com.galvovex.jinrongshibao.network.api.service.ApiService;
import com.galvovex.jinrongshibao.security.cipher.CipherUtil;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class EventPostListener implements RequestCallback<String> {
    final String id;
    final String type;
    final String eventType;
    final RequestCallback callback;
    EventPostListener(EventRepository eventRepository, String id, String type, String eventType, RequestCallback callback) {
        this.id = id;
        this.type = type;
        this.eventType = eventType;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String o) {

        //获取表头信息
        HashMap<String, String> headerData = DeviceInfo.getEventHeaderData();

        String signature=null;
        try {
            // The signed text joins these with no separator: tenant, nonce, timeStamp, version,
            // uid, id, type, eventType, deviceID, source. A signing error is only printed, and the
            // post still goes out with sign left null.
            signature = CipherUtil.sign(o,
                    headerData.get("tenant")+ headerData.get("nonce")+headerData.get("timeStamp")+ headerData.get("version")+ headerData.get("uid") +id+type+eventType+headerData.get("deviceID")+headerData.get("source"));
        } catch (GeneralSecurityException e) {e.printStackTrace();}

        // 请求参数
        HashMap<String, String> hashMap = new HashMap<>();
        // post_sid is a separate string resource from the sid used in article URLs.
        hashMap.put("sid", ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
        hashMap.put("id", id);
        // uid, deviceID and source come from the same header map that fed the signature, so the
        // form values and the signed text agree.
        hashMap.put("uid", headerData.get("uid"));
        hashMap.put("type", type);
        hashMap.put("eventType", eventType);
        hashMap.put("deviceID", headerData.get("deviceID"));
        hashMap.put("source", headerData.get("source"));
        hashMap.put("sign", signature);
        ApiService service = ApiFactory.create(ApiService.class);
        // The same date o used for signing is also sent as a header.
        service.postSigned(DeviceInfo.getEventUrl(), hashMap,
                headerData.get("tenant"), o, headerData.get("timeStamp"), headerData.get("nonce"),
                headerData.get("version"), CommonHelper.getUserAgent()).enqueue(new EventResponseCallback(this));
    }

    /**
     * If the date request fails, the failure is passed on to the caller's callback, as null,
     * when there is one.
     */
    @Override
    public void onFail(String msg) {
        if (callback != null) {
            callback.onFail(null);
        }
    }

    @Override
    public void onStart() {}
}
