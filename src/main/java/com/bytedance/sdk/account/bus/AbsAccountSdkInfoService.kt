/*
 * Gives no-op defaults for subclasses to override: version code 0, an empty name, never larger
 * than any target, and an empty Bundle.
 */
package com.bytedance.sdk.account.bus

import android.os.Bundle

open class AbsAccountSdkInfoService : IAccountSdkInfoService {

    override fun getVersionCode(): Int {
        return 0
    }

    override fun getVersionName(): String {
        return ""
    }

    override fun isLargeThanTargetVersion(targetVersion: String): Boolean {
        return false
    }

    override fun getInfo(): Bundle {
        return Bundle()
    }

}
