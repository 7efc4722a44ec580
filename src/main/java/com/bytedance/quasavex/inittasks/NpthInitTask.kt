/*
 * Installs Npth crash reporting during the attach-base period, but only once the privacy policy
 * has been agreed. It sets the process name, initializes Npth and registers a crash callback for
 * every crash type. It then chains a looper-based handler in front of the existing default
 * uncaught-exception handler. Any Exception during setup is logged and swallowed, and the steps
 * after the failing call are skipped.
 */
package com.bytedance.quasavex.inittasks

import app.dialog.PrivacyPolicyManager
import app.catcher.looper.LooperCatcher as LooperExceptionHandler
import app.catcher.looper.LooperCallback as LooperListener
import app.catcher.looper.LooperRunner
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.crash.CrashType
import com.bytedance.crash.Npth
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import kotlin.jvm.internal.Ref
import unnamed.NpthCrashCallback as CrashCallback
import unnamed.StringDecoder

@InitTask(
    moduleName = "npth",
    desc = "",
    mustRunInMainThread = false,
    earliestPeriod = InitPeriod.APP_ATTACHBASE2SUPER,
    latestPeriod = InitPeriod.APP_ATTACHBASE2SUPER,
    id = "npth_init",
    getExecutePriority = 9
)
class NpthInitTask : IInitTask() {
    /**
     * TAG is used only for the two policy log lines. The other messages log under
     * "NpthInitializer".
     */
    val TAG = "NpthInitTask"

    override fun run() {
        // When the policy is not agreed, this class initializes nothing and only logs.
        if (PrivacyPolicyManager.isAgreed) {
            Logger.i(TAG, "Npth is init in run, because policy is agree")

            val service = ServiceManager.getService(AppInfoProvider::class.java)
            val channel = service.channel
            try {
                Logger.d("NpthInitializer", "init() called with: channel = $channel")
                // The provider is wrapped in a Ref.ObjectRef holder, filled before the holder is
                // handed to StringDecoder together with the channel.
                val appInfoProvider: Ref.ObjectRef<AppInfoProvider> = Ref.ObjectRef()
                appInfoProvider.element = ServiceManager.getService(AppInfoProvider::class.java)
                // The process name is set before Npth.init is called.
                Npth.setCurProcessName(LaunchApplication.sProcessName)
                Npth.init(
                    LaunchApplication.sApplication,
                    StringDecoder(appInfoProvider, channel),
                    true,
                    true,
                    true
                )
                Npth.registerCrashCallback(CrashCallback, CrashType.ALL)
                //set JAVA crash handler to our exception capture, keeping the previous one
                LooperExceptionHandler.previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler(LooperExceptionHandler)
                LooperExceptionHandler.callbacks.add(LooperListener())
                // LooperRunner is posted only after the listener has been added to callbacks.
                LooperExceptionHandler.handler.post(LooperRunner.INSTANCE)

            } catch (e: Exception) {
                // Only Exception is caught; an Error still propagates out of run.
                Logger.e("NpthInitializer", "init() error: $e")
            }
        } else {
            Logger.i(TAG, "Npth is not init in run, because policy is not agree")
        }
    }

}
