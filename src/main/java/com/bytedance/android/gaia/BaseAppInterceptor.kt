/*
 * Process-wide singleton of mutable hooks that other code assigns and reads: an intent rewriter,
 * permission-result callbacks for activities and fragments, lifecycle observer factories, a
 * transition object and a slide-back factory.
 */
package com.bytedance.android.gaia

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.bytedance.android.gaia.activity.slideback.ISlideBack
import com.bytedance.android.gaia.trans.IActivityTrans

object BaseAppInterceptor {
    var interceptIntent: ((Activity, Intent?) -> Intent?)? = null
    var activityTrans: IActivityTrans? = null
    var activityPermissionNotification: ((Activity, Int, Array<String>, IntArray) -> Unit)? = null
    var fragmentPermissionNotification: ((Fragment, Int, Array<String>, IntArray) -> Unit)? = null
    var useInLite = true
    var commonActivityLifeCycleObserver: (() -> LifecycleObserver)? = null
    var commonFragmentLifecycleObserver: (() -> LifecycleObserver)? = null
    /**
     * Unlike the nullable hooks, this must be assigned before any read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var slideBackCreator: ((AppCompatActivity) -> ISlideBack<out ViewGroup>)
}
