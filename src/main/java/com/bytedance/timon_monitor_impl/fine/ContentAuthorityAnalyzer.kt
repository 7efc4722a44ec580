/*
 * Records the authority of a Uri first argument and keeps an event only when that authority is on
 * a fixed list of content providers; every other event is skipped. fuseParams does no downgrade,
 * since it returns the interface default, false.
 */
package com.bytedance.timon_monitor_impl.fine

import android.content.Context
import android.net.Uri

object ContentAuthorityAnalyzer: ApiFineAnalysis {
    private const val ID_CONTENT_QUERY = 240004

    private val INTERESTED_APIS = listOf(
        ID_CONTENT_QUERY
    )

    private const val AUTHORITY = "extra_parameter_authority"

    /**
     * Matched by exact string equality, so an authority must equal an entry exactly.
     */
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
        return "content_authority"
    }

    override fun interestedApiIds(): List<Int> {
        return INTERESTED_APIS;
    }

    override fun extraParametersUnit(params: Array<Any>?): Set<Map<String, *>> {
        val unit = mutableSetOf<Map<String, *>>()
        if (params.isNullOrEmpty()) {
            return unit
        }

        // uri.authority can be null; the map then holds null, which skipEvent never finds in the
        // list.
        val uri = params[0] as? Uri ?: return unit
        val element = mutableMapOf(
            Pair(AUTHORITY, uri.authority)
        )
        unit.add(element)
        return unit
    }

    override fun fuseParams(context: Context, args: Array<Any>?, denyParams: Map<String, Any>): Boolean {
        return super.fuseParams(context, args, denyParams)
    }

    override fun skipEvent(context: Context, covers: Map<String, *>?): Boolean {
        if (covers.isNullOrEmpty()) {
            return true
        }
        // A missing key also gives null, which leads to a skip below.
        val authority = covers[AUTHORITY]
        if (!FOCUS_CONTENT_PROVIDERS.contains(
                authority)) {
            // 不是关注内容提供者，跳过此次调用。
            return true
        }

        // A listed authority such as "sms" reaches the default false, so the event is kept.
        return super.skipEvent(context, covers)
    }

}
