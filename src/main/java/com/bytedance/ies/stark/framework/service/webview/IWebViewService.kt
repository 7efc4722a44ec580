/*
 * Service contract for adding and removing a WebViewLancetClient instance; as an IAutoService it
 * shares that base type with IInnerScanService.
 */
package com.bytedance.ies.stark.framework.service.webview

import com.bytedance.ies.stark.framework.service.IAutoService
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient

interface IWebViewService : IAutoService {

    /**
     * 添加WebViewLancetClient
     */
    fun setWebViewLancetClient(webViewLancetClient: WebViewLancetClient)

    /**
     * 删除WebViewLancetClient
     */
    fun removeWebViewLancetClient(webViewLancetClient: WebViewLancetClient)
}
