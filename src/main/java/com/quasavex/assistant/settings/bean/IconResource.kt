/*
 * Icon resource bean holding a frame list, a lottie string and a static variant.
 */
package com.quasavex.assistant.settings.bean

import androidx.annotation.Keep

@Keep
data class IconResource(val frame: List<String>?,
                        val lottie: String?,
                        val static: Static?)
