/*
 * When the app goes to the background, looks up the app context through ServiceManager and writes
 * every cached item to the database.
 */
package app.phone.gallery.cache

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext

/**
 * 调用进入后台时触发
 */
class OnAppBackgroundTask {
    suspend fun execute() {
        val appCommonContext = ServiceManager.getService<AppCommonContext>(AppCommonContext::class.java)
        val context = appCommonContext?.context
        // With no service or context registered, it only logs and returns, so nothing is saved.
        if (appCommonContext == null || context == null) {
            Logger.e("AppStateHolderForConnect", "onAppBackground AppCommonContext or context is null")
            return
        }
        DeviceCacheHelper.saveAllCacheToDatabase(context)
    }
}
