// Stand-in for the hybrid monitor's record of a failed web bridge call.
package com.bytedance.android.monitorV2.entity

class JSBError {
    var bridgeName: String? = null
    var errorUrl: String? = null
    var errorCode: Int = 0
    var errorMessage: String? = null
}
