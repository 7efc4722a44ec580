/*
 * Receives proxied calls and forwards a result map to an IH5PayCallback as a code and message.
 */
package app.pay.util

import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * 支付回调处理器
 * 将结果 Map 中的 resultCode 转换为回调状态码（"0" -> 0，"1" -> 4，其余 -> 2）
 */
class PayCallbackHandler(private val callback: IH5PayCallback?) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>): Any? {
        try {
            // Every proxied method is handled alike: a first argument that is not the map throws,
            // which is swallowed, and the callback is skipped.
            @Suppress("UNCHECKED_CAST")
            val resultMap = args[0] as Map<String, String>
            val resultCode = resultMap["resultCode"]
            val errorMsg = resultMap["errorMsg"] ?: ""
            // A missing resultCode falls into the else branch, giving 2.
            val resultCodeInt = when (resultCode) {
                "0" -> 0
                "1" -> 4
                else -> 2
            }
            callback?.onResult(resultCodeInt, errorMsg)
        } catch (e: Exception) {
        }
        return null
    }
}
