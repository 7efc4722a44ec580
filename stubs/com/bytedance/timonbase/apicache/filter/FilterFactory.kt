// Stand-in for the privacy SDK's cache filters: which results may be cached.
package com.bytedance.timonbase.apicache.filter

object FilterFactory {
    /** "not_null" keeps non-null results only, "not_empty" also drops empty strings and collections; any other name keeps all. */
    @JvmStatic
    fun getFilter(name: String?): (Any?) -> Boolean = when (name) {
        "not_null" -> { result -> result != null }
        "not_empty" -> { result ->
            when (result) {
                null -> false
                is CharSequence -> result.isNotEmpty()
                is Collection<*> -> result.isNotEmpty()
                else -> true
            }
        }
        else -> { _ -> true }
    }
}
