package com.bytedance.pia.core.setting

import com.bytedance.pia.core.api.PiaAppInfo

import y.u.c.l
import y.u.c.x_2
import y.x.d

/**
 * Property-reference object for appInfo on a SettingService receiver; set casts to PiaAppInfo, so
 * any other type throws ClassCastException.
 */
class SettingServiceUpdateAsyncClosure(receiver: SettingService) : l(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).appInfo
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).appInfo = value as PiaAppInfo
    }

    public override fun getName(): String {
        return "appInfo"
    }

    public override fun getOwner(): d {
        return x_2.a(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getAppInfo()Lcom/bytedance/pia/core/api/PiaAppInfo;"
    }
}
