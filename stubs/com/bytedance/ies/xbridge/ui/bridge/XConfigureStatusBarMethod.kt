// Stand-in for the xbridge SDK's x.configureStatusBar method: sets the calling page's status bar colour and visibility.
package com.bytedance.ies.xbridge.ui.bridge

import android.content.Context
import android.graphics.Color
import android.view.WindowManager
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.ui.base.AbsXConfigureStatusBarMethod
import com.bytedance.ies.xbridge.ui.model.XConfigureStatusBarMethodParamModel
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper

class XConfigureStatusBarMethod : AbsXConfigureStatusBarMethod() {
    override fun handle(params: XConfigureStatusBarMethodParamModel, callback: XConfigureStatusBarCallback, type: XBridgePlatformType) {
        val activity = provideContext(Context::class.java)?.let { XBridgeMethodHelper.getActivity(it) }
        if (activity == null) {
            callback.onFailure(0, "no page")
            return
        }
        try {
            if (params.backgroundColor.isNotEmpty()) activity.window.statusBarColor = Color.parseColor(params.backgroundColor)
        } catch (e: IllegalArgumentException) {
            callback.onFailure(-3, "bad backgroundColor")
            return
        }
        if (params.visible) activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        callback.onSuccess(XDefaultResultModel(), "")
    }
}
