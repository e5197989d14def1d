/*
 * Reads the current Account from the application on each call and copies three of its fields into
 * a new map.
 */
package com.galvovex.jinrongshibao.common;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;

import java.util.HashMap;
import java.util.Map;

/** The logged-in user as a map of text (uid, nickName, mobile); uid is "" when logged out. */
public class UserPrefs {

    public static Map<String, Object> getAccountInfo() {
        Map<String, Object> map = new HashMap<>();
        Account account = ReaderApplication.getInstace().getAccountInfo();
        // When logged out, all three keys are present with "" as the value, never missing. The uid
        // number is converted to text.
        map.put("uid", account != null ? String.valueOf(account.getUid()) : "");
        map.put("nickName", account != null ? account.getNickName() : "");
        map.put("mobile", account != null ? account.getMobile() : "");
        return map;
    }
}
