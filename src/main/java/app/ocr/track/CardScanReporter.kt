/*
 * Sends card-scanning analytics events. Each track method starts from the object returned by
 * buildOcrParams and adds its own fields. It then hands the object to GaltaNorCallBackCenter's
 * event manager under a fixed event name. report passes its five arguments unchanged to
 * reportRdException. The methods keep no state, so they may be called in any order.
 */
package app.ocr.track

import app.anim.CashierUtils as GaltaNorParamsUtils
import app.tracking.GaltaNorCallBackCenter

class CardScanReporter : EventTracker {

    override fun report(tag: String, methodName: String, paramValue1: String?, paramValue2: String?, paramValue3: String?) {
        GaltaNorParamsUtils.reportRdException(tag, methodName, paramValue1, paramValue2, paramValue3)
    }

    fun trackScanResult(result: String, stayTime: Long, cardInputType: Int) {
        val json = GaltaNorParamsUtils.buildOcrParams()
        // A failing put is swallowed and the event is still tracked, carrying whatever fields were
        // added before the failure.
        try {
            json.put("result", result)
            json.put("card_input_type", cardInputType)
            json.put("stay_time", stayTime)
        } catch (e: Exception) { }
        GaltaNorCallBackCenter.getEventManager().track("wallet_addbcard_orc_scanning_result", json)
    }

    fun trackScanFailPopClick(buttonName: String, cardInputType: Int) {
        val json = GaltaNorParamsUtils.buildOcrParams()
        try {
            json.put("card_input_type", cardInputType)
            json.put("button_name", buttonName)
        } catch (e: Exception) { }
        GaltaNorCallBackCenter.getEventManager().track("wallet_addbcard_orc_scanning_fail_pop_click", json)
    }

    /**
     * Impression event for the failure pop-up; unlike the click event it carries only the input
     * type.
     */
    fun trackScanFailPopImp(cardInputType: Int) {
        val json = GaltaNorParamsUtils.buildOcrParams()
        try {
            json.put("card_input_type", cardInputType)
        } catch (e: Exception) { }
        GaltaNorCallBackCenter.getEventManager().track("wallet_addbcard_orc_scanning_fail_pop_imp", json)
    }

    fun trackScanPageClick(buttonName: String) {
        val json = GaltaNorParamsUtils.buildOcrParams()
        try {
            json.put("button_name", buttonName)
        } catch (e: Exception) { }
        GaltaNorCallBackCenter.getEventManager().track("wallet_addbcard_orc_scanning_page_click", json)
    }
}
