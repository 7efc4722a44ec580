/*
 * Bound mutable reference to the String version property of a SettingService. Get and set delegate
 * to the receiver, and the remaining members supply reflection metadata.
 */
package com.bytedance.pia.core.setting

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SettingServiceCreatePageConfigVersionClosure(receiver: SettingService) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).version
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).version = value as String
    }

    override val name: String
        get() = "version"

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getVersion()Ljava/lang/String;"
    }
}
