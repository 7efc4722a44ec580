/*
 * Handles the "app.encryptString" bridge call. It encrypts the caller's rawString through the push
 * service found in the service registry and answers with an encryptedString field. It fails with
 * code 0 when there is no host context or no push service, or when anything in the encryption step
 * throws. Encryption runs in a coroutine on the process lifecycle scope, so the callback is
 * answered after handle has already returned.
 */
package app.bridge.method

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.push.IPushService
import kotlinx.coroutines.launch

class EncryptStringMethod : XCoreBridgeMethod() {

    override val name: String get() = "app.encryptString"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d(TAG, "handle.encryptString")
        val context = provideContext(Context::class.java)

        // Without a host context the call fails at once with code 0, before any service lookup.
        if (context == null) {
            onFailure(callback, 0)
            return
        }

        // 获取加密接口
        val iPushService = ServiceManager.getService(IPushService::class.java)
        if (iPushService == null) {
            Logger.w(TAG, "handle. IPushService is null")
            onFailure(callback, 0)
        } else {
            // 调用加密接口
            val scope = ProcessLifecycleOwner.get().lifecycleScope
            // The coroutine belongs to the whole process, not to the calling page, so it is not
            // cancelled when that page closes.
            scope.launch {
                try {
                    // Any throwable from reading rawString or from encryptStr lands in the catch
                    // below, is logged, and becomes a failure with code 0.
                    val resultEncryptString = iPushService.encryptStr(params.get("rawString").asString())
                    onSuccess(
                        callback,
                        mapOf(
                            Pair("encryptedString", resultEncryptString),
                        )
                    )
                } catch (e: Throwable) {
                    Logger.w(TAG, "handle: ${e.message}")
                    onFailure(callback, 0)
                }
            }
        }
    }

    companion object {
        /**
         * Log tag shared by the debug line on entry and the warning lines on failure.
         */
        const val TAG = "XEncryptString"
    }

}
