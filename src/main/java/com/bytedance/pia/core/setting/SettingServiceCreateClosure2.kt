package com.bytedance.pia.core.setting

import y.u.c.l
import y.u.c.x_2
import y.x.d

/**
 * Property-reference object for curGlobalBase on a SettingService receiver; set casts to
 * BaseSetting, so any other type throws ClassCastException.
 */
class SettingServiceCreateClosure2(receiver: SettingService) : l(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).curGlobalBase
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).curGlobalBase = value as BaseSetting
    }

    public override fun getName(): String {
        return "curGlobalBase"
    }

    public override fun getOwner(): d {
        return x_2.a(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getCurGlobalBase()Lcom/bytedance/pia/core/setting/BaseSetting;"
    }
}
