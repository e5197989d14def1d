/*
 * Base for bindings: the ViewFinder supplies views, and onViewFound reports each to the listener
 * with the event name and once flag.
 */
package com.youzan.mobile.growinganalytics.binding

import android.view.View

/**
 * This binds an event to view v
 */
abstract class EventBinding
constructor(val viewFinder: ViewFinder,
            val eventName: String,
            private val listener: BindingListener,
            private val once: Boolean) : ViewVisitor {

    fun onViewFound(found: View) {
        listener.onEvent(found, eventName, once)
    }
}
