/*
 * Sends analytics events for the share popup. show, click and result each call track with a fixed
 * event name. click and result also add the channel type and a 0/1 flag for whether it equals the
 * content's shareTo value. The common params come from a JSON string in the bundle, which is
 * parsed into a flat string map the first time commonParams is read.
 */
package com.bytedance.quasavex.share

import android.os.Bundle
import app.bridge.tracking.EventTracker
import com.bytedance.quasavex.share.domain.OmniShareContent
import com.bytedance.quasavex.share.domain.action.OmniShareAction
import org.json.JSONObject

class OmniShareTracker(bundle: Bundle?, private val content: OmniShareContent) : EventTracker() {

    /**
     * Falls back to "{}" when the bundle is null or has no such key, so the parse below always
     * gets some input.
     */
    private val eventParams: String = bundle?.getString("eventParams", "{}") ?: "{}"
    private val eventParamsMap: Map<String, String> by lazy {
        // Malformed JSON becomes an empty object instead of throwing, so commonParams then returns
        // an empty map.
        val jsonObject = kotlin.runCatching { JSONObject(eventParams) }.getOrElse {
            JSONObject()
        }
        jsonObject.keys().asSequence().associate { key ->
            key to jsonObject.optString(key)
        }
    }

    override val commonParams: Map<String, Any> get() = eventParamsMap

    override fun provideValue(context: Map<Class<*>, Any>, key: String): Any? = null

    fun show() {
        track("vr_share_popup")
    }

    fun click(actionType: String, action: OmniShareAction? = null) {
        track(
            "vr_share_click",
            extras = mutableMapOf<String, Any>().apply {
                this["action_type"] = actionType
                if (action != null) {
                    this["share_channel"] = action.type
                    // Without an action only action_type is sent; for example, action.type
                    // "wechat" with shareTo "wechat" sends 1.
                    this["is_chosen_channel"] = if (action.type == content.shareTo) 1 else 0
                }
            }
        )
    }

    fun result(isSuccess: Boolean, shareTo: OmniShareAction) {
        track(
            "vr_share_result",
            extras = mutableMapOf<String, Any>().apply {
                this["share_channel"] = shareTo.type
                this["is_chosen_channel"] = if (shareTo.type == content.shareTo) 1 else 0
                this["is_share_success"] = if (isSuccess) 1 else 0
            }
        )
    }
}
