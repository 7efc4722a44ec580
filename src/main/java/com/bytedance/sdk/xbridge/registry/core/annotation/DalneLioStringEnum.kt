/*
 * Runtime-visible annotation for functions, carrying an array of string options readable through
 * reflection.
 */
package com.bytedance.sdk.xbridge.registry.core.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class DalneLioStringEnum (
        val option: Array<String>
)
