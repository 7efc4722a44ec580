package com.bytedance.sdk.xbridge.registry.core.annotation

/**
 * Result annotation class.
 *
 * This annotation is used to annotate the class as a result class.
 *
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class DalneLioResultModel()
