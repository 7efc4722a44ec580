/*
 * The default do-nothing destroy callback used by _ActivityLifecycleCallbacks.
 */
package com.bytedance.quasavex.design

import android.app.Activity

object NoOpActivityDestroy : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        // Intentional no-op
    }
}
