// Stand-in for the bridge SDK's per-container context handed to IDL methods.
package com.bytedance.sdk.xbridge.registry.core

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge

interface IBDXBridgeContext {
    val view: View?
    val context: Context?
    val bdxBridge: BDXBridge?
    var ownerActivity: Activity?
    val containerID: String?

    fun <T> getObject(clazz: Class<T>): T?
}
