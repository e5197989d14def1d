/*
 * Static helpers for device identity. They read the IMEI after a READ_PHONE_STATE check and the
 * Wi-Fi MAC address, then produce an uppercase hex MD5 of the two joined. They also read and write
 * a uuid string under the key "uuid" in the private SharedPreferences file "apprtdata".
 * getDeviceMd5 builds on getImei and getMacAddress3, and getUuid and saveUuid share the same file
 * and key.
 */
package com.belratix.newssdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {
    public static final String[][] CARD_ID_MATRIXS = new String[][]{{"0","0"},{"0","0"}};

    private static final String BELRATIX_ROOT = Environment.getExternalStorageDirectory() + "/";



    /**
     * 获取imei
     *
     * @param context
     * @return
     */
    public static String getImei(final Context context) {
        // A null context yields the empty string.
        if (context == null) {
            return "";
        }
        String ImeiId = "";
        // checkPermission
        if (androidx.core.content.ContextCompat
                .checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限。

            if (context instanceof Activity) {
                // The permission request is asynchronous, so this call still returns "unknown";
                // only a call made after the user grants the permission reads the real id.
                androidx.core.app.ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
            ImeiId = "unknown";
        } else {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Activity.TELEPHONY_SERVICE);
            // getDeviceId can return null, and that null is returned as is.
            ImeiId = tm.getDeviceId();
        }
        LogUtils.log("when proc imei is ====" + ImeiId);
        return ImeiId;
    }


    public static String getDeviceMd5(final Context context) {
        String imei = getImei(context);
        // For example, an imei of "unknown" and a MAC of "02:00:00:00:00:00" are hashed as
        // "unknown02:00:00:00:00:00"; a null part becomes the text "null" through string
        // concatenation.
        String deviceId = imei + getMacAddress3(context);
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] bytes = deviceId.getBytes();
        int len = deviceId.length();
        // The first deviceId.length() bytes are hashed; for ASCII text such as IMEI digits and MAC
        // text, that is every byte.
        md5.update(bytes, 0, len);
        byte[] digest = md5.digest();
        String result = new String();
        for (int i = 0; i < digest.length; i++) {
            // Masking maps each signed byte to 0 to 255. Values up to 0xf get a leading zero, so
            // byte 0x0a gives "0a", and the 16-byte digest becomes 32 hex characters, uppercased
            // on return.
            int hex = digest[i] & 0xff;
            if (hex <= 0xf) {
                // 不够2位补上个0
                result += "0";
            }
            result += Integer.toHexString(hex);

        }
        return result.toUpperCase();
    }

    /**
     * 获取mac地址
     *
     * @param context
     * @return
     */
    public static String getMacAddress3(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }


    /**
     * 读取保存在sharepreference中的uuid
     *
     * @param context 上下文
     * @return uuid
     */
    public static String getUuid(Context context) {
        if (context == null)
            return "";

        String str = null;
        try {
            SharedPreferences sp = context.getSharedPreferences("apprtdata", Context.MODE_PRIVATE);
            // Returns "" when no uuid has been saved, and null when reading threw.
            str = sp.getString("uuid", "");
        } catch (Throwable e) {
            LogUtils.log(" 读取uuid出现异常:" + e);
        }

        return str;
    }

    /**
     * 将信息保存在shareprefrence里面
     *
     * @param context 上下文
     * @param uuid    uuid
     */
    public static void saveUuid(Context context, String uuid) {
        try {
            SharedPreferences sp = context.getSharedPreferences("apprtdata", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("uuid", uuid);
            // commit writes synchronously before returning.
            editor.commit();
        } catch (Throwable e) {
            LogUtils.log(" 将uuid保存在手机上出现异常:" + e);
        }
    }
}
