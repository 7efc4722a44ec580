/*
 * Nullable select/unselect strings with no defaults, unlike Static; @Keep preserves it.
 */
package com.quasavex.assistant.settings.bean

import androidx.annotation.Keep

@Keep
data class TextColor(
    val select: String?,
    val unselect: String?
)
