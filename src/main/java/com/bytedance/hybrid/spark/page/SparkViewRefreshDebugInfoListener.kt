/*
 * Turns a View click into an IDebugInfoClickListener callback. It passes the clicked view along
 * with the SparkView given at construction.
 */
package com.bytedance.hybrid.spark.page

import android.view.View
import com.bytedance.hybrid.spark.api.IDebugInfoClickListener

internal class SparkViewRefreshDebugInfoListener (
    private val listener: IDebugInfoClickListener,
    private val sparkView: SparkView
) : View.OnClickListener {

    override fun onClick(v: View) {
        listener.onClickDebugInfo(v, sparkView)
    }

}
