@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.utils

import android.content.Context
import android.util.TypedValue

/** dp in pixels, unrounded, for dimensions read as floats. */
fun dpToPxCompat(context: Context, dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
