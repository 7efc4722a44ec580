// Stand-in for the Spark container's see-through loading indicator.
package com.bytedance.hybrid.spark.api

import android.content.Context
import android.view.View

interface ITransparentLoadingProvider {
    fun prepareView(context: Context)
    fun getView(): View
    fun show()
    fun hide()
}
