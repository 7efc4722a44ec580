// Stand-in for the hybrid kit's Lynx start: ready once initialised with a Lynx config.
package com.bytedance.lynx.hybrid

import com.bytedance.lynx.hybrid.init.LynxConfig
import com.bytedance.lynx.hybrid.init.LynxKitBase

object LynxKit {
    @Volatile
    private var config: LynxConfig? = null

    fun init(config: LynxConfig) {
        this.config = config
        LynxKitBase.setContext(config.context)
    }

    fun ready(): Boolean = config != null

    fun config(): LynxConfig? = config
}
