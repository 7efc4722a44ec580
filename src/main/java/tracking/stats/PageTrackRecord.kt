/*
 * Keeps shared, process-wide tracking state: when each tab was last started, the current category
 * context, and pending page-close records. Page-close records are grouped by page id, then by
 * activity name, then by event name. The records are added or removed according to an action type.
 * Every map here is a plain LinkedHashMap, so entries stay in insertion order.
 */
package tracking.stats

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.ITracker
import org.json.JSONObject

object PageTrackRecord {

    @JvmField
    val tracker: ITracker? = ServiceManager.getService(ITracker::class.java)
    @JvmField
    val tabStartTimes: MutableMap<String, Long> = LinkedHashMap()
    /**
     * Nested as page id to activity name to event name to record. Only preTrackPageClose writes
     * here.
     */
    private val pageCloseRecords: MutableMap<Long, MutableMap<String, MutableMap<String, PageCloseRecord>>> =
        LinkedHashMap()
    @JvmField
    var startTime = 0L
    @JvmStatic
    var categoryName = ""
    @JvmStatic
    var subcategoryName = ""
    /** The tab a forum page was last entered from. */
    @JvmStatic
    var lastTab = ""

    @JvmStatic
    fun getTabStartTime(tabName: String): Long {
        // A tab that markTabStart has never recorded reads as 0.
        return tabStartTimes[tabName] ?: 0
    }

    fun preTrackPageClose(
        currentActivity: String,
        event: String,
        paramsForSpecial: JSONObject?,
        actionType: Int?,
        pageId: Long,
        ts: Long
    ) {
        // Records already stored for this page, or a new map for it
        val categories: MutableMap<String, MutableMap<String, PageCloseRecord>> =
            pageCloseRecords[pageId] ?: LinkedHashMap()
        // Action type 0 removes the event's record, and 1 stores a new one. A null type or any
        // other value leaves the maps unchanged.
        if (actionType != null && actionType == 0) {
            val actionRecords = categories[currentActivity]
            actionRecords?.remove(event)
        } else if (actionType != null && actionType == 1) {
            var existRecords = categories[currentActivity]
            // A timestamp of 0 means "now". For example, ts = 0 stores the current clock time,
            // while ts = 1500 stores 1500 as given.
            val enterTs = if (ts == 0L) System.currentTimeMillis() else ts
            if (existRecords == null) {
                val records: MutableMap<String, PageCloseRecord> =
                    LinkedHashMap()
                records[event] = PageCloseRecord(enterTs, paramsForSpecial)
                Logger.d("TrackerRecord", "preTrackPageClose:$pageId:$records")
                categories[currentActivity] = records
                pageCloseRecords[pageId] = categories
            } else {
                // Removing before re-adding moves the event to the end of the LinkedHashMap.
                // Replacing it in place would keep its old position.
                existRecords.remove(event)
                existRecords[event] = PageCloseRecord(enterTs, paramsForSpecial)
            }
        }
    }

    @JvmStatic
    fun markTabStart(tabName: String) {
        // An empty tab name is ignored. A repeated call overwrites the earlier start time.
        if (tabName.isNotEmpty()) {
            tabStartTimes[tabName] = System.currentTimeMillis()
        }
    }
}
