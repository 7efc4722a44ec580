// Stand-in for the bridge SDK's IDL model factory: an IDL model interface backed by a map of its fields.
@file:JvmName("XModelUtilsKt")
package com.bytedance.sdk.xbridge.registry.core.utils

import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import java.lang.reflect.Proxy

fun <T : XBaseModel> createXModel(clazz: Class<T>): T = createXModel(clazz, LinkedHashMap())

/** The model reads and writes the map: getFoo/isFoo read "foo", setFoo writes it; convert() answers the map. */
@Suppress("UNCHECKED_CAST")
fun <T : XBaseModel> createXModel(clazz: Class<T>, fields: MutableMap<String, Any?>): T =
    Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz)) { proxy, method, args ->
        val name = method.name
        when {
            name == "convert" -> LinkedHashMap(fields.filterValues { it != null })
            name == "toJSON" -> IDLJSONUtils.toJSONObject(fields)
            name == "toString" -> "${clazz.simpleName}$fields"
            name == "hashCode" -> System.identityHashCode(proxy)
            name == "equals" -> proxy === args?.get(0)
            name.startsWith("set") && args?.size == 1 -> { fields[field(name, 3)] = args[0]; null }
            name.startsWith("get") && args.isNullOrEmpty() -> fields[field(name, 3)]
            name.startsWith("is") && args.isNullOrEmpty() -> fields[field(name, 2)]
            else -> null
        }
    } as T

private fun field(methodName: String, prefix: Int): String =
    methodName.substring(prefix).replaceFirstChar { it.lowercaseChar() }
