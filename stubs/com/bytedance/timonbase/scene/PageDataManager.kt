// Stand-in for the privacy SDK's page history: the pages the user saw last, newest last.
package com.bytedance.timonbase.scene

class PageDataManager private constructor() {
    data class PageRecord(val name: String, val time: Long)

    private val records = ArrayList<PageRecord>()

    val historyPage: List<PageRecord>
        get() = synchronized(records) { ArrayList(records) }

    fun onPageShown(name: String) {
        synchronized(records) {
            records.add(PageRecord(name, System.currentTimeMillis()))
            if (records.size > MAX_RECORDS) records.removeAt(0)
        }
    }

    companion object {
        private const val MAX_RECORDS = 10

        private val INSTANCE = PageDataManager()

        @JvmStatic
        fun get(): PageDataManager = INSTANCE

        /** Name of the page shown last, "" before any. */
        @JvmStatic
        fun getTopPage(): String = INSTANCE.historyPage.lastOrNull()?.name ?: ""
    }
}
