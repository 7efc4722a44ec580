// Stand-in for the privacy SDK's event gate: events are processed while Helios is enabled, for the APIs it covers.
package com.bytedance.helios.sdk

object EventProcessEntrance {
    @JvmStatic
    fun isEnabled(eventId: Int): Boolean = HeliosEnvImpl.get().isEnabled && HeliosEnvImpl.get().isCoverAPI(eventId) == true
}
