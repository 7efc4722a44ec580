/*
 * Opens an insurance web page inside the H5 container. It builds an inner page URL from the host's
 * app and merchant ids plus a JSON extra_query holding the source. It then URL-encodes that whole
 * URL into the url parameter of a webview scheme and hands the scheme to the H5 service along with
 * the host info as JSON.
 */
package app.cashier.style

import android.annotation.SuppressLint
import android.content.Context
import app.anim.CashierUtils
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5SchemeParamBuilder
import java.net.URLEncoder
import org.json.JSONObject

object InsuranceSchemeOpener {

    @SuppressLint("CJURLDetector")
    @JvmStatic
    fun openInsuranceScheme(
        context: Context?,
        source: String,
        hostInfo: HostInfo?
    ) {
        // Any exception while building the scheme ends the method without opening anything.
        val urlString = try {
            // 1. 构建 extra_query
            val extraQuery = JSONObject().apply {
                // For example, source "pay" becomes extra_query={"insurance_source":"pay"}, placed
                // raw into the inner URL before the whole URL is encoded.
                put("insurance_source", source)
            }

            // 2. 构建 URL 参数
            val urlParams = StringBuilder()
            // A null hostInfo leaves both ids empty rather than omitting them.
            urlParams.append("app_id=${hostInfo?.appId ?: ""}")
            urlParams.append("&merchant_id=${hostInfo?.merchantId ?: ""}")
            urlParams.append("&extra_query=$extraQuery")

            // 3. 构建完整的 URL
            val host = CashierUtils.getUlpayHost()
            val fullUrl = "${host}/usercenter/insurance?$urlParams"

            // 4. URL 编码
            val encodedUrl = URLEncoder.encode(fullUrl)

            // 5. 构建完整的 Scheme（包含所有参数）
            val scheme = "sslocal://galtanor/webview?url=${encodedUrl}&canvas_mode=1&status_bar_text_style=dark"
            
            scheme
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // 6. 启动 H5
        val service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
        // Nothing opens when the H5 service is missing.
        if (service != null && urlString.isNotEmpty()) {
            service.startH5ByScheme(
                H5SchemeParamBuilder()
                    .setContext(context)
                    .setUrl(urlString)
                    .setHostInfo(HostInfo.toJson(hostInfo))
            )
        }
    }
}
