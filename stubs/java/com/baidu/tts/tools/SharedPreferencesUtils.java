// Stand-in for the Baidu TTS SDK's com.baidu.tts.tools.SharedPreferencesUtils (not served): strings kept in the SDK's preferences.
package com.baidu.tts.tools;

import android.content.Context;

public class SharedPreferencesUtils {
    public static String getString(Context context, String key) {
        return context.getSharedPreferences("baidu_tts", Context.MODE_PRIVATE).getString(key, null);
    }
}
