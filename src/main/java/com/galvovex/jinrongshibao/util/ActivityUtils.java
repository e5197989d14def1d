package com.galvovex.jinrongshibao.util;

import android.content.Context;

import com.galvovex.jinrongshibao.base.ActivityStack;

public class ActivityUtils {

    /** The class name of the newest live activity; "" when there is none. */
    public static String getTopActivityName(Context context) {
        return ActivityStack.getInstance().topName();
    }
}
