package com.bytedance.sdk.xbridge.registry.core.annotation

/**
 * The extension fields in models
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class DalneLioModelExtension ()
