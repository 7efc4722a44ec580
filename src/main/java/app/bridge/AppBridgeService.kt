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
        setSafeHost(appHosts.toMutableList())
    }

    companion object {
        /** The app's own page hosts: BBS, community, the home tab's CDN and the forum tab's site. */
        @JvmField
        val appHosts = BbsUrls.bbsHosts + BbsUrls.communityHosts + setOf(
            "cdn.example", "staging-cdn.example", "preview-cdn.example",
            "forum.example", "forum-test.example", "forum-boe.example"
        )

        /** A host that is one of [appHosts] or a subdomain of one, as the bridge filter matches them. */
        @JvmStatic
        fun isAppHost(host: String?): Boolean =
            host != null && appHosts.any { host == it || host.endsWith(".$it") }
    }
}
