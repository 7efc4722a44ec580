/*
 * Bridge handler registered as "app.saveVideo" that saves the video at the url parameter through
 * the storage service. It resolves a Context and its Activity, then calls saveVideo with a result
 * lambda. ErrorResult maps to a failure that carries the service's error text, and PathResult maps
 * to a success with an empty map. A missing context or a thrown exception also fails, with code 0.
 */
package app.bridge.method

import android.content.Context
import app.bridge.callback.Result2 as SaveResult
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.app.fundation.services.IPicoStorageService

/**
 * Android端桥接方法实现，用于保存视频
 */
class LynxBridgeMethod : XCoreBridgeMethod() {
    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val context = provideContext(Context::class.java)
        if (context == null) {
            onFailure(callback, DEFAULT_CODE)
            return
        }
        try {
            ServiceManager.getService(IPicoStorageService::class.java)
                .saveVideo(
                    XBridgeMethodHelper.getActivity(context),
                    params.getString("url")
                ) { result ->
                    when (result) {
                        is SaveResult.ErrorResult -> onFailure(callback, DEFAULT_CODE, result.error)
                        is SaveResult.PathResult -> onSuccess(callback, mutableMapOf())
                    }
                }
        } catch (exception: Exception) {
            // An exception from the service lookup or from starting the save becomes failure code
            // 0, with no message.
            onFailure(callback, DEFAULT_CODE)
        }
    }

    override val name: String get() = "app.saveVideo"

    companion object {
        /**
         * Code used on every failure path, including errors reported by the storage service.
         */
        private const val DEFAULT_CODE = 0
    }
}
