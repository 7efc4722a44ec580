/*
 * Another bound reference to appInfo on a SettingService receiver, with its own receiver instance.
 * Access goes through get and set, and the name, owner and signature describe the same PiaAppInfo
 * property.
 */
package com.bytedance.pia.core.setting

import com.bytedance.pia.core.api.PiaAppInfo

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SettingServiceGenerateRequestUriAppInfoClosure(receiver: SettingService) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).appInfo
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).appInfo = value as PiaAppInfo
    }

    override val name: String
        get() = "appInfo"

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getAppInfo()Lcom/bytedance/pia/core/api/PiaAppInfo;"
    }
}
