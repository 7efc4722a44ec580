/*
 * Queues privacy-API actions to one background thread and fans each one out to both consumers.
 * sendDataByApiCall stamps the current time, posts the ActionData and returns it at once, before
 * any consumer has run. ConsumerHandler then hands it to the consumers on that thread.
 */
package com.bytedance.timon_monitor_impl.call.stastics

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.bytedance.timon_monitor_impl.call.consumer.ApiCallApplogConsumer
import com.bytedance.timon_monitor_impl.call.consumer.ApiCallNpthConsumer
import com.bytedance.timon_monitor_impl.call.consumer.IApiCallConsumer
import com.bytedance.timonbase.TMLogger

object ActionSender {

    private const val TAG = "Timon.ActionSender"

    const val TYPE_PRIVACY_API = "privacy_api_call"
    const val TYPE_UI_ACTION = "ui_action"

    /**
     * Consumers are called in list order for each item, so the exception report comes before the
     * applog event.
     */
    private val consumers: List<IApiCallConsumer> = arrayListOf(
        ApiCallNpthConsumer(),
        ApiCallApplogConsumer()
    )

    /**
     * The thread is started before its looper is read, since a HandlerThread only yields a looper
     * once it is running; a single thread keeps items in posting order.
     */
    private val handler: Handler = ConsumerHandler(
        HandlerThread(
            "timon_action_collect",
            0
        ).run {
            start()
            looper
        }
    )

    class ConsumerHandler(looper: Looper): Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The catch wraps the whole loop, so a throw from the first consumer skips the second
            // for that item, while later messages still run.
            try {
                (msg.obj as? ActionData)?.apply {
                    consumers.forEach {
                        it.handleEvent(this)
                    }
                }
            } catch (e: Throwable) {
                //非业务崩溃，防止数据条目异常影响其他数据正常上报
                TMLogger.e(TAG, "Action Data Consumer Crashed", e)
            }
        }
    }

    private fun postActionData(actionData: ActionData) {
        handler.obtainMessage().also { message ->
            message.obj = actionData
            handler.sendMessage(message)
        }
    }

    fun sendDataByApiCall(
        privacyApiData: PrivacyApiData
    ): ActionData {
        val actionData = ActionData(
            eventType = TYPE_PRIVACY_API,
            privacyApiData = privacyApiData,
            clientInvokeTime = System.currentTimeMillis()
        )
        postActionData(actionData)
        return actionData
    }
}
