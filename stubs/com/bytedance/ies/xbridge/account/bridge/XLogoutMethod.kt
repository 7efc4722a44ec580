// Stand-in for the xbridge SDK's x.logout method: asks the host's user depend (XBaseRuntime) to sign out.
package com.bytedance.ies.xbridge.account.bridge

import android.content.Context
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.account.base.AbsXLogoutMethod
import com.bytedance.ies.xbridge.account.model.XLogoutMethodParamModel
import com.bytedance.ies.xbridge.account.model.XLogoutMethodResultModel
import com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper

class XLogoutMethod : AbsXLogoutMethod() {
    override fun handle(params: XLogoutMethodParamModel, callback: XLogoutCallback, type: XBridgePlatformType) {
        val user = XBaseRuntime.INSTANCE?.hostUserDepend
        val activity = provideContext(Context::class.java)?.let { XBridgeMethodHelper.getActivity(it) }
        if (user == null || activity == null) {
            callback.onFailure(0, "no user service or page")
            return
        }
        if (!user.hasLogin()) {
            callback.onSuccess(XLogoutMethodResultModel().apply { status = "loggedOut" })
            return
        }
        user.logout(activity, object : IHostUserDepend.ILogoutStatusCallback {
            override fun onSuccess() = callback.onSuccess(XLogoutMethodResultModel().apply { status = "loggedOut" })
            override fun onFail() = callback.onFailure(0, "logout failed")
        }, null)
    }
}
