package com.bytedance.hybrid.lynx_api

import com.bytedance.lynx.hybrid.LynxAsyncLayoutParam
import com.bytedance.lynx.hybrid.LynxKitInitParams
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

internal fun processLynxSchema(lynxKitInitParams: LynxKitInitParams, hybridSchemaParam: HybridSchemaParam):LynxKitInitParams {
    if (!hybridSchemaParam.preloadFonts.isNullOrEmpty()) {
        lynxKitInitParams.setPreloadFonts(hybridSchemaParam.preloadFonts)
    }
    hybridSchemaParam.lynxviewWidth?.apply {
        lynxKitInitParams.setLynxWidth(this)
    }
    hybridSchemaParam.lynxviewHeight?.apply {
        lynxKitInitParams.setLynxHeight(this)
    }
    if (hybridSchemaParam.presetWidth != -1) {
        lynxKitInitParams.setPresetWidthSpec(hybridSchemaParam.presetWidth)
    }
    if (hybridSchemaParam.presetHeight != -1) {
        lynxKitInitParams.setPresetHeightSpec(hybridSchemaParam.presetHeight)
    }
    lynxKitInitParams.setLandscapeScreenSizeAsPortrait(hybridSchemaParam.landscapeScreenSizeAsPortrait)
    lynxKitInitParams.setEnablePendingJsTask(hybridSchemaParam.enablePendingJsTask)
    lynxKitInitParams.setEnableJSRuntime(hybridSchemaParam.enableJSRuntime)
    lynxKitInitParams.setEnableCodeCache(hybridSchemaParam.enableCodeCache == 1)
    lynxKitInitParams.setEnablePreCodeCache(hybridSchemaParam.enablePreCodeCache == 1)
    lynxKitInitParams.setEnableExtraInfo(hybridSchemaParam.enableExtraInfo == 1)
    val threadStrategy = hybridSchemaParam.threadStrategy
    if (threadStrategy != 0) {
        val asyncParam = LynxAsyncLayoutParam()
        asyncParam.setThreadStrategy(threadStrategy)
        asyncParam.setPresetSafePoint(hybridSchemaParam.presetSafePoint)
        lynxKitInitParams.setAsyncLayoutParam(asyncParam)
    }

    val finalGroup =
        if (hybridSchemaParam.group == "default_lynx_group" && lynxKitInitParams.getLynxGroupName() != null) {
            // 如果参数中的lynx_group字段为默认值，则尝试使用lynxKitInitParams中的group名
            lynxKitInitParams.getLynxGroupName() ?: hybridSchemaParam.group
        } else {
            hybridSchemaParam.group
        }
    lynxKitInitParams.setLynxGroup(finalGroup, hybridSchemaParam.shareGroup, hybridSchemaParam.enableCanvas, null, hybridSchemaParam.enableDynamicV8, hybridSchemaParam.enableCanvasOptimization)
    lynxKitInitParams.hybridSchemaParams = hybridSchemaParam
    return lynxKitInitParams
}
