/*
 * Callback that BDXBridgeManager invokes after it registers a bridge for a view.
 */
package com.bytedance.sdk.xbridge.registry.core_api

import android.view.View

interface BridgeInitListener {
    fun onInit(view: View, bdxBridge: BDXBridge)
}
