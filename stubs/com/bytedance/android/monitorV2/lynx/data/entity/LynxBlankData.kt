// Stand-in for the hybrid monitor's blank-screen report of a Lynx view.
package com.bytedance.android.monitorV2.lynx.data.entity

import android.graphics.Bitmap

class LynxBlankData {
    var effectivePercentage = 0f
    var elementCount = 0
    var maxBlankRectRadio = 0f
    var httpRttMs = -1
    var transportRttMs = -1
    var loadState = 0
    var costTime = 0L
    var collectTime = 0L
    var calculateTime = 0L
    var enterPageTime = 0L
    var detectStartTime = 0L
    var height = 0
    var width = 0
    var alpha = 1f
    var bitmap: Bitmap? = null
    var bitmapWidth = 0
    var bitmapHeight = 0
}
