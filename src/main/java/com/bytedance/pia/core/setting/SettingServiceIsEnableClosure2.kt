package com.bytedance.pia.core.setting

import y.u.c.l
import y.u.c.x_2
import y.x.d

/**
 * Property-reference object for featSettings; set casts to Map<*, *>, so only map values are
 * accepted and others throw ClassCastException.
 */
class SettingServiceIsEnableClosure2(receiver: SettingService) : l(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).featSettings
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).featSettings = value as Map<*, *>
    }

    public override fun getName(): String {
        return "featSettings"
    }

    public override fun getOwner(): d {
        return x_2.a(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getFeatSettings()Ljava/util/Map;"
    }
}
