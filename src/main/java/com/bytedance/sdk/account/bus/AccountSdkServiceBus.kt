/*
 * Keeps a process-wide registry of info services keyed by name. Registering with an empty key is
 * ignored, and registering an existing key replaces the earlier service.
 */
package com.bytedance.sdk.account.bus

object AccountSdkServiceBus {

    const val KEY_ACCOUNT_SDK_CORE = "account-sdk-core";

    private val infoService = HashMap<String, IAccountSdkInfoService>()

    fun getInfoService(key: String): IAccountSdkInfoService? {
        return infoService[key]
    }

    fun registerInfoService(key: String, service: IAccountSdkInfoService) {
        if (key.isEmpty()) {
            return
        }
        infoService[key] = service;
    }

}
