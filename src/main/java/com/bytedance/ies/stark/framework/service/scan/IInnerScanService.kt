package com.bytedance.ies.stark.framework.service.scan

import android.app.Activity
import com.bytedance.ies.stark.framework.service.IAutoService

/**
 * 内部扫码服务
 */
interface IInnerScanService : IAutoService {

    /**
     * 调起扫码，回调扫码结果
     */
    fun openScan(activity: Activity?, callback: (String) -> Unit)

}
