/*
 * One callback, visit, that receives a single view per call.
 */
package com.youzan.mobile.growinganalytics.binding

import android.view.View

interface ViewVisitor {
    fun visit(v: View)
}
