/*
 * Shared base for entry-page tabs. It registers the fragment with the default EventBus when its
 * view is created and unregisters it when the view is destroyed, unless a subclass turns
 * isEventBusEnabled off. It also forwards analytics events to the reporter service. Subclasses
 * supply a page title and id.
 */
package com.quasavex.assistant.forum.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import com.quasavex.assistantphone.base.BasePageFragment
import org.greenrobot.eventbus.EventBus

/**
 * 承载入口页的tab公共代码
 */
abstract class BaseTabFragment<T : ViewBinding>(layoutId: Int) : BasePageFragment<T>(layoutId) {

    open val isEventBusEnabled: Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        if (isEventBusEnabled && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isEventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun sendEvent(event: String, bundle: Bundle?) {
        // Blank event names are dropped; a null bundle is sent as an empty one.
        if (event.isBlank()) return

        val reporterService =
                ServiceManager.getService(IPicoEventReporter::class.java)
        reporterService.send(
                event, bundle ?: Bundle()
        )
    }

    abstract fun getPageTitle(): String

    abstract fun getPageId(): String
}
