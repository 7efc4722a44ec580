package shared.mrc.feature.business.request

import app.cms.request.PageRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the CMS for the templates of one page through the app's [PageRequester]; [onLoaded] gets them all as an
 * ArrayList<CmsTemplate> on the main thread. The requester stops without a callback on a failed page, so
 * [onFailed] is not called.
 */
class CautionListRequest(
    private val onLoaded: (Any?) -> Unit,
    private val onFailed: ((Throwable) -> Unit)?
) {
    fun execute(scope: CoroutineScope, pageIdentity: String) {
        PageRequester(onLoaded).requestPage(scope, pageIdentity)
    }
}
