/*
 * Fixed-size stack of int counters, 256 slots by default: push opens a zeroed slot and returns its
 * index, increment bumps that slot, and isFull reports when every slot is in use.
 */
package com.youzan.mobile.growinganalytics.binding

/****
 * IntStack
 * | Index | Data |
 * |-------| ---  |
 * | 0     | =5   |
 * | 1     | =1   |
 * | 2     | =2   |
 * | 3     | =0   |
 * | 4     | N/A  |
 * | 5     | N/A  |
 */
internal class IntStack(private val stack: IntArray=IntArray(256), private var top:Int = 0) {
    fun push(): Int {
        stack[top++] = 0
        return top - 1
    }

    fun pop() {
        top--
        if (top < 0) {
            throw ArrayIndexOutOfBoundsException(top)
        }
    }

    fun isFull(): Boolean {
        return stack.size == top
    }

    fun increment(index: Int) {
        stack[index]++
    }
}
