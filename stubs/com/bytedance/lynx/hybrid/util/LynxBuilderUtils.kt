// Stand-in for the hybrid kit's Lynx builder setup: the page's size presets, group and element behaviors.
package com.bytedance.lynx.hybrid.util

import android.content.Context
import com.bytedance.lynx.hybrid.LynxKit
import com.bytedance.lynx.hybrid.LynxKitInitParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.lynx.tasm.LynxViewBuilder

object LynxBuilderUtils {
    fun initBuilder(params: LynxKitInitParams, hybridContext: HybridContext, context: Context, url: String): LynxViewBuilder {
        val builder = LynxViewBuilder()
        builder.setPresetMeasuredSpec(params.presetWidthSpec ?: -1, params.presetHeightSpec ?: -1)
        params.lynxGroup?.let { builder.setLynxGroup(it) }
        LynxKit.config()?.behaviors?.let { builder.addBehaviors(it) }
        params.lynxBehaviors?.let { builder.addBehaviors(it) }
        return builder
    }
}
