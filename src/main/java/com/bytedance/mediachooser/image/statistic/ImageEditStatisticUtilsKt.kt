/*
 * Boolean-to-number helpers for the statistics code; toIntString produces the "1"/"0" bundle
 * values.
 */
@file:JvmName("ImageEditStatisticUtilsKt")

package com.bytedance.mediachooser.image.statistic

private fun toInt(boolean: Boolean):Int{
    return if(boolean) 1 else 0
}

internal fun toIntString(boolean: Boolean):String{
    return if(boolean) "1" else "0"
}
