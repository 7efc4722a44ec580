/*
 * Pairs a service class with its base URL; ServiceFactory caches services by both.
 */
package app.network2

data class ApiDefine(val service: Class<*>,
                     val baseUrl: String)
