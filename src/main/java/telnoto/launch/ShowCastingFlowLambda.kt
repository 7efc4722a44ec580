/*
 * Chooses the first page of the cast flow when the activity is told to show it, and does nothing
 * when show is false or the activity is finishing or destroyed. With every permission granted, the
 * user goes to the permission page on a first visit, then to the accessibility page while that
 * service is off, and otherwise to the cast page. With any permission missing, the permission page
 * is shown. Each page gets the launch intent's extras as arguments and is committed on the back
 * stack.
 */
package telnoto.launch

import android.view.View
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.features.telnoto.activity.TelnoToActivity
import com.quasavex.assistantphone.connect.features.telnoto.fragment.AccessibilityCheckFragment
import com.quasavex.assistantphone.connect.features.telnoto.fragment.TelnoToFragment
import com.quasavex.assistantphone.connect.features.telnoto.fragment.PermissionCheckFragment
import mirror.casting.helper.TelnoToHelper

class Show(private val activity: TelnoToActivity) : Function2<Boolean,String, Unit> {
    override fun invoke(show: Boolean,permission:String) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // When show is false, the loading indicator and action bar stay as they are.
        if (show) {
            GlobalUIManager.hideLoading()
            activity.commonActionbar.visibility = View.INVISIBLE
            if (!activity.isFinishing && !activity.isDestroyed) {
                // extras can be null, in which case each fragment starts without arguments.
                val args = activity.intent.extras
                if (TelnoToHelper.isAllPermissionsGranted()) {
                    // First visit is taken as true while the "hadTelnoToShow" flag is
                    // absent, so the permission explanation is shown once even when every
                    // permission is already granted.
                    val isFirstShowPermission = !TelnoToHelper.sharedPreferences.getBoolean(
                        "hadTelnoToShow",
                        false
                    )
                    Logger.i("TelnoToHelper", "isFirstShowPermission: $isFirstShowPermission")
                    if (isFirstShowPermission) {
                        val fragment = PermissionCheckFragment().apply {
                            arguments = args
                        }
                        activity.supportFragmentManager.beginTransaction().apply {
                            replace(
                                R.id.fragment_content, fragment,
                                PermissionCheckFragment::class.java.simpleName,
                            )
                            addToBackStack(null)
                            commit()
                        }
                        // Each branch returns after its commit, so exactly one fragment is added
                        // per call.
                        return
                    }
                    if (!TelnoToHelper.isAccessibilityServiceEnabled2()) {
                        val fragment =
                        AccessibilityCheckFragment().apply {
                            arguments = args
                        }
                        activity.supportFragmentManager.beginTransaction().apply {
                            replace(
                                R.id.fragment_content,
                                fragment,
                                AccessibilityCheckFragment::class.java.simpleName,
                            )
                            addToBackStack(null)
                            commit()
                        }
                        return
                    }
                    val fragment = TelnoToFragment().apply {
                        arguments = args
                        // The notification marker is compared as the string "1"; any other value
                        // leaves enterFrom unset, and a null extras bundle skips the tag as well.
                        if (this@Show.activity.isFromNotification == "1") {
                            arguments?.putString("enterFrom", "mirror_reminder")
                        }
                    }
                    activity.supportFragmentManager.beginTransaction().apply {
                        replace(
                            R.id.fragment_content,
                            fragment,
                            TelnoToFragment::class.java.simpleName,
                        )
                        addToBackStack(null)
                        commit()
                    }
                    return
                }
                // Reached whenever any permission is missing, whatever the first-visit flag or
                // accessibility state.
                val fragment = PermissionCheckFragment().apply {
                    arguments = args
                }
                activity.supportFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.fragment_content,
                        fragment,
                        PermissionCheckFragment::class.java.simpleName,
                    )
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }
}
