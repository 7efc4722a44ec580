/*
 * Reports a tracking event through the callback center. It attaches common params taken from the
 * front card list service's callback and a fixed page-info object.
 */
package cashdesk.cardlist.request

import app.tracking.GaltaNorCallBackCenter
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFrontCardListService
import org.json.JSONObject

/**
 * Reports an event together with the common params of the front card list callback.
 */
fun reportEvent(event: String) {

    // Any exception from the service lookup or the reporting is caught and dropped, so callers
    // never see a failure.
    try {
        var commonParams: JSONObject? = null
        var frontCardListService = GaltaNorServiceManager.getInstance()
            .getIService(ICJPayFrontCardListService::class.java) as ICJPayFrontCardListService?

        if (frontCardListService != null && frontCardListService.frontCardCallBack != null) {
            val obtainCallBack = frontCardListService.frontCardCallBack
            commonParams = obtainCallBack.commonParams
        }

        var pageInfo = JSONObject()
        pageInfo.put("type", "可变金额")
        pageInfo.put("account_type", "银行卡")
        pageInfo.put("version", "普通")
        pageInfo.put("from", "收银台二级页底部")

        // If the service or its callback is missing, commonParams stays null and an empty
        // JSONObject is sent in its place.
        GaltaNorCallBackCenter.getInstance().reportEvent(event, commonParams ?: JSONObject(), pageInfo, null)
    } catch (error: Exception) {
    }

}
