/*
 * Holds the single integer code nested in StargateRequestBean's data.
 */
package com.bytedance.quasavex.stargate.bean

import androidx.annotation.Keep

@Keep
data class QuestData(val code: Int)
