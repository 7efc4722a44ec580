package app.rn.router

import app.friend.tracker.ClickLocalPushCoroutine

/**
 * The RN routes' forum business service: a local push click is reported as the friend tracker's click event.
 */
class ForumRnBizServiceProvider private constructor() {
    class Response(val isSuccess: Boolean, val code: Int, val message: String)

    suspend fun clickOnLocalPush(categoryName: String?, pushId: String?, userId: String): Response = try {
        ClickLocalPushCoroutine(categoryName.orEmpty(), pushId.orEmpty(), userId)()
        Response(true, 0, "")
    } catch (e: Exception) {
        Response(false, -1, e.message.orEmpty())
    }

    companion object {
        private val instance = ForumRnBizServiceProvider()

        fun get(): ForumRnBizServiceProvider = instance
    }
}
