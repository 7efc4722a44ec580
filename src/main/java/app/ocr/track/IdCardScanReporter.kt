/*
 * Tracks ID-card scanning events. Both track methods build on buildOcrParams, add their fields and
 * send the object through GaltaNorCallBackCenter's event manager, while report forwards to
 * reportRdException.
 */
package app.ocr.track

import app.anim.CashierUtils as GaltaNorParamsUtils
import app.tracking.GaltaNorCallBackCenter
import app.util.CJPayViewUtils
/**
 * OCR身份证扫描埋点
 */
class IdCardScanReporter : EventTracker {

    override fun report(tag: String, methodName: String, paramValue1: String?, paramValue2: String?, paramValue3: String?) {
        GaltaNorParamsUtils.reportRdException(tag, methodName, paramValue1, paramValue2, paramValue3)
    }

    fun trackIdCardResult(result: String, stayTime: Long, cardInputType: Int) {
        val json = GaltaNorParamsUtils.buildOcrParams()
        // Errors from put are caught so the result event is still sent, possibly missing the later
        // fields.
        try {
            json.put("result", result)
            json.put("card_input_type", cardInputType)
            json.put("stay_time", stayTime)
        } catch (e: Exception) {
        }
        GaltaNorCallBackCenter.getEventManager().track("wallet_addbcard_orc_scanning_idcardresult", json)
    }

    fun trackIdCardPageClick(buttonName: String) {
        val json = GaltaNorParamsUtils.buildOcrParams()
        // The button name goes through CJPayViewUtils.putJsonValue rather than a local try block.
        CJPayViewUtils.putJsonValue(json, "button_name", buttonName)
        GaltaNorCallBackCenter.getEventManager().track("wallet_addbcard_orc_scanning_idcard_page_click", json)
    }
}
