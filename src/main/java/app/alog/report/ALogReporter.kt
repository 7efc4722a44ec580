/*
 * Decides whether to start an on-demand ALog upload and, if so, hands it to ApmAgent. A persisted
 * flag arms the upload; enableUploadAlog and setShouldUpload set it. uploadAlog also needs the
 * remote config enabled and the minimum interval since the last upload to have passed. It then
 * requests the logs for the lookback window. The preferences file and its editor are opened once
 * in the init block, so every method depends on CopyUtils.applicationContext being non-null the
 * first time the object is touched.
 */
package app.alog.report

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.ApmAgent
import com.bytedance.mediachooser.utils.CopyUtils
import com.bytedance.news.common.settings.SettingsManager
import com.quasavex.assistantphone.connect.ConnectSettings
import com.ss.android.agilelogger.ALog

object ALogReporter{
    lateinit var sharedPreferences: SharedPreferences
    lateinit var editor: SharedPreferences.Editor

    /** The object as Java callers name it. */
    @JvmField
    val instance: ALogReporter = this

    init {
        val applicationContext = CopyUtils.applicationContext
        if(applicationContext!= null){
            sharedPreferences = applicationContext.getSharedPreferences("alog_report", Context.MODE_PRIVATE)
            editor = sharedPreferences.edit()
        }else{
            Logger.e("ALogReporter", "getApplicationContext is null!")
        }
    }

    fun uploadAlog(){
        val config = SettingsManager.obtain(ConnectSettings::class.java).alogReportConfigItem()
        // Kept in whole seconds, like now below. A value of 0 means no earlier upload is recorded,
        // and that skips the interval check.
        val lastUploadTime : Int = sharedPreferences.getInt("alog_last_report_time", 0)
        if(config.enabled !=1){
            Logger.d("ALogReporter", "uploadAlog: config not enabled")
            return
        }
        if(!sharedPreferences.getBoolean("alog_should_upload", false)){
            Logger.d("ALogReporter", "uploadAlog: should not upload")
            return
        }
        val now = System.currentTimeMillis()/1000
        // Example: now 10000, last upload 7000 and a minimum interval of 3600 give 3000 < 3600, so
        // the method returns without uploading.
        if(lastUploadTime > 0 && now - lastUploadTime < config.logReportMinInterval){
            Logger.d("ALogReporter", "uploadAlog: too frequent")
            return
        }
        Logger.d("ALogReporter", "uploadAlog: start")

        // The window reaches logLookbackTime seconds back from now. For example, 1800 at now 10000
        // gives 8200 to 10000.
        val start = now - config.logLookbackTime
        val end = now
        Logger.d("ALogReporter", "uploadAlogInternal.start: $start,end:$end")
        if(ALog.sConfig==null || TextUtils.isEmpty(ALog.sConfig.logDirPath)){
            Logger.w("ALogReporter", "[uploadAlogInternal] Error : " + if(ALog.sConfig == null) "ALog.sConfig is null" else "Alog logDirPath is empty!")
            return
        }else{
            ApmAgent.activeUploadAlog(ALog.sConfig.logDirPath, start, end, "debug_report_alog", AlogFlushObserver.INSTANCE, AlogUploadCallback.INSTANCE)
        }
    }

    fun enableUploadAlog(scene: String){
        Logger.i("ALogReporter", "enableUploadALog，scene: $scene")
        setShouldUpload(true)
    }

    fun setShouldUpload(boolean : Boolean){
        // apply writes in the background; uploadAlog reads this flag back as its second gate.
        editor.putBoolean("alog_should_upload", boolean)
        editor.apply()
    }

}
