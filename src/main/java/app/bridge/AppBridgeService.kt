package app.bridge

import app.url.BbsUrls
import com.bytedance.lynx.hybrid.bridge.BridgeService
import com.bytedance.lynx.hybrid.service.IBridgeService
import com.bytedance.lynx.hybrid.service.IKitBridgeService

/**
 * The hybrid containers' bridge factory: each page's bridge service takes its methods from the
 * app's registry and trusts the app's own page hosts.
 */
class AppBridgeService : IBridgeService {
    private val registry = DalneLioRegistry()

    override fun createBridgeService(): IKitBridgeService = BridgeService().apply {
        setBridgeRegister(registry)
        setSafeHost((BbsUrls.bbsHosts + BbsUrls.communityHosts).toMutableList())
    }
}
