/*
 * Runtime-visible class marker annotation that subclasses inherit through Java's @Inherited.
 */
package com.bytedance.ies.stark.framework.annotation

import java.lang.annotation.Inherited

@Target(AnnotationTarget.CLASS)
@Inherited
@Retention(AnnotationRetention.RUNTIME)
annotation class StarkIgnore
