/*
 * Handles the storage permission result for the bank-card album flow. When read access is granted
 * it opens the album; otherwise it shows a toast with the storage permission title.
 */
package app.ocr.callbacks

import android.content.pm.PackageManager
import android.text.TextUtils
import app.anim.ToastUtils2
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRBankCardActivity
import com.quasavex.assistantphone.R
import com.ss.android.caijing.galtanor.env.permission.PermissionCheckHelper

class StoragePermissionListener internal constructor(private val activity: GaltaNorOCRBankCardActivity, private val permissions: Array<String>) : PermissionCheckHelper.PermissionCallbackListener {
    override fun onPermissionCheckCallback(requestCode: Int, permissionNames: Array<String>, grantResults: IntArray) {
        // The loop counts the constructor's permissions but reads names and results from the
        // callback arrays at the same index, so those arrays must be at least as long.
        for (i in this.permissions.indices) {
            val grantResult: Int = grantResults[i]
            if (TextUtils.equals("android.permission.READ_EXTERNAL_STORAGE", permissionNames?.get(i))) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    activity.openAlbum()
                } else {
                    ToastUtils2.showToast(activity, activity.getResources().getString(R.string.cj_pay_permission_storage_title), 0)
                }
            }
        }
    }
}
