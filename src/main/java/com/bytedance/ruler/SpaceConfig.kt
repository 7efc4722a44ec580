/*
 * Holds per-space switches and optional reported parameter names, with one shared default instance
 * and a JSON-like string form.
 */
package com.bytedance.ruler

data class SpaceConfig(
    var useFFF: Boolean = false,
    var enableSelectCache: Boolean = false,
    var useRuleFFF: Boolean = false,
    var reportParams: List<String>? = null
) {
    companion object {
        val DEFAULT = SpaceConfig()
    }

    override fun toString(): String {
        return "{\"useFFF\"=" + useFFF + ",\"enableSelectCache\"=" + enableSelectCache + ",\"useRuleFFF\"=" + useRuleFFF + ", \"reportParams\":" + reportParams + '}'
    }
}
