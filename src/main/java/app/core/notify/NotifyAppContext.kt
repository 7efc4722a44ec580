package app.core.notify

import android.content.Context
import com.bytedance.mpaas.app.LaunchApplication
import com.quasavex.assistantphone.R

/** The context and small icon the app's notifications are built with: the running application's. */
object NotifyAppContext {
    @JvmStatic
    val sContext: Context
        get() = LaunchApplication.sApplication

    @JvmStatic
    val sIconId: Int
        get() = R.mipmap.ic_launcher
}
