package com.galvovex.sdk;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName ParamListBuilder
 * @Description 构造参数数据结构
 */

public class ParamListBuilder {
	/**
	 * @Description 添加参数
	 * @param eventType 事件类型
	 * @param time 事件时间
	 * @param params Key-Value参数结构
	 * @return List<NameValuePair>
	 */
	public List<NameValuePair> addParams(Context context, String eventType, String time, List<NameValuePair> params){
		// The type is lower-cased and trimmed before matching, so "AppInit " also counts as
		// appinit. A null eventType throws.
		eventType = eventType.toLowerCase().trim();
		
		// A null context returns the existing singleton. If none exists, deviceInfo is null and
		// the next line throws NullPointerException.
		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);//获取设备信息
		
		// The list passed in is modified in place, and the same list is returned.
		params.add(new BasicNameValuePair("appid", AnalyticsClient.appId));//应用appid
		params.add(new BasicNameValuePair("dev", deviceInfo.deviceId));//设备id
		params.add(new BasicNameValuePair("t", time));//事件时间
		
		//App初始化的附加参数：设备类型：type，设备品牌：devClass，网络类型：net，运营商：pro，分辨率高：h，分辨率宽：w，系统：os，系统版本：osv，纬度lat，经度lon
		if("appinit".equals(eventType)){//App初始化

			params.add(new BasicNameValuePair("type", deviceInfo.model));//设备型号
			params.add(new BasicNameValuePair("devClass", deviceInfo.brand));//设备品牌：如：huawei
			params.add(new BasicNameValuePair("net", deviceInfo.networkType));//网络状态,如：3G, 4G, 2G, WIFI
			params.add(new BasicNameValuePair("pro", deviceInfo.carrier));//运营商
			params.add(new BasicNameValuePair("h", deviceInfo.screenHeight));//分辨率高
			params.add(new BasicNameValuePair("w", deviceInfo.screenWidth));//分辨率宽
			params.add(new BasicNameValuePair("os", deviceInfo.osName));//系统名称,如：android
			params.add(new BasicNameValuePair("osv", deviceInfo.osVersion));//系统版本
			
			params.add(new BasicNameValuePair("lat", deviceInfo.latitude));//纬度
			params.add(new BasicNameValuePair("lon", deviceInfo.longitude));//经度
			
		}
		
		return params;
	}
}
