/*
 * Stateless function object that passes an activity to the given callback's onActivityPrePaused;
 * because it holds no state, one shared instance can serve any callback.
 */
package com.bytedance.hybrid.spark.api

import com.bytedance.hybrid.spark.page.SparkActivity

object InnerSparkActivityCallbacksImplOnSparkActivityPrePausedClosure : Function2<ISparkActivityCallback, SparkActivity, Unit> {

    override fun invoke(callback: ISparkActivityCallback, baseActivity: SparkActivity) {
        callback.onActivityPrePaused(baseActivity)
    }
}
