package app.common.constant

import app.base.domain.hmd.CapabilityStore
import com.quasavex.assistantphone.connect.bean.HmdApiVersion

/** Keeps the API version a headset reported under its device id. */
class VersionSaveCallback(private val store: CapabilityStore, private val deviceId: String) : (HmdApiVersion) -> Unit {
    override fun invoke(version: HmdApiVersion) {
        store.apiVersions[deviceId] = version
    }
}
