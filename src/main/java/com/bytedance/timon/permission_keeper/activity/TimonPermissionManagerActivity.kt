/*
 * Hosts the permission manager list fragment for the permission type given in the intent, using an
 * empty string when the extra is absent, and lets callers ask for a runtime permission with a
 * callback. requestPermission widens the request to a whole group from PermissionGroup.groups when
 * one contains the permission, issues it with request code 2 and stores the listener.
 * onRequestPermissionsResult then calls that listener.
 */
package com.bytedance.timon.permission_keeper.activity

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

import com.bytedance.timon.permission_keeper.OnPermissionRequestListener
import com.bytedance.timon.permission_keeper.PermissionKeeperIgnore
import com.bytedance.timon.permission_keeper.fragment.PermissionManagerListFragment
import com.bytedance.timon.permission_keeper.utils.PermissionGroup
import com.quasavex.assistantphone.R

class TimonPermissionManagerActivity : AppCompatActivity() {
    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timon_permission_manager)
        val permissionType = intent.getStringExtra("permission_type") ?: ""
        val fragment = PermissionManagerListFragment.newInstance(permissionType)
        supportFragmentManager.beginTransaction().add(R.id.fragment_container_view, fragment).commit()
    }

    /**
     * Holds only the most recent caller's listener; a second requestPermission before the first
     * result arrives replaces it.
     */
    private var permissionRequestListener: OnPermissionRequestListener? = null

    /**
     * Request code 2 is the only one issued by requestPermission below. Only the first result
     * decides the callback; an empty result array counts as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode) {
            2 -> {
                if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionRequestListener?.onGranted()
                } else {
                    permissionRequestListener?.onDenied()
                }
            }
        }
    }

    @RequiresApi(23)
    fun requestPermission(permission: String, listener: OnPermissionRequestListener) {
        var request = arrayOf(permission)
        // If several groups contain the permission, the last one in iteration order wins; if none
        // does, only the single permission is requested.
        for(i in PermissionGroup.groups) {
            if(i.contains(permission)) request = i.toTypedArray()
        }
        PermissionKeeperIgnore.requestPermissions(this, request, 2)
        permissionRequestListener = listener
    }

}
