/*
 * Base main-activity view model that fetches store settings data at init when a user is logged in,
 * and again on each login event. init must be called explicitly. It subscribes this view model to
 * user events, and onCleared cancels that subscription. Fetches run in viewModelScope, so they end
 * when the view model is cleared.
 */
package com.bytedance.quasavex.toplayer.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.store.IPicoStoreService
import com.bytedance.quasavex.apilayer.user.IPicoUserEventListener
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import com.bytedance.quasavex.apilayer.user.PicoUserEvent
import com.bytedance.quasavex.apilayer.user.Subscription
import kotlinx.coroutines.launch

abstract class BaseMainActivityViewModel : ViewModel(), IPicoUserEventListener {
    private var userEventSubscription: Subscription? = null

    fun init() {
        viewModelScope.launch {
            // An empty login user id counts as logged out, and no fetch happens.
            if (ServiceManager.getService(IPicoUserService::class.java).getLoginUserId().isNotEmpty()) {
                ServiceManager.getService(IPicoStoreService::class.java).fetchStoreSettingsData()
            }
        }
        userEventSubscription = ServiceManager.getService(IPicoUserService::class.java)
            .subscribeEvent(this)
    }

    override fun onCleared() {
        super.onCleared()
        // The safe call covers the case where init was never called.
        userEventSubscription?.cancel()
    }

    override fun onEvent(event: PicoUserEvent) {
        // Only a login event with isLogin true triggers a fetch. Logout and other event types are
        // ignored.
        if (event is PicoUserEvent.LoginEvent) {
            if (event.isLogin) {
                viewModelScope.launch {
                    ServiceManager.getService(IPicoStoreService::class.java)
                        .fetchStoreSettingsData()
                }
            }
        }
    }
}
