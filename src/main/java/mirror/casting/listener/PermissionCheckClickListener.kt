/*
 * Handles the main button on the permission checklist page. When the fragment reports every
 * permission granted, the click moves on: it pushes the accessibility page if the accessibility
 * service is still off, and the cast page otherwise, each with the incoming arguments. Otherwise
 * the button is dimmed behind a spinner, and the current audio and notification states are
 * reported. Every checklist row's raw permission is then requested in one batch, with
 * PermissionResultCallback receiving the result.
 */
package mirror.casting.listener

import android.view.View
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.features.telnoto.fragment.AccessibilityCheckFragment
import com.quasavex.assistantphone.connect.features.telnoto.fragment.TelnoToFragment
import com.quasavex.assistantphone.connect.features.telnoto.fragment.PermissionCheckFragment
import app.media.util.PermissionUtils
import app.bridge.tracking.EventReporter
import mirror.casting.helper.TelnoToHelper
import mirror.casting.tracking.CastTracking
import telnoto.permission.PermissionType

class PermissionCheckButtonClickListener(private val fragment: PermissionCheckFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // allGranted is read from the fragment at click time; this branch returns, so the request
        // path below runs only when it is false.
        if (fragment.allGranted) {
            CastTracking.trackAction("next")
            if (!TelnoToHelper.isAccessibilityServiceEnabled2()) {
                val nextFragment = AccessibilityCheckFragment().apply {
                    arguments = fragment.arguments
                    // The permission page's arguments are reused and then tagged so the
                    // accessibility page knows where it was entered from; if they were null, no
                    // tag is written.
                    arguments?.putString("enterFrom","get_permission_page")
                }
                fragment.requireActivity().supportFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.fragment_content,
                        nextFragment,
                        AccessibilityCheckFragment::class.java.simpleName,
                    )
                    // Adding to the back stack lets Back return to the checklist rather than
                    // leaving the activity.
                    addToBackStack(null)
                    commit()
                }
            } else {
                val nextFragment = TelnoToFragment().apply {
                    arguments = fragment.arguments
                }
                fragment.requireActivity().supportFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.fragment_content,
                        nextFragment,
                        TelnoToFragment::class.java.simpleName,
                    )
                    addToBackStack(null)
                    commit()
                }
            }
            return
        }
        // Empty text, 30% alpha and a visible spinner make the button look busy while the system
        // dialogs are up; nothing in this method restores it.
        fragment.mBinding.run {
            grantButton.text = ""
            grantButton.alpha = 0.3f
            progressBar.visibility = View.VISIBLE
        }
        // Each value is "on" when its permission is already held and "off" otherwise, so a user
        // who already granted audio reports audio_permission=on.
        val audioPermission =
            if (PermissionUtils.helper.hasAllPermissions(PermissionType.AUDIO.getRawPermission())) "on" else "off"
        val notificationPermission =
            if (PermissionUtils.helper.hasAllPermissions(PermissionType.NOTIFICATION.getRawPermission())) "on" else "off"
        EventReporter.report(
            "click_get_all_permission",
            mapOf(
                "audio_permission" to audioPermission,
                "system_notification_permission" to notificationPermission
            )
        )
        fragment.mAdapter.items.forEach {
            CastTracking.trackPermission(it, "all")
        }

        // The same row list is mapped twice, once as the callback's pending set and once as the
        // vararg request, so both follow adapter order.
        PermissionUtils.helper.requestPermissionsWithCheck(
            activity = fragment.requireActivity(),
            callback = PermissionResultCallback(
                pendingPermissions = fragment.mAdapter.items.map {
                        it.targetPermission.getRawPermission()
                    },
                fragment = fragment
            ),
            *fragment.mAdapter.items.map {
                it.targetPermission.getRawPermission()
            }.toTypedArray()
        )
    }
}
