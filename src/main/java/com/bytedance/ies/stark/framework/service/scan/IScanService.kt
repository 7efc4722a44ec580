/*
 * Scanner contract: opens a scan from an Activity and reports a validity flag with the scanned
 * content.
 */
package com.bytedance.ies.stark.framework.service.scan

import android.app.Activity

interface IScanService {
    fun openScan(activity: Activity, callback: IScanCallback)

    interface IScanCallback {

        /**
         * result：扫码内容
         */
        fun onResult(isValidQrCode: Boolean, result: String)
    }

}
