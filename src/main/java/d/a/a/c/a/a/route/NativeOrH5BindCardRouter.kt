/*
 * Routes bind-card to one of two flows, chosen by the BindCardTypeConfig experiment. When the
 * value is "native", it builds a BindCardPresenter and posts a "tp.customer.fetch_url" request
 * through the integrated counter service. The response goes to a BindCardCallback tied to the
 * activity and presenter. For any other value, it uses a NormalBindCardPresenter with a
 * CreateOrderHandler and lets that presenter issue the request. Both paths first restart the
 * START_CARD_BIN timing and store host info and source in shared holders.
 */
package d.a.a.c.a.a.route

import android.app.Activity
import android.text.TextUtils
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedCounterService
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import app.tracking.HostInfo
import app.tracking.TimeTracker
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext
import app.settings.SettingsManager2
import app.experiment.ABTestManager
import app.network.NetworkClient2
import app.bindcard.presenter.BindCardPresenter
import app.bindcard.presenter.NormalBindCardPresenter
import app.bindcard.presenter.BindCardCallback
import app.bindcard.flow.BindCardUrlHandler
import app.bindcard.flow.CreateOrderHandler
import pay.sdk.core.bindcard.normal.impl.BindCardRouter
import bankcard.model.BindCardModel
import bankcard.model.BindCardCallback as BindCardNetCallback
import app.util.CJPayViewUtils
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class NativeOrH5BindCardRouter : BindCardRouter {
    override fun bindCard(activity: Activity, type: ICJPayNormalBindCardService.BindCardType,
                          bean: NormalBindCardBean) {
        TimeTracker.SINGLE_INSTANCE.startScene(TimeTracker.CounterType.START_CARD_BIN.value)
        RenlatixContext.hostInfo = HostInfo.fromJson(bean.hostInfoJSON)
        BindCardLogUtils.source = bean.source
        // The experiment value must equal "native" exactly. A null value or any other string takes
        // the else branch.
        if (TextUtils.equals(ABTestManager.BindCardTypeConfig.getValue(true) as String?, "native")) {
            TimeTracker.SINGLE_INSTANCE.recordSpan(TimeTracker.CounterType.START_CARD_BIN.value, "路由调用", type.string)
            val presenter = BindCardPresenter(BindCardModel(), BindCardUrlHandler(type), bean)
            presenter.model?.prepare()
            // This shadows the parameter. If the activity is not a BaseActivity, the native branch
            // prepares the model but sends no request.
            val activity = activity as? BaseActivity
            val source = bean.source
            val bizOrderType = bean.bizOrderType
            if (activity != null) {
                val callback = BindCardCallback(activity, presenter, bizOrderType, source, "")
                // The silent-authorization experiment value is wrapped in a JSON object and sent
                // as a string under "ab_version".
                val abVersion = JSONObject().apply {
                    CJPayViewUtils.safePut(this, "galtanor_silent_authorization_test", ABTestManager.silentAuthorizationTest.getValue(false))
                }
                val params: MutableMap<String, String> = HashMap()
                params["ab_version"] = abVersion.toString()
                // The experiment reports "1" or something else; the request needs the literal
                // "true" or "false". For example, "1" becomes "true", and null or "0" becomes
                // "false".
                params["is_need_bank_list"] = if ((ABTestManager.needBankList.getValue(true) as String?) == "1") "true" else "false"
                // The parameters are filled and the request is sent only when the presenter has a
                // model.
                presenter.model?.run {
                    params["biz_order_type"] = bizOrderType
                    params["source"] = source
                    // A missing aid or uid is sent as an empty string.
                    params["aid"] = HostInfo.aid ?: ""
                    params["uid"] = HostInfo.uid ?: ""
                    // Both merchant fields come from the same settings entry, read twice.
                    params["merchant_id"] = SettingsManager2.getInstance().getBindCardJhInfo().jh_merchant_id
                    params["merchant_app_id"] = SettingsManager2.getInstance().getBindCardJhInfo().jh_app_id
                    params["is_need_end_page_url"] = "true"
                    if (!TextUtils.isEmpty("")) {
                        params["exts"] = ""
                    }
                    // The network callback wraps the presenter-level callback, so the response
                    // reaches the activity and presenter built above.
                    val cashDeskCallback = BindCardNetCallback(callback)
                    // Without stored host info, a blank HostInfo supplies the risk map, appId and
                    // merchantId.
                    val hostInfo = RenlatixContext.hostInfo ?: HostInfo()
                    val mapInfo = hostInfo.getRiskInfoParams()
                    var riskInfo: JSONObject? = JSONObject()
                    try {
                        // A failed entry drops the whole risk map, not the outer object
                        val riskMap = try {
                            // Each entry of the host's risk map is copied into a new object. A
                            // null or empty map gives {}.
                            JSONObject().apply {
                                if (mapInfo != null && mapInfo.size > 0) {
                                    for ((key, value) in mapInfo) {
                                        put(key, value)
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                            null
                        }
                        // For the map {"a":"1"}, the result is {"risk_str":{"a":"1"}}. If riskMap
                        // is null, org.json leaves the key out and the result is {}.
                        riskInfo = JSONObject().apply { put("risk_str", riskMap) }
                    } catch (e: JSONException) {
                        riskInfo = null
                    }
                    // When the outer object could not be built, riskInfo is null and the parameter
                    // is the string "null".
                    params["risk_info"] = riskInfo.toString()
                    val appId = hostInfo.appId
                    val merchantId = hostInfo.merchantId
                    // If no integrated counter service is registered, no request is made and the
                    // flow stops here.
                    val service = GaltaNorServiceManager.getInstance().getIService(ICJPayIntegratedCounterService::class.java) as? ICJPayIntegratedCounterService
                    if (service != null) {
                        val typeConfig = "gateway-u"
                        val functionName = "tp.customer.fetch_url"
                        // The service builds the URL, body and headers from the same function
                        // name, so all three refer to the same endpoint.
                        val httpUrl = service.getIntegratedCounterUrl(typeConfig, functionName)
                        // The result of the POST is passed to track.
                        track(NetworkClient2.post(httpUrl, service.getIntegratedCounterHttpData(params, functionName, appId, merchantId), service.getIntegratedCounterHttpHeader(httpUrl, functionName), cashDeskCallback))
                    }
                }
                System.currentTimeMillis()
            }
        } else {
            TimeTracker.SINGLE_INSTANCE.recordSpan(TimeTracker.CounterType.START_CARD_BIN.value, "路由调用", type.string)
            // In the non-native path, the presenter gets the source and bizOrderType directly and
            // makes the request itself.
            val presenter = NormalBindCardPresenter(BindCardModel(), CreateOrderHandler(type), bean)
            presenter.model?.prepare()
            presenter.requestNormalBindCard(activity as? BaseActivity, bean.source, bean.bizOrderType, "")
        }
    }
}
