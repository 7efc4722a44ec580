/*
 * Gives get and set access to the curSettingsV1 property of one SettingService receiver as a
 * mutable property reference. The name, owner and signature let Kotlin reflection identify that
 * property.
 */
package com.bytedance.pia.core.setting

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SettingServiceCreateClosure(receiver: SettingService) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).curSettingsV1
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).curSettingsV1 = value as SettingsV1
    }

    override val name: String
        get() = "curSettingsV1"

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getCurSettingsV1()Lcom/bytedance/pia/core/setting/SettingsV1;"
    }
}
