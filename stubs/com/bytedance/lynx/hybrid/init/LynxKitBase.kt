// Stand-in for the hybrid kit's Lynx base: the context Lynx views measure against.
package com.bytedance.lynx.hybrid.init

import android.content.Context
import com.bytedance.lynx.hybrid.HybridEnvironment

object LynxKitBase {
    private var appContext: Context? = null

    fun setContext(context: Context?) {
        appContext = context
    }

    @JvmStatic
    fun getContext(): Context? = appContext ?: runCatching { HybridEnvironment.getInstance().context }.getOrNull()
}
