/*
 * Invoking it simply flushes Timon's settings through Timon.flushSettings.
 */
package com.bytedance.timonkit

/**
 * 冲刷配置
 */
internal object TimonInitFetcherClosure : () -> Unit {
    override fun invoke() {
        Timon.flushSettings()
    }
}
