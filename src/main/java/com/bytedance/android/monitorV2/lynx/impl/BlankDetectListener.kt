/*
 * Receives the outcome of a Lynx blank-screen check and copies its area ratios, element count,
 * timings, load state and network round-trip times into the shared LynxBlankData, which it then
 * attaches to the event. It also posts the effective ratio to InternalWatcher under the navigation
 * id. While the view is still alive, it queues the detection cost and result for any configured
 * callback on the monitor's single executor. Finally it reports the event through the navigation
 * data manager.
 */
package com.bytedance.android.monitorV2.lynx.impl

import android.view.View
import com.bytedance.android.monitorV2.InternalWatcher
import com.bytedance.android.monitorV2.event.CommonEvent
import com.bytedance.android.monitorV2.executor.HybridMonitorSingleExecutor
import com.bytedance.android.monitorV2.hybridSetting.Switches
import com.bytedance.android.monitorV2.logger.MonitorLog
import com.bytedance.android.monitorV2.lynx.blank.LynxBlankDetect
import com.bytedance.android.monitorV2.lynx.data.entity.LynxBlankData
import com.bytedance.android.monitorV2.util.ExceptionUtil
import com.bytedance.ttnet.TTNetInit
import java.lang.ref.WeakReference

internal class BlankDetectListener(
    private val manager: LynxViewNavigationDataManager,
    private val blankData: LynxBlankData,
    private val startTime: Long,
    private val event: CommonEvent,
    private val viewRef: WeakReference<View>
) : LynxBlankDetect.OnCheckListener {

    override fun onChecked(check: LynxBlankDetect.BlankCheck) {
        blankData.effectivePercentage = check.checkResult.effectiveAreaRatio
        blankData.elementCount = check.checkResult.validViewCount
        // Network quality lookup may fail; errors are reported, not thrown
        try {
            blankData.httpRttMs = TTNetInit.getNetworkQuality().httpRttMs
            blankData.transportRttMs = TTNetInit.getNetworkQuality().transportRttMs
        } catch (e: Throwable) {
            ExceptionUtil.handleException(e)
        }
        blankData.maxBlankRectRadio = check.checkResult.maxBlankAreaRatio
        blankData.loadState = manager.lifecycle.getLoadState()
        // The ratio is scaled by 10000 and truncated, so 0.87654 is sent as 8765.
        InternalWatcher.notice(
            manager.getNaviId(), "blank_result",
            null,
            mutableMapOf<String, Any>("effective_percentage" to (check.checkResult.effectiveAreaRatio * 10000).toInt())
        )
        // costTime is wall-clock time from detection start to this callback, while collectTime and
        // calculateTime are the check's own measured phases.
        blankData.costTime = System.currentTimeMillis() - startTime
        blankData.collectTime = check.detectElapse
        blankData.calculateTime = check.checkElapse
        blankData.enterPageTime = manager.lifecycle.getLoadStart()
        blankData.detectStartTime = startTime
        event.setNativeInfo(blankData)
        // Bitmap fields are filled only when the switch is on; otherwise they keep whatever values
        // they already had.
        if (Switches.blankBitmap.isEnabled) {
            blankData.bitmap = check.checkResult.blankBitmap
            blankData.bitmapWidth = check.checkResult.blankBitmapWidth
            blankData.bitmapHeight = check.checkResult.blankBitmapHeight
        }
        // If the view has been garbage-collected, the callback is skipped but the blank report
        // below is still sent.
        val view = viewRef.get()
        if (view != null) {
            HybridMonitorSingleExecutor.submit {
                manager.getLynxViewDataManager().getViewConf().blankDetectCallback?.apply {
                    onDetectCost(
                        view,
                        "",
                        check.detectElapse,
                        check.checkElapse
                    )
                    onDetectResult(
                        view, "", blankData.effectivePercentage
                    )
                }
            }
        }
        // The callback is only queued above, so it may run before or after this report.
        manager.reportBlank(event)
        MonitorLog.i(
            "LynxViewMonitor",
            "effectivePercentage: ${blankData.effectivePercentage}, height: ${blankData.height}, width: ${blankData.width}, alpha: ${blankData.alpha}, elementCount: ${blankData.elementCount}"
        )
    }

}
