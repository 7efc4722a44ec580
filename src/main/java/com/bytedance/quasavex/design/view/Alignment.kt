/*
 * Integer alignment codes and their conversion to Gravity flags, used to position content inside a
 * container.
 */
package com.bytedance.quasavex.design.view

import android.view.Gravity

object Alignment {
    const val TOP = 0
    const val CENTER = 1
    const val BOTTOM = 2

    /**
     * Any code other than TOP or BOTTOM, including unknown values, yields Gravity.CENTER.
     */
    fun toGravity(alignment: Int): Int {
        return when (alignment) {
            BOTTOM -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            else -> Gravity.CENTER
        }
    }
}
