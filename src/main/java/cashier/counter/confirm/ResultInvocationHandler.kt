/*
 * Acts as a reflective proxy handler that reads a string map from the first argument and hides the
 * fragment's loading. It goes to the complete page only when resultCode is "0". Any exception is
 * swallowed and null is always returned.
 */
package cashier.counter.confirm

import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class ResultInvocationHandler(val fragment: CJPayConfirmFragment): InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        try {
            val map = args!![0] as Map<String, String>
            fragment.hideLoading()
            val resultCode = map["resultCode"] ?: ""
            val errorMsg = map["errorMsg"]
            val extraParams = map["extraParams"]
            if (resultCode == "0") {
                fragment.callback?.gotoCompleteFragment()
            }
        } catch (ex: Exception) {
        }
        return null
    }
}
