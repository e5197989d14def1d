/*
 * Keeps the tracked activities and, on each add from the main thread, attaches a click binding to
 * the root view of every tracked activity. Bindings are built only once setListener has supplied a
 * listener, and the latest one per activity class name is kept.
 */
package com.youzan.mobile.growinganalytics.binding

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.accessibility.AccessibilityEvent

class ActivityClickBinder : MainThreadSet<Activity>() {
    private var listener: BindingListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val bindingsByActivity = LinkedHashMap<String, EventBinding>()

    private fun bindOnMainThread() {
        // Runs inline when already on the main looper thread and posts otherwise, since getAll
        // throws off that thread.
        if (Thread.currentThread() == handler.looper.thread) {
            bindAllActivities()
        } else {
            handler.post { bindAllActivities() }
        }
    }

    private fun bindAllActivities() {
        val activities = getAll()
        for (activity in activities) {
            val activityName = activity.javaClass.canonicalName
            val rootView = activity.window.decorView.rootView
            val binding = if (listener != null) ViewClickBinding(rootView, "click", listener!!, AccessibilityEvent.TYPE_VIEW_CLICKED) else null
            if (binding != null) {
                bindingsByActivity[activityName] = binding
            }
        }
    }

    override fun add(activity: Activity) {
        super.add(activity)
        bindOnMainThread()
    }

    fun setListener(listener: BindingListener) {
        this.listener = listener
    }
}
