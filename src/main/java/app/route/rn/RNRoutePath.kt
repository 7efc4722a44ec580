/*
 * Builds route uris for the rnview_page authority and opens schemas through one shared uri
 * service, which is fetched once and reused by goHome and HandleSchemaCallback.
 * getMessageListUriSuspend turns the callback-based conversation lookup into a coroutine. It wraps
 * the continuation in ResumeUriCallback, and MessageListRouteCallback feeds the finished uri into
 * that wrapper.
 */
package app.route.rn

import android.content.Context
import android.net.Uri
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.config.IPicoAppInfo
import com.bytedance.quasavex.apilayer.router.IUriService
import com.quasavex.assistant.im.service.IConversationService
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object RNRoutePath {

    val uriService = ServiceManager.getService(IUriService::class.java)

    /** Opens the main page's home tab. */
    fun goHome(context: Context) {
        uriService.handleSchema(context, "//assistant/main_page_home")
    }

    fun buildRnUri(routeName: String, params: Map<String, Any?>): String {
        val builder = Uri.Builder()
            .scheme("myapp${ServiceManager.getService(IPicoAppInfo::class.java).appId}")
            .authority("rnview_page")
            .appendQueryParameter("routeName", routeName)
        params.forEach { (key, value) ->
            builder.appendQueryParameter(key, value.toString())
        }
        return builder.toString()
    }

    suspend fun getMessageListUriSuspend(
        categoryName: String,
        sourcePage: String,
        accountId: String,
        pushId: String
    ): String {
        // Suspends until the conversation service invokes the callback; if it never does, the
        // caller waits until the coroutine is cancelled.
        return suspendCancellableCoroutine { continuation ->
            ServiceManager.getService(IConversationService::class.java).getOrCreateConversationByAccountId(
                accountId,
                MessageListRouteCallback(ResumeUriCallback(continuation), sourcePage, pushId, categoryName)
            )
        }
    }

    class ResumeUriCallback(private val continuation: CancellableContinuation<String>) : UriCallback {
        override fun onUri(uri: String) {
            continuation.resume(uri)
        }
    }

}
