/*
 * On a worker thread, calls BehaviorStorage.send for the stored app key with a flag of true and a
 * fresh, empty EventRecord. Any Throwable from the send is logged instead of being passed to the
 * thread.
 */
package com.belratix.android.sender;

import android.content.Context;

import com.belratix.android.handle.BehaviorStorage;
import com.belratix.android.model.EventRecord;
import com.belratix.android.tools.Logger;

/**
 * 离线数据发送线程
 */
public class SendOfflineTask implements Runnable {

    private Context context = null;
    private String appKey = "";

    public SendOfflineTask(Context context, String appKey) {

        try {
            this.context = context;
            this.appKey = appKey;

        } catch (Throwable t) {
            Logger.debug(t.toString());
        }
    }

    @Override
    public void run() {

        try {
            Logger.debug("enter SendOfflineThread");
            BehaviorStorage.getInstance(context).send(appKey, true, new EventRecord());
        } catch (Throwable t) {
            Logger.error("SendOfflineThread异常", t);
        }
    }

}
