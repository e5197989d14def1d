/*
 * Key-value pair with a timestamp that converts to and from a JSONObject under the short keys k, v
 * and dt.
 */
package com.youzan.mobile.growinganalytics.storage

import org.json.JSONObject

class KeyValueRecord(val key: String, val value: String, val timestamp: Long = 0) {
    fun toJson(): JSONObject {
        val result = JSONObject()
        result.put("k", key)
        result.put("v", value)
        result.put("dt", timestamp)
        return result
    }

    companion object Parser {
        fun fromJson(json: JSONObject?): KeyValueRecord? {
            // A null argument or any missing or mistyped field throws inside the try and yields
            // null instead of a record.
            try {
                val key = json!!.getString("k")
                val value = json.getString("v")
                val timestamp = json.getLong("dt")
                return KeyValueRecord(key, value, timestamp)
            } catch (e: Exception) {
                return null
            }
        }
    }
}
