/*
 * Bound mutable property reference to apiHost, a String on SettingService. Get returns the
 * receiver's current value, and set replaces it.
 */
package com.bytedance.pia.core.setting

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SettingServiceGenerateRequestUriApiHostClosure(receiver: SettingService) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).apiHost
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).apiHost = value as String
    }

    override val name: String
        get() = "apiHost"

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getApiHost()Ljava/lang/String;"
    }
}
