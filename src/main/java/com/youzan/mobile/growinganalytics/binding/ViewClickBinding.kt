/*
 * Hooks clicks by wrapping each found view's accessibility delegate. Construction walks the target
 * view with a ViewFinder, and visit installs a ClickDelegate that keeps any earlier delegate. When
 * that view later sends an accessibility event whose type equals clickIndex, the view is reported
 * through onViewFound and the event is then passed on. A view already wrapped by a ClickDelegate
 * is left alone, so repeated bindings do not stack.
 */
package com.youzan.mobile.growinganalytics.binding

import android.annotation.TargetApi
import android.os.Build
import android.view.View
import java.lang.reflect.InvocationTargetException
import java.util.WeakHashMap

class ViewClickBinding(targetView: View,
                       eventName: String,
                       listener: BindingListener,
                       private val clickIndex: Int)
    : EventBinding(ViewFinder(), eventName, listener, false) {


    /**
     * Weak keys let views be collected while they are still recorded here.
     */
    private val delegates = WeakHashMap<View, ClickDelegate>()

    /**
     * Runs after delegates is initialised, because visit writes to it; declaring the map below
     * this block would leave it null during the search.
     */
    init {
        viewFinder.find(targetView, this)
    }

    @TargetApi(14)
    private fun getExistingDelegate(view: View): View.AccessibilityDelegate? {
        // Reads the current delegate by reflection; any reflection failure, or a delegate of
        // another type, yields null.
        try {
            val getDelegate = view.javaClass.getMethod("getAccessibilityDelegate")
            val existingDelegate = getDelegate.invoke(view)
            return if (null == existingDelegate) {
                null
            } else if (existingDelegate is View.AccessibilityDelegate) {
                existingDelegate
            } else null
        } catch (e: NoSuchMethodException) {
            // can't use accessability delegates on this version
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }
        return null
    }

    override fun visit(v: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            val currentDelegate = getExistingDelegate(v)
            val existingDelegate =
                    if (currentDelegate is ViewClickBinding.ClickDelegate) {
                        currentDelegate
                    } else null
            // Already wrapped: returns without adding a second layer.
            if (existingDelegate != null) {
                existingDelegate.matchesEvent(eventName)
                return
            }
            val d = ClickDelegate(currentDelegate)
            v.accessibilityDelegate = d
            delegates[v] = d
        }
    }

    @TargetApi(14)
    inner class ClickDelegate(private val wrapped: View.AccessibilityDelegate?) : View.AccessibilityDelegate() {
        /**
         * Checks this binding's event name first, then follows the chain of wrapped
         * ClickDelegates.
         */
        fun matchesEvent(eventName: String): Boolean {
            if (this@ViewClickBinding.eventName == eventName) {
                return true
            }
            val a1 = wrapped
            return if (a1 is ClickDelegate) {
                a1.matchesEvent(eventName)
            } else false
        }

        /**
         * Reports the view on a matching event type, then forwards every event to the wrapped
         * delegate, or to the default dispatch when the view had none.
         */
        override fun sendAccessibilityEvent(host: View, eventType: Int) {
            if (host != null) {
                if (clickIndex == eventType) {
                    onViewFound(host)
                }
            }
            if (wrapped != null) {
                wrapped!!.sendAccessibilityEvent(host, eventType)
            } else {
                super.sendAccessibilityEvent(host, eventType)
            }
        }
    }
}
