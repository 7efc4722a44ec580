/*
 * Kit init-param handler that sets a new MainUrlInterceptor on WebKitInitParams; the safe cast
 * leaves any other IKitInitParam type untouched.
 */
package hybrid.fragment.helpers

import app.devtools.hybrid.web.interceptor.MainUrlInterceptor
import com.bytedance.hybrid.spark.api.AbsKitInitParamHandler
import com.bytedance.lynx.hybrid.IKitInitParam
import com.bytedance.lynx.hybrid.webkit.WebKitInitParams

class MainUrlInterceptorHandler : AbsKitInitParamHandler() {
    override fun invoke(param: IKitInitParam) {
        // 检查是否为 WebKit 类型
        (param as? WebKitInitParams)?.apply {
            // 设置主 URL 拦截器

            mainUrlInterceptor = MainUrlInterceptor()
        }
    }
}
