/*
 * Sets up bridge methods for each kit view the hybrid framework hands it. While
 * XBaseRuntime.INSTANCE is null, it builds the shared runtime with host dependencies and registers
 * method classes with XBridge globally. Every call then builds a provider factory for that view.
 * BridgeMethodRegistrar uses this factory to attach the LYNX methods and then the WEB methods to
 * the view's HybridBridge. The global step must come first, because registerMethods only finds
 * methods that XBridge already lists for the platform.
 */
package app.bridge

import android.content.Context
import bridge.host.depend.FrameworkDepend
import bridge.host.depend.HostContextDepend
import bridge.host.depend.LogDepend
import bridge.host.depend.NetworkDepend
import bridge.host.depend.RouterDepend
import bridge.host.depend.StyleUIDepend
import bridge.host.depend.UserDepend
import app.dalnelio.registry.BridgeMethods
import com.bytedance.ies.xbridge.XBridge
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.api.IContainerIDProvider
import com.bytedance.ies.xbridge.api.INameSpaceProvider
import com.bytedance.ies.xbridge.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.SessionInfo
import com.bytedance.lynx.hybrid.bridge.HybridBridge
import com.bytedance.lynx.hybrid.service.IBridgeRegistry

/**
 * @Description: 初始化xbridge
 */
class DalneLioRegistry : IBridgeRegistry {

    val registrar = BridgeMethodRegistrar()

    override fun onRegisterBridge(kitView: IKitView, context: Context, sessionInfo: SessionInfo?) {
        // May be null. registerMethods then creates the methods but registers none.
        val bridge = kitView.hybridContext.getDependency(HybridBridge::class.java)
        val containerId = sessionInfo?.id
        // The runtime setup and global registration run only while XBaseRuntime.INSTANCE is null.
        // Once init leaves it set, later views skip both and reuse what is registered here.
        if (XBaseRuntime.INSTANCE == null) {
            XBaseRuntime.create()
                    .setHostContextDepend(HostContextDepend())
                    .setHostUserDepend(UserDepend())
                    .setHostRouterDepend(RouterDepend())
                    .setHostStyleUIDepend(StyleUIDepend())
                    .setHostFrameworkDepend(FrameworkDepend())
                    .setHostLogDepend(LogDepend())//日志
                    .setHostNetworkDepend(NetworkDepend())//网络
                    .init()
            BridgeMethods.bridgeMethods.forEach {
                XBridge.registerMethod(it, XBridgePlatformType.ALL)
            }
            // Interceptor classes are registered for LYNX only, so the WEB pass never picks them
            // up.
            BridgeMethods.interceptorClasses.forEach {
                XBridge.registerMethod(it, XBridgePlatformType.LYNX)
            }
            BridgeMethodList.methods.forEach {
                XBridge.registerMethod(it, XBridgePlatformType.ALL)
            }
        }
        // Built fresh for each view. The context is held weakly, and the event delegate and
        // container id belong to this view and session.
        val providerFactory = XContextProviderFactory().apply {
            registerWeakHolder(Context::class.java, context)
            registerHolder(INameSpaceProvider::class.java, DefaultNameSpaceProvider())
            registerHolder(XBridgeMethod.JsEventDelegate::class.java, WeakViewEventDelegate(kitView))
            registerHolder(IContainerIDProvider::class.java, ContainerIdProvider(containerId))
        }
        // Both passes share the same bridge and factory, so the methods for both platforms end up
        // on one HybridBridge.
        registrar.registerMethods(XBridgePlatformType.LYNX, bridge, providerFactory)
        registrar.registerMethods(XBridgePlatformType.WEB, bridge, providerFactory)
    }

    override fun onUnRegisterBridge(view: IKitView) {
        super.onUnRegisterBridge(view)
    }
}
