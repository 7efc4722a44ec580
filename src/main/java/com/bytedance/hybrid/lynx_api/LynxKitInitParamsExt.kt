/*
 * Copies the Lynx-specific fields of a schema onto a LynxKitInitParams and returns the same
 * object. Optional sizes and preset specs are applied only when set, integer flags become
 * booleans, and async layout is configured only for a non-zero thread strategy. The group name
 * comes from the schema unless the schema holds the default group and the init params already name
 * one.
 */
package com.bytedance.hybrid.lynx_api

import com.bytedance.lynx.hybrid.LynxAsyncLayoutParam
import com.bytedance.lynx.hybrid.LynxKitInitParams
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

internal fun processLynxSchema(lynxKitInitParams: LynxKitInitParams, hybridSchemaParam: HybridSchemaParam):LynxKitInitParams {
    if (!hybridSchemaParam.preloadFonts.isNullOrEmpty()) {
        // Fonts are copied only when the schema lists some, so an existing value is kept when the
        // schema's list is null or empty.
        lynxKitInitParams.preloadFonts = hybridSchemaParam.preloadFonts
    }
    hybridSchemaParam.lynxviewWidth?.apply {
        lynxKitInitParams.lynxWidth = this
    }
    hybridSchemaParam.lynxviewHeight?.apply {
        lynxKitInitParams.lynxHeight = this
    }
    // -1 marks the preset spec as unset, which leaves the current value on the init params.
    if (hybridSchemaParam.presetWidth != -1) {
        lynxKitInitParams.presetWidthSpec = hybridSchemaParam.presetWidth
    }
    if (hybridSchemaParam.presetHeight != -1) {
        lynxKitInitParams.presetHeightSpec = hybridSchemaParam.presetHeight
    }
    lynxKitInitParams.landscapeScreenSizeAsPortrait = hybridSchemaParam.landscapeScreenSizeAsPortrait
    lynxKitInitParams.enablePendingJsTask = hybridSchemaParam.enablePendingJsTask
    lynxKitInitParams.enableJSRuntime = hybridSchemaParam.enableJSRuntime
    // Only the value 1 turns a flag on; 0 or any other number gives false.
    lynxKitInitParams.enableCodeCache = hybridSchemaParam.enableCodeCache == 1
    lynxKitInitParams.enablePreCodeCache = hybridSchemaParam.enablePreCodeCache == 1
    lynxKitInitParams.enableExtraInfo = hybridSchemaParam.enableExtraInfo == 1
    val threadStrategy = hybridSchemaParam.threadStrategy
    // A strategy of 0 leaves asyncLayoutParam as it was; any other value builds a new layout param
    // with that strategy and the schema's safe point.
    if (threadStrategy != 0) {
        val asyncParam = LynxAsyncLayoutParam()
        asyncParam.setThreadStrategy(threadStrategy)
        asyncParam.setPresetSafePoint(hybridSchemaParam.presetSafePoint)
        lynxKitInitParams.asyncLayoutParam = asyncParam
    }

    // For example, if the group is "default_lynx_group" and lynxGroupName is "feed", "feed" is
    // used; if the group is "custom", "custom" is used whatever lynxGroupName holds.
    val finalGroup =
        if (hybridSchemaParam.group == "default_lynx_group" && lynxKitInitParams.lynxGroupName != null) {
            // 如果参数中的lynx_group字段为默认值，则尝试使用lynxKitInitParams中的group名
            lynxKitInitParams.lynxGroupName ?: hybridSchemaParam.group
        } else {
            hybridSchemaParam.group
        }
    lynxKitInitParams.setLynxGroup(finalGroup, hybridSchemaParam.shareGroup, hybridSchemaParam.enableCanvas, null, hybridSchemaParam.enableDynamicV8, hybridSchemaParam.enableCanvasOptimization)
    lynxKitInitParams.hybridSchemaParams = hybridSchemaParam
    return lynxKitInitParams
}
