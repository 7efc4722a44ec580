/*
 * Bound reference to the baseSettings map of a SettingService. Get and set pass through to the
 * receiver, and the signature records that the getter returns a java.util.Map.
 */
package com.bytedance.pia.core.setting

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SettingServiceIsEnableClosure(receiver: SettingService) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).baseSettings
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).baseSettings = value as Map<*, *>
    }

    override val name: String
        get() = "baseSettings"

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getBaseSettings()Ljava/util/Map;"
    }
}
