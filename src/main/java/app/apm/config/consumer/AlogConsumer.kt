package app.apm.config.consumer

import app.apm.config.result.ConsumerResult
import org.json.JSONObject

/**
 * Gives the monitoring service the log files of a time span when it asks for them, and how that went.
 */
interface AlogConsumer {
    fun handleAlogData(startTime: Long, endTime: Long, jsonObject: JSONObject): List<String>?

    fun getConsumerResult(): ConsumerResult
}
