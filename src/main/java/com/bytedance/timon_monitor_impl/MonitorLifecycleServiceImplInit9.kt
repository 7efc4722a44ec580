/*
 * A one-argument function object that checks whether the captured application holds a given
 * permission, returning the int result of EventPermissionUtils.checkSelfPermission.
 */
package com.bytedance.timon_monitor_impl

import android.app.Application
import com.bytedance.helios.sdk.utils.EventPermissionUtils
import kotlin.jvm.internal.Lambda

class MonitorLifecycleServiceImplInit9 constructor(context: Application): Lambda<Int>(1), Function1<String, Int> {
  private val context: Application

  override fun invoke(permission: String): Int{
    return EventPermissionUtils.checkSelfPermission(context, permission)
  }

  init {
    this.context = context
  }
}
