/*
 * Describes the version code, version name, target-version check and info Bundle a registered
 * service exposes, plus key names for version entries.
 */
package com.bytedance.sdk.account.bus

import android.os.Bundle

interface IAccountSdkInfoService {

    companion object {
        const val VERSION_NAME = "version_name"
        const val VERSION_CODE = "version_code"
    }

    fun getVersionCode(): Int

    fun getVersionName(): String

    fun isLargeThanTargetVersion(targetVersion: String): Boolean

    fun getInfo(): Bundle

}
