/*
 * Opens the H5 pages that payment dialog buttons lead to, and reports dialog tracking events.
 * Every page goes through startWebView, which hands the URL and hostInfo as JSON to the registered
 * H5 service. The customer chat first asks the server for its URL, while the password guide and
 * jump URLs are built locally. The tracking methods share trackEvent, which adds case and error
 * fields to the common log params.
 */
package pay.ui.dialog

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.quasavex.assistantphone.R
import org.json.JSONObject
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.anim.CashierUtils
import java.util.HashMap

object PayNavigator {

    // every action except 13 (customer service) dismisses the dialog
    @JvmStatic
    fun isCloseButton(buttonAction: Int): Boolean {
        return buttonAction != 13
    }

    @JvmStatic
    fun openCustomerChat(context: Context, hostInfo: HostInfo?) {
        // Posts tp.customer.get_link_chat_url with an empty JSON body to the gateway, with
        // hostInfo's app and merchant ids (null when hostInfo is null).
        NetworkClient2.postForm(
            CashierUtils.getServerUrl() + "/gateway-u/",
            CashierUtils.getHttpData(
                "tp.customer.get_link_chat_url",
                JSONObject().toString(),
                hostInfo?.appId,
                hostInfo?.merchantId
            ),
            CashierUtils.getNetHeaderData(HashMap()),
            object : JsonResponseListener {
                override fun onError(json: JSONObject?) {
                    // Network errors show a toast only for a live Activity; other contexts get no
                    // feedback.
                    if (context is Activity && !context.isFinishing) {
                        Toast.makeText(context, context.getString(R.string.cj_pay_network_error2), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onResponse(json: JSONObject?) {
                    val response = json?.optJSONObject("response")
                    json?.optString("sign")
                    // A missing response yields an empty code, so the check below fails and
                    // nothing opens.
                    val code = response?.optString("code") ?: ""
                    response?.optString("msg")
                    val linkChatUrl = response?.optString("link_chat_url")
                    // Only code UM0000 with a non-empty link_chat_url opens the chat; other codes
                    // are dropped silently.
                    if ("UM0000" == code && !linkChatUrl.isNullOrEmpty()) {
                        if (context is Activity && !context.isFinishing) {
                            startWebView(context, linkChatUrl, hostInfo)
                        }
                    }
                }
            })
    }

    @JvmOverloads
    @JvmStatic
    fun openSetPassGuide(context: Context, hostInfo: HostInfo?, params: String = "") {
        val appId = if (hostInfo != null) hostInfo.appId else ""
        val merchantId = if (hostInfo != null) hostInfo.merchantId else ""
        // params is appended verbatim after app_id, so it needs its own leading &: "&a=1" gives
        // "...&app_id=X&a=1".
        startWebView(context, "/usercenter/setpass/guide?merchant_id=$merchantId&app_id=$appId$params", hostInfo)
    }

    @JvmStatic
    fun openJumpUrl(context: Context, jumpUrl: String, hostInfo: HostInfo?) {
        val build = Uri.parse(jumpUrl).buildUpon()
        // Appends without replacing, so "/p?a=1" becomes "/p?a=1&service=120&source=sdk", and an
        // existing service parameter is duplicated.
        build.appendQueryParameter("service", "120")
        build.appendQueryParameter("source", "sdk")
        val url = build.toString()
        startWebView(context, url, hostInfo)
    }

    private fun startWebView(context: Context, url: String, hostInfo: HostInfo?) {
        // With no H5 service registered, the call does nothing.
        val h5Service = GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service::class.java) as ICJPayH5Service?
        h5Service?.startH5(H5ParamBuilder().setContext(context).setUrl(url).setHostInfo(HostInfo.toJson(hostInfo)))
    }

    fun trackPopClick(caseName: String, errorCode: String, errorMessage: String, buttonName: String, merchantId: String, appId: String) {
        trackEvent("wallet_im_service_pop_click", caseName, errorCode, errorMessage, buttonName, merchantId, appId)
    }

    /**
     * Passes an empty button name, so trackEvent leaves button_name out.
     */
    fun trackPopImpression(caseName: String, errorCode: String, errorMessage: String, merchantId: String, appId: String) {
        trackEvent("wallet_im_service_pop_imp", caseName, errorCode, errorMessage, "", merchantId, appId)
    }

    private fun trackEvent(eventName: String, caseName: String, errorCode: String, errorMessage: String, buttonName: String, merchantId: String, appId: String) {
        val params = CashierUtils.getCommonLogParams(merchantId, appId)
        params.put("case", caseName)
        params.put("error_code", errorCode)
        params.put("error_message", errorMessage)
        if (buttonName.length > 0) {
            params.put("button_name", buttonName)
        }
        GaltaNorCallBackCenter.getInstance().onEvent(eventName, params)
    }
}
