package tracking.stats

import org.json.JSONObject

/**
 * A page-close event waiting to be sent: when the page was entered and the extra params the page
 * gave for it.
 */
data class PageCloseRecord(val enterTs: Long, val paramsForSpecial: JSONObject?)
