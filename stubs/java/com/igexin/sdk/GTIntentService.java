// Stand-in for Getui's com.igexin.sdk.GTIntentService (not served): passes the client id to its subclass.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GTIntentService extends IntentService {
    static final String EXTRA_CLIENT_ID = "clientid";

    public GTIntentService() {
        super("GTIntentService");
    }

    /**
     * Only the client id reaches a subclass in this stub, while Getui's service also delivers push
     * messages and other events.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String cid = intent == null ? null : intent.getStringExtra(EXTRA_CLIENT_ID);
        if (cid != null) onReceiveClientId(this, cid);
    }

    public void onReceiveClientId(Context context, String clientid) {
    }
}
