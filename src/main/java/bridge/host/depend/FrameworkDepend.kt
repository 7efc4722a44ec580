/*
 * Supplies the container ID to the bridge runtime: when the context factory can provide an
 * IContainerIDProvider, its ID is returned; otherwise the interface's default implementation
 * decides.
 */
package bridge.host.depend

import com.bytedance.ies.xbridge.api.IContainerIDProvider
import com.bytedance.ies.xbridge.base.runtime.depend.IHostFrameworkDepend
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory

class FrameworkDepend : IHostFrameworkDepend {
  override fun getContainerID(contextProviderFactory: XContextProviderFactory?): String? {
    contextProviderFactory?.let {
      contextProviderFactory.provideInstance(IContainerIDProvider::class.java)?.let { provider ->
        return provider.provideContainerID()
      }
    }
    return super.getContainerID(contextProviderFactory)
  }
}
