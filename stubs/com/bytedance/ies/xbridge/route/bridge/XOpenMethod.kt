// Stand-in for the xbridge SDK's x.open method: hands the page's schema to the host's router (XBaseRuntime).
package com.bytedance.ies.xbridge.route.bridge

import android.content.Context
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.route.base.AbsXOpenMethod
import com.bytedance.ies.xbridge.route.model.XOpenMethodParamModel

class XOpenMethod : AbsXOpenMethod() {
    override fun handle(paramModel: XOpenMethodParamModel, callback: XOpenCallback, type: XBridgePlatformType) {
        val router = XBaseRuntime.INSTANCE?.hostRouterDepend
        if (paramModel.schema.isEmpty() || router == null) {
            callback.onFailure(0, "no schema or no router")
            return
        }
        if (router.openSchema(contextProviderFactory, paramModel.schema, emptyMap(), type, provideContext(Context::class.java))) {
            callback.onSuccess(XDefaultResultModel(), "")
        } else {
            callback.onFailure(0, "open failed")
        }
    }
}
