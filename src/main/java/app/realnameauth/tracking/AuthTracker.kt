/*
 * Builds and sends analytics events for the auth flow. reportEvent and reportAuthResult start from
 * buildBaseParams with the stored appId and merge the stored extraParams JSON over it, so set
 * should run before them. reportAuthEvent instead starts from the host info's common params and
 * adds the flag fields. Both paths add the service's extraLogParams pairs and send through the
 * callback center.
 */
package app.realnameauth.tracking

import android.os.Build
import android.text.TextUtils
import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import org.json.JSONArray
import org.json.JSONObject

object AuthTracker {
  /**
   * Shared singleton state; the fields below extraParams are read only by reportAuthEvent.
   */
  var appId: String = ""
  var extraParams: String = ""
  var needIdentify: Int = 1
  var hasPass: Int = 0
  var isOneStep: Int = 0
  var authType: String = ""
  var activityInfo: JSONArray = JSONArray()

  /**
   * Copies every key of the main JSON text into layer2, overwriting same-named keys, and stores
   * each value as a string. Example: layer2 {"type":"0"} with main {"type":1,"k":true} ends as
   * {"type":"1","k":"true"}. Empty or null text is skipped, and text that fails to parse is
   * printed while layer2 stays as it was.
   */
  fun mergeJson(layer2: JSONObject, main: String?) {
    if (!TextUtils.isEmpty(main)) {
      try {
        val layer1 = JSONObject(main)
        val keys = layer1.keys()
        while (keys.hasNext()) {
          val k = keys.next()
          layer2.put(k, layer1.optString(k))
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Empty frontStyle or type fall back to defaults. An exception while filling silently stops the
   * remaining puts, and the partly filled object is still returned.
   */
  fun buildBaseParams(appId: String?, frontStyle: String?, type: String?, scene: String?): JSONObject {
    val result = JSONObject()

    try {
      result.put("app_id", appId)
      result.put("os_name", "Android" + Build.VERSION.RELEASE)
      result.put("front_style", if (TextUtils.isEmpty(frontStyle)) "通用版本一" else frontStyle)
      result.put("aid", HostInfo.aid)
      result.put("type", if (TextUtils.isEmpty(type)) "0" else type)
      result.put("scene", null)
      result.put("params_for_special", "tppp")
      result.put("version", "GaltaNor-" + ToastUtils2.getSdkVersion())

      CJPayRealNameAuthService.extraLogParams?.let {
        for (i in it.indices) {
          val pair = it[i]
          CJPayViewUtils.safePut(result, pair.first as String, pair.second)
        }
      }
    } catch (e: Exception) {
    }

    return result
  }

  /** The page's app id and the host's extra event fields (JSON text) that every event carries. */
  fun set(appId: String, merchantId: String, extraParams: String) {
    this.appId = appId
    this.extraParams = extraParams
  }

  fun reportEvent(eventName: String) {
    val params = buildBaseParams(appId, "通用版本一", "0", null)
    mergeJson(params, extraParams)
    GaltaNorCallBackCenter.getInstance().onEvent(eventName, params)
  }

  fun reportAuthResult(result: String, url: String, failCode: String, failReason: String) {
    val params = buildBaseParams(appId, "通用版本一", "0", null)
    mergeJson(params, extraParams)
    // The result fields are put after the merge, so they replace any same-named keys from
    // extraParams.
    params.put("result", result)
    params.put("url", url)
    params.put("fail_code", failCode)
    params.put("fail_reason", failReason)
    GaltaNorCallBackCenter.getInstance().onEvent("finance_account_paytobusiness_auth_result1", params)
  }

  fun reportAuthEvent(eventName: String, eventParams: JSONObject?) {
    val hi = CJPayRealNameAuthService.hostInfo
    val params = CashierUtils.buildCommonParams(hi?.merchantId, hi?.appId)

    try {
      params.put("needidentify", needIdentify)
      params.put("haspass", hasPass)
      params.put("is_onestep", isOneStep)
      params.put("auth_type", authType)
      params.put("activity_info", activityInfo)
    } catch (e: Exception) {
      e.printStackTrace()
    }

    CJPayRealNameAuthService.extraLogParams?.let {
      for (i in it.indices) {
        val pair = it[i]
        CJPayViewUtils.safePut(params, pair.first as String, pair.second)
      }
    }

    GaltaNorCallBackCenter.getInstance().onEventWithParams(eventName, params, eventParams)
  }

  fun reportButtonClick(buttonType: Int) {
    val params = JSONObject()

    try {
      params.put("button_name", buttonType)
    } catch (e: Exception) {
      e.printStackTrace()
    }

    // The button type goes as an integer under button_name, passed as the event's own params apart
    // from the common ones.
    reportAuthEvent("wallet_businesstopay_auth_click", params)
  }
}
