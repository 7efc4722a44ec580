/*
 * Declares an IAutoService that parses JSON strings into one object or a list of a given class, or
 * serializes any value.
 */
package com.bytedance.ies.stark.framework.service.json

import com.bytedance.ies.stark.framework.service.IAutoService

interface IJsonService : IAutoService {

    fun <T> toList(json: String, type: Class<T>): List<T>?

    fun <T> fromJson(json: String, type: Class<T>): T?

    fun toJson(data: Any?): String?

}
