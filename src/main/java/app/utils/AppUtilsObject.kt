package app.utils

import app.core2.AnalyticsLogger
import app.sport.status.ActivationStatus
import com.quasavex.assistant.sport.bean.SportRecordBean
import org.json.JSONObject
import app.utils.createRetrofitService as createService
import app.utils.fromJson as fromJsonType

/** The helpers the fitness card calls as members of AppUtils. */
object AppUtils {
    /** A Retrofit service on this host (the local server when the test mode sets one). */
    fun <T> createRetrofitService(host: String, service: Class<T>): T = createService(host, service)

    @Suppress("UNCHECKED_CAST")
    fun <T> parseJson(json: String?, clazz: Class<T>): T? = fromJsonType(json, clazz) as T?

    /** Logs the card's fitness state after a record request (whether it got an answer, today's figures). */
    fun reportFitStatus(status: ActivationStatus, requested: Boolean, data: SportRecordBean.Data?) {
        val event = JSONObject().put("current_status", status.toString()).put("is_success", if (requested) 1 else 0)
        if (data != null) {
            event.put("calorie", data.calorie).put("duration", data.duration)
        }
        AnalyticsLogger.logEvent("mine_fit_status", event)
    }
}
