package app.base.util

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.bytedance.mpaas.app.LaunchApplication

object AppActions {
    /** The user agreed to grant a permission: open this app's settings page, where it is granted. */
    @JvmStatic
    fun onConfirm() {
        val context = LaunchApplication.getContext() ?: return
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
