/*
 * Copies a covariant String array into a new Array<String> of equal size.
 */
package com.bytedance.ies.powerpermissions.util

import java.util.Arrays

fun Array<out String>.toStringArray(): Array<String> {
    return Arrays.copyOf(this, this.size)
}
