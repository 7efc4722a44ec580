/*
 * Adapts the settings library's logging interface to Logger, passing tag, message and throwable
 * through unchanged for each level; debug mode follows the running application's isDebug result.
 */
package app.settings2

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.utils.isDebug
import com.bytedance.news.common.settings.api.SettingsLogService

// 业务方实现日志对应的接口类
class SettingsLogImpl : SettingsLogService {
    override fun debug(): Boolean {
        return LaunchApplication.sApplication.isDebug()
    }

    override fun d(tag: String?, msg: String?) {
        Logger.d(tag, msg)
    }

    override fun e(tag: String?, msg: String?) {
        Logger.e(tag, msg)
    }

    override fun w(tag: String?, msg: String?) {
        Logger.w(tag, msg)
    }

    override fun e(tag: String?, msg: String?, tr: Throwable?) {
        Logger.e(tag, msg, tr)
    }

    override fun w(tag: String?, msg: String?, tr: Throwable?) {
        Logger.w(tag, msg, tr)
    }

    /**
     * A call with only a throwable becomes a three-argument Logger call with an empty message, so
     * the error and its stack still get logged.
     */
    override fun e(tag: String?, tr: Throwable?) {
        Logger.e(tag, "", tr)
    }

    override fun w(tag: String?, tr: Throwable?) {
        Logger.w(tag, "", tr)
    }

}
