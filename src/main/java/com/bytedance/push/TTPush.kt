/*
 * Holds a process-wide listener for push item clicks and starts push support. It installs the
 * default network client first, so the network client is in place before the application-create
 * hook runs, and it returns that hook's result.
 */
package com.bytedance.push

import android.app.Application
import com.bytedance.common.utility.NetworkClient
import com.bytedance.push.starter.PushHook

object TTPush {
    var pushItemClickListener: OnPushItemClickListener? = null

    fun init(
        application: Application
    ): Boolean {
        NetworkClient.setDefault(PicoNetWorkClient())
        return PushHook.onHookApplicationOnCreate(application)
    }
}
