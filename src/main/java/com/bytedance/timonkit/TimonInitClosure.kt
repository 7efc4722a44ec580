/*
 * Runs the settings fetcher once, with an empty string and true, and only when the current process
 * is the application's main process.
 */
package com.bytedance.timonkit

import android.app.Application

import com.bytedance.timonbase.config.TMSettingFetcher
import com.bytedance.timonbase.utils.ProcessUtil

/**
 * 主进程专属的Setting拉取
 */
internal class TimonInitClosure(
    private val context: Application,
    private val fetcher: TMSettingFetcher
) : () -> Unit {
    override fun invoke() {
        if (ProcessUtil.isMainProcess(context)) {
            fetcher("", true)
        }
    }
}
