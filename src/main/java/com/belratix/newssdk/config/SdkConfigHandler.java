/*
 * Reads three string entries from the host app's manifest meta-data into a per-instance map and
 * serves them by key through getConfig. Both the constructor and refreshInstance go through
 * attach, which stores the Context and then reloads the map. A load failure is logged and
 * swallowed, so getConfig then returns whatever the map already held, or null for a key never
 * loaded. A value that is missing, blank or the literal "null" is stored as "unknown", and every
 * stored value is trimmed.
 */
package com.belratix.newssdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.belratix.newssdk.util.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * sdk配置
 * @ClassName: SdkConfigHandler
 */
public class SdkConfigHandler {
    private Context context;
    /**
     * Written only by loadConfig; each reload overwrites the same three keys and nothing removes
     * entries, so values from an earlier successful load survive a later failed one.
     */
    private Map<String, String> configMap = new ConcurrentHashMap<String,String>();
    /**
     * Created on the first getInstance call with that call's Context; later getInstance calls
     * return it and ignore their argument.
     */
    private static SdkConfigHandler instance;
    private static Map<String, Bitmap> bitmaps = new ConcurrentHashMap<String, Bitmap>();
    private static Map<String, Object> cache = new ConcurrentHashMap<String, Object>();
    private static String configValue;


    public SdkConfigHandler(Context context) {
        this.attach(context);
    }

    public static SdkConfigHandler getInstance(Context context) {
        if (instance == null) {
            instance = new SdkConfigHandler(context);
        }
        return instance;
    }

    /**
     * With no instance yet this behaves like getInstance; otherwise it re-attaches the existing
     * object to the new Context and reloads the meta-data, returning the same object.
     */
    public static SdkConfigHandler refreshInstance(Context context) {
        if (instance == null) {
            instance = getInstance(context);
        } else {
            instance.attach(context);
        }
        return instance;
    }


    public String getConfigValue() {
        return configValue;
    }

    protected void attach(Context context) {
        // The Context must be stored before loadConfig, which reads it; catching Throwable covers
        // NameNotFoundException and any runtime error, so construction never fails because of
        // loading.
        this.context = context;
        try {
            loadConfig();
        } catch (Throwable e) {
            LogUtils.logError("SDKConfigHandle load config failed...", e);
        }
    }

    /**
     * 加载配置文件统一
     * @throws PackageManager.NameNotFoundException
     */
    private void loadConfig() throws PackageManager.NameNotFoundException {

        String packageName = context.getPackageName();
        ApplicationInfo infos = context.getPackageManager().getApplicationInfo(
                packageName, PackageManager.GET_META_DATA);

        // metaData is null when the app declares no meta-data at all; the map is then left
        // unchanged.
        if (infos.metaData == null) {
            LogUtils.log("infos.metaData == null，未读取到任何配置项");
            return;
        }

        // Type 4 returns the raw value's toString, trimmed, so a numeric entry such as 12345 comes
        // back as "12345".
        String MANA_APPKEY = readMetaData(infos, "MANA_APPKEY", 4);
        // readMetaData has already trimmed the value, so " NULL " arrives as "NULL", matches
        // equalsIgnoreCase("null") and is replaced by "unknown".
        if (MANA_APPKEY == null || MANA_APPKEY.equalsIgnoreCase("null") || MANA_APPKEY.trim().length() < 1) {
            MANA_APPKEY = "unknown";
        }
        configMap.put("MANA_APPKEY",MANA_APPKEY.trim());

        String MANA_AppSecret = readMetaData(infos, "MANA_AppSecret", 4);
        if (MANA_AppSecret == null || MANA_AppSecret.equalsIgnoreCase("null") || MANA_AppSecret.trim().length() < 1) {
            MANA_AppSecret = "unknown";
        }
        configMap.put("MANA_AppSecret",MANA_AppSecret.trim());

        // Read from MANA_APPID and stored back under the same key.
        String MANA_APPCHANNEL = readMetaData(infos, "MANA_APPID", 4);

        if (MANA_APPCHANNEL == null || MANA_APPCHANNEL.equalsIgnoreCase("null") || MANA_APPCHANNEL.trim().length() < 1) {
            MANA_APPCHANNEL = "unknown";
        }
        configMap.put("MANA_APPID",MANA_APPCHANNEL.trim());

    }

    /**
     * 读数据配置值
     */
    public synchronized  String getConfig(String key) {
        return configMap.get(key);
    }

    /**
     * 获得包头配置
     */
    private String readMetaData(ApplicationInfo infos, String key, int type) {
        // val is null when the key is absent. Types 1 to 3 parse and re-format the value: type 1
        // turns "007" into "7", and type 2 turns "3" into "3.0". A parse failure, or any type
        // outside 1 to 4, yields null.
        Object val = infos.metaData.get(key);
        if (val == null)
            return null;
        String retval = val.toString().trim();
        try {
            switch (type) {
                case 1:
                    retval = String.valueOf(Integer.parseInt(retval));
                    break;
                case 2:
                    retval = String.valueOf(Float.parseFloat(retval));
                    break;
                case 3:
                    retval = String.valueOf(Long.parseLong(retval));
                    break;
                case 4:
                    break;
                default:
                    retval = null;
                    break;
            }
        } catch (Throwable e) {
            retval = null;
        }

        return retval;
    }

}
