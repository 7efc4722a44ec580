// Stand-in for the hybrid monitor's record of an answered web bridge call.
package com.bytedance.android.monitorV2.entity

class JSBInfo {
    var bridgeName: String? = null
    var statusCode: Int = 0
    var statusDescription: String? = null
    var invokeTime: Long = 0
    var callbackTime: Long = 0
    var costTime: Long = 0
}
