/*
 * Function object that passes an activity, together with the focus flag captured at construction,
 * to the given callback's onWindowFocusChanged.
 */
package com.bytedance.hybrid.spark.api

import com.bytedance.hybrid.spark.page.SparkActivity

class InnerSparkActivityCallbacksImplOnWindowFocusChangedClosure(private val hasFocus: Boolean) :
    Function2<ISparkActivityCallback, SparkActivity, Unit> {

    /**
     * Every callback run through this instance gets the same hasFocus value, so a new instance is
     * needed for each focus change.
     */
    override fun invoke(callback: ISparkActivityCallback, baseActivity: SparkActivity) {
        callback.onWindowFocusChanged(baseActivity, hasFocus)
    }
}
