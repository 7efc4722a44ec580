/*
 * Turns a failed network call into the network-tips page without using the ApiException's content.
 * It hides the loading indicator and the action bar, then replaces the content area with
 * NetworkTipsFragment on the back stack. A finishing or destroyed activity is left untouched, so a
 * late error commits nothing into it.
 */
package telnoto.launch

import android.view.View
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.features.telnoto.activity.TelnoToActivity
import com.quasavex.assistantphone.connect.features.telnoto.fragment.NetworkTipsFragment
import app.network.error.ApiException

class ShowNetworkTip(private val activity: TelnoToActivity) : Function1<ApiException, Unit> {
    override fun invoke(error: ApiException) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        GlobalUIManager.hideLoading()
        activity.commonActionbar.visibility = View.INVISIBLE
        if (!activity.isFinishing && !activity.isDestroyed) {
            NetworkTipsFragment().run {
                this@ShowNetworkTip.activity.supportFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.fragment_content,
                        this@run,
                        NetworkTipsFragment::class.java.simpleName,
                    )
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }
}
