/*
 * Forwards Helios exception callbacks to Timon's data collector and tags every report with the
 * category "SensitiveApiException". Java throwables, raw Java stack strings and native crashes
 * each go to the matching TMDataCollector call. Debug mode is passed straight to the foundation's
 * exception monitor.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.api.host.IExceptionMonitor
import com.bytedance.timon.foundation.TimonFoundation
import com.bytedance.timonbase.report.TMDataCollector

class MonitorLifecycleServiceImplInitExceptionMonitor1 : IExceptionMonitor {

  override fun monitorThrowable(throwable: Throwable, message: String, data: MutableMap<String,String>) {
    TMDataCollector.reportException("SensitiveApiException", throwable, message, data, true)
  }

  override fun monitorNativeException(nativeStack: String, javaStack: String, threadName: String, message: String, data: MutableMap<String,String>) {
    TMDataCollector.reportNativeException("SensitiveApiException", nativeStack, javaStack, threadName, message, data)
  }

  /**
   * Used when only a stack string is available; the fatal flag, log type, ensure type and both the
   * custom and filter maps are passed through unchanged.
   */
  override fun monitorThrowable(javaStack: String, message: String, logType: String, ensureType: String, threadName: String, fatal: Boolean, customData: MutableMap<String,String>, filterData: MutableMap<String,String>) {
    TMDataCollector.reportException("SensitiveApiException", javaStack, message, logType, ensureType, threadName, fatal, customData, filterData, true)
  }

  override fun setDebugMode(isDebugMode: Boolean) {
    TimonFoundation.exceptionMonitor.setDebugMode(isDebugMode)
  }
}
