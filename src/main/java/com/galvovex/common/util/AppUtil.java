/*
 * Answers platform questions for media storage and for the picture picker's language.
 */
package com.galvovex.common.util;

import android.content.Context;
import android.os.Build;

import com.luck.picture.lib.language.LanguageConfig;

import java.util.Locale;

public class AppUtil {

    /** Android 10 and later: media go through MediaStore (scoped storage). */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The picture picker's language for the device's locale. */
    public static int getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Any language other than Chinese gets English.
        if (!"zh".equals(locale.getLanguage())) {
            return LanguageConfig.ENGLISH;
        }
        // Example: zh_CN gives simplified; zh_TW, zh_HK or zh without a country gives traditional.
        return "CN".equals(locale.getCountry()) ? LanguageConfig.CHINESE : LanguageConfig.TRADITIONAL_CHINESE;
    }

    public static int getPickerOption(Context context) {
        // Returns the same value as getLanguage.
        return getLanguage(context);
    }
}
