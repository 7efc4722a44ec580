// Stand-in for the hybrid monitor's container error: code, message and the page's ids.
package com.bytedance.android.monitorV2.standard

class ContainerError(val errorCode: Int, val errorMsg: String?, val virtualAid: String, val bid: String)
