package com.bytedance.sdk.xbridge.registry.core.annotation

/**
 * Data Description Enum
 */

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class DalneLioIntEnum (
        val option: IntArray
) {
}
