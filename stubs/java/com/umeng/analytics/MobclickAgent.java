// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (not served): events are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        // Nothing is kept or sent; Umeng's agent records the event for upload to its statistics
        // service.
        Log.d("MobclickAgent", eventId + " " + map);
    }
}
