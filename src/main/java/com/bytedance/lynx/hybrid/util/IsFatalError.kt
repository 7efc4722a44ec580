/*
 * Reports a LynxError as fatal when a_4 equals one of four listed numbers.
 */
package com.bytedance.lynx.hybrid.util

import com.lynx.tasm.LynxError

fun LynxError.isFatalError(): Boolean {
    return listOf(
            100,
            102,
            103,
            1201
    ).contains(a_4)
}
