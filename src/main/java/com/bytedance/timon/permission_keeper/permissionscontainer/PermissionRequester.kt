/*
 * Bridges a caller's Activity or Fragment to RequestPermissionActivity. A requestPermission
 * overload stores the caller, its request code and the permissions. It takes a fresh internal code
 * from PermissionKeeperManager, registers itself as a listener and starts the activity with that
 * internal code. The manager finds this listener again through hasSameRequestCode. onGranted then
 * sends the results back to the stored caller under its own original request code. TAG records
 * which overload ran last and decides which caller onGranted notifies. One instance keeps a single
 * caller's state, so a later call overwrites the earlier one.
 */
package com.bytedance.timon.permission_keeper.permissionscontainer

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.annotation.RequiresApi

import com.bytedance.timon.permission_keeper.activity.RequestPermissionActivity
import com.bytedance.timon.permission_keeper.listener.PermissionGrantedListener
import com.bytedance.timon.permission_keeper.manager.PermissionKeeperManager
import com.bytedance.timon.permission_keeper.utils.PermissionKeeperUtil

class PermissionRequester : PermissionGrantedListener {
    var activity: Activity? = null
    var fragment: Fragment? = null
    var permissions: Array<out String>? = null
    /**
     * The caller's own code, used when results are delivered back. It stays at the sentinel until
     * a request is made.
     */
    var requestCode = -1000000
    /**
     * The internal code sent in the intent and matched by hasSameRequestCode. For example, a
     * caller code of 42 might travel as internal code 7 and come back as 42.
     */
    var tempRequestCode = -1000000
    var permissionsRequestHasEnd = false
    var handler = Handler(Looper.getMainLooper())
    /**
     * Empty until a request runs. With an empty value onGranted matches no branch and delivers
     * nothing.
     */
    var TAG = ""

    fun requestPermission(
        permissions: Array<out String>,
        requestCode: Int,
        certToken: String?,
        activity: Activity, apiId: Int
    ) {
        // All state changes and the activity launch happen on the main thread, after the current
        // message.
        handler.post {
            // If the activity already has a request in progress, it gets an empty result under its
            // own code and nothing is launched or registered.
            if (PermissionKeeperManager.activityIsRequesting(activity)) {
                PermissionKeeperUtil.i(
                    activity::class.java.name + ",multiRequestPermission>0,",
                    null
                )
                activity.onRequestPermissionsResult(requestCode, arrayOf(), IntArray(0))
                return@post
            }
            TAG = "activity"
            this@PermissionRequester.activity = activity
            this@PermissionRequester.requestCode = requestCode
            this@PermissionRequester.permissions = permissions
            // A fresh internal code is taken for each request, so a listener left over from an
            // earlier request does not match.
            this@PermissionRequester.tempRequestCode = PermissionKeeperManager.getRequestCode()
            PermissionKeeperManager.registerPermissionGrantedListener(this@PermissionRequester)
            activity.startActivity(
                buildIntent(permissions, tempRequestCode, certToken, activity, apiId)
            )
        }
    }

    fun requestPermission(
        permissions: Array<out String>,
        requestCode: Int,
        certToken: String?,
        fragment: Fragment, apiId: Int
    ) {
        handler.post {
            TAG = "fragment"
            this@PermissionRequester.fragment = fragment
            this@PermissionRequester.requestCode = requestCode
            this@PermissionRequester.permissions = permissions
            this@PermissionRequester.tempRequestCode = PermissionKeeperManager.getRequestCode()
            PermissionKeeperManager.registerPermissionGrantedListener(this@PermissionRequester)
            // The listener is registered before this check, so a detached fragment stays
            // registered even though no activity is started.
            fragment.activity?.let {
                fragment.startActivity(
                    buildIntent(
                        permissions, tempRequestCode, certToken,
                        it, apiId
                    )
                )
            }
        }
    }

    private fun buildIntent(
        permissions: Array<out String>,
        requestCode: Int,
        certToken: String?,
        context: Context,
        apiId: Int
    ): Intent {
        return Intent(
            context,
            RequestPermissionActivity::class.java
        ).apply {
            val list: MutableList<String?> = ArrayList()
            for (permission in permissions) {
                list.add(permission)
            }
            putExtra("permission", permissions)
            // The internal code is sent here, not the caller's code.
            putExtra("requestCode", requestCode)
            putExtra("extra_token", certToken)
            putExtra("extra_api_id", apiId)
            // The scene is sent only when the manager switch is on. Otherwise the receiving
            // activity gets no scene extra.
            if (PermissionKeeperManager.scenePermissionSwitch) {
                putExtra("scene", PermissionKeeperUtil.getCertScene(certToken))
            }
        }
    }

    override fun hasSameRequestCode(tempRequestCode: Int): Boolean {
        // Compares against the internal code, not the caller's request code.
        return tempRequestCode == this.tempRequestCode
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onGranted(
        permissions: Array<out String>,
        grantResults: IntArray,
        requestCode: Int
    ) {
        // The overload that ran last decides the target. A fragment request made after an activity
        // request on the same instance sends results to the fragment.
        when (TAG) {
            "activity" -> {
                PermissionKeeperUtil.i(
                    "notifyOnRequestPermissionResult," + (activity?.javaClass?.name),
                    null
                )
                PermissionKeeperUtil.reportPermissionResultAppLog(
                    permissions,
                    grantResults,
                    activity
                )
                // Delivery is posted to the main thread and dropped if the activity is finishing
                // by then. Logging and reporting still happen.
                handler.post {
                    activity?.let {
                        if (it.isFinishing.not()) {
                            activity?.onRequestPermissionsResult(
                                this.requestCode,
                                permissions,
                                grantResults
                            )
                        }
                    }
                }
            }
            "fragment" -> {
                PermissionKeeperUtil.i(
                    "notifyOnRequestPermissionResult," + fragment?.javaClass?.name,
                    null
                )
                PermissionKeeperUtil.reportPermissionResultAppLog(permissions, grantResults, fragment)
                handler.post {
                    // Delivery is skipped when the fragment has no activity at the time the posted
                    // task runs.
                    if (fragment?.activity != null) {
                        fragment?.onRequestPermissionsResult(
                            this.requestCode,
                            permissions,
                            grantResults
                        )
                    }
                }
            }
        }
    }

    override fun permissionsRequestHasEnd() {
        // Only sets the flag. No delivery or unregistering happens here.
        permissionsRequestHasEnd = true
    }
}
