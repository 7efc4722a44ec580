// Stand-in for the Spark container's deferred popup layout step: shows the popup root once its content has its height.
package com.bytedance.hybrid.spark.page

import android.view.View

class SparkPopupOnViewCreatedClosure2x5(private val closure: SparkPopupOnViewCreatedClosure2) : Runnable {
    override fun run() {
        closure.popup.popupRoot.visibility = View.VISIBLE
        closure.popup.refreshPopupHeight()
    }
}
