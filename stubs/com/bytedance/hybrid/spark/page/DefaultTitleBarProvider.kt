// Stand-in for the Spark container's default title bar.
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.view.View
import com.bytedance.hybrid.spark.api.ITitleBarProvider

open class DefaultTitleBarProvider : ITitleBarProvider {
    override fun provideTitleBar(context: Context): View? = SparkTitleBar(context)
}
