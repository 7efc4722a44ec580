// Stand-in for the service locator's annotation: marks an implementation of the listed services (see ServiceManager's index).
package com.ss.android.ugc.aweme.framework.services.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ServiceImpl(vararg val service: KClass<*>, val singleton: Boolean = false)
