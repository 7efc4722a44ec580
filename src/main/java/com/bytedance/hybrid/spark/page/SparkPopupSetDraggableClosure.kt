/*
 * Binds a SparkPopup and presents its behavior field as a mutable property reference. get returns
 * it and set replaces it after casting the receiver, and the metadata overrides name the behavior
 * getter.
 */
package com.bytedance.hybrid.spark.page

import com.bytedance.hybrid.spark.anim.BottomSheetBehavior
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SparkPopupSetDraggableClosure(popup: SparkPopup) : MutablePropertyReference0(popup) {
    override fun get(): Any? = (receiver as SparkPopup).behavior

    /**
     * The value must be a non-null BottomSheetBehavior, or the cast throws.
     */
    override fun set(value: Any?) {
        (receiver as SparkPopup).behavior = value as BottomSheetBehavior
    }

    override val name: String
        get() = "behavior"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(SparkPopup::class.java)

    override fun getSignature(): String = "getBehavior()Lcom/bytedance/hybrid/spark/anim/BottomSheetBehavior;"
}
