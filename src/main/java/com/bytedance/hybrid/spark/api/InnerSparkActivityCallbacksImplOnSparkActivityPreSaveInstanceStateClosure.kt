/*
 * Function object that passes an activity, together with the output bundle captured at
 * construction, to the given callback's onActivityPreSaveInstanceState.
 */
package com.bytedance.hybrid.spark.api

import android.os.Bundle
import com.bytedance.hybrid.spark.page.SparkActivity

class InnerSparkActivityCallbacksImplOnSparkActivityPreSaveInstanceStateClosure(private val outState: Bundle?) :
    Function2<ISparkActivityCallback, SparkActivity, Unit> {

    /**
     * The bundle may be null and is passed on unchanged, so every callback run through this
     * instance gets the same one.
     */
    override fun invoke(callback: ISparkActivityCallback, baseActivity: SparkActivity) {
        callback.onActivityPreSaveInstanceState(baseActivity, outState)
    }
}
