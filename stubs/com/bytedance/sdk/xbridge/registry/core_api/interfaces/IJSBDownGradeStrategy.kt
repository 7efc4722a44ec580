// Stand-in for the bridge SDK's downgrade strategy: another way to answer a call no IDL method handles.
package com.bytedance.sdk.xbridge.registry.core_api.interfaces

import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall

interface IJSBDownGradeStrategy {
    fun onDownGrade(call: BridgeCall, callback: IBridgeCallbackWrapper)
}
