/*
 * Intercepts intents that carry a non-empty payload extra and opens SplashActivity in a new task
 * with the payload and a flag; any other intent goes to the base service's own handling.
 */
package com.galvovex.jinrongshibao.push;

import android.content.Intent;

import com.galvovex.jinrongshibao.welcome.ui.SplashActivity;
import com.igexin.sdk.GTIntentService;

/**
 * Receives the Getui push messages (registerPushIntentService): a message's payload, the push JSON
 * (ty, id, aid, ti), opens the app through the splash, which hands it to the home screen.
 */
public class GeTuiIntentService extends GTIntentService {
    public static final String EXTRA_PAYLOAD = "payload";

    @Override
    protected void onHandleIntent(Intent intent) {
        String payload = intent == null ? null : intent.getStringExtra(EXTRA_PAYLOAD);
        if (payload == null || payload.isEmpty()) {
            super.onHandleIntent(intent);
            return;
        }
        Intent open = new Intent(this, SplashActivity.class);
        // Needed because the activity is started from a service rather than from an activity.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra("isFromManyGeTui", true);
        open.putExtra("getuiData", payload);
        startActivity(open);
    }
}
