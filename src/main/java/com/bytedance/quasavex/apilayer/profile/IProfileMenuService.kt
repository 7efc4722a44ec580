/*
 * A @Keep service interface with a single call, reportPopup, which takes the current Activity.
 */
package com.bytedance.quasavex.apilayer.profile

import android.app.Activity
import androidx.annotation.Keep
import com.bytedance.news.common.service.manager.IService

@Keep
interface IProfileMenuService : IService {
    fun reportPopup(activity: Activity)
}
