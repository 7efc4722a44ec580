/*
 * Bound mutable reference to the settingsV1 map of a SettingService. Get returns the receiver's
 * map, set replaces it, and name, owner and signature serve reflection.
 */
package com.bytedance.pia.core.setting

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SettingServiceIsEnableSettingsV1Closure(receiver: SettingService) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).settingsV1
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).settingsV1 = value as Map<*, *>
    }

    override val name: String
        get() = "settingsV1"

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getSettingsV1()Ljava/util/Map;"
    }
}
