package app.common.constant

import app.base.domain.hmd.CapabilityStore

/** Marks a headset's API version as unknown, so the next look-up asks again. */
class VersionNotFoundCallback(private val store: CapabilityStore, private val deviceId: String) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        store.apiVersions[deviceId] = null
    }
}
