/*
 * Sends analytics events through AppLog and times how long screens or steps last. init must run
 * first: it gets an Application context from ContextHolder, or by reflectively calling
 * ActivityThread.currentApplication, then configures and starts AppLog with upload endpoints
 * chosen by the inhouse flag. pushEventTime and popEventTime share a map of start times keyed by
 * event name. postEvent logs each event through LogUtils before handing it to AppLog.onEventV3.
 */
package com.quasavex.mrc.business.utils

import android.app.Application
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import com.bytedance.applog.util.EventsSenderUtils
import com.bytedance.bdinstall.Env
import app.context.ContextHolder
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentHashMap

object EventPoster {
    /**
     * Each constant's value equals its name, so callers pass these as the event argument to
     * postEvent or as timing keys.
     */
    const val enter_tutorial_section = "enter_tutorial_section"
    const val stay_tutorial_section = "stay_tutorial_section"
    const val play_tutorial = "play_tutorial"
    const val end_tutorial = "end_tutorial"
    const val enter_mrc_page = "enter_mrc_page"
    const val enter_mrc_video_review = "enter_mrc_video_review"
    const val stay_mrc_video_review = "stay_mrc_video_review"
    const val enter_record_page = "enter_record_page"
    const val stay_record_page = "stay_record_page"
    const val stay_set = "stay_set"
    const val enter_mrc_connect = "enter_mrc_connect" //展示连接界面
    const val stay_mrc_connect = "stay_mrc_connect"
    const val mrc_connect_result = "mrc_connect_result" //连接结果
    const val enter_mrc_calibration = "enter_mrc_calibration" //进入校正页面
    const val mrc_calibration_success = "mrc_calibration_success"  //校正成功
    const val start_mrc_recording = "start_mrc_recording" //开始录制
    const val switch_mrc_recording_game = "switch_mrc_recording_game" //切换游戏
    const val end_mrc_recording = "end_mrc_recording"  //停止录制
    const val exit_mrc = "exit_mrc"  //退出
    const val save_mrc_recording = "save_mrc_recording" //保存
    const val save_mrc_recording_result = "save_mrc_recording_result" // 保存结果
    const val enter_mrc_instruction_tab = "enter_mrc_instruction_tab"
    const val stay_mrc_instruction_tab = "stay_mrc_instruction_tab"
    const val click_mrc_instruction = "click_mrc_instruction"//点击按钮
    const val start_mrc_process = "start_mrc_process"
    const val mrc_instruction_video_play = "mrc_instruction_video_play"//播放视频
    const val mrc_instruction_video_exit = "mrc_instruction_video_exit"
    const val show_mrc_same_wifi_toast = "show_mrc_same_wifi_toast"
    const val show_mrc_instruction = "show_mrc_instruction"
    const val leave_mrc_instruction = "leave_mrc_instruction"//离开说明页面

    /**
     * Maps an event name to the System.currentTimeMillis() value recorded by pushEventTime;
     * created on first access.
     */
    private val mEventTime: ConcurrentHashMap<String, Long> by lazy {
        ConcurrentHashMap<String, Long>()
    }

    /**
     * inhouse true gives Env.CHINA_BOE and false gives Env.CHINA. The send, real-time and settings
     * endpoints are the same either way, and the built UriConfig and a fixed app name are written
     * into config before AppLog.init reads it.
     */
    private fun setDomainName(inhouse: Boolean, config: InitConfig) {
        val env = if (inhouse) {
            Env.CHINA_BOE
        } else {
            Env.CHINA
        }
        val uriConfig = UriConfig.Builder()
        uriConfig.setInstallEnv(env)
            .setSendUris(arrayOf("https://log.snssdk.com/service/2/app_log/", "https://applog.snssdk.com/service/2/app_log/"))
            .setRealUris(arrayOf("https://rtlog.snssdk.com/service/2/app_log/", "https://rtapplog.snssdk.com/service/2/app_log/"))
            .setSettingUri("https://log.snssdk.com/service/2/log_settings/")
        config.uriConfig = uriConfig.build()
        config.appName = "quasavex_assisstance"
    }

    fun init(appid: String, channel: String, inhouse: Boolean) {
        // With no stored context, the static ActivityThread.currentApplication() is invoked
        // reflectively, hence invoke(null). The listed exceptions are only printed, which leaves
        // the context null.
        if (ContextHolder.applicationContext == null) {
            try {
                var mainActivityThreadInstance: Class<*>
                        = Class.forName("android.app.ActivityThread")
                var mainApp = mainActivityThreadInstance
                    .getMethod("currentApplication")
                    .invoke(null)
                ContextHolder.applicationContext = mainApp as Application
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        // Null here means the lookup above failed, so init aborts before AppLog is touched.
        val context = ContextHolder.applicationContext
            ?: throw Exception("ContextHolder.applicationContext Reflection Failed.")
        val config = InitConfig(appid, channel)
        config.appName = config.appName

        config.isAutoStart = true
        setDomainName(inhouse, config)
        AppLog.setEncryptAndCompress(true)
        AppLog.init(context, config)
        EventsSenderUtils.setEventsSenderEnable(true, context)
        EventsSenderUtils.setEventVerifyHost("https://log.snssdk.com")
    }

    /**
     * Starts or restarts timing for eventName. A second push overwrites the first, so pushes at
     * 1000 and 1500 followed by a pop at 2000 yield 500.
     */
    fun pushEventTime(eventName: String) {
        if (mEventTime.containsKey(eventName)) {
            mEventTime.remove(eventName)
        }
        mEventTime[eventName] = System.currentTimeMillis()
    }

    /**
     * Returns milliseconds since the matching push and removes the entry: a push at 2000 and a pop
     * at 5500 give 3500, and a second pop gives 0. It also returns 0 when nothing was pushed, so a
     * missing start looks the same as zero elapsed time.
     */
    fun popEventTime(eventName: String): Long {
        val currentTime = System.currentTimeMillis()
        val startTime: Long
        if (mEventTime.containsKey(eventName)) {
            startTime = mEventTime[eventName]!!
            mEventTime.remove(eventName)

        } else {
            //没有push 过。
            return 0L
        }
        return currentTime - startTime
    }

    /**
     * After clearing, every pop returns 0 until its event is pushed again.
     */
    fun clearEventTime() {
        mEventTime.clear()
    }

    fun postEvent(event: String, params: Map<String, Any?>) {
        // Wraps the map with JSONObject's Map constructor and delegates to the JSONObject
        // overload.
        postEvent(event, JSONObject(params))
    }

    fun postEvent(event: String, params: JSONObject?) {
        // For example, exit_mrc with {"a":1} logs {"event":exit_mrc,"params":{"a":1}}. Null params
        // log as null and reach onEventV3 unchanged.
        LogUtils.d(EventPoster::class.java.simpleName, "{\"event\":" + event + ",\"params\":" + (params?.toString() ?: "null") + "}")
        AppLog.onEventV3(event, params)
    }
}
