// Stand-in for the hybrid monitor's record of a failed Lynx bridge call.
package com.bytedance.android.monitorV2.entity

class JsbErrorData {
    var bridgeName: String? = null
    var errorCode: Int = 0
    var errorMessage: String? = null
}
