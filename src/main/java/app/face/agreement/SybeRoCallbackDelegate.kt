/*
 * Wraps another SybeRo callback and forwards every onResult call to it unchanged.
 */
package app.face.agreement

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayDoFaceLive
import org.json.JSONObject

class SybeRoCallbackDelegate(val delegate: TTCJPayDoFaceLive.TTCJPaySybeRoCallback) : TTCJPayDoFaceLive.TTCJPaySybeRoCallback {
    override fun onResult(result: JSONObject) {
        delegate.onResult(result)
    }
}
