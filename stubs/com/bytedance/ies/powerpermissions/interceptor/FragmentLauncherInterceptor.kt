// Stand-in for the permission library's launcher: adds the headless fragment that asks the system for the
// permissions and makes it the request's requester.
package com.bytedance.ies.powerpermissions.interceptor

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.ies.powerpermissions.FakeFragment
import com.bytedance.ies.powerpermissions.Interceptor
import com.bytedance.ies.powerpermissions.OnPermissionCallback
import com.bytedance.ies.powerpermissions.PERMISSION_FRAGMENT
import com.bytedance.ies.powerpermissions.PowerPermissionsDispatcher

class FragmentLauncherInterceptor(private val activity: Activity, private val callback: OnPermissionCallback) : Interceptor() {
    override fun intercept(dispatcher: PowerPermissionsDispatcher?, vararg permissions: String) {
        val host = activity as? FragmentActivity
        if (dispatcher == null || host == null) {
            dispatcher?.cancel()
            return
        }
        val fragment = FakeFragment()
        fragment.bindDispatcher(dispatcher)
        fragment.setPermissionCallback(callback)
        dispatcher.requester = fragment
        host.supportFragmentManager.beginTransaction().add(fragment, PERMISSION_FRAGMENT).commitNowAllowingStateLoss()
        dispatcher.next()
    }
}
