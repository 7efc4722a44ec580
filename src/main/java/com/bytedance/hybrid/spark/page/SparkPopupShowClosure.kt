/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.bytedance.hybrid.spark.page

import kotlin.jvm.internal.Lambda

object SparkPopupShowClosure : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {

    }
}
