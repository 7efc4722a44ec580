/*
 * Configures app logging at startup on the main thread. It sets LogSettings flags and fills in
 * LogConfig.processName if it is empty, first from ActivityManager and then from
 * /proc/<pid>/cmdline. Next it sets the log levels and registers a LogHandler with Logger. Last,
 * it wires ALog into Npth crash collection and into Slardar log capture. The two wiring steps run
 * after logging is configured, and Npth collection is enabled only if ALog reports a successful
 * init.
 */
package com.bytedance.quasavex.inittasks

import android.app.ActivityManager
import android.content.Context
import app.apm.config.SlardarConfigManagerHolder
import app.apm.config.consumer.AlogConsumer
import app.apm.config.result.ConsumerResult
import app.logging.alog.setup.LogConfig
import app.logging.alog.setup.LogHandler
import app.logging.alog.setup.LogSettings
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.crash.Npth
import com.bytedance.crash.alog.DefaultAlogUploadStrategy
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.log.ByteLog
import com.ss.android.agilelogger.ALog
import org.json.JSONObject
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

@InitTask(
    desc = "",
    mustRunInMainThread = true,
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    latestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    id = "PicoLoggerInitTask",
    getExecutePriority = 1
)
class PicoLoggerInitTask : IInitTask() {
    companion object {

        const val TAG = "PicoLoggerInitTask"
    }

    override fun run() {
        val application2: Context = LaunchApplication.sApplication

        LogSettings.isDebug = false
        LogSettings.logTagPrefix = "quasavex:"
        LogSettings.mainProcessMode = true

        val context = application2.applicationContext

        // resolve the current process name, falling back to /proc/<pid>/cmdline
        if (LogConfig.processName.isEmpty()) {
            // Stays false when the ActivityManager lookup throws or finds no matching pid. Only
            // then is the /proc fallback tried.
            var processFound = false
            try {
                val myPid = android.os.Process.myPid()
                // If runningAppProcesses is null, the loop throws, the catch logs the stack trace,
                // and the code falls through to the /proc read.
                val activityManager = context.getSystemService("activity") as ActivityManager
                for (appProcess in activityManager.runningAppProcesses) {
                    if (appProcess.pid == myPid) {
                        LogConfig.processName = appProcess.processName
                        processFound = true
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!processFound) {
                var cmdline: String? = null
                var reader: BufferedReader? = null
                try {
                    // /proc/<pid>/cmdline starts with the process name followed by a NUL byte.
                    // Reading it as ISO-8859-1 maps each byte to one char.
                    reader = BufferedReader(
                        InputStreamReader(
                            FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"),
                            "iso-8859-1"
                        )
                    )
                    val builder = StringBuilder()
                    while (true) {
                        val read = reader.read()
                        // read() returns 0 at the NUL and -1 at end of stream, and both stop the
                        // loop. For "com.example:remote\0..." the result is "com.example:remote".
                        if (read <= 0) {
                            break
                        }
                        builder.append(read.toChar())
                    }
                    cmdline = builder.toString()
                } catch (e: Throwable) {
                } finally {
                    try {
                        reader?.close()
                    } catch (e: Exception) {
                    }
                }
                // If the file read threw, cmdline is still null and processName becomes empty.
                LogConfig.processName = cmdline ?: ""
            }
        }
        context.packageName

        LogConfig.exceptionLogDir(context, "")

        ALog.changeLevel(3)
        Logger.setLogLevel(3)
        Logger.registerLogHandler(LogHandler())
        Logger.i("LoggerInitTask", "onLoggerInited")


        //mpaas log
        ByteLog.setLogLevel(1)

        // Runs after the ALog and Logger levels are set, since it depends on ALog having
        // initialized.
        enableNpthCrashLog()

        initSlardarALogCapture()
    }

    private fun enableNpthCrashLog() {
        // When ALog did not initialize, no collector is registered and nothing is logged.
        if (ALog.isInitSuccess()) {
            Logger.i(TAG, "enableALogCollector")
            // Npth gets the ALog directory, a callback that flushes and then forces sharding, in
            // that order, and a default upload strategy.
            Npth.enableALogCollector(
                ALog.sConfig.logDirPath,
                {
                    ALog.flush()
                    ALog.forceLogSharding()
                },
                DefaultAlogUploadStrategy()
            )
        }
    }

    private fun initSlardarALogCapture() {
        val slardarALogCapturer: AlogConsumer =
            object : AlogConsumer {
                // Holds the most recent file list. It is shared between handleAlogData and
                // getConsumerResult and survives across calls.
                private var aLogList: List<String>? = null
                override fun handleAlogData(
                    startTime: Long,
                    endTime: Long,
                    jsonObject: JSONObject
                ): List<String>? {
                    // When startTime >= endTime nothing is fetched, and the list from the previous
                    // call is returned, or null on the first call.
                    if (startTime < endTime) {
                        // An uninitialized ALog only produces a debug line. The flush and the file
                        // lookup still run.
                        if (!ALog.isInitSuccess()) {
                            Logger.d("ALog", "ALog has not been inited")
                        }
                        ALog.asyncFlush()
                        try {
                            // Waits 1000 ms after asyncFlush so pending output can reach disk
                            // before files are listed. This blocks the calling thread for that
                            // second.
                            Thread.sleep(1000)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        aLogList = ALog.getALogFiles(startTime, endTime)
                    }
                    return aLogList
                }

                override fun getConsumerResult(): ConsumerResult {
                    var aLogList = aLogList
                    // A null list counts as empty. For example, before any fetch: isSuccess is
                    // false, errorInfo is "alog file not get", and lastFetchInfo comes from
                    // ALog.getLastFetchErrorInfo().
                    if (aLogList == null) {
                        aLogList = emptyList()
                    }
                    val isSuccess = !aLogList.isEmpty()
                    val errorInfo = if (isSuccess) "" else "alog file not get"
                    val lastFetchInfo =
                        if (isSuccess) null else ALog.getLastFetchErrorInfo()
                    return ConsumerResult(isSuccess, errorInfo, lastFetchInfo)
                }
            }

        // If the Slardar config is ready, the consumer is registered now. Otherwise it is stored
        // on the holder's initTimeAlogCapturer field instead of being registered.
        if (SlardarConfigManagerHolder.isConfigInit) {
            SlardarConfigManagerHolder.getInstance().registerConsumer(slardarALogCapturer)
        } else {
            SlardarConfigManagerHolder.initTimeAlogCapturer = slardarALogCapturer
        }
    }
}
