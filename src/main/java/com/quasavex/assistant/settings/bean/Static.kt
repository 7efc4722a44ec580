/*
 * Nullable select/unselect strings, both defaulting to empty; @Keep preserves the class.
 */
package com.quasavex.assistant.settings.bean

import androidx.annotation.Keep

@Keep
data class Static(
    val select: String? = "",
    val unselect: String? = ""
)
