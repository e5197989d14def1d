/*
 * Single shared entry point for posting user events on articles. postEvent first requests the
 * server date, and EventPostListener then signs and posts the event.
 */
package com.galvovex.jinrongshibao.newsdetail.model;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.bean.EventResponse;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;

public class EventRepository {
    private static volatile EventRepository instance;
    private EventRepository() {
        super();
        CacheManager.getInstance(ReaderApplication.getInstace());
    }
    //单例
    public static EventRepository getInstance() {
        // Double-checked locking on a volatile field, so only one instance is created even when
        // threads race here.
        if (instance == null) {
            synchronized (EventRepository.class) {
                if (instance == null) {
                    instance = new EventRepository();
                }
            }
        }
        return instance;
    }
    /**
     * 请求事件数据
     *
     * @param callback     回调
     */
    public void postEvent(String id, String type, String eventType,String url, final RequestCallback<EventResponse> callback) {
        // Returns at once; the result arrives later through callback.
        HttpClient2.getInstance().requestServerDate(new EventPostListener(this, id, type, eventType, callback));
    }
}
