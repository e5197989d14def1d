/*
 * Walks a view tree depth first, passing each leaf view to the visitor and counting leaves in one
 * IntStack slot per find call.
 */
package com.youzan.mobile.growinganalytics.binding

import android.view.View
import android.view.ViewGroup
import com.youzan.mobile.growinganalytics.Logger

/**
 * 遍历寻找view树上可以触发事件的控件
 * 使用 DFS 算法
 */
class ViewFinder {

    // 每次查找命中控件的计数栈
    private val stack = IntStack()

    fun find(rootView: View, accumulator: ViewVisitor) {
        // The slot opened here is shared by the whole search and is released once the search
        // returns.
        val index = stack.push()
        searchRecursive(rootView, index, accumulator)
        stack.pop()
    }

    private fun searchRecursive(view: View, index: Int, accumulator: ViewVisitor) {
        if (stack.isFull()) {
            Logger.log(TAG, "View stack is full, with not match")
            return
        }

        if (view is ViewGroup) {
            val group = view
            val childCount = group.childCount

            val child = ArrayList<View>()
            for (i in 0 until childCount) {
                child.add(group.getChildAt(i))
            }
            // if this child is ViewGroup or clickable, execute DFS algorithm to search
            child.filter { it is ViewGroup || it.isClickable }.forEach { searchRecursive(it, index, accumulator) }
        } else {
            // Example: a layout holding two clickable buttons and one non-clickable text view
            // visits only the two buttons, leaving the slot at 2; a root that is itself a leaf is
            // visited whether or not it is clickable.
            stack.increment(index)
            accumulator.visit(view)
        }
    }


    companion object {
        private const val TAG = "ViewCrawler"
    }
}
