package app.forum.admin

import app.core2.UserSession
import app.util.common.helper.AsyncTaskRunner
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.store.IPicoStoreService
import kotlinx.coroutines.runBlocking

/**
 * One pass of the foreground store refresh: a logged-in user's store settings are fetched again.
 */
class StoreRefreshTask(val controller: StoreRefreshController) : AsyncTaskRunner.AsyncTaskBase<Unit>() {
    override fun doInBackground() {
        if (UserSession.isUserLogin()) {
            runBlocking { ServiceManager.getService(IPicoStoreService::class.java).fetchStoreSettingsData() }
        }
    }
}
