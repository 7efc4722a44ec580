/*
 * Function object that passes an activity, together with the saved-state bundle captured at
 * construction, to the given callback's onActivityPreCreated.
 */
package com.bytedance.hybrid.spark.api

import android.os.Bundle
import com.bytedance.hybrid.spark.page.SparkActivity

class InnerSparkActivityCallbacksImplOnSparkActivityPreCreatedClosure(private val savedInstanceState: Bundle?) :
    Function2<ISparkActivityCallback, SparkActivity, Unit> {

    /**
     * The bundle may be null and is passed on unchanged, so every callback run through this
     * instance gets the same one.
     */
    override fun invoke(callback: ISparkActivityCallback, baseActivity: SparkActivity) {
        callback.onActivityPreCreated(baseActivity, savedInstanceState)
    }
}
