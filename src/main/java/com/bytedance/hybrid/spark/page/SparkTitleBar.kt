/*
 * A FrameLayout whose only setup is inflating the spark_title_bar layout into itself when
 * constructed.
 */
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quasavex.assistantphone.R

class SparkTitleBar @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defValue: Int = 0,
) :
    FrameLayout(
        context,
        attr,
        defValue,
    ) {
    init {
        // Passing true attaches the inflated views as children of this bar.
        LayoutInflater.from(context).inflate(R.layout.spark_title_bar, this, true)
    }
}
