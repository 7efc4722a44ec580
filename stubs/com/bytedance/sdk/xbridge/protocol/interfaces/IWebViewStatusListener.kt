// Stand-in for the bridge SDK's web view status hooks the bridge listens to.
package com.bytedance.sdk.xbridge.protocol.interfaces

interface IWebViewStatusListener {
    fun onPageStart(url: String)
    fun onLoadResource(url: String)
    fun shouldOverrideUrlLoading(url: String?): Boolean
    fun onDestroy()
}
