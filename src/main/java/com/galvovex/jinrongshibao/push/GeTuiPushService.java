package com.galvovex.jinrongshibao.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service the Getui push SDK runs its connection in (PushManager.initialize). */
public class GeTuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
