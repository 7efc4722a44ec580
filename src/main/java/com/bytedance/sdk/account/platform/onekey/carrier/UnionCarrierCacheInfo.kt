/*
 * Supplies unicom carrier details for one-key login: fixed source and network type strings, plus
 * an app id read from the one-key login service's configuration.
 */
package com.bytedance.sdk.account.platform.onekey.carrier

import com.bytedance.sdk.account.platform.api.IOnekeyLoginService
import com.bytedance.sdk.account.platform.base.AuthorizeFramework

class UnionCarrierCacheInfo(state: Int = -1) : AbsCarrierCacheInfo(state) {
    override fun getCarrierAppId(): String? { 
        val onekeyLoginService = AuthorizeFramework.getService(IOnekeyLoginService::class.java)
        // If the service is not an IServiceContainer, or any step in the chain is null, the app id
        // is null instead of an exception.
        return (onekeyLoginService as? IServiceContainer)?.config?.cUSettingConfig?.mCUAppId
    }

    override fun getCarrierFrom(): String {
        return "unicom_v2"
    }

    override fun getNetType(): String {
        return "unicom"
    }
}
