package com.bytedance.pia.core.setting

import y.u.c.l
import y.u.c.x_2
import y.x.d

/**
 * Property-reference object for curSettingsV1 on a SettingService receiver; set casts to
 * SettingsV1, so a value of another type throws ClassCastException.
 */
class SettingServiceCreateClosure(receiver: SettingService) : l(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).curSettingsV1
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).curSettingsV1 = value as SettingsV1
    }

    public override fun getName(): String {
        return "curSettingsV1"
    }

    public override fun getOwner(): d {
        return x_2.a(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getCurSettingsV1()Lcom/bytedance/pia/core/setting/SettingsV1;"
    }
}
