/*
 * Implements IActivityStackService by handing both lookups to ActivityStack.
 */
package com.bytedance.mpaas.activity

import android.app.Activity
import com.bytedance.quasavex.apilayer.stack.IActivityStackService

class ActivityStackServiceImpl : IActivityStackService {
    override fun getTopActivity(): Activity {
        return ActivityStack.getTopActivity()
    }

    override fun getTopResumedActivity(): Activity {
        // last() throws NoSuchElementException when the resumed stack is empty.
        return ActivityStack.getResumeTopActivityStack().last()
    }
}
