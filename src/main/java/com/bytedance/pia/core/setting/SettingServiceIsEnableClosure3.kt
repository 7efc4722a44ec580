package com.bytedance.pia.core.setting

import y.u.c.l
import y.u.c.x_2
import y.x.d

/**
 * Property-reference object for settingsV1; set casts to Map<*, *>, so non-map values throw
 * ClassCastException when assigned.
 */
class SettingServiceIsEnableClosure3(receiver: SettingService) : l(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).settingsV1
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).settingsV1 = value as Map<*, *>
    }

    public override fun getName(): String {
        return "settingsV1"
    }

    public override fun getOwner(): d {
        return x_2.a(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getSettingsV1()Ljava/util/Map;"
    }
}
