/*
 * Pairs a check on whether a kit view, possibly null, can report with sending custom monitoring
 * info.
 */
package com.bytedance.lynx.hybrid.utils

import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.lynx.hybrid.base.IKitView

interface IKitViewMonitor {
    fun canReport(kitView: IKitView?): Boolean
    fun customReport(kitView: IKitView?, customInfo: CustomInfo)
}
