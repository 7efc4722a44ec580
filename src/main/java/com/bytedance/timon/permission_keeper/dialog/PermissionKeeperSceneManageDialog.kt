/*
 * Shows one scene's permission setting with an on/off switch, applies a change to every permission
 * in the array and reports the resulting status back to the list row. Flipping the switch calls
 * checkChange once per permission. Turning the switch off records the scene as disabled at once.
 * Turning it on first asks the hosting activity for the runtime permission if it isn't granted.
 * The status field holds 0 for enabled and -1 for disabled, and it is handed to the adapter at
 * position when the close area is tapped.
 */
package com.bytedance.timon.permission_keeper.dialog

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import com.bytedance.helios.statichook.api.TimonToken
import com.bytedance.timon.permission_keeper.IPermissionKeeperBusinessService
import com.bytedance.timon.permission_keeper.OnPermissionRequestListener
import com.bytedance.timon.permission_keeper.activity.TimonPermissionManagerActivity
import com.bytedance.timon.permission_keeper.fragment.ScenePermissionListAdapter
import com.bytedance.timon.permission_keeper.manager.PermissionKeeperManager
import com.bytedance.timon.permission_keeper.utils.FactoryPermissionUtils
import com.bytedance.timon.permission_keeper.utils.PermissionEventReporter
import com.bytedance.timon.permission_keeper.utils.PermissionKeeperUtil
import com.quasavex.assistantphone.R
import com.ss.android.ugc.aweme.framework.services.ServiceManager

import androidx.core.app.ActivityCompat

class PermissionKeeperSceneManageDialog(private val activity: TimonPermissionManagerActivity,
                                        private var status : Int,
                                        private val scene : String,
                                        private val sceneId : String,
                                        private val permission :  Array<String>,
                                        private val adapter: ScenePermissionListAdapter,
                                        private val position: Int): Dialog(activity, R.style.Timon_HasbackDialog) {

    /**
     * Applies a toggle in this order: the business service, then PermissionKeeperManager with the
     * status value, then the local status field that the close area later posts. For example,
     * setTrue=false gives newStatus -1.
     */
    private fun doToggleCheck(sceneId: String, permission: String, setTrue: Boolean) {
        var newStatus = 0
        if (!setTrue) {
            newStatus = -1
        }
        ServiceManager.get().getService(IPermissionKeeperBusinessService::class.java).toggleScenePermission(sceneId, permission, setTrue)
        PermissionKeeperManager.onToggleScenePermission("ScenePermissionManagerDialog", sceneId, permission, newStatus)
        status = newStatus
    }

    @TimonToken(token = "PermissionIgnore")
    fun checkChange(isChecked: Boolean, permission: String, statusSwitch: Switch) {
        // Every flip is reported first, including ones that later fail to get the permission.
        PermissionEventReporter.reportPermissionManage("toggle", permission, sceneId, isChecked)
        if (isChecked) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // The result comes back through the listener, so the switch stays on until
                // onDenied turns it off.
                activity.requestPermission(permission, object : OnPermissionRequestListener {
                    override fun onGranted() {
                        doToggleCheck(sceneId, permission, true)
                    }

                    override fun onDenied() {
                        // Setting the switch here fires its change listener again. That calls
                        // checkChange with false for every permission and so records the scene as
                        // disabled.
                        statusSwitch.isChecked = false
                        // No rationale after a denial usually means the system won't show the
                        // prompt again, so the retain dialog offers the settings page instead.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            PermissionKeeperRetainDialog(activity, arrayOf(permission), sceneId, object : OnPermissionRequestListener {
                                override fun onDenied() {
                                    // This dismiss belongs to the manage dialog, because the
                                    // retain dialog has already dismissed itself before calling
                                    // back.
                                    dismiss()
                                }

                                override fun onGranted() {
                                    FactoryPermissionUtils.openSettingActivity(activity)
                                }
                            }).show()
                        }
                    }
                })
            } else {
                doToggleCheck(sceneId, permission, true)
            }
        }
        // Turning a permission off needs no runtime check and is applied at once.
        if (!isChecked) {
            doToggleCheck(sceneId, permission, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_request_scene_manage_dialog)
        findViewById<TextView>(R.id.title)!!.text = PermissionKeeperUtil.getPermissionManagerPageTitle(permission.first())
        val image = findViewById<ImageView>(R.id.image)!!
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
        findViewById<TextView>(R.id.content)!!.text = PermissionKeeperUtil.getPermissionHintContent(permission.first(), sceneId)
        findViewById<TextView>(R.id.scene)!!.text = scene
        // Within this class, the adapter receives the latest status only here.
        findViewById<FrameLayout>(R.id.close_layout)!!.setOnClickListener {
            dismiss()
            adapter.postResult(position, status)
        }
        val statusSwitch = findViewById<Switch>(R.id.status)!!
        // Only status 0 shows as on. The listener is attached afterwards, so setting this initial
        // value doesn't trigger checkChange.
        statusSwitch.isChecked = status == 0
        statusSwitch.setOnCheckedChangeListener { _, isChecked ->
            for (perm in permission) {
                checkChange(isChecked, perm, statusSwitch)
            }
        }
    }
}
