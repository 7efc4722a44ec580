/*
 * Exposes the receiver's settings store, a Keva instance, as a mutable property reference. Callers
 * can read or swap it through one interface, and the metadata names the property settings.
 */
package com.bytedance.pia.core.setting

import com.bytedance.keva.Keva

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SettingServiceCreatePageConfigClosure(receiver: SettingService) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).settings
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).settings = value as Keva
    }

    override val name: String
        get() = "settings"

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getSettings()Lcom/bytedance/keva/Keva;"
    }
}
