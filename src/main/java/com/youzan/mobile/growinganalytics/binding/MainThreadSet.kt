/*
 * Insertion-ordered set that may only be touched from the main looper thread; add, remove and
 * getAll each throw RuntimeException when called from any other thread.
 */
package com.youzan.mobile.growinganalytics.binding

import android.os.Looper
import java.util.Collections

open class MainThreadSet<T> {
    private val items = LinkedHashSet<T>()

    open fun add(o: T) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            items.add(o)
        } else {
            throw RuntimeException("Can't add an activity when not on the UI thread")
        }
    }

    open fun remove(o: T) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            items.remove(o)
        } else {
            throw RuntimeException("Can't remove an activity when not on the UI thread")
        }
    }

    open fun getAll(): Set<T> {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            // Returns a read-only view over the live set, so later adds and removes show through
            // it.
            return Collections.unmodifiableSet(items)
        }
        throw RuntimeException("Can't call getAll() when not on the UI thread")
    }
}
