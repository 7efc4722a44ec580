package com.bytedance.pia.core.setting

import y.u.c.l
import y.u.c.x_2
import y.x.d

/**
 * Property-reference object for apiHost on a SettingService receiver; set casts to String, so
 * non-string values throw ClassCastException.
 */
class SettingServiceGenerateRequestUriClosure3(receiver: SettingService) : l(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).apiHost
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).apiHost = value as String
    }

    public override fun getName(): String {
        return "apiHost"
    }

    public override fun getOwner(): d {
        return x_2.a(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getApiHost()Ljava/lang/String;"
    }
}
