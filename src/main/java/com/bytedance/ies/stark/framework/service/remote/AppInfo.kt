package com.bytedance.ies.stark.framework.service.remote

import android.os.Bundle

/**
 * Mutable holder of app identity fields. Its optional ScanInfo names an activity, its Bundle
 * extras and a result key. valid starts false.
 */
class AppInfo {

    var valid = false
    var appId: String? = null
    var appName: String? = null
    var packageName: String? = null
    var scanInfo: ScanInfo? = null

    class ScanInfo {
        var activityName: String? = null
        var extras: Bundle? = null
        var resultKey: String? = null
    }

}
