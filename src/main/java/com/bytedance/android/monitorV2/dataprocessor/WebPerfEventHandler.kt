/*
 * Turns web page monitoring events into flat metric records and sends them through transfer2tea.
 * captureAndSend picks a branch by event_type. A resource_performance event produces one record
 * for each entry in jsInfo.resources, and a perf event produces one record of paint, load and
 * navigation timing metrics. In both branches the metrics are passed through teaValueTransformer
 * and merged with getCommonAttributes and getContainerPerf for the same event before sending. It
 * returns true when a branch matched and false otherwise.
 */
package com.bytedance.android.monitorV2.dataprocessor

import org.json.JSONArray
import org.json.JSONObject

object WebPerfEventHandler : AbstractHandler() {
    override fun captureAndSend(event: JsonAccessor): Boolean {
        // Both the top-level event_type and jsInfo.ev_type must equal resource_performance; any
        // other combination falls through to the perf check or returns false.
        if (event.valueIs("event_type", "resource_performance") && event.valueIs("jsInfo.ev_type", "resource_performance")) {
            event.get("jsInfo.resources")?.let {
                if (it is JSONArray) {
                    for (idx in 0 until it.length()) {
                        JSONObject().apply {
                            // Each array entry is cast to JSONObject, so an entry that is not an
                            // object throws ClassCastException and stops the loop.
                            val resourceAccessor = (it[idx] as JSONObject).access()
                            resourceAccessor.run {
                                // A resource counts as a cache hit when transferSize is 0, or when
                                // valueIs reports transferSize as null and duration is 0.
                                putAny(
                                    this@apply, "is_cache_hit",
                                    valueIs("transferSize", 0) || (valueIs("transferSize", null) && valueIs("duration", 0))
                                )
                                // Bytes divided by load time; e.g. 20000 bytes over 40 ms gives
                                // 500. The Long.MAX_VALUE fallback makes the quotient 0 when the
                                // duration is missing or zero.
                                putAny(this@apply, "download_speed", getLong("encodedBodySize", 0L)!! / (duration("responseEnd", "requestStart", Long.MAX_VALUE)!!.takeIf { d -> d != 0L } ?: Long.MAX_VALUE))
                                putAny(this@apply, "resource_name", get("name"))
                                putAny(this@apply, "resource_type", get("initiatorType"))
                                // Each network phase below is the duration between an end mark and
                                // a start mark, with 0L passed as the fallback.
                                putAny(this@apply, "dns_duration", duration("domainLookupEnd", "domainLookupStart", 0L))
                                putAny(this@apply, "tcp_duration", duration("connectEnd", "connectStart", 0L))
                                putAny(this@apply, "ssl_duration", duration("connectEnd", "secureConnectionStart", 0L))
                                putAny(this@apply, "request_duration", duration("responseStart", "requestStart", 0L))
                                putAny(this@apply, "response_duration", duration("responseEnd", "responseStart", 0L))
                                putAny(this@apply, "redirect_duration", duration("redirectEnd", "redirectStart", 0L))
                                putAny(this@apply, "total_duration", getLong("duration"))
                            }
                            // Each resource yields one record: its transformed metrics are merged
                            // with the event's common attributes and container perf and sent under
                            // the resource performance event name.
                            JSONObject().mergeFrom(this.transform(teaValueTransformer), getCommonAttributes(event), getContainerPerf(event)).run {
                                transfer2tea("bd_hybrid_monitor_webview_resource_performance", this)
                            }
                        }
                    }
                }
            }
            // True is returned for every resource_performance event, even when jsInfo.resources is
            // absent or not an array and nothing is sent.
            return true
        } else if (event.valueIs("event_type", "perf")) {
            JSONObject().apply {
                putAny(this, "fp", event.getLong("jsInfo.fp"))
                putAny(this, "fcp", event.getLong("jsInfo.fcp"))
                putAny(this, "fmp", event.getLong("jsInfo.fmp"))
                putAny(this, "tti", event.getLong("jsInfo.tti"))
                putAny(this, "lcp", event.getLong("jsInfo.lcp"))
                putAny(this, "mpfid", event.getLong("jsInfo.mpfid"))
                putAny(this, "ttfb", event.getLong("jsInfo.ttfb"))
                putAny(this, "load", event.getLong("jsInfo.load"))

                // The total_* values are only added when the container reports a non-zero
                // open_time.
                val openTime = getContainerPerfTiming(event).long("open_time")
                if (openTime != 0L) {
                    // fetchStart takes the first non-zero value of jsInfo.timing.navigationStart,
                    // nativeInfo.page_start and nativeInfo.navigation_start, and is 0 when all
                    // three read as 0 through their 0L defaults.
                    val fetchStart =
                        event.getLong("jsInfo.timing.navigationStart", 0L)!!.let { value ->
                            if (value != 0L) value else {
                                event.getLong("nativeInfo.page_start", 0L)!!.let { innerValue ->
                                    if (innerValue != 0L) innerValue else event.getLong("nativeInfo.navigation_start", 0L)!!
                                }
                            }
                        }
                    // Shifts the page-relative paint time onto the container timeline; for
                    // example, fcp 800, fetchStart 10500 and openTime 10000 give total_fcp 800 +
                    // 10500 - 10000 = 1300.
                    val totalFp = (event.getLong("jsInfo.fcp")!! + fetchStart - openTime)
                    putAny(this, "total_fcp", totalFp)
                    val totalFmp = (event.getLong("jsInfo.fmp")!! + fetchStart - openTime)
                    putAny(this, "total_fmp", totalFmp)
                    val totalTti = (event.getLong("jsInfo.tti")!! + fetchStart - openTime)
                    putAny(this, "total_tti", totalTti)
                }

                (event.get("jsInfo.navigation") ?: event.get("jsInfo.timing"))?.let {
                    // The timing source is jsInfo.navigation when present, otherwise
                    // jsInfo.timing, and it is used only if it is a JSONObject.
                    if (it is JSONObject) {
                        it.access().run {
                            putAny(this@apply, "dns_duration", duration("domainLookupEnd", "domainLookupStart"))
                            putAny(this@apply, "tcp_duration", duration("connectEnd", "connectStart"))
                            putAny(this@apply, "ssl_duration", duration("connectEnd", "secureConnectionStart"))
                            putAny(this@apply, "request_duration", duration("responseStart", "requestStart"))
                            putAny(this@apply, "response_duration", duration("responseEnd", "responseStart"))
                            putAny(this@apply, "dom_parse_duration", duration("domInteractive", "responseEnd"))
                            putAny(this@apply, "dom_process_duration", duration("domComplete", "domLoading"))
                            putAny(this@apply, "resource_duration", duration("loadEventStart", "domContentLoadedEventEnd"))
                            putAny(this@apply, "redirect_duration", duration("redirectEnd", "redirectStart"))
                            // page_duration reads native page_start and page_finish from the whole
                            // event rather than from the timing object.
                            putAny(this@apply, "page_duration", event.duration("nativeInfo.page_finish", "nativeInfo.page_start"))
                            // is_slow_XXX: loadEventStart-fetchStart > xxx
                            putAny(this@apply, "is_slow_1000", duration("loadEventStart", "fetchStart", 0L)!! > 1000)
                            // For example, a loadEventStart minus fetchStart of 3200 sets
                            // is_slow_1000 and is_slow_3000 to true and is_slow_5000 to false.
                            putAny(this@apply, "is_slow_3000", duration("loadEventStart", "fetchStart", 0L)!! > 3000)
                            putAny(this@apply, "is_slow_5000", duration("loadEventStart", "fetchStart", 0L)!! > 5000)
                            // is_responsed ：responseEnd>0
                            putAny(this@apply, "is_responsed", getLong("responseEnd", 0L)!! > 0L)
                            // is_dom_loaded ：domContentLoadedEventEnd > 0
                            putAny(this@apply, "is_dom_loaded", getLong("domContentLoadedEventEnd", 0L)!! > 0L)
                            // is_load_end ：loadEventEnd > 0
                            putAny(this@apply, "is_load_end", getLong("loadEventEnd", 0L)!! > 0L)
                            // is_page_start ： native onPageStart 是否回调
                            putAny(this@apply, "is_page_start", event.getLong("nativeInfo.page_start", 0L)!! > 0L || event.getLong("nativeInfo.navigation_start", 0L)!! > 0L)
                            // is_page_finish ： native onPageFinish 是否回调
                            putAny(this@apply, "is_page_finish", event.getLong("nativeInfo.page_finish", 0L)!! > 0L || event.getLong("nativeInfo.navigation_finish", 0L)!! > 0L)
                            // is_page_sdk_injected ： bridgeComplete 时机是否插入
                            putAny(this@apply, "is_page_sdk_injected", event.getLong("nativeInfo.inject_js_time", 0L)!! > 0L)
                        }
                    }
                }
                // All perf metrics, including the optional totals and timing fields, are merged
                // with the common attributes and container perf and sent under the webview
                // performance event name.
                JSONObject().mergeFrom(this.transform(teaValueTransformer), getCommonAttributes(event), getContainerPerf(event)).run {
                    transfer2tea("bd_hybrid_monitor_webview_performance", this)
                }
            }
            return true
        }
        // Any event_type other than the two handled ones is left unsent and reported as not
        // captured.
        return false
    }
}
