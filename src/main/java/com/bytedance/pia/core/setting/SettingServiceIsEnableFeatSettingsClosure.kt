/*
 * Mutable property reference to featSettings on one SettingService instance. Values are read from
 * and written to that receiver, and the metadata identifies the Map-typed property.
 */
package com.bytedance.pia.core.setting

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SettingServiceIsEnableFeatSettingsClosure(receiver: SettingService) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).featSettings
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).featSettings = value as Map<*, *>
    }

    override val name: String
        get() = "featSettings"

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getFeatSettings()Ljava/util/Map;"
    }
}
