/*
 * When the kit being set up uses WebKit init params, installs a new MainUrlInterceptor as its main
 * URL interceptor; init params of any other kind are left unchanged.
 */
package app.assistant.ui

import app.devtools.hybrid.web.interceptor.MainUrlInterceptor
import com.bytedance.hybrid.spark.api.AbsKitInitParamHandler
import com.bytedance.lynx.hybrid.IKitInitParam
import com.bytedance.lynx.hybrid.webkit.WebKitInitParams

class UrlInterceptorInitHandler : AbsKitInitParamHandler() {

    override fun invoke(kitInitParam: IKitInitParam) {
        if (kitInitParam is WebKitInitParams) {
            kitInitParam.mainUrlInterceptor = MainUrlInterceptor()
        }
    }

}
