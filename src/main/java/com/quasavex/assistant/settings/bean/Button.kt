/*
 * Gson bean pairing a button type string with its icon resource.
 */
package com.quasavex.assistant.settings.bean

import androidx.annotation.Keep

@Keep
data class Button(val buttonType: String?,
                  val iconResource: IconResource?)
