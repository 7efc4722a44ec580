package app.utils.map

/**
 * The string under [key], or "" when the map is null or holds no string there.
 */
fun HashMap<String, Any?>?.getStringValue(key: String): String =
    @Suppress("UNCHECKED_CAST")
    MapStringUtil.getStringValue(this as HashMap<String, Any>?, key)

/**
 * The number under [key] as an Int (a numeric string counts too), or 0 when there is none.
 */
fun HashMap<String, Any?>?.getIntValue(key: String): Int =
    when (val value = this?.get(key)) {
        is Number -> value.toInt()
        is String -> value.trim().toIntOrNull() ?: 0
        else -> 0
    }
