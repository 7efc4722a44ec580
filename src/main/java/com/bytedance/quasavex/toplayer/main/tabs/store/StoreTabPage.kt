/*
 * Store tab page that adds a StoreFragment as a child on resume if none exists yet, reports enter
 * and stay analytics events, and forwards events to the embedded page. The child receives this
 * page's own arguments, so it sees the container id set by the factory. An event sent before the
 * child exists is kept as a single pending event and delivered 500 ms after the child is added. A
 * later pending event replaces an earlier one.
 */
package com.bytedance.quasavex.toplayer.main.tabs.store

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import com.bytedance.quasavex.toplayer.main.tabs.store.onevent.LynxSendOnEventManager
import com.quasavex.assistantphone.R
import app.nav.tab.PageTabEventParams

class StoreTabPage : Fragment(R.layout.layout_main_tab_store_page), IStoreTabPage {

    /**
     * Set on enter. stayCategory subtracts it from the current time: entering at 10000 ms and
     * leaving at 25000 ms gives a stay_time of 15000.
     */
    private var enterTimeStamp: Long = 0

    private var fromCategoryName = ""

    private fun createLynxStore(): StoreFragment {
        return StoreFragment().apply {
            arguments = this@StoreTabPage.arguments
        }
    }

    /**
     * An empty value means nothing is pending. doLoadStorePage checks this before it schedules
     * delivery.
     */
    private var _pendingJSEvent: String = ""

    private var _pendingJSEventParams: Map<String, String>? = null

    private fun doLoadStorePage() {
        // The tag check stops later resumes, and cases where the child already exists again, from
        // adding a second store fragment.
        if (childFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {

            val fragment = createLynxStore()
            childFragmentManager.beginTransaction()
                .replace(R.id.store_fragment_container, fragment, FRAGMENT_TAG)
                .commitAllowingStateLoss()

            val eventName = _pendingJSEvent
            val params = _pendingJSEventParams

            if (eventName.isNotEmpty()) {
                // Cleared before posting, so the event is delivered only once.
                _pendingJSEvent = ""
                _pendingJSEventParams = null
                // 延迟发送待处理的事件
                view?.postDelayed({
                    LynxSendOnEventManager.sendJsEvent(fragment.sparkView, eventName, params)
                }, 500L)
            }
        }
    }

    override val eventParams: PageTabEventParams =
        PageTabEventParams(categoryName = "homepage", tabName = "store")

    private fun enterCategory(fromCatName: String, tab: String) {
        enterTimeStamp = System.currentTimeMillis()
        fromCategoryName = fromCatName
        var service = ServiceManager.getService(IPicoEventReporter::class.java)

        service.send("enter_category", bundleOf(
            "from_category" to fromCatName,
            "category_name" to eventParams.categoryName,
            "tab_name" to eventParams.tabName,
        ))

    }

    private fun findChildFragmentByTag(tag: String): Fragment? {
        var manager: FragmentManager? = null
        // Accessing childFragmentManager throws when the fragment is not attached. That case
        // yields null here, which sendJSEvent treats as the child not being loaded yet.
        try {
            manager = childFragmentManager
        } catch (t: Throwable) {
        }
        return manager?.findFragmentByTag(tag)
    }

    private fun stayCategory() {
        val service = ServiceManager.getService(IPicoEventReporter::class.java)
        service.send("stay_category", bundleOf(
            "from_category" to fromCategoryName,
            "category_name" to eventParams.categoryName,
            "tab_name" to eventParams.tabName,
            "stay_time" to System.currentTimeMillis() - enterTimeStamp,
        ))
    }

    override fun onEnterPage(fromTab: String, fromCategory: String) {
        enterCategory(fromCategory, fromTab)
    }

    override fun onLeavePage(toTab: String) {
        stayCategory()
    }

    override fun onResume() {
        super.onResume()
        doLoadStorePage()
    }

    override fun sendJSEvent(eventName: String, params: Map<String, String>) {
        val par = (findChildFragmentByTag(FRAGMENT_TAG) as? StoreFragment)
            ?: // 等待fragment attach 后再执行
            run {
                _pendingJSEvent = eventName
                _pendingJSEventParams = params
                return
            }

        LynxSendOnEventManager.sendJsEvent(par.sparkView, eventName, params)
    }

    companion object {
        private const val FRAGMENT_TAG = "LynxStoreFragment"
    }
}
