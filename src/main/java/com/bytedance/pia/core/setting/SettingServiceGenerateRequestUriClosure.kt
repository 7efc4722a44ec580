package com.bytedance.pia.core.setting

import android.net.Uri

import y.u.c.l
import y.u.c.x_2
import y.x.d

/**
 * Property-reference object for requestAPI on a SettingService receiver; set casts to Uri, so a
 * value of another type throws ClassCastException.
 */
class SettingServiceGenerateRequestUriClosure(receiver: SettingService) : l(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).requestAPI
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).requestAPI = value as Uri
    }

    public override fun getName(): String {
        return "requestAPI"
    }

    public override fun getOwner(): d {
        return x_2.a(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getRequestAPI()Landroid/net/Uri;"
    }
}
