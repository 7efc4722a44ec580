// Stand-in for the Spark container's status bar font mode parameter.
package com.bytedance.hybrid.spark.params

class PageStatusFontModeParameter {
    companion object {
        enum class FontMode {
            LIGHT,
            DARK
        }
    }
}
