/*
 * Holds process-wide API definitions, a class-keyed map for findApiDefine, and interceptors that
 * ServiceFactory passes to each Retrofit it builds.
 */
package app.network2

import com.bytedance.retrofit2.intercept.Interceptor

object ApiRegistry {

    val apiDefines = mutableListOf<ApiDefine>()

    val registry = mutableMapOf<Class<*>, ApiDefine>()

    val interceptors = mutableListOf<Interceptor>()

    fun findApiDefine(clazz: Class<*>): ApiDefine? {
        return registry[clazz]
    }
}
