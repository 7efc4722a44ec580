/*
 * Shows the drawer fragment indexed by requestCode and skips the transaction when it matches the
 * last one shown; commitAllowingStateLoss lets it run after state is saved.
 */
package preview.dialog

import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.ui.activity.MrcMainActivity

fun switchDrawerFragment(activity: MrcMainActivity, requestCode: Int) {
    if (requestCode == activity.lastRequestCode) {
        return
    }
    activity.lastRequestCode = requestCode
    activity.supportFragmentManager.beginTransaction()
        .replace(R.id.drawer_container, activity.fragment[requestCode])
        .commitAllowingStateLoss()
}
