// Stand-in for the xbridge SDK's x.login method: asks the host's user depend (XBaseRuntime) to sign in.
package com.bytedance.ies.xbridge.account.bridge

import android.content.Context
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.account.base.AbsXLoginMethod
import com.bytedance.ies.xbridge.account.model.XLoginMethodParamModel
import com.bytedance.ies.xbridge.account.model.XLoginMethodResultModel
import com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper

class XLoginMethod : AbsXLoginMethod() {
    override fun handle(params: XLoginMethodParamModel, callback: XLoginCallback, type: XBridgePlatformType) {
        val user = XBaseRuntime.INSTANCE?.hostUserDepend
        val activity = provideContext(Context::class.java)?.let { XBridgeMethodHelper.getActivity(it) }
        if (user == null || activity == null) {
            callback.onFailure(0, "no user service or page")
            return
        }
        if (user.hasLogin()) {
            callback.onSuccess(XLoginMethodResultModel().apply { status = "loggedIn"; alreadyLoggedIn = true })
            return
        }
        user.login(activity, object : IHostUserDepend.ILoginStatusCallback {
            override fun onSuccess() = callback.onSuccess(XLoginMethodResultModel().apply { status = "loggedIn"; alreadyLoggedIn = false })
            override fun onFail() = callback.onSuccess(XLoginMethodResultModel().apply { status = "cancelled"; alreadyLoggedIn = false })
        }, null)
    }
}
