/*
 * Retry click handler for an ActivityFragment: it reloads the fragment's exclusiveFragment when
 * the network is reachable, and otherwise shows the network_error string as a toast.
 */
package hybrid.fragment.helpers

import android.view.View
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistant.hybrid.fragment.ActivityFragment
import com.quasavex.assistantphone.R
import app.network.util.NetworkUtils2

class NetworkRetryClickListener(private val fragment: ActivityFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // requireContext throws when the fragment is not attached to a context, so this listener
        // must only fire while the fragment is attached.
        if (NetworkUtils2.isNetworkAvailable(fragment.requireContext())) {
            // 网络可用，刷新 exclusiveFragment
            fragment.exclusiveFragment.refresh()
        } else {
            GlobalUIManager.showToast(fragment.getString(R.string.network_error))
        }
    }
}
