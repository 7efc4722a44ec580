/*
 * Sets up the app's TTNet networking stack and reports each request's outcome to monitoring. init
 * first keeps a test-mode flag file in step, installs the TTNet and Cronet dependency adapters,
 * then calls initTTNet. initTTNet hands TTNet one hook that adds or skips common query parameters
 * per host, and another that reports each request's result to the monitor service. Both monitor
 * callbacks build a JSON extras object through packageRequestParamters and
 * tryAddCronetSwitchAndOther, and the error path also reads Cronet error codes from the exception
 * message with tryAddCronetErrCode. After that, init pre-warms the Cronet kernel, registers three
 * Retrofit interceptors in a fixed order and loads a hotfix patch.
 */
package com.bytedance.mpaas.ttnet

import android.text.TextUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.frameworks.baselib.network.connectionclass.CdnConnectionClassManager
import com.bytedance.frameworks.baselib.network.connectionclass.ConnectionClassManager
import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.frameworks.baselib.network.http.ok3.impl.SsOkHttp3Client
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerDataListener
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.mpaas.log.ByteLog
import com.bytedance.mpaas.monitor.IMonitorService
import com.bytedance.mpaas.utils.isDebug
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.picovr.hotfix.Hotfix
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.ttnet.HttpClient
import com.bytedance.ttnet.TTNetInit
import com.bytedance.ttnet.config.AppConfig
import com.bytedance.ttnet.http.HttpRequestInfo
import com.bytedance.ttnet.http.RequestContext
import com.bytedance.ttnet.okhttp.OkHttpAppInfoProvider
import com.bytedance.ttnet.utils.RetrofitUtils
import com.bytedance.ttnet.utils.TtnetUtil
import com.quasavex.assistant.hybrid.settings.AssistantSettings
import com.ss.android.account.token.TTTokenInterceptor
import com.ss.android.common.util.NetUtils
import app.base.common.net.agent.UaInterceptor
import app.core.ChannelReader
import app.core2.TestModeHelper
import app.core2.TestModeManager
import app.network.interceptor.TimeoutInterceptor
import util.app.errors.ApkSigningBlock
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object TTNetInitializer {

    private const val TAG = "TTNetInitializer"
    /**
     * Hosts whose URLs go out without common parameters. addCommonParams compares each entry with
     * URL.host exactly, so a port, path or subdomain does not change the match. It consults this
     * list after the remote-settings list.
     */
    internal val notAddCommonParamList = arrayListOf(
        "payment.vendor.example",
        "tpayment.vendor.example",
        "api.passport.vendor.example",
        "user-openapi-boe.internal.example",
        "appstore.vendor.example",
        "tappstore.vendor.example",
        "search.vendor.example",
        "tsearch.vendor.example",
        "assistant.vendor.example",
        "assistant-boe.internal.example",
        "api.vendor.example",
        "tapi.vendor.example",
        "user-openapi-boe.internal.example",
        "user-oauth-boe.internal.example"
    )

    /**
     * Obtained from SettingsManager on every call rather than kept in a field, so addCommonParams
     * reads the settings list each time it runs.
     */
    internal fun getAssistantSettings(): AssistantSettings {
        return SettingsManager.obtain(AssistantSettings::class.java)
    }

    /**
     * Interceptor body that rebuilds the request with its original headers followed by the app
     * headers. Existing headers are kept, so these are appended rather than replacing any header
     * of the same name. With a null chain it returns null without proceeding.
     */
    private fun addHeaders(chain: Interceptor.Chain?): SsResponse<*>? {
        val request = chain?.request()
        val headers: MutableList<Header?> = ArrayList()

        request?.headers?.let {
            headers.addAll(it)
        }
        headers.add(Header("User-Agent", UaInterceptor.value))
        headers.add(Header("Locale", "zh-Hans-CN"))

        // BOE wins over PPE: when both modes report true, only x-use-boe is added.
        when {
            TestModeHelper.isBoeMode() -> headers.add(Header("x-use-boe", "1"))
            TestModeHelper.isPpeMode() -> headers.add(Header("x-use-ppe", "1"))
        }
        // x-tt-env is sent only in BOE or PPE mode, and only when the run-mode env is non-null and
        // non-empty; outside those modes any env value is dropped.
        if (TestModeHelper.isBoeMode() || TestModeHelper.isPpeMode()) {
            if (TestModeHelper.getRunModeEnv()?.isNotEmpty() == true) {
                headers.add(Header("x-tt-env", TestModeHelper.getRunModeEnv()))
            }
        }

        // The rebuilt request carries the whole header list, which is why the original headers
        // were copied in first.
        return chain?.proceed(request?.newBuilder()?.headers(headers)?.build())
    }

    /**
     * 执行初始化TTNet框架
     */
    private fun initTTNet() {
        val application = LaunchApplication.sApplication
        val bdtrackerService: IBdtrackerService? =
            ServiceManager.getService(IBdtrackerService::class.java)
        // One-shot latch released when the tracker service reports device and install IDs.
        // onTryInit blocks on it so TTNet can start with a device ID where possible.
        val latch = CountDownLatch(1)
        // Registered before tryInitTTNet so a report arriving during init still counts the latch
        // down. If the service is null, no listener exists and the latch can only be released by
        // timeout.
        bdtrackerService?.registerDataListener(object : IBdtrackerDataListener {
            override fun onReceive(did: String?, iid: String?) {
                latch.countDown()
            }
        })
        //初始化TTnet
        TTNetInit.tryInitTTNet(
            application, application, object : NetworkParams.ApiProcessHook<HttpRequestInfo> {
                override fun onTryInit() {
                    val bdNetService =
                        ServiceManager.getService(IBdtrackerService::class.java)
                    // A null service also yields null here, so without the tracker the init thread
                    // waits the full 2 seconds. The result of await is ignored, and init goes on
                    // after the timeout either way.
                    if (bdNetService?.getDeviceId() == null) {
                        latch.await(2, TimeUnit.SECONDS)
                    }
                }

                override fun addCommonParams(url: String, isApi: Boolean): String {
                    try {
                        val theUrl = URL(url)
                        val avoidAddCommonParamList =
                            getAssistantSettings().avoidAddCommonParamList() ?: ArrayList()
                        if (avoidAddCommonParamList.contains(theUrl.host)
                        ) return url
                        if (notAddCommonParamList.contains(theUrl.host)) return url
                        // Only hosts on neither list get the tracker's common params. A malformed
                        // URL or any other throwable here is logged, and the original URL is
                        // returned below.
                        return bdtrackerService!!.addCommonParams(url, isApi)
                    } catch (t: Throwable) {
                        ApkSigningBlock.logError(t)
                    }
                    return url
                }

                override fun addRequestVertifyParams(
                    url: String,
                    isApi: Boolean,
                    vararg extra: Any?
                ): String {
                    // Returns the URL unchanged; no verification parameters are added.
                    return url
                }

                // Does nothing when the tracker service is absent.
                override fun putCommonParams(params: MutableMap<String, String>, isApi: Boolean) {
                    ServiceManager.getService(IBdtrackerService::class.java)
                        ?.putCommonParams(params, isApi)
                }

                // Fills a fresh map on each call with the params for the given level, passing true
                // as the second argument. With no tracker service it returns an empty map.
                override fun getCommonParamsByLevel(level: Int): MutableMap<String, String> {
                    val service = ServiceManager.getService(
                        IBdtrackerService::class.java
                    )
                    val commonParamsMap: MutableMap<String, String> =
                        HashMap()
                    service?.putCommonParamsWithLevel(commonParamsMap, true, level)
                    return commonParamsMap
                }

                // Both API result callbacks are empty; outcomes are reported only through the
                // monitor hook below.
                override fun handleApiOk(
                    url: String,
                    badNumber: Long,
                    httpRequestInfo: HttpRequestInfo?
                ) {
                }


                override fun handleApiError(
                    url: String,
                    t: Throwable,
                    badNumber: Long,
                    httpRequestInfo: HttpRequestInfo?
                ) {
                }

            },
            object : NetworkParams.MonitorProcessHook<HttpRequestInfo> {
                // Error monitor callback. It returns at once when no monitor service exists, and
                // wraps everything else in a catch so reporting never throws back into TTNet.
                override fun monitorApiError(
                    beginTime: Long, endTime: Long, url: String?,
                    cronetInstance: String?, info: HttpRequestInfo?, tr: Throwable
                ) {
                    val monitorService =
                        ServiceManager.getService(IMonitorService::class.java) ?: return
                    try {
                        val realIpArr = arrayOfNulls<String>(1)
                        // Derives the status from the throwable, passing realIpArr as a one-slot
                        // out parameter. The check below falls back to the request info only while
                        // that slot is still empty.
                        val status = NetUtils.checkHttpRequestException(tr, realIpArr)
                        val extras = JSONObject()
                        val exName = tr.javaClass.name
                        if (!TextUtils.isEmpty(exName)) {
                            extras.put("ex_name", exName)
                            // In Kotlin && binds tighter than ||. So the stack trace and Cronet
                            // init error are added when status is 1 with ex_message_open on, or
                            // whenever debug_ex_message_open is on, whatever the status.
                            if (status == 1 && monitorService.getLogTypeSwitch("ex_message_open") || monitorService.getLogTypeSwitch(
                                    "debug_ex_message_open"
                                )
                            ) {
                                val exMsg: String = TtnetUtil.outputThrowableStackTrace(tr)
                                if (!StringUtils.isEmpty(exMsg)) {
                                    extras.put("ex_message", exMsg)
                                }
                                val cronetInitException = HttpClient.getCronetExceptionMessage()
                                if (!StringUtils.isEmpty(cronetInitException)) {
                                    extras.put("cronet_init_ex_message", cronetInitException)
                                }
                            }
                        }
                        tryAddCronetErrCode(tr, extras)

                        if (StringUtils.isEmpty(realIpArr[0]) && info != null) {
                            realIpArr[0] = info.remoteIp
                            // cdn_request_num and https_to_http are written only when positive, so
                            // zero counts leave the keys absent.
                            val context = info.reqContext as RequestContext?
                            if (context != null) {
                                if (context.cdn_request_num > 0) {
                                    extras.put("index", context.cdn_request_num)
                                }
                                if (context.https_to_http > 0) {
                                    extras.put("httpIndex", context.https_to_http)
                                }
                            }
                        }
                        packageRequestParamters(info, extras)

                        val netWorkType = NetworkUtils.getNetworkType(LaunchApplication.sApplication).value
                        // Logs only in debug builds, for statuses outside 200..399 such as 404 or
                        // 0; it does not change what is reported.
                        if (status >= 400 || status < 200) {
                            if (LaunchApplication.sApplication.isDebug()) {
                                ByteLog.d("AppConfig", "status = $status tr = ${tr.message}")
                            }
                        }

                        // Download requests report each event only under its own switch:
                        // downloadFileError gates the error entry and downloadFileSuccess gates
                        // the SLA entry. Other requests always send both.
                        if (info != null && info.downloadFile) {
                            if (monitorService.getLogTypeSwitch("downloadFileError")) {
                                monitorService.monitorApiError(
                                    beginTime,
                                    endTime,
                                    url,
                                    realIpArr[0],
                                    cronetInstance,
                                    status,
                                    netWorkType,
                                    extras
                                )
                            }
                            if (monitorService.getLogTypeSwitch("downloadFileSuccess")) {
                                monitorService.monitorSLA(
                                    beginTime,
                                    endTime,
                                    url,
                                    realIpArr[0],
                                    cronetInstance,
                                    status,
                                    netWorkType,
                                    extras
                                )
                            }
                        } else {
                            // Both calls share the same extras object, status and IP.
                            monitorService.monitorApiError(
                                beginTime,
                                endTime,
                                url,
                                realIpArr[0],
                                cronetInstance,
                                status,
                                netWorkType,
                                extras
                            )
                            monitorService.monitorSLA(
                                beginTime,
                                endTime,
                                url,
                                realIpArr[0],
                                cronetInstance,
                                status,
                                netWorkType,
                                extras
                            )
                        }
                    } catch (t: Throwable) {
                        ByteLog.e("ttnet", t)
                    }
                }

                // Success monitor callback; the status for the SLA entry is fixed at 200.
                override fun monitorApiOk(
                    beginTime: Long,
                    endTime: Long,
                    url: String?,
                    cronetInstance: String?,
                    info: HttpRequestInfo?
                ) {
                    val monitorService =
                        ServiceManager.getService(IMonitorService::class.java) ?: return
                    try {
                        // Nothing fills this slot before the check below, so whenever info is
                        // present the IP comes from info.remoteIp.
                        val realIpArr = arrayOfNulls<String?>(1)
                        val sendTimeParam = JSONObject()
                        if (url != null) {
                            // Marks retried config requests, found by the literal &config_retry=b
                            // in the URL.
                            if (url.contains("&config_retry=b")) {
                                sendTimeParam.put("log_config_retry", 1)
                            }
                        }
                        if (TextUtils.isEmpty(realIpArr[0]) && info != null) {
                            realIpArr[0] = info.remoteIp
                            val context = info.reqContext
                            if (context != null) {
                                // This cast sits behind the null check. A reqContext of another
                                // type throws ClassCastException, which the catch below logs, and
                                // the report is skipped.
                                val ttContext = context as RequestContext
                                if (ttContext.cdn_request_num > 0) {
                                    sendTimeParam.put("index", ttContext.cdn_request_num)
                                }
                                if (ttContext.https_to_http > 0) {
                                    sendTimeParam.put("httpIndex", ttContext.https_to_http)
                                }
                            }
                        }
                        packageRequestParamters(info, sendTimeParam)
                        val networkType = NetworkUtils.getNetworkType(LaunchApplication.sApplication).value
                        // Download successes are reported only when downloadFileSuccess is on; all
                        // other successes always are.
                        if (info != null && info.downloadFile) {
                            if (monitorService.getLogTypeSwitch("downloadFileSuccess")) {
                                monitorService.monitorSLA(
                                    beginTime,
                                    endTime,
                                    url,
                                    realIpArr[0],
                                    cronetInstance,
                                    200,
                                    networkType,
                                    sendTimeParam
                                )
                            }
                        } else {
                            monitorService.monitorSLA(
                                beginTime,
                                endTime,
                                url,
                                realIpArr[0],
                                cronetInstance,
                                200,
                                networkType,
                                sendTimeParam
                            )
                        }
                    } catch (t: Throwable) {
                        ByteLog.e("ttnet", t)
                    }
                }
            }, null, true
        )
    }


    /**
     * Appends Cronet and bandwidth state plus request timings to extras in place, and does nothing
     * if either argument is null.
     */
    internal fun packageRequestParamters(info: HttpRequestInfo?, extras: JSONObject?) {
        if (info == null || extras == null) return
        tryAddCronetSwitchAndOther(extras)
        // Keys put before a JSONException stay in extras and only the rest are lost; the caller
        // still reports the object.
        try {
            extras.put("appLevelRequestStart", info.appLevelRequestStart)
            extras.put("beforeAllInterceptors", info.beforeAllInterceptors)
            extras.put("requestStart", info.requestStart)
            extras.put("responseBack", info.responseBack)
            extras.put("completeReadResponse", info.completeReadResponse)
            extras.put("requestEnd", info.requestEnd)
            extras.put("recycleCount", info.recycleCount)
            // The timing_* fields and request_log are added only when httpClientType is 0. For
            // other client types, only the phase timestamps, recycleCount, req_info and download
            // are written.
            if (info.httpClientType == 0) {
                extras.put("timing_dns", info.dnsTime)
                extras.put("timing_connect", info.connectTime)
                extras.put("timing_ssl", info.sslTime)
                extras.put("timing_send", info.sendTime)
                extras.put("timing_waiting", info.ttfbMs)
                extras.put("timing_receive", info.receiveTime)
                extras.put("timing_total", info.totalTime)
                extras.put("timing_isSocketReused", info.isSocketReused)
                extras.put("timing_totalSendBytes", info.sentByteCount)
                extras.put("timing_totalReceivedBytes", info.receivedByteCount)
                extras.put("timing_remoteIP", info.remoteIp)
                extras.put("request_log", info.requestLog)
            }
            // req_info is left out rather than written as null.
            val reqInfo = info.extraInfo
            if (reqInfo != null) {
                extras.put("req_info", reqInfo)
            }
            extras.put("download", info.downloadFile)
        } catch (e: JSONException) {
            ByteLog.w("ttnet", "[packageRequestParamters] json op error. ", e)
        }
    }


    /**
     * 添加cronet开关相关以及其他参数
     */
    private fun tryAddCronetSwitchAndOther(extras: JSONObject?) {
        if (extras == null) {
            return
        }
        // All puts share one try, so an exception from any getter, such as
        // TTNetInit.getTTNetDepend(), stops the remaining keys and is only printed.
        try {
            extras.put(
                "nt_band_width",
                ConnectionClassManager.getInstance().currentBandwidthQuality
            )
            extras.put(
                "cdn_nt_band_width",
                CdnConnectionClassManager.getInstance().currentBandwidthQuality
            )
            extras.put(
                "cronet_open",
                AppConfig.getInstance(
                    LaunchApplication.sApplication
                ).isChromiumOpen
            )
            extras.put(
                "cronet_plugin_install",
                TTNetInit.getTTNetDepend().isCronetPluginInstalled
            )
            // Always written as false.
            extras.put("cronet_crash", false)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }


    /**
     * JvmStatic lets Java callers invoke TTNetInitializer.init() directly. Its steps run in
     * sequence on the calling thread, including the possible 2-second wait inside initTTNet.
     */
    @JvmStatic
    fun init() {
        // Despite its name, this holds the internal filesDir path.
        val externalFilesDir =
            LaunchApplication.sApplication.filesDir.absolutePath
        if (!TextUtils.isEmpty(externalFilesDir)) {
            val boeFlagFile =
                externalFilesDir + "/ttnet_boe.flag"
            val file = File(boeFlagFile)
            // Keeps ttnet_boe.flag in step with updateBoeFlag(): the file is created when it
            // returns true and deleted when it returns false.
            if (TestModeManager.updateBoeFlag()) {
                if (!file.exists()) {
                    file.createNewFile()
                }
            } else {
                if (file.exists()) {
                    file.delete()
                }
            }
        }

        // Both dependency adapters are set before initTTNet calls tryInitTTNet.
        TTNetInit.setTTNetDepend(TTNetDependent())

        val channel = ChannelReader.ChannelHolder.INSTANCE.channel
        TTNetInit.setCronetDepend(CronetDependencyAdapterJava(channel))
        SsOkHttp3Client.injectAppInfoProvider(OkHttpAppInfoProvider.inst())
        // inject() is called on a second adapter built from the same channel, a separate object
        // from the one passed to setCronetDepend above.
        CronetDependencyAdapterJava(ChannelReader.ChannelHolder.INSTANCE.channel).inject()
        initTTNet()

        try {
            // A failure while pre-initialising the Cronet kernel is logged, and init goes on to
            // register interceptors.
            TTNetInit.preInitCronetKernel()
        } catch (ex: Exception) {
            Logger.e(TAG, "init: " + ex.message)
        }
        // Interceptors are added in this order: app headers, then token, then timeout.
        RetrofitUtils.addInterceptor(Interceptor { chain -> addHeaders(chain) })
        RetrofitUtils.addInterceptor(
            TTTokenInterceptor()
        )
        RetrofitUtils.addInterceptor(TimeoutInterceptor())

        // Patch loading runs last, after networking is configured.
        Hotfix.loadPatch()
    }

    /**
     * Copies the signed integer codes that follow ErrorCode= and InternalErrorCode= in a
     * throwable's message into extras. It does nothing for null arguments or a null or empty
     * message, and logs any throwable.
     */
    fun tryAddCronetErrCode(tr: Throwable?, extras: JSONObject?) {
        if (tr == null || extras == null) {
            return
        }
        try {
            val throwMsg = tr.message
            if (throwMsg == null || TextUtils.isEmpty(throwMsg)) {
                return
            }
            var i = 0
            val msgLen = throwMsg.length
            val errorCodeIndex = "ErrorCode="
            // "InternalErrorCode=" contains "ErrorCode=", so a message with only the internal
            // marker, such as "InternalErrorCode=-3", also sets cronet_error_code to "-3". When
            // both markers appear, indexOf picks whichever comes first.
            i = throwMsg.indexOf(errorCodeIndex)
            if (i != -1) {
                i = i + errorCodeIndex.length
                val errorCode = StringBuilder()
                // Space separators are skipped (Character.isSpaceChar, which excludes tab and
                // newline), '-' and digits are kept, and any other character ends the code. For
                // example, "ErrorCode= -105, x" yields "-105" and "ErrorCode=1 2" yields "12".
                while (i < msgLen) {
                    val chr = throwMsg[i]
                    if (Character.isSpaceChar(chr)) {
                        // whitespace is skipped
                    } else if (chr == '-' || Character.isDigit(chr)) {
                        errorCode.append(chr)
                    } else {
                        break
                    }
                    i++
                }
                // An empty result, as from "ErrorCode=abc", leaves the key absent.
                if (errorCode.isNotEmpty()) {
                    extras.put("cronet_error_code", errorCode.toString())
                }
            }

            val internalErrorCodeIndex = "InternalErrorCode="
            // Runs the same scan for the internal code, starting again from its own marker.
            i = throwMsg.indexOf(internalErrorCodeIndex)
            if (i != -1) {
                i += internalErrorCodeIndex.length
                val internalErrorCode = StringBuilder()
                while (i < msgLen) {
                    val chr = throwMsg[i]
                    if (Character.isSpaceChar(chr)) {
                        // whitespace is skipped
                    } else if (chr == '-' || Character.isDigit(chr)) {
                        internalErrorCode.append(chr)
                    } else {
                        break
                    }
                    i++
                }
                if (internalErrorCode.isNotEmpty()) {
                    extras.put("cronet_internal_error_code", internalErrorCode.toString())
                }
            }
        } catch (t: Throwable) {
            ByteLog.w("ttnet", "[tryAddCronetErrCode] ignore Throwable. ", t)
        }
    }

}
