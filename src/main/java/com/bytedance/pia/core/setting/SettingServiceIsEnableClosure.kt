package com.bytedance.pia.core.setting

import y.u.c.l
import y.u.c.x_2
import y.x.d

/**
 * Property-reference object for baseSettings; set casts to Map<*, *>, so only map values are
 * accepted and others throw ClassCastException.
 */
class SettingServiceIsEnableClosure(receiver: SettingService) : l(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).baseSettings
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).baseSettings = value as Map<*, *>
    }

    public override fun getName(): String {
        return "baseSettings"
    }

    public override fun getOwner(): d {
        return x_2.a(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getBaseSettings()Ljava/util/Map;"
    }
}
