/*
 * One main-looper Handler, created lazily without locking on first use.
 */
package drawable.painter

import android.os.Handler
import android.os.Looper

// 主线程 Handler，首次使用时创建
val mainHandler by lazy(LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
}
