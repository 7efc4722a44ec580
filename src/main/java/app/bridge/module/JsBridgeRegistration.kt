package app.bridge.module

import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.quasavex.assistant.forum.ui.ReplyBaseActivity

/**
 * The JS bridge a post page's web content uses to act on its page: open the comment dialog, report
 * the post, change a post's status, and go full screen.
 */
class JsBridgeRegistration(private val page: ReplyBaseActivity) {

    /** Opens the comment dialog for a post (type 2) or a comment (21), addressed to [userName]. */
    @BridgeMethod(value = "content.comment", privilege = "protected", sync = "SYNC")
    fun comment(
        @BridgeParam(value = "replyType", required = false) replyType: Int,
        @BridgeParam(value = "userName", required = false) userName: String?,
        @BridgeParam(value = "itemType", required = true) itemType: Int,
        @BridgeParam(value = "itemId", required = true) itemId: String?
    ): BridgeResult {
        page.runOnUiThread { page.showCommentDialog(replyType, userName, itemType, itemId, null, null) }
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "content.report", privilege = "protected", sync = "SYNC")
    fun report(): BridgeResult {
        page.runOnUiThread { page.onReset() }
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "content.setStatus", privilege = "protected", sync = "SYNC")
    fun setStatus(
        @BridgeParam(value = "itemId", required = true) itemId: String,
        @BridgeParam(value = "status", required = true) status: Int
    ): BridgeResult {
        page.runOnUiThread { page.onSetStatus(itemId, status) }
        return BridgeResult.createSuccessResult()
    }

    @BridgeMethod(value = "content.fullscreen", privilege = "protected", sync = "SYNC")
    fun fullscreen(@BridgeParam(value = "fullscreen", required = true) fullscreen: Boolean): BridgeResult {
        page.runOnUiThread { page.onFullscreenChanged(fullscreen) }
        return BridgeResult.createSuccessResult()
    }
}
