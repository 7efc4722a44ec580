/*
 * Shows a follow-up dialog after a permission has been refused. It names the first permission in
 * the array and gives the hint for that permission and scene, both taken from
 * PermissionKeeperUtil. Confirm reports onGranted, and cancel or back report onDenied. What those
 * results mean is left to the listener, for example opening the system settings.
 */
package com.bytedance.timon.permission_keeper.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.bytedance.timon.permission_keeper.OnPermissionRequestListener
import com.bytedance.timon.permission_keeper.utils.PermissionKeeperUtil
import com.quasavex.assistantphone.R

class PermissionKeeperRetainDialog(context: Context,
                                   private val permission: Array<String>,
                                   private val sceneId : String,
                                   private val listener: OnPermissionRequestListener): Dialog(context, R.style.Timon_HasbackDialog) {
    override fun onBackPressed() {
        super.onBackPressed()
        listener.onDenied()
        dismiss()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_retain_permission_dialog)
        // Outside touches are ignored, so only a button or back closes the dialog.
        setCanceledOnTouchOutside(false)
        // Both texts are string resources formatted with the permission's display name and with
        // the hint for this sceneId.
        findViewById<TextView>(R.id.title)!!.text = context.getString(R.string.record_permission_dialog_title_no_permission_v2, PermissionKeeperUtil.permissionToNameMap()[permission.first()])
        findViewById<TextView>(R.id.content)!!.text = context.getString(R.string.record_permission_dialog_txt_no_permission_v2, PermissionKeeperUtil.getPermissionHintContent(permission.first(), sceneId))
        findViewById<TextView>(R.id.confirm)!!.setOnClickListener {
            dismiss()
            listener.onGranted()
        }
        findViewById<TextView>(R.id.cancel)!!.setOnClickListener {
            dismiss()
            listener.onDenied()
        }

    }
}
