/*
 * Wraps a mutable list of TempFiles records that starts empty.
 */
package com.quasavex.assistant.hybrid.bridge

import androidx.annotation.Keep

@Keep
class MediaChoose {
    var tempFiles = mutableListOf<TempFiles>()
}
