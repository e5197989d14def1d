/*
 * Builds the common request parameter map from the application resources, the package manager, the
 * secure settings and the logged-in account, and joins endpoint URLs onto one base path.
 * getHeaderData builds a fresh map on every call, so each caller gets its own nonce and timestamp.
 * The many no-argument getters all return that same map. The URL builders append their arguments
 * verbatim as query parameters in a fixed order, and the caller supplies the sign value.
 */
package com.galvovex.jinrongshibao.common;

import android.provider.Settings;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;

import java.util.HashMap;
import java.util.UUID;

/**
 * The parameters every signed request carries (sid, tenant, nonce, timeStamp, version, deviceID,
 * uid, source, UserAgent) and the URLs of the signed endpoints.
 */
public class DeviceInfo {
    public static final String BASE = "https://api.jinrongshibao.example/api/";

    /**
     * Every value in the map is a non-null string, and a missing version, device id or account
     * becomes "". sid and tenant carry the same resource string.
     */
    public static HashMap<String, String> getHeaderData(String url) {
        ReaderApplication app = ReaderApplication.getInstace();
        HashMap<String, String> map = new HashMap<>();
        String sid = app.getString(R.string.post_sid);
        map.put("sid", sid);
        map.put("tenant", sid);
        // A random UUID with its dashes stripped gives 32 hex characters, new on every call.
        map.put("nonce", UUID.randomUUID().toString().replace("-", ""));
        // Milliseconds since the epoch, written as decimal text.
        map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        String version;
        // getPackageInfo throws when the package is not found. Any failure here leaves the version
        // empty instead of aborting the whole map.
        try {
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        // versionName can be null when the manifest sets none, so null is mapped to "" as well.
        map.put("version", version == null ? "" : version);
        // Secure.getString returns null when the setting is absent, and that case is stored as "".
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        map.put("deviceID", id == null ? "" : id);
        Account account = app.getAccountInfo();
        // When nobody is logged in there is no Account, so uid is "" rather than a number.
        map.put("uid", account != null ? String.valueOf(account.getUid()) : "");
        map.put("source", "android");
        map.put("UserAgent", CommonHelper.getUserAgent());
        return map;
    }

    /**
     * Each of these getters returns the same map that getHeaderData builds, and every call creates
     * a new nonce and timestamp.
     */
    public static HashMap<String, String> getEventHeaderData() { return getHeaderData(null); }

    public static HashMap<String, String> getSignParams() { return getHeaderData(null); }

    public static HashMap<String, String> getSignParams(String columnId) { return getHeaderData(null); }

    public static HashMap<String, String> getRequestParams() { return getHeaderData(null); }

    public static HashMap<String, String> getParams() { return getHeaderData(null); }

    public static HashMap<String, String> getBaseParams() { return getHeaderData(null); }

    public static HashMap<String, String> getDeviceParams() { return getHeaderData(null); }

    public static HashMap<String, String> getDeviceInfo() { return getHeaderData(null); }

    /**
     * Joins the base path and the upload endpoint name, with no query string added.
     */
    public static String getBaseUrl() { return BASE + "uploadPolitical"; }

    public static String getEventUrl() { return BASE + "event"; }

    /**
     * Arguments go into the query exactly as given. For example, ("s","9","1","2","L","d") gives
     * the base path plus getPoster?sid=s&id=9&type=1&page=2&layoutID=L&date=d.
     */
    public static String getPosterUrl(String sid, String id, String type, String page, String layoutId, String date) {
        return BASE + "getPoster?sid=" + sid + "&id=" + id + "&type=" + type + "&page=" + page + "&layoutID=" + layoutId + "&date=" + date;
    }

    public static String buildRankPhaseUrl(String sid, String columnId, String deviceId, String source, String sign) {
        return BASE + "getRankPhase?sid=" + sid + "&columnID=" + columnId + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
    }

    public static String buildRankListUrl(String sid, String columnId, String phaseId, String uid, String deviceId, String source, String sign) {
        return BASE + "getRankList?sid=" + sid + "&columnID=" + columnId + "&phaseID=" + phaseId + "&uid=" + uid
                + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
    }

    /**
     * rowNumber and lastFileId are ints printed in decimal, placed between type and deviceID.
     */
    public static String getPoliticalListUrl(String query, String type, String sid, int rowNumber, int lastFileId, String deviceId, String source, String sign) {
        return BASE + "getPoliticalList?sid=" + sid + "&query=" + query + "&type=" + type + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastFileId + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
    }

    public static String getMyPoliticalListUrl(String type, String sid, String columnIds, int rowNumber, int lastFileId, String deviceId, String source, String sign) {
        return BASE + "getMyPoliticalList?sid=" + sid + "&type=" + type + "&columnIDs=" + columnIds + "&rowNumber=" + rowNumber
                + "&lastFileID=" + lastFileId + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
    }

    public static String getPoliticalCatalogUrl(String sid, String deviceId, String source, String sign) {
        return BASE + "getPoliticalCatalog?sid=" + sid + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
    }

    /**
     * Only sid is sent here. Unlike the signed builders, this URL has no deviceID, source or sign.
     */
    public static String getPoliticalColumnsUrl(String sid) {
        return BASE + "getPoliticalColumns?sid=" + sid;
    }

    public static String getPoliticalDetailsUrl(String sid, String id, String deviceId, String source, String sign) {
        return BASE + "getPoliticalDetail?sid=" + sid + "&id=" + id + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
    }

    /**
     * Like the columns URL, this one carries only sid and the file id, with no signature
     * parameters.
     */
    public static String getPoliticalStatUrl(String sid, String fileId) {
        return BASE + "getPoliticalStat?sid=" + sid + "&fileID=" + fileId;
    }

    public static String getPoliticalSearchUrl() {
        return BASE + "searchPolitical";
    }
}
