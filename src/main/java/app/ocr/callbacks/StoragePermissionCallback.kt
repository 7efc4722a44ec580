/*
 * Handles the storage-permission result for the album flow: granting read-external-storage opens
 * the album, and denying it shows a toast with the storage-permission text.
 */
package app.ocr.callbacks

import android.content.pm.PackageManager
import android.text.TextUtils

import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIdentityActivity
import com.quasavex.assistantphone.R
import com.ss.android.caijing.galtanor.env.permission.PermissionCheckHelper
import app.anim.ToastUtils2

/**
 * 存储权限回调
 */
class StoragePermissionCallback(
    val activity: GaltaNorOCRIdentityActivity,
    val permissions: Array<String>
) : PermissionCheckHelper.PermissionCallbackListener {

    override fun onPermissionCheckCallback(requestCode: Int, names: Array<String>?, results: IntArray?) {
        // Names and results are read at the same index as the requested permissions, so both
        // arrays must be at least that long; entries for other permissions are ignored.
        for (i in permissions.indices) {
            // Both arrays are force-unwrapped, so a null array throws here.
            val granted = results!![i] == PackageManager.PERMISSION_GRANTED
            if (TextUtils.equals("android.permission.READ_EXTERNAL_STORAGE", names!![i])) {
                if (granted) {
                    activity.openAlbum()
                } else {
                    val message = activity.resources.getString(R.string.cj_pay_permission_storage_title)
                    ToastUtils2.showToast(activity, message, 0)
                }
            }
        }
    }
}
