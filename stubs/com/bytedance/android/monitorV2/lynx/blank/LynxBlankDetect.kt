// Stand-in for the hybrid monitor's blank-screen check of a Lynx view: how much of the view shows content.
package com.bytedance.android.monitorV2.lynx.blank

import android.graphics.Bitmap

object LynxBlankDetect {
    class CheckResult(
        val effectiveAreaRatio: Float,
        val validViewCount: Int,
        val maxBlankAreaRatio: Float,
        val blankBitmap: Bitmap? = null,
        val blankBitmapWidth: Int = 0,
        val blankBitmapHeight: Int = 0
    )

    class BlankCheck(val checkResult: CheckResult, val detectElapse: Long, val checkElapse: Long)

    interface OnCheckListener {
        fun onChecked(check: BlankCheck)
    }
}
