/*
 * Builds the permission checklist rows from string and drawable resources, with audio recording
 * first and notifications second. Without an application context from CopyUtils it logs and
 * returns an empty list, so callers see no rows rather than an exception.
 */
package telnoto.permission

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mediachooser.utils.CopyUtils
import com.quasavex.assistantphone.R

class PermissionCheckDatasource {

    fun loadPermissionItems(): List<PermissionCheckModel> {
        // The return inside run exits loadPermissionItems itself, not just the lambda.
        val context = CopyUtils.applicationContext ?:
            run {
                Logger.e( TAG,"CopyUtils.INSTANCE.getApplicationContext()is null, $TAG failed " )
                return emptyList()
            }

        // Strings are resolved once per call, so the rows follow the locale in effect at that
        // moment.
        return listOf(
            PermissionCheckModel(
                title = context.getString(R.string.paio_mirror_cast_permission_list_item_title_audiorecording),
                description = context.getString(
                    R.string.paio_mirror_cast_permission_list_item_desc_audiorecording
                ),
                iconRes = R.drawable.audio_permission_icon,
                targetPermission = PermissionType.AUDIO
            ),
            PermissionCheckModel(
                title = context.getString(R.string.paio_mirror_cast_permission_list_item_title_notifications),
                description = context.getString(
                    R.string.paio_mirror_cast_permission_list_item_desc_notifications
                ),
                iconRes = R.drawable.notification_permission_icon,
                targetPermission = PermissionType.NOTIFICATION
            ),
        )
    }

    companion object {
        private const val TAG = "PermissionCheckDatasource"
    }

}
