/*
 * Lets the monitoring utilities report on Lynx views. Reporting is allowed only for LynxView
 * instances, and custom reports for any other view are dropped.
 */
package com.bytedance.hybrid.lynx_api

import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.utils.IKitViewMonitor
import com.lynx.tasm.LynxView

internal object LynxMonitorApi : IKitViewMonitor {

    override fun canReport(view: IKitView?): Boolean {
        return view is LynxView
    }
    override fun customReport(view: IKitView?, customInfo: CustomInfo) {
        // Views of any other type return here without being reported.
        if (view !is LynxView) {
            return
        }
        LynxViewMonitor.INSTANCE.reportCustom(view, customInfo)
    }

}
