/*
 * Runs one permission request round inside a Fragment that a PowerPermissionsDispatcher drives
 * through IRequester. requestPermissions sorts the asked permissions into already-granted, special
 * and normal sets. Special ones are opened through startActivityForResult, and the normal ones go
 * to the runtime dialog only after the last of those screens returns. handleCallBack then merges
 * all three sets into one PermissionResult array for the callback, and hands control back to the
 * dispatcher or removes the fragment. requestCode and pendingSpecialResults are shared by the
 * request and both result hooks to tell which answers belong to the current round.
 */
package com.bytedance.ies.powerpermissions

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.ies.powerpermissions.manager.PermissionStoreManager
import com.bytedance.ies.powerpermissions.model.PermissionResult

class FakeFragment() : Fragment(), IRequester {

    private var callback: OnPermissionCallback? = null
    private var dispatcher: PowerPermissionsDispatcher? = null
    /**
     * Bumped at the start of each round, so a result carrying an earlier round's code fails the
     * checks in both result hooks; e.g. a late answer tagged 1 is ignored once round 2 has set
     * this to 2.
     */
    private var requestCode = 0
    /**
     * Counts settings screens still open in this round; onActivityResult starts the normal request
     * when it drops to zero.
     */
    private var pendingSpecialResults = 0

    /**
     * Refilled by requestPermissions each round; being sets, a permission listed twice is asked
     * and reported once.
     */
    private val permissionsGranted: HashSet<String> = hashSetOf()
    private val permissionsNeedNormalRequest: HashSet<String> = hashSetOf()
    private val permissionsNeedSpecialRequest: HashSet<String> = hashSetOf()

    fun bindDispatcher(dispatcher: PowerPermissionsDispatcher) {
        this.dispatcher = dispatcher
    }


    private fun gotoRequestSpecialPermissions(
        activity: FragmentActivity,
        permissions: HashSet<String>
    ): Boolean {
        val permissionList: MutableList<String> = mutableListOf()
        for (permission in permissions) {
            permissionList.add(permission)
        }
        // Becomes true once at least one intent is launched; a special permission with no entry or
        // no intent opens nothing and is only re-checked in handleCallBack.
        var isSpecialPermission = false
        for (permission in permissions) {
            AndroidPermissions.fetchPermission(permission)?.let {
                context?.let { ctx ->
                    it.requestIntent(ctx)?.let { intent ->
                        startActivityForResult(intent, requestCode)
                        pendingSpecialResults++
                        isSpecialPermission = true
                        traceEvent(3)
                    }
                }
            }

        }
        return isSpecialPermission
    }

