/*
 * Holds a base color plus light and dark variants, and returns one of them based on night mode or
 * an explicit mode string.
 */
package com.bytedance.lynx.spark.schema.type

import android.content.Context
import android.content.res.Configuration
import java.io.Serializable

class SparkColor(var color: Int = 0) : Serializable {
    var colorLight: Int = color
    var colorDark: Int = color

    /**
     * Dark is chosen when mode isn't "light" and either the system is in night mode or mode is
     * "dark". A chosen variant of 0 falls back to color.
     */
    fun getColor(context: Context?, mode: String = ""): Int {
        val uiMode = context?.resources?.configuration?.uiMode
        val needDark =
            ((mode == "light").not()) && (uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES || mode == "dark")
        val color = if (needDark) {
            colorDark
        } else {
            colorLight
        }

        return if (color == 0) {
            this.color
        } else {
            color
        }
    }
}
