package com.galvovex.sdk;

import android.content.Context;

import java.util.Map;

/**
 * @ClassName ParamMapBuilder
 * @Description 构造参数数据结构
 */

public class ParamMapBuilder {
	/**
	 * @Description 添加参数
	 * @param eventType 事件类型
	 * @param timestamp 时间戳
	 * @param bid 业务id
	 * @param mapRes 参数Map
	 * @return Map<String, Object>
	 */
	public Map<String, Object> buildParams(Context context, String eventType, String timestamp, String bid, Map<String, Object> mapRes){
		
		// A null or empty timestamp gives 0. A non-numeric one throws NumberFormatException.
		Long tt = 0L;
		if(timestamp != null && !"".equals(timestamp)){
			tt = Long.parseLong(timestamp);
		}
		eventType = eventType.toLowerCase().trim();
		
		// Unlike ParamListBuilder, the model goes under "devType". Here DeviceInfo is read only
		// for appinit.
		if("appinit".equals(eventType)){//App初始化
			DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
			
			mapRes.put("devType", deviceInfo.model);
			mapRes.put("net", deviceInfo.networkType);
			mapRes.put("pro", deviceInfo.carrier);
			mapRes.put("h", deviceInfo.screenHeight);
			mapRes.put("w", deviceInfo.screenWidth);
			mapRes.put("os", deviceInfo.osName);//android 
			mapRes.put("osv", deviceInfo.osVersion);//android 版本
			mapRes.put("devClass", deviceInfo.brand);
			mapRes.put("lat", deviceInfo.latitude);
			mapRes.put("lon", deviceInfo.longitude);
		} 
		//文章推荐曝光的参数为：业务id：bid
		else if("recshow".equals(eventType) || 
				"articleclick".equals(eventType) ||
				"nofavarticle".equalsIgnoreCase(eventType)){
			// Only these three event types carry bid.
			mapRes.put("bid", bid);
		} 
		
		//向返回的结果集中插入时间戳字段
		mapRes.put("t", tt);
		return mapRes;
	}
	
	
}
