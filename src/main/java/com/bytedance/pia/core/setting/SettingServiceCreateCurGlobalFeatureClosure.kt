/*
 * Wraps curGlobalFeature of one SettingService so it can be handled as a KMutableProperty0. Get
 * and set forward to the receiver, and the metadata identifies the property.
 */
package com.bytedance.pia.core.setting

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SettingServiceCreateCurGlobalFeatureClosure(receiver: SettingService) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).curGlobalFeature
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).curGlobalFeature = value as FeatureSetting
    }

    override val name: String
        get() = "curGlobalFeature"

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingService::class.java)
    }

    public override fun getSignature(): String {
        // Getter descriptor with no arguments and a FeatureSetting return type. It must match the
        // receiver's accessor for reflection to find it.
        return "getCurGlobalFeature()Lcom/bytedance/pia/core/setting/FeatureSetting;"
    }
}
