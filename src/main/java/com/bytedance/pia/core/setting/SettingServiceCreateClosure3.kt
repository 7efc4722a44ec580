package com.bytedance.pia.core.setting

import y.u.c.l
import y.u.c.x_2
import y.x.d

/**
 * Property-reference object for curGlobalFeature on a SettingService receiver; set casts to
 * FeatureSetting, so any other type throws ClassCastException.
 */
class SettingServiceCreateClosure3(receiver: SettingService) : l(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).curGlobalFeature
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).curGlobalFeature = value as FeatureSetting
    }

    public override fun getName(): String {
        return "curGlobalFeature"
    }

    public override fun getOwner(): d {
        return x_2.a(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getCurGlobalFeature()Lcom/bytedance/pia/core/setting/FeatureSetting;"
    }
}
