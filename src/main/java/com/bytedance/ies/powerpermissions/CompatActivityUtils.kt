/*
 * Holds pending permission-request callbacks until FakeActivity takes them. The key is built from
 * the requesting activity's toString, so two puts from the same activity before a pop share a key,
 * and the later one replaces the earlier.
 */
package com.bytedance.ies.powerpermissions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import java.util.HashMap

internal object CompatActivityUtils {

    val requestMap = HashMap<String, ((activity: FragmentActivity) -> Unit)>()

    fun generateRequestKey(activity: Activity): String {
        return "permission-request-key-$activity"
    }

    fun putRequest(activity: Activity, request: ((activity: FragmentActivity) -> Unit)): String {
        val key = generateRequestKey(activity)
        requestMap[key] = request
        return key
    }

    fun popRequest(key: String): ((activity: FragmentActivity) -> Unit)? {
        return requestMap.remove(key)
    }

    /**
     * Intent extra name under which FakeActivity looks up the key returned by putRequest.
     */
    const val REQUEST_KEY = "power_permission_request_key"

}
