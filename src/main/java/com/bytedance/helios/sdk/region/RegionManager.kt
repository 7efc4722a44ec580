/*
 * Keeps the 20 most recent region events in a capped queue restored from LocalRepo JSON when the
 * object loads, rewrites the stored JSON after every successful insert, and serves a
 * timestamp-sorted JSON snapshot through getTimeline.
 */
package com.bytedance.helios.sdk.region

import com.bytedance.helios.api.consumer.Logger
import com.bytedance.helios.common.utils.TimeUtils
import com.bytedance.helios.sdk.utils.GsonUtils
import com.bytedance.helios.sdk.utils.LocalRepo
import com.google.gson.reflect.TypeToken

object RegionManager {
    private const val REGION_KEVA_KEY = "region"
    private const val MAXIMUM_NUMBER_OF_EVENTS = 20
    /**
     * Runtime generic type Gson needs to rebuild the stored list of maps.
     */
    private val listType = object : TypeToken<List<HashMap<String, Any>>>() {}.type

    private var timeLineEvents: FixSizeLinkedList<Map<String, Any>>?

    init {
        val eventData = LocalRepo.getString(REGION_KEVA_KEY)

        val fixSizeLinkedListListener = object : FixSizeLinkedListListener<Map<String, Any>> {
            override fun onReachCapacity(fixSizeLinkedList: FixSizeLinkedList<Map<String, Any>>) {
            }

            override fun onOffer(
                fixSizeLinkedList: FixSizeLinkedList<Map<String, Any>>,
                element: Map<String, Any>,
                added: Boolean
            ) {
                // Saves the whole queue, so the stored copy reflects both the eviction and the new
                // event; timeLineEvents is assigned before any offer can reach this.
                if (added) {
                    val jsonString = GsonUtils.toJsonString(timeLineEvents)
                    LocalRepo.putString(REGION_KEVA_KEY, jsonString)
                }
            }
        }

        // An empty stored string or a null parse result both start an empty queue.
        timeLineEvents = if (eventData.isEmpty()) {
            FixSizeLinkedList(
                MAXIMUM_NUMBER_OF_EVENTS,
                fixSizeLinkedListListener
            )
        } else {
            val list = GsonUtils.fromJson<List<Map<String, Any>>>(eventData, listType)
            FixSizeLinkedList(
                MAXIMUM_NUMBER_OF_EVENTS,
                fixSizeLinkedListListener,
                list ?: emptyList()
            )
        }
    }


    fun addRegionEvent(event: MutableMap<String, Any>) {
        // Only a Long timestamp is rewritten: it gains a formatted date field and becomes a
        // String, the type getTimeline sorts on.
        val time = (event["event_time_stamp"] as? Long)
        if (time != null) {
            val dataTime = TimeUtils.formatDateTime(time)
            event["event_date_time"] = dataTime
            event["event_time_stamp"] = time.toString()
        }
        Logger.i("RegionEvent", event.toString())
        timeLineEvents?.offer(event)
    }

    fun getTimeline(): String {
        // Sorts a copy by String timestamp; a stamp that is not a String compares as null and
        // sorts first, and if sorting throws, the unsorted queue is serialized.
        val timeline = try {
            timeLineEvents?.toList()?.sortedWith(Comparator { o1, o2 ->
                compareValues(o1["event_time_stamp"] as? String, o2["event_time_stamp"] as? String)
            })
        } catch (e: Exception) {
            timeLineEvents
        }
        return GsonUtils.toJsonString(timeline)
    }
}
