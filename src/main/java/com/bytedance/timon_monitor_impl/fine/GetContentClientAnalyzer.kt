/*
 * Records a provider authority for its id, taking it from either a Uri first argument or a String
 * first argument that already holds the authority. Only a non-empty authority is recorded, and
 * skipEvent keeps an event only when that authority is on the fixed provider list. fuseParams does
 * no downgrade and returns the interface default, false.
 */
package com.bytedance.timon_monitor_impl.fine

import android.content.Context
import android.net.Uri

object GetContentClientAnalyzer: ApiFineAnalysis {
    private const val ID_CONTENT_ACQUIRE_CLIENT = 240016

    private val INTERESTED_APIS = listOf(
        ID_CONTENT_ACQUIRE_CLIENT
    )

    private const val AUTHORITY = "extra_parameter_authority"

    private val FOCUS_CONTENT_PROVIDERS = listOf(
            "media",
            "call_log",
            "sms",
            "mms",
            "mms-sms",
            "browser",
            "com.android.chrome.browser",
            "com.android.calendar",
            "com.android.contacts",
            "com.meizu.flyme.openidsdk",
            "com.vivo.vms.IdProvider"
    )

    override fun tag(): String {
        return "content_client"
    }

    override fun interestedApiIds(): List<Int> {
        return INTERESTED_APIS;
    }

    override fun extraParametersUnit(params: Array<Any>?): Set<Map<String, *>> {
        val unit = mutableSetOf<Map<String, *>>()
        if (params.isNullOrEmpty()) {
            return unit
        }

        var  content: String? = null
        // Any other argument type leaves content null and produces an empty set.
        val obj = params[0]
        if (obj is Uri) {
            content = obj.authority
        } else if (obj is String) {
            content = obj
        }
        // A Uri without an authority or an empty String adds nothing; e.g. a Uri whose authority
        // is "media" yields {extra_parameter_authority=media}.
        if (!content.isNullOrEmpty()) {
            val element = mutableMapOf(
                Pair(AUTHORITY, content)
            )
            unit.add(element)
        }
        return unit
    }

    override fun fuseParams(
        context: Context,
        args: Array<Any>?,
        denyParams: Map<String, Any>
    ): Boolean {
        return super.fuseParams(context, args, denyParams)
    }

    override fun skipEvent(context: Context, covers: Map<String, *>?): Boolean {
        if (covers.isNullOrEmpty()) {
            // Nothing recorded means nothing to match, so the event is skipped.
            return true
        }
        val authority = covers[AUTHORITY]
        if (!FOCUS_CONTENT_PROVIDERS.contains(
                authority)) {
            // 不是关注内容提供者，跳过此次调用。
            return true
        }

        // Listed authorities reach the default false and the event is kept.
        return super.skipEvent(context, covers)
    }
}
