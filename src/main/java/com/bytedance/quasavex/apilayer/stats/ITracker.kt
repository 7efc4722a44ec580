/*
 * Declares an event-tracking service with three track overloads.
 */
package com.bytedance.quasavex.apilayer.stats

import android.os.Bundle
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

interface ITracker : IService {

    fun track(eventName: String, params: Bundle?)

    fun track(eventName: String, params: JSONObject?)

    /**
     * The fullest overload requires tag, value and extraValue, while label and params are
     * nullable.
     */
    fun track(
        eventName: String,
        tag: String,
        label: String?,
        value: Long,
        extraValue: Long,
        params: JSONObject?,
    )

}
