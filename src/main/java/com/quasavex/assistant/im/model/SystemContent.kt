/*
 * Pairs an integer type with text that may be null.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep

@Keep
data class SystemContent(val type: Int, val text: String?)
