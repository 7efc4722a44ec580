/*
 * Bound mutable property reference to curGlobalBase on the given SettingService: reads and writes
 * go straight through to that receiver. The metadata members describe the property to Kotlin
 * reflection.
 */
package com.bytedance.pia.core.setting

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SettingServiceCreateCurGlobalBaseClosure(receiver: SettingService) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).curGlobalBase
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).curGlobalBase = value as BaseSetting
    }

    override val name: String
        get() = "curGlobalBase"

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getCurGlobalBase()Lcom/bytedance/pia/core/setting/BaseSetting;"
    }
}
