/*
 * Pairs the two non-null IDs that DidObserver.onGet and getDidData deliver.
 */
package com.bytedance.quasavex.apilayer.stats

data class DidData(
    /**
     * 设备ID
     */
    val did: String,
    /**
     * 安装ID
     */
    val iid: String,
)
