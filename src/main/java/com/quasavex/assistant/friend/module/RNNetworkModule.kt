/*
 * A React Native bridge module that gives JavaScript a connectivity check and a minimal HTTP
 * client built on TTNetUtils, plus constants that describe the network environment. fetch accepts
 * only POST and GET. POST takes headers from options["map"] and sends a JSON body built from the
 * body map after number normalization; GET sends the URL alone. Both requests are queued and run
 * asynchronously, and their responses go to callBackData, which resolves with the raw body string
 * or rejects with the HTTP code. The constants are computed once in the companion initializer,
 * which can also fill TestModeManager's cached run-mode env from shared preferences.
 */
package com.quasavex.assistant.friend.module

import android.annotation.SuppressLint
import android.content.Context
import app.http.client.task.BaseCallback
import app.network.util.NetworkUtils2
import app.core2.TestModeManager
import app.data.json.ApiClient
import app.support.react.utils.normalizeNumbers
import app.support.react.utils.resolveError
import app.support.react.utils.resolveSuccess
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import com.quasavex.assistantphone.base.utils.TTNetUtils

/**
 * 网络通用能力
 */
class RNNetworkModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), LifecycleEventListener, TurboModule {

    init {
        reactContext.addLifecycleEventListener(this)
    }

    /**
     * Returning true makes React Native call getConstants; the map is static and built only once,
     * on first access to the companion.
     */
    override fun hasConstants() = true
    override fun getConstants(): Map<String, Any> = moduleConstants

    override fun getName(): String {
        // The JS-visible name differs from the class name, so JavaScript must use
        // PicoNetworkModule.
        return "PicoNetworkModule"
    }

    /**
     * 检查网络是否可用
     * @param promise 返回是否可用，Boolean对象
     */
    @SuppressLint("MissingPermission")
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun networkIsAvailable(promise: Promise) {
        // The check runs on the bridge call thread and resolves at once with a Boolean.
        resolveSuccess(promise, NetworkUtils2.isNetworkAvailable(reactApplicationContext))
    }

    /**
     * 通用网络请求能力
     * @param url 请求路径
     * @param method 请求方法
     * @param body 请求体
     * @param options 额外参数
     * @param promise 返回数据
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun fetch(url: String, method: String, body: ReadableMap?, options: ReadableMap?, promise: Promise) {
        Logger.i(TAG, "fetch:$url $method $body $options")
        // The comparison is case-sensitive, so "post" or "Get" falls through to the unsupported
        // branch and rejects with -1.
        if (method == "POST") {
            // 只支持GET/POST
            val tempMap = options?.toHashMap()
            // Headers are read from options under the key "map"; if that entry is missing or is
            // not a HashMap, the safe cast gives null and the request goes out without custom
            // headers.
            val params = tempMap?.get("map")
            @Suppress("UNCHECKED_CAST") val headers = (params as? HashMap<String, String>)
            // Each body value passes through normalizeNumbers into a new map; if any conversion
            // throws, the unconverted toHashMap result is serialized instead, and a null body
            // leaves readableMap null when it reaches ApiClient.toJson.
            val readableMap = body?.toHashMap()?.let {
                val resultMap = HashMap<String, Any?>()
                try {
                    it.map {
                        val value = it.value
                        resultMap.put(it.key, value.normalizeNumbers())
                    }
                    resultMap
                } catch (e: Exception) {
                    // 转换失败时使用原始数据
                    Logger.d("ReadableMapExt", "map convert error:$e")
                    it
                }
            }
            val jsonBody = ApiClient.toJson(readableMap)
            Logger.d(TAG, "jsonBody:$jsonBody")
            // Each callback settles the promise once: onFailure rejects with -1 and the exception
            // text, and onResponse hands the response to callBackData.
            TTNetUtils.post(true, url, null, headers, jsonBody).enqueue(object : BaseCallback() {
                override fun onFailure(call: Call<String>?, e: Throwable?) {
                    Logger.e(TAG, "post onFailure:$e")
                    super.onFailure(call, e)
                    resolveError(promise, UNKOWN_CODE, "post onFailure:$e")
                }

                override fun onResponse(call: Call<String>?, ssResponse: SsResponse<String>?) {
                    super.onResponse(call, ssResponse)
                    callBackData(ssResponse, promise, "POST")
                }
            })
        } else if (method == "GET") {
            // GET sends no headers and no body, so the body and options arguments are ignored for
            // this method.
            TTNetUtils.get(true, url, null, null, null).enqueue(object : BaseCallback() {
                override fun onFailure(call: Call<String>?, e: Throwable?) {
                    super.onFailure(call, e)
                    Logger.e(TAG, "get onFailure:$e")
                    resolveError(promise, UNKOWN_CODE, "get onFailure:$e")
                }

                override fun onResponse(call: Call<String>?, ssResponse: SsResponse<String>?) {
                    super.onResponse(call, ssResponse)
                    callBackData(ssResponse, promise, "GET")
                }
            })
        } else {
            resolveError(promise, UNKOWN_CODE, "not support method.")
        }
    }

    /**
     * A successful response resolves with the raw body string, not parsed JSON; an unsuccessful
     * one rejects with its status code and the body as the message, so a failed response with code
     * 404 rejects with 404.
     */
    private fun callBackData(ssResponse: SsResponse<String>?, promise: Promise, method: String) {
        // The try block also covers body() and resolve, so an exception while reading the response
        // still rejects, with -1.
        try {
            Logger.i(TAG, "$method callBackData:${ssResponse?.body()}")
            if (ssResponse != null) {
                if (ssResponse.isSuccessful) {
                    promise.resolve(ssResponse.body())
                } else {
                    resolveError(promise, ssResponse.code(), ssResponse.body())
                }
            } else {
                resolveError(promise, UNKOWN_CODE, "response is null.")
            }
        } catch (e: Exception) {
            Logger.e(TAG, "callBackData error:$e")
            resolveError(promise, UNKOWN_CODE, "callBackData error:$e")
        }
    }

    override fun onHostResume() {
        Logger.i(TAG, "onHostResume")
    }

    override fun onHostPause() {
        Logger.i(TAG, "onHostPause")
    }

    override fun onHostDestroy() {
        Logger.i(TAG, "onHostDestroy")
        // This removal matches the registration in init.
        reactApplicationContext.removeLifecycleEventListener(this)
    }

    companion object {
        private const val TAG = "PicoNetworkModule"
        private const val UNKOWN_CODE = -1

        private val moduleConstants: Map<String, Any>
        init {
            // The boe flag is checked first, so if both flags are true the env is "boe"; if
            // neither is true it is "prod".
            val networkEnv = when {
                TestModeManager.updateBoeFlag() -> "boe"
                TestModeManager.updatePpeFlag() -> "ppe"
                else -> "prod"
            }
            // Preferences are read only when the cached env is empty, and the result is written
            // back into TestModeManager so later readers see it; a null application, or a missing
            // stored key, gives the default run mode.
            if (TestModeManager.cachedRunModeEnv.isEmpty()) {
                val content = TestModeManager.application?.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE)
                TestModeManager.cachedRunModeEnv =
                    content?.getString("key_run_mode_env", TestModeManager.defaultRunMode) ?: TestModeManager.defaultRunMode
            }
            // Because this block runs once, later changes to cachedRunModeEnv do not appear in the
            // x-tt-env constant.
            moduleConstants = mapOf(
                "networkEnv" to networkEnv,
                "x-tt-env" to TestModeManager.cachedRunModeEnv
            )
        }
    }
}