    @Suppress("UnnecessaryVariable")
    private fun handleCallBack(
        permissions: Array<String>?,
        grantResults: IntArray?
    ) {
        // Denied runtime answers are recorded in PermissionStoreManager first, matched to
        // grantResults by position.
        permissions?.forEachIndexed { index, permission ->
            if (grantResults?.get(index) == PackageManager.PERMISSION_DENIED) {
                PermissionStoreManager.setDenyByUser(permission, true)
            }
        }
        val resultList = mutableListOf<PermissionResult>()
        // Everything below needs the host activity; if the fragment is detached, no callback fires
        // and the dispatcher is not advanced.
        activity?.let { activity ->
            if (permissionsGranted.isNotEmpty()) {
                for (permission in permissionsGranted) {
                    resultList.add(
                        PermissionResult(
                            permission,
                            PermissionResult.ResultType.GRANTED
                        )
                    )
                }
            }
            // Dialog answers exist only when called from onRequestPermissionsResult; the empty-set
            // path passes null and skips this block.
            permissions?.let { permis ->
                if (grantResults != null) {
                    repeat(permis.size) { index ->
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            resultList.add(
                                PermissionResult(
                                    permis[index],
                                    PermissionResult.ResultType.GRANTED
                                )
                            )
                        } else {
                            // A denied answer is split by isPermissionPermanentDenied into
                            // DENIED_PERMANENT or THIS_OPERATION_NOT_PERMITTED.
                            if (PermissionUtil.isPermissionPermanentDenied(
                                    activity,
                                    permis[index]
                                )
                            ) {
                                resultList.add(
                                    PermissionResult(
                                        permis[index],
                                        PermissionResult.ResultType.DENIED_PERMANENT
                                    )
                                )
                            } else {
                                resultList.add(
                                    PermissionResult(
                                        permis[index],
                                        PermissionResult.ResultType.THIS_OPERATION_NOT_PERMITTED
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Settings screens return no grant array, so each special permission is read again
            // with isGranted and then split the same way as denied dialog answers.
            for (permission in permissionsNeedSpecialRequest) {
                if (PermissionUtil.isGranted(activity, permission)) {
                    resultList.add(
                        PermissionResult(
                            permission,
                            PermissionResult.ResultType.GRANTED
                        )
                    )
                } else {
                    if (PermissionUtil.isPermissionPermanentDenied(activity, permission)) {
                        resultList.add(
                            PermissionResult(
                                permission,
                                PermissionResult.ResultType.DENIED_PERMANENT
                            )
                        )
                    } else {
                        resultList.add(
                            PermissionResult(
                                permission,
                                PermissionResult.ResultType.THIS_OPERATION_NOT_PERMITTED
                            )
                        )
                    }
                }
            }

            traceEvent(11)
            callback?.also { clb ->
                clb.onResult(
                    *resultList.toTypedArray()
                )
            }
            // Advances the dispatcher, or removes the fragment when no dispatcher is bound.
            dispatcher?.next() ?: removeFragment()
        }
    }


    private fun requestNormalPermissions(permissions: HashSet<String>) {
        traceEvent(4)
        // With nothing to ask at runtime, the result is built at once from the granted and special
        // sets.
        if (permissions.isEmpty()) {
            traceEvent(5)
            handleCallBack(null, null)
        } else {
            requestPermissions(permissions.toTypedArray(), requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With two settings screens open the count goes from 2 to 1 on the first return and from 1
        // to 0 on the second, and only that second return schedules the normal request.
        if (requestCode == this.requestCode && --pendingSpecialResults == 0) {
            // Waits 300 ms after the last settings screen returns before asking for the rest.
            Handler().postDelayed({
                requestNormalPermissions(permissionsNeedNormalRequest)
            }, 300)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        traceEvent(15)
        // Being created is itself the signal to advance the chain, so the dispatcher moves on as
        // soon as the fragment exists.
        dispatcher?.next() ?: removeFragment()
    }

    override fun onRequestCompete() {
        removeFragment()
    }

    override fun cancelRequest() {
        removeFragment()
    }

    private fun removeFragment() {
        traceEvent(12)
        // commitAllowingStateLoss keeps the removal from throwing if the activity has already
        // saved its state.
        activity?.let { activity ->
            activity.supportFragmentManager.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
        // A FakeActivity host is finished as well, unless it is already finishing.
        if (activity is FakeActivity) {
            activity?.let { act ->
                if (act.isFinishing) {
                    return
                }
                act.finish()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        traceEvent(6)
        // Only a matching round with non-empty arrays produces results; an interrupted request
        // arrives with empty arrays and is only traced, so no callback fires for it.
        if (requestCode == this.requestCode && permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            traceEvent(7)
            handleCallBack(permissions, grantResults)
        } else if (requestCode == this.requestCode) {
            traceEvent(8)
        } else if (permissions.isNotEmpty()) {
            traceEvent(9)
        } else {
            traceEvent(10)
        }
    }

    override fun requestPermissions(permissions: List<String>) {
        // Each round starts from empty sets, a fresh requestCode and no pending screens.
        permissionsGranted.clear()
        permissionsNeedSpecialRequest.clear()
        permissionsNeedNormalRequest.clear()
        requestCode++
        pendingSpecialResults = 0
        // Example: asking A (granted), B (special, not granted) and C (not granted) gives granted
        // {A}, special {B}, normal {C}; without a context nothing is sorted.
        permissions.forEach {
            context?.let { context ->
                if (PermissionUtil.isGranted(context, it)) {
                    permissionsGranted.add(it)
                } else {
                    if (PermissionUtil.isSpecialPermission(it)) {
                        permissionsNeedSpecialRequest.add(it)
                    } else {
                        permissionsNeedNormalRequest.add(it)
                    }
                }
            }
        }
        activity?.let {
            // The dialog is shown right away only when no settings screen was opened; otherwise
            // onActivityResult asks for the normal permissions later.
            if (!gotoRequestSpecialPermissions(it, permissionsNeedSpecialRequest)) {
                requestNormalPermissions(permissionsNeedNormalRequest)
            }
        }
    }

    fun setPermissionCallback(callback: OnPermissionCallback) {
        this.callback = callback
    }

}
