/*
 * Has one method, so an object expression that overrides onEvent is enough to listen.
 */
package com.youzan.mobile.growinganalytics.binding

import android.view.View

/**
 * Told of each event a binding catches: the view, the binding's event name and its once flag.
 */
interface BindingListener {
    fun onEvent(view: View, eventName: String, once: Boolean)
}
