/*
 * Shows an explanation dialog before a runtime permission request and turns the user's choice into
 * a callback on OnPermissionRequestListener. The title and icon come from the first entry of the
 * permission array, and the body is the hint passed in. Confirm maps to onGranted. Cancel, the
 * close area and back map to onDenied.
 */
package com.bytedance.timon.permission_keeper.dialog

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.bytedance.timon.permission_keeper.OnPermissionRequestListener
import com.bytedance.timon.permission_keeper.utils.PermissionKeeperUtil
import com.quasavex.assistantphone.R

class PermissionKeeperRequestDialog (context: Context,
                                     private val scene: String,
                                     private val permission: Array<out String>,
                                     private val hint: String,
                                     private val listener: OnPermissionRequestListener) :
    Dialog(context, R.style.Timon_HasbackDialog) {

    /**
     * super.onBackPressed cancels the dialog, and then the listener is told that the user
     * declined.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        listener.onDenied()
        dismiss()
    }

    /**
     * The RequiresApi mark means lint expects callers to show this dialog only on API 23 or later.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_request_scene_permission_dialog)
        // Outside taps are ignored, so the dialog ends only through a button or back, and each of
        // those reports a result.
        setCanceledOnTouchOutside(false)
        // permission.first() throws on an empty array, so at least one permission is required.
        findViewById<TextView>(R.id.title)!!.text = PermissionKeeperUtil.getPermissionHintTitle(permission.first())
        val image = findViewById<ImageView>(R.id.image)!!
        // A permission not listed here leaves whatever image the layout sets. For example,
        // READ_CALENDAR and WRITE_CALENDAR share the calendar icon.
        when(permission.first()){
            Manifest.permission.READ_CALENDAR -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_calendar_timon))
            Manifest.permission.WRITE_CALENDAR -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_calendar_timon))
            Manifest.permission.ACCESS_FINE_LOCATION -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_location_timon))
            Manifest.permission.ACCESS_COARSE_LOCATION -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_location_timon))
            Manifest.permission.READ_EXTERNAL_STORAGE -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_storage_timon))
            Manifest.permission.READ_MEDIA_IMAGES -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_storage_timon))
            Manifest.permission.READ_MEDIA_AUDIO -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_storage_timon))
            Manifest.permission.READ_MEDIA_VIDEO -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_storage_timon))
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_storage_timon))
            Manifest.permission.READ_PHONE_STATE -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_phone_timon))
            Manifest.permission.WRITE_CONTACTS -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_docuser_timon))
            Manifest.permission.READ_CONTACTS -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_docuser_timon))
            Manifest.permission.CAMERA -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_camera_timon))
            Manifest.permission.RECORD_AUDIO -> image.setImageDrawable(context.resources.getDrawable(R.drawable.ic_s_s_audio_timon))

        }
        findViewById<TextView>(R.id.content)!!.text = hint
        // The dialog is dismissed before the callback, so a listener that opens another dialog or
        // the system prompt does so over a closed dialog.
        findViewById<TextView>(R.id.confirm)!!.setOnClickListener {
            dismiss()
            listener.onGranted()
        }
        findViewById<TextView>(R.id.cancel)!!.setOnClickListener {
            dismiss()
            listener.onDenied()
        }
        // The close area behaves like cancel.
        findViewById<FrameLayout>(R.id.close_layout)!!.setOnClickListener {
            dismiss()
            listener.onDenied()
        }
    }
}
