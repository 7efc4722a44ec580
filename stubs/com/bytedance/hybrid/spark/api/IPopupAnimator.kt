// Stand-in for the Spark container's popup show animation.
package com.bytedance.hybrid.spark.api

import android.view.View

interface IPopupAnimator {
    fun animateShow(view: View, height: Int, onEnd: () -> Unit)
}
