/*
 * Runtime-visible annotation that can be placed only on other annotation classes; it holds a type
 * tag plus one value field each for int, long, string, boolean and double.
 */
package com.bytedance.sdk.xbridge.registry.core.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class DalneLioDefaultValue (
        val type: DefaultType = DefaultType.NONE,
        val intValue: Int = 0,
        val longValue: Long = 0,
        val stringValue: String = "",
        val boolValue: Boolean = false,
        val doubleValue: Double = 0.0
)
