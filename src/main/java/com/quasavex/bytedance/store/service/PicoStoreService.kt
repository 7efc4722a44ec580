/*
 * Backs the store tab's settings entry and device name. On construction it builds the
 * StoreApiService client and passes it, with the headset and user services, to StoreUseCase.
 * fetchStoreSettingsData suspends and must finish before isStoreSettingEntranceVisible can report
 * true, since the flag changes only when the use case returns a non-null result. openStoreSettings
 * turns a configured URL into a lynxview_page link and routes it through IUriService.
 * getDeviceNameForStoreTab reads a device name stored per logged-in user.
 */
package com.quasavex.bytedance.store.service

import android.app.Application
import android.content.Context
import android.net.Uri

import com.bytedance.ies.xbridge.storage.utils.NativeProviderFactory
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.config.IAppConfigProvider
import com.bytedance.quasavex.apilayer.config.StringConstantKey
import com.bytedance.quasavex.apilayer.hmd.IHmdManageService
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.quasavex.apilayer.store.IPicoStoreService
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import com.quasavex.bytedance.store.api.StoreApiService

import app.network2.ApiRegistry
import app.network2.ServiceFactory
import store.domain.StoreUseCase

class PicoStoreService : IPicoStoreService {
    private val useCase: StoreUseCase

    init {
        // Construction throws IllegalArgumentException when ApiRegistry has no definition for
        // StoreApiService.
        val api = ServiceFactory.create<StoreApiService>(
            ApiRegistry.findApiDefine(StoreApiService::class.java)
                ?: throw IllegalArgumentException("no api defined for ${StoreApiService::class.java}")
        ) as StoreApiService
        val hmdService = ServiceManager.getService(IHmdManageService::class.java)
        val picoUserService = ServiceManager.getService(IPicoUserService::class.java)
        useCase = StoreUseCase(api, hmdService, picoUserService)
    }

    private fun buildLynxPageUri(
        url: String
    ): Uri {
        return Uri.Builder()
            .scheme(ServiceManager.getService(IUriService::class.java).getHostSchema())
            .authority("lynxview_page")
            .appendQueryParameter("surl", url)
            .appendQueryParameter("use_forest", "1")
            .appendQueryParameter("hide_nav_bar", "1")
            .appendQueryParameter("trans_status_bar", "1")
            .build()
    }

    /**
     * Starts false and keeps its last value whenever a fetch returns null.
     */
    private var _isStoreSettingEntranceVisible: Boolean = false

    override suspend fun fetchStoreSettingsData() {
        useCase.fetchIsStoreSettingsExist()?.let {
            _isStoreSettingEntranceVisible = it
        }
    }

    override fun getDeviceNameForStoreTab(): String {
        val app: Application = ServiceManager.getService(IAppConfigProvider::class.java).application
        // With login id 42 the key is equipment_type_42; an empty login id falls back to
        // equipment_type_temporary.
        val typeName = ServiceManager.getService(IPicoUserService::class.java).getLoginUserId().let {
            if (it.isEmpty()) {
                "equipment_type_temporary"
            } else {
                "equipment_type_$it"
            }
        }

        // Returns an empty string when the stored item is missing or is not a String.
        return NativeProviderFactory.providerNativeStorage(app)
            .tryGetBizStorageItem("pico_phone_helper", typeName) as? String ?: ""
    }

    override fun isStoreSettingEntranceVisible(): Boolean = _isStoreSettingEntranceVisible

    override fun openStoreSettings(context: Context) {
        val uri = buildLynxPageUri(
            ServiceManager.getService(IAppConfigProvider::class.java).getString(
                StringConstantKey.StoreSettingEntrance
            )
        )
        ServiceManager.getService(IUriService::class.java).handleSchema(context, uri.toString())
    }
}
