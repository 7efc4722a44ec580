package com.bytedance.pia.core.setting

import y.u.c.l
import y.u.c.x_2
import y.x.d

/**
 * Property-reference object for version on a SettingService receiver; set casts to String, so
 * non-string values throw ClassCastException.
 */
class SettingServiceCreatePageConfigClosure2(receiver: SettingService) : l(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).version
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).version = value as String
    }

    public override fun getName(): String {
        return "version"
    }

    public override fun getOwner(): d {
        return x_2.a(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getVersion()Ljava/lang/String;"
    }
}
