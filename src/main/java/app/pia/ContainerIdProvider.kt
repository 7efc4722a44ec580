/*
 * Supplies the container id given at construction to the bridge context.
 */
package app.pia

import com.bytedance.ies.xbridge.api.IContainerIDProvider

class ContainerIdProvider(val containerId: String) : IContainerIDProvider {
    override fun provideContainerID(): String? {
        return containerId
    }
}
