package app.base.domain.hmd

import com.quasavex.assistantphone.connect.bean.HmdApiVersion

/** The API version each headset (serial number + IP) reported; null while its request failed. */
class CapabilityStore {
    val apiVersions = HashMap<String, HmdApiVersion?>()

    object Holder {
        val INSTANCE = CapabilityStore()
    }
}
