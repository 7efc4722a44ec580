package com.bytedance.pia.core.setting

import com.bytedance.keva.Keva

import y.u.c.l
import y.u.c.x_2
import y.x.d

/**
 * Property-reference object for settings on a SettingService receiver; set casts to Keva, so a
 * value of another type throws ClassCastException.
 */
class SettingServiceInitializeClosure(receiver: SettingService) : l(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).settings
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).settings = value as Keva
    }

    public override fun getName(): String {
        return "settings"
    }

    public override fun getOwner(): d {
        return x_2.a(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getSettings()Lcom/bytedance/keva/Keva;"
    }
}
