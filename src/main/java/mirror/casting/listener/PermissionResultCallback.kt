package mirror.casting.listener

import app.media.util.PermissionUtils
import com.quasavex.assistantphone.connect.features.telnoto.fragment.PermissionCheckFragment

/** Outcome of asking for the mirror's permissions: the page is refreshed, or each denial is told. */
class PermissionResultCallback(
    private val pendingPermissions: List<String>,
    private val fragment: PermissionCheckFragment,
) : PermissionUtils.PermissionCallback {
    override fun onGranted() {
        if (fragment.isAdded) {
            fragment.refreshPermissions()
        }
    }

    override fun onDenied() {
        val denied = pendingPermissions.filterNot { PermissionUtils.helper.hasAllPermissions(it) }
        fragment.showDenyToastThenRecheck(denied, 0)
    }
}
