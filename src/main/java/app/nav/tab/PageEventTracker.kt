/*
 * Contract for reporting page enter and leave events with tab parameters.
 */
package app.nav.tab

interface PageEventTracker {
    fun onEnterPage(pageName: String, pageType: String)
    fun onLeavePage(pageName: String)
    val eventParams: PageTabEventParams
}
