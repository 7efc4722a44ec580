/*
 * Exposes a SparkPopup's behavior as a bound, argument-free property reference. get and set cast
 * the receiver to SparkPopup and read or replace behavior, while name, owner and signature
 * describe that property.
 */
package com.bytedance.hybrid.spark.page

import com.bytedance.hybrid.spark.anim.BottomSheetBehavior
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SparkPopupRefreshPopupHeightClosure(popup: SparkPopup) : MutablePropertyReference0(popup) {
    override fun get(): Any? = (receiver as SparkPopup).behavior

    /**
     * A null or non-BottomSheetBehavior value makes the cast throw.
     */
    override fun set(value: Any?) {
        (receiver as SparkPopup).behavior = value as BottomSheetBehavior
    }

    override val name: String
        get() = "behavior"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(SparkPopup::class.java)

    override fun getSignature(): String = "getBehavior()Lcom/bytedance/hybrid/spark/anim/BottomSheetBehavior;"
}
