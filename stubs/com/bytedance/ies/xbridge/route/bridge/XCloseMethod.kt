// Stand-in for the xbridge SDK's x.close method: closes the page (the activity) that made the bridge call.
package com.bytedance.ies.xbridge.route.bridge

import android.content.Context
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.route.base.AbsXCloseMethod
import com.bytedance.ies.xbridge.route.model.XCloseMethodParamModel
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper

class XCloseMethod : AbsXCloseMethod() {
    override fun handle(paramModel: XCloseMethodParamModel, callback: XCloseCallback, type: XBridgePlatformType) {
        val activity = provideContext(Context::class.java)?.let { XBridgeMethodHelper.getActivity(it) }
        if (activity == null) {
            callback.onFailure(0, "no page to close")
            return
        }
        activity.finish()
        callback.onSuccess(XDefaultResultModel(), "closed")
    }
}
