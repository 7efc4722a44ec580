/*
 * Reacts to a permission result on the OCR screen, acting only on the camera entry. When it is
 * granted, it starts the camera after 100 ms, notifies the activity, hides the mask and logs
 * button "0". When it is denied, it shows the permission dialog and logs "1".
 */
package app.ocr.callbacks

import android.content.pm.PackageManager
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRBaseActivity
import com.ss.android.caijing.galtanor.env.permission.PermissionCheckHelper

class CameraPermissionListener internal constructor(private val activity: GaltaNorOCRBaseActivity<*>) : PermissionCheckHelper.PermissionCallbackListener {
    override fun onPermissionCheckCallback(requestCode: Int, permissionNames: Array<out String>, grantResults: IntArray) {
        // grantResults is read at the same index as permissionNames, so it must be at least as
        // long.
        for (i in permissionNames.indices) {
            val grantResult: Int = grantResults[i]
            if ("android.permission.CAMERA" == permissionNames[i]) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    activity.handler.postDelayed(object : Runnable {
                        override fun run() {
                            // The delayed task checks again that the activity is not finishing and
                            // the view exists, since either can change during the 100 ms wait.
                            if (!activity.isFinishing && activity.ocrCodeView != null) {
                                activity.ocrCodeView?.startCamera(true)
                            }
                        }
                    }, 100)
                    activity.onCameraPermissionGranted()
                    if (activity.ocrCodeView != null) {
                        activity.ocrCodeView?.setMaskVisible(false)
                    }
                    activity.onButtonClick("0")
                } else {
                    activity.showPermissionDialog()
                    activity.onButtonClick("1")
                }
            }
        }
    }
}
