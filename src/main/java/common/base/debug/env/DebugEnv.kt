package common.base.debug.env

import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.utils.isDebug

/**
 * Whether the app runs as a debuggable build.
 */
object DebugEnv {
    @JvmStatic
    fun isDebug(): Boolean = LaunchApplication.sApplication?.isDebug() ?: false
}
