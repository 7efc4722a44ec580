/*
 * Gives XBridge methods the container id passed in at construction, which may be null.
 */
package app.bridge

import com.bytedance.ies.xbridge.api.IContainerIDProvider

class ContainerIdProvider(private val containerId: String?) :
        IContainerIDProvider {
    override fun provideContainerID(): String? {
        return containerId
    }
}
