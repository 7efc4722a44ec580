/*
 * Returns true only for a non-null string with at least one character.
 */
package com.bytedance.xelement.video.vr.utils

fun String?.isNotNullOrEmpty(): Boolean {
    return this != null && this.isNotEmpty()
}
