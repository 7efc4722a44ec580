// Stand-in for the Spark container's title bar of a page.
package com.bytedance.hybrid.spark.api

import android.content.Context
import android.view.View

interface ITitleBarProvider {
    fun provideTitleBar(context: Context): View?
}
