// Stand-in for the xbridge SDK's x.showToast method: hands the text to the host's style depend (XBaseRuntime).
package com.bytedance.ies.xbridge.ui.bridge

import android.content.Context
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.base.runtime.depend.ToastBuilder
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.ui.base.AbsXShowToastMethod
import com.bytedance.ies.xbridge.ui.model.XShowToastMethodParamModel

class XShowToastMethod : AbsXShowToastMethod() {
    override fun handle(params: XShowToastMethodParamModel, callback: XShowToastCallback, type: XBridgePlatformType) {
        val context = provideContext(Context::class.java)
        val shown = context != null &&
            XBaseRuntime.INSTANCE?.hostStyleUIDepend?.showToast(ToastBuilder(context, params.message, params.duration), contextProviderFactory) == true
        if (shown) callback.onSuccess(XDefaultResultModel(), "") else callback.onFailure(0, "toast not shown")
    }
}
