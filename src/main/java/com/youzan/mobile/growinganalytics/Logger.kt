/*
 * Writes a debug-level line to the Android log under the given tag.
 */
package com.youzan.mobile.growinganalytics

import android.util.Log

object Logger {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
