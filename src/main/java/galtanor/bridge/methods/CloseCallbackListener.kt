/*
 * Supplies a HybridPageHost that does nothing, so CloseCallbackMethod can build an H5JsBridge
 * without a real page behind it. Every override either has an empty body or returns a fixed empty
 * answer: null for host info, app id, merchant id, intents and collected params, false for URL
 * checks and an empty string for the URL.
 */
package galtanor.bridge.methods

import android.content.Intent
import app.tracking.HostInfo
import app.pay.apiconfig.BridgeParams
import galtanor.bridge.host.HybridPageHost
import com.bytedance.sdk.bridge.model.IBridgeContext

class CloseCallbackListener : HybridPageHost {
    override fun setService(service: String) { }
    override fun setId(id: String) { }
    override fun destroyPage() { }
    override fun dispatchBridgeCall(bridgeContext: IBridgeContext) { }
    override fun setProgress(progress: Int) { }
    override fun getHostInfo(): HostInfo? = null
    /**
     * Every URL is reported as not allowed, whatever is passed in.
     */
    override fun isAllowedUrl(url: String): Boolean = false
    override fun setAllowedHosts(idList: List<String>) { }
    override fun getUrl(): String = ""
    override fun getAppId(): String? = null
    override fun getMerchantId(): String? = null
    override fun bindSession(webviewInfoBean: BridgeParams) { }
    override fun setOrientation(orientation: Int) { }
    override fun createIntent(webviewInfoBean: BridgeParams, hostInfo: HostInfo): Intent? = null
    override fun reportEvent(title: String, context: String, type: Int, confirm: String, cancel: String, enableAnimation: String) { }
    override fun sendResult(code: Int, url: String, errMsg: String) { }
    override fun refreshPage() { }
    override fun collectParams(title: String, subTitle: String): Map<String, String>? = null
    override fun releaseResources() { }
    override fun finishPage() { }
    override fun goBack() { }
    override fun loadUrl(url: String) { }
    override fun setTitle(webTitle: String) { }
}
