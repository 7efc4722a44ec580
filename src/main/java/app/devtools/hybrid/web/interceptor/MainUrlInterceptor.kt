package app.devtools.hybrid.web.interceptor

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.lynx.hybrid.webkit.MainUrlInterceptor as KitMainUrlInterceptor

/**
 * Sees each main url a web page loads, in the log; the url loads as it is.
 */
class MainUrlInterceptor : KitMainUrlInterceptor {
    override fun intercept(url: String): String {
        Logger.d("MainUrlInterceptor", "load main url: $url")
        return url
    }
}
