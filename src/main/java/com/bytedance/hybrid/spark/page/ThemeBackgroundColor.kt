package com.bytedance.hybrid.spark.page

import android.graphics.Color
import com.bytedance.hybrid.spark.SparkContext

internal class ThemeBackgroundColor(val sparkContext: SparkContext?) : () -> Int {
    /**
     * Plain let rather than ?.let, so a null context still reaches the branch and yields black.
     */
    override fun invoke(): Int =
            sparkContext?.getTheme(null).let { theme ->
                // White only for the first Theme constant; black for any other theme or none
                if (theme == null || theme.ordinal != 0) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            }
}
