/*
 * Gathers a device identifier, model, brand, OS, screen size, network type, carrier prefix and
 * last known location into string fields that the parameter builders read directly. One instance
 * is created on the first getInstance call that has a non-null context, and its constructor runs
 * refresh. Each refresh call looks up again only the fields still equal to "", so a value that
 * came back as null or as a non-empty placeholder is never looked up again.
 */
package com.galvovex.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;
import java.util.UUID;

/**
 * 描述: 获得手机型号、屏幕大小、操作系统等信息 <br>
 * 用法: 通过getInstance()方法获取实例
 */
public class DeviceInfo {

	/**
	 * Kept for the life of the process, together with the first context passed in.
	 */
	private static DeviceInfo instance = null;
	protected Context context;
	protected String latitude = "";// 纬度
	protected String longitude = "";  // 经度
	/**
	 * Set from the first non-empty result among IMEI, MAC, Android ID and a random UUID.
	 */
	protected String deviceId = ""; // 设备中有唯一标识的，IMIE号，android ID
	/**
	 * brand and osVersion are read from Build when the object is built, and osName is fixed;
	 * refresh never changes them.
	 */
	protected String brand = Build.BRAND; //设备厂商 
	protected String model = "";  // 设备型号
	protected String osName = "Android";  // 设备操作系统名字
	protected String osVersion = Build.VERSION.RELEASE; // 操作系统的版本号
	protected String screenHeight = ""; // 设备分辨率
	protected String screenWidth = ""; // 设备分辨率
	protected String networkType = ""; // 网络类型
	protected String carrier = "";  // 运营商

	private DeviceInfo(Context context) {
		this.context = context;
		refresh();
	}

	private String getModel() {
		return Build.MODEL;
	}

	private String getAndroidId(Context context) {
		return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	}

	private String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without the phone permission this can throw SecurityException; resolveDeviceId catches
		// it and moves to the next source.
		String imei = tm.getDeviceId();
		return imei;
	}
	
	/**
	 * Tries the GPS, network and passive providers in turn and keeps the first non-null last known
	 * location; no new fix is requested. If a SecurityException occurs, the coordinates stay "",
	 * so a later refresh will try again.
	 */
	private void updateLocation(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// 获取所有可用的位置提供器
		List<String> providers = locationManager.getProviders(true);
		Location l = null;
		try {
			if (providers.contains(LocationManager.GPS_PROVIDER)) {
				// 如果是GPS
				l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (l == null) {
				if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
					// 通过WLAN或移动网络确定的位置
					l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
			}
			if (l == null) {
				if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
					// 被动定位
					l = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
				}
			}
			String text = " location: " + l;
			if (l != null) {
				// Converted by string concatenation; for example, a latitude of 39.9 is stored as
				// "39.9".
				latitude = "" + l.getLatitude();
				longitude = "" + l.getLongitude();
			}
			text = "lat:" + latitude + "\t lon:" + longitude;
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
	
	private String getMacAddress2(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		// Returned with its colons; resolveDeviceId strips them.
		return info.getMacAddress();
	}
	
	private String getImsiPrefix(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi;
		try {
			imsi = tm.getSubscriberId();
		} catch (SecurityException e) {
			return "";
		}
		// Keeps only the first five characters of a longer IMSI. A null or short value is returned
		// as is, and a null carrier is never retried because it is not "".
		if(imsi!=null && imsi.length()>5){
			imsi = imsi.substring(0, 5);
		}
		return imsi;
	}
	
	private String getScreenHeight(Context context) {
		// 获得屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Pixel height of the default display; getScreenWidth repeats the lookup with its own
		// DisplayMetrics.
		wm.getDefaultDisplay().getMetrics(dm);
		return String.valueOf(dm.heightPixels);
	}
	
	private String getScreenWidth(Context context) {
		// 获得屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return String.valueOf(dm.widthPixels);
	}
	
	private String getNetworkType(Context ct) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info == null) {
			// The text "null" is not empty, so refresh will not look up the network type again,
			// even after a network comes up.
			return "null";
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Subtypes not listed here, such as HSPA, fall through to "Unknown"; LTE gives "4G".
			int type = info.getSubtype();
			if (
					   type == TelephonyManager.NETWORK_TYPE_GPRS // 2G GPRS网络
					|| type == TelephonyManager.NETWORK_TYPE_EDGE // 2G EDGE网络
					|| type == TelephonyManager.NETWORK_TYPE_CDMA // 2G CDMA网络
				) {
				return "2G";
			}
			if (
				   type == TelephonyManager.NETWORK_TYPE_UMTS // 3G WCDMA网络
				|| type == TelephonyManager.NETWORK_TYPE_HSDPA // 3.5G HSDPA网络
				|| type == TelephonyManager.NETWORK_TYPE_EVDO_0 // 3G CDMA的EVDO标准
				|| type == TelephonyManager.NETWORK_TYPE_EVDO_A // 3G CDMA的EVDO标准
				|| type == TelephonyManager.NETWORK_TYPE_EVDO_B // 3G CDMA的EVDO标准
				){
				return "3G";
			}
			if (type == TelephonyManager.NETWORK_TYPE_LTE) {
				// LTE:4G
				return "4G";
			}

			return "Unknown";
		} else {
			return "Unknown";
		}
	}
	
	/**
	 * 依次尝试IMEI、MAC地址、Android ID，都取不到时生成随机UUID
	 * @param context
	 * @return
	 */
	private String resolveDeviceId(Context context){
		String deviceId = "";
		try{
			//根据手机唯一标识码表(IMEI)来识别用户
			deviceId = getImei(context);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Each source's exception is caught, so a failure simply falls through to the next source.
		if(deviceId == null || "".equals(deviceId)){
			try{
				//获取mac地址
				String mac = getMacAddress2(context);
				// This exact MAC string is treated as absent; otherwise the colons are dropped,
				// for example "a1:b2:c3:d4:e5:f6" becomes "a1b2c3d4e5f6". A null MAC throws inside
				// the try, which leaves deviceId unchanged.
				deviceId = "02:00:00:00:00:00".equals(mac) ? "" : mac.replace(":", "");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		if(deviceId == null || "".equals(deviceId)){
			try{
				//根据android系统自带的唯一 Id 来识别用户
				deviceId = getAndroidId(context);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		if(deviceId == null || "".equals(deviceId)){
			try{
				//随机生成一个UUID
				deviceId = UUID.randomUUID().toString().replace("-", "");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return deviceId;
	}

	/**
	 * A null context returns whatever already exists, possibly null. Once an instance exists,
	 * later contexts are ignored.
	 */
	public static DeviceInfo getInstance(Context context) {
		if (context == null) {
			return instance;
		}
		if (instance == null) {
			instance = new DeviceInfo(context);
		} 
		return instance;
	}
	
    public void refresh() {
        // Each lookup is guarded by its own empty test, so a non-empty value is never replaced.
        if ("".equals(deviceId)) {
        	deviceId = resolveDeviceId(context);
        }
        if ("".equals(model)) {
        	model = getModel();
        }
        if ("".equals(networkType)) {
        	networkType = getNetworkType(context);
        }
		if ("".equals(carrier)) {
			carrier = getImsiPrefix(context);
		}
		if ("".equals(screenHeight)) {
			screenHeight = getScreenHeight(context);
		}
		if ("".equals(screenWidth)) {
			screenWidth = getScreenWidth(context);
		}
		// Location is looked up again if either coordinate is still empty.
		if ("".equals(latitude) || "".equals(longitude)) {
			updateLocation(context);
		}
    }
}
