package common.ui.ktx.view

import android.content.Context

/** dp in whole pixels of the context's display, rounded. */
fun dp2px(dp: Float, context: Context): Int = Math.round(dp * context.resources.displayMetrics.density)
