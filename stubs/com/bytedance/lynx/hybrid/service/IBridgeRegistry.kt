// Stand-in for the hybrid kit's bridge registry an app supplies: registers its methods on each new kit view.
package com.bytedance.lynx.hybrid.service

import android.content.Context
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.SessionInfo

interface IBridgeRegistry {
    fun onRegisterBridge(kitView: IKitView, context: Context, sessionInfo: SessionInfo?)

    fun onUnRegisterBridge(view: IKitView) {}
}
