package app.init

import app.core2.TestModeManager
import app.network2.ApiDefine
import app.network2.ApiRegistry
import com.quasavex.assistant.friend.network.FriendApiService
import com.quasavex.assistantphone.api.ShareApiService
import com.quasavex.assistantphone.pages.activities.api.ActivitiesApiService
import com.quasavex.bytedance.store.api.StoreApiService
import com.quasavex.uploader.api.ForumUploaderApi

/**
 * The app's API services and the host each is reached at, registered at the start so the services
 * can be made from their definitions.
 */
object ApiRegistrations {
    private const val API_HOST = "https://api.vendor.example"
    private const val API_HOST_STAGING = "https://api-staging.vendor.example"

    /** The API host for the current run mode (staging under BOE), or the local server when one is set. */
    @JvmStatic
    fun apiHost(): String = TestModeManager.serverFor(if (TestModeManager.updateBoeFlag()) API_HOST_STAGING else API_HOST)

    @JvmStatic
    fun registerAll() {
        val host = apiHost()
        for (service in listOf(StoreApiService::class.java, ShareApiService::class.java, ActivitiesApiService::class.java,
            FriendApiService::class.java, ForumUploaderApi::class.java)) {
            ApiRegistry.registry[service] = ApiDefine(service, host)
        }
    }
}
