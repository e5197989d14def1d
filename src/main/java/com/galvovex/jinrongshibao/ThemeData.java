/*
 * Makes the theme values from the server config and the login state fields of the Application
 * object, so any code holding the application can read them.
 */
package com.galvovex.jinrongshibao;

import android.app.Application;

import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.welcome.beans.ConfigResponse;

/**
 * The theme settings from the server config, held by the Application object itself
 * (ReaderApplication extends this class), plus the login state.
 */
public class ThemeData extends Application {
    public String themeColor;
    public int themeGray;
    public String themTopBg;
    public String placeholderImg;
    public String placeVoice;
    public String placeVideo;
    public boolean isHideAllReadCount;
    public boolean isHideAllPublishDate;
    public boolean isWiFi;
    public ConfigResponse configResponse;
    /**
     * ReaderApplication.onCreate sets this from getAccountInfo at start.
     */
    public boolean isLogins;

    /** The logged-in account kept in the cache under "login", or null. */
    public Account getAccountInfo() {
        String account = CacheManager.getInstance(this).getAsString("login");
        // A blank or whitespace-only cache entry counts as logged out.
        if (account != null && !account.trim().equals("")) {
            return Account.objectFromData(account);
        }
        return null;
    }
}
