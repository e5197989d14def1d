/*
 * Holds app and device environment values for analytics, which can be output as a short-keyed JSON
 * object or as a readable string.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONObject

data class AnalyticsEnv(val appVersion: String, val appChannel: String,
                        val os: String, val osVersion: String, val networkType: String,
                        val deviceType: String, val screenWidth: Int, val screenHeight: Int,
                        val ip: String){

    /**
     * Builds a new JSONObject on each call, with each field under a short key (appVersion becomes
     * "av", screenWidth becomes "sw"). Screen sizes stay numbers.
     */
    fun maxJson(): JSONObject {
        val result = JSONObject()
        result.put("av", appVersion)
        result.put("ac", appChannel)
        result.put("os", os)
        result.put("osv", osVersion)
        result.put("net", networkType)
        result.put("dt", deviceType)
        result.put("sw", screenWidth)
        result.put("sh", screenHeight)
        result.put("ip", ip)
        return result
    }

    /**
     * Prints the label "Env" instead of the class name, with the fields in constructor order.
     */
    override fun toString(): String {
        return "Env(appVersion=" + appVersion + ", appChannel=" + appChannel + ", os=" + os +
                ", osVersion=" + osVersion + ", networkType=" + networkType +
                ", deviceType=" + deviceType + ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight + ", ip=" + ip + ")"
    }

}
