package app.forum.admin

import app.forum.callbacks.ReplyClickListener
import app.forum.callbacks.ReplyCollectClickListener
import app.forum.callbacks.ReplyLikeClickListener
import com.quasavex.assistant.forum.ui.ReplyBaseActivity

/**
 * Joins a post page's bottom bar to the page: writing a comment, liking and collecting the post.
 */
class CommentHost(page: ReplyBaseActivity, host: ReplyBaseActivity) {
    init {
        host.getContentActionBar()?.apply {
            setWriteCommentsListener(ReplyClickListener(page))
            setGoodListener(ReplyLikeClickListener(page))
            setCollectListener(ReplyCollectClickListener(page))
        }
    }
}
