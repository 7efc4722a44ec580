/*
 * Exposes the current top activity and the top resumed activity, either of which may be null.
 */
package com.bytedance.quasavex.apilayer.stack

import android.app.Activity
import com.bytedance.news.common.service.manager.IService

interface IActivityStackService : IService {
    fun getTopActivity(): Activity?
    fun getTopResumedActivity(): Activity?
}
