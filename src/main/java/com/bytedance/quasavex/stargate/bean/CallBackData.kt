/*
 * Holds the single integer code carried in a callback's data.
 */
package com.bytedance.quasavex.stargate.bean

import androidx.annotation.Keep

@Keep
data class CallBackData(val code: Int)
