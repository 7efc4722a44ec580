/*
 * Wraps the behavior property of a bound SparkPopup as a mutable property reference. Reading and
 * writing go through a cast of the receiver, and the name, owner and signature overrides identify
 * the getter.
 */
package com.bytedance.hybrid.spark.page

import com.bytedance.hybrid.spark.anim.BottomSheetBehavior
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SparkPopupSetBehaviorMinMarginTopClosure(popup: SparkPopup) : MutablePropertyReference0(popup) {
    override fun get(): Any? = (receiver as SparkPopup).behavior

    /**
     * Passing null or any other type makes the cast throw.
     */
    override fun set(value: Any?) {
        (receiver as SparkPopup).behavior = value as BottomSheetBehavior
    }

    override val name: String
        get() = "behavior"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(SparkPopup::class.java)

    override fun getSignature(): String = "getBehavior()Lcom/bytedance/hybrid/spark/anim/BottomSheetBehavior;"
}
