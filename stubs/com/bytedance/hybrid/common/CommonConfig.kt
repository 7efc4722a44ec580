// Stand-in for the hybrid kit's common container setup: the page context's ids and timing, and the new kit view's
// registration.
@file:JvmName("CommonConfigKt")
package com.bytedance.hybrid.common

import com.bytedance.lynx.hybrid.IKitInitParam
import com.bytedance.lynx.hybrid.KitViewManager
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.utils.MonitorUtils

fun HybridContext.commonContextConfig(scheme: HybridSchemaParam, startTime: Long) {
    if (bid == null) bid = scheme.bid
    MonitorUtils.collectLong(containerId, "container_init_start", startTime)
}

@JvmName("commonKitViewConfigOf")
fun commonKitViewConfig(view: IKitView, params: IKitInitParam?, hybridContext: HybridContext, scene: Int, startTime: Long, scheme: HybridSchemaParam) {
    view.commonKitViewConfig(params, hybridContext, scene, startTime, scheme)
}

fun IKitView.commonKitViewConfig(params: IKitInitParam?, hybridContext: HybridContext, scene: Int, startTime: Long, scheme: HybridSchemaParam) {
    setHybridContext(hybridContext)
    KitViewManager.add(hybridContext.containerId, this)
    MonitorUtils.collectInt(hybridContext.containerId, "scene", scene)
    MonitorUtils.collectLong(hybridContext.containerId, "container_init_end", System.currentTimeMillis())
    MonitorUtils.collectLong(hybridContext.containerId, "create_view_cost", System.currentTimeMillis() - startTime)
}
