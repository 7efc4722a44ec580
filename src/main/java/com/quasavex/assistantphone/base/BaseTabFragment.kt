/*
 * Adds event reporting and EventBus subscription to the page fragment, tied to the view lifecycle.
 * Registration runs after the base onViewCreated and unregistration after the base onDestroyView.
 */
package com.quasavex.assistantphone.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import org.greenrobot.eventbus.EventBus

abstract class BaseTabFragment<T : ViewBinding>(contentLayoutId: Int) : BasePageFragment<T>(contentLayoutId) {
    val eventEnabled = true

    fun sendEvent(
        eventName: String?,
        params: Bundle?,
    ) {
        // Null, empty or whitespace-only names are dropped without reporting anything.
        if (eventName.isNullOrBlank()) {
            return
        }

        // A null params bundle is replaced by an empty Bundle, so the reporter never receives
        // null.
        ServiceManager.getService(IPicoEventReporter::class.java).send(eventName, params ?: Bundle())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The isRegistered check keeps a second onDestroyView from unregistering twice.
        if (eventEnabled && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus rejects subscribers that declare no @Subscribe method, so a subclass needs at
        // least one.
        if (eventEnabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
