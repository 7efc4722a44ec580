/*
 * Holds one setting's repository name, key, declared type, default and current value; assigning
 * value also records its type as a string in dataType (null and unlisted types become "string"),
 * and getRealValue prefers value over defaultValue.
 */
package com.bytedance.ies.stark.framework.service.setting

open class AppSetting {
    var dataType: String? = null
    var repoName: String? = null
    var key: String? = null
    var defaultValue: Any? = null
    var type: String? = null

    var value: Any? = null
        set(value) {
            field = value
            dataType = getTypeStr(value)
        }

    private fun getTypeStr(o: Any?): String {
        return when (o) {
            is String, is Char -> "string"
            is Short, is Int -> "int"
            is Boolean -> "boolean"
            is Long -> "long"
            is Double -> "double"
            is Float -> "float"
            else -> "string"
        }
    }


    fun getRealValue(): Any? {
        return value ?: defaultValue
    }
}
