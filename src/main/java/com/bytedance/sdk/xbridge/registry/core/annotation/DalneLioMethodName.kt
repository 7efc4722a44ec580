package com.bytedance.sdk.xbridge.registry.core.annotation

/**
 * Dalnelio method real name
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class DalneLioMethodName (
        val name: String = "",
        val params: Array<String> = [],
        val results: Array<String> = []
)
