/*
 * Wraps the requestAPI Uri of one SettingService as a mutable property reference. Get and set act
 * on that receiver directly, and the metadata names the property for reflection.
 */
package com.bytedance.pia.core.setting

import android.net.Uri

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SettingServiceGenerateRequestUriClosure(receiver: SettingService) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        return (receiver as SettingService).requestAPI
    }

    public override fun set(value: Any?) {
        (receiver as SettingService).requestAPI = value as Uri
    }

    override val name: String
        get() = "requestAPI"

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SettingService::class.java)
    }

    public override fun getSignature(): String {
        return "getRequestAPI()Landroid/net/Uri;"
    }
}
