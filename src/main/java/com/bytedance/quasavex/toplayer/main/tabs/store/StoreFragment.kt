/*
 * Hosts the store's hybrid page and ties it to the fragment lifecycle. onPause hides the kit view.
 * onResume shows it, subscribes to the page's "store_home_scroll" events and posts a "showDevice"
 * event to it. onStop drops the subscription. A scroll event with a positive scrollTop asks the
 * hosting activity's pendant to fold.
 */
package com.bytedance.quasavex.toplayer.main.tabs.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.hybrid.spark.page.SparkFragment
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.Js2NativeEvent
import com.bytedance.ies.xbridge.event.JsEventSubscriber
import com.bytedance.quasavex.pendant.IHomePendant
import com.bytedance.quasavex.pendant.IHomePendantProvider

class StoreFragment : SparkFragment() {

    private val eventSubscriber: JsEventSubscriber = object : JsEventSubscriber {
        override fun onReceiveJsEvent(jsEvent: Js2NativeEvent) {
            Logger.d(TAG, "onReceiveJsEvent ${jsEvent.eventName}  ${jsEvent.params?.toMap()}")

            // An event that carries no params is ignored entirely.
            val params = jsEvent.params?.toMap() ?: return

            // A missing or non-numeric scrollTop counts as 0. A real downward scroll such as 12.5
            // triggers folding, while 0 or a negative value does nothing.
            val scrollTop = (params["scrollTop"] as? Number)?.toFloat() ?: 0.0f
            if (scrollTop > 0) {
                val page = getHomeWidgetPage()
                page?.triggerFold()
            }
        }

    }

    private fun getHomeWidgetPage(): IHomePendant? {
        // Returns null when the hosting activity does not implement IHomePendantProvider, and the
        // fold is then skipped.
        return (activity as? IHomePendantProvider)?.pendant
    }

    private fun triggerShowDevice() {
        sparkView?.kitView?.sendEventByMap("showDevice", emptyMap())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        sparkView?.kitView?.onHide()
    }

    override fun onResume() {
        super.onResume()
        sparkView?.kitView?.onShow()
        EventCenter.registerJsEventSubscriber("store_home_scroll", eventSubscriber)
        // Posting delays the event until the current main-thread work, including this onResume,
        // has finished.
        view?.post {
            triggerShowDevice()
        }
    }

    override fun onStop() {
        super.onStop()
        EventCenter.unregisterJsEventSubscriber("store_home_scroll", eventSubscriber)
    }

    companion object {
        private const val TAG = "StoreFragment"
    }
}
