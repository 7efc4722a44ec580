// Stand-in for the Spark container's color lookup: an app color resource by id.
package com.bytedance.lynx.spark.schema.util

import androidx.core.content.ContextCompat
import com.bytedance.lynx.hybrid.HybridEnvironment

object ColorUtil {
    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(HybridEnvironment.getInstance().context, resId)
}
