package com.bytedance.sdk.xbridge.registry.core.annotation

/**
 * Parameter annotation class.
 *
 * This annotation is used to annotate the class as a parameter class.
 *
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class DalneLioParamModel()
