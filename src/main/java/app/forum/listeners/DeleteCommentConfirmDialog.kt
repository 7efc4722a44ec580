/*
 * Invoked with an activity when the user asks to delete one of their comments. It records a click
 * event and shows a confirm dialog; on confirmation it sends a delete request for the comment and
 * logs a delete event. A successful response removes the comment's row from the adapter, and any
 * failure shows a toast. Both tracking blocks fill the same fields from the comment and its root
 * item.
 */
package app.forum.listeners

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder
import com.quasavex.assistant.forum.databinding.ForumCommentsListItemBinding
import com.quasavex.assistant.forum.ui.fragment.MyCommentAdapter
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.base.bean.v2.DeleteCommentsParam
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult
import com.quasavex.assistantphone.bean.forum.BaseBean
import com.quasavex.assistat.tracker.TrackData
import app.alog.report.CommonUtils2
import app.media.util.ServiceFactory
import app.utils.subscribeWithCallbacks

class DeleteCommentConfirmDialog(
    private val adapter: MyCommentAdapter,
    private val item: MyCommentResult.DataBean,
    private val holder: ViewBindingViewHolder<ForumCommentsListItemBinding>
) : (FragmentActivity) -> Unit {
    @SuppressLint("CheckResult")
    override fun invoke(mContext: FragmentActivity) {
        val description = mContext.getString(
            R.string.forum_homepage_post_delete_popup_content
        )
        DialogHelper.showSimpleConfirmDialog(
            mContext, description
        ) {
            val comment = item.comment
            val commentId = comment?.commentId
            val deleteCommentsParam = DeleteCommentsParam()
            deleteCommentsParam.commentId = commentId
            // The delete is sent only after the user confirms. An errNo of 0 means success; any
            // other code, or a thrown error, shows the failure toast.
            val subscribe = ServiceFactory
                .getBbsService()
                .deleteComment(deleteCommentsParam)
            subscribe.subscribeWithCallbacks({
                    msg: BaseBean<*> ->
                if (msg.errNo == 0) {
                    // The holder may have been rebound or detached since the dialog opened, which
                    // gives -1 or a stale index, so the position is range-checked before the row
                    // is removed.
                    val adapterPosition = holder.adapterPosition
                    if (adapterPosition >= 0 && adapterPosition < this.adapter.itemCount) {
                        this.adapter.remove(adapterPosition)
                    }
                } else {
                    GlobalUIManager.showToast("删除失败")
                }
            }, {
                GlobalUIManager.showToast("删除失败")
            })
            // Logged right after the request is subscribed, before its result arrives. runCatching
            // keeps any tracking exception from escaping the confirm callback.
            runCatching {
                val trackData = TrackData()
                trackData.extras.putString("tab_name", "mine")
                trackData.extras.putString("category_name", "my_comment")
                trackData.setGroupTypePost()
                trackData.setGroupId(item.root?.itemId)
                trackData.setGroupTitle(item.root?.name)
                // A missing root or item type counts as 21. For example, itemType 21 gives isReply
                // true and uses the root id as the reply comment id, while any other value gives
                // false and no reply comment id.
                val isReply = (item.root?.itemType ?: 21L).toInt() == 21
                trackData.setReply(isReply)
                if ((item.root?.itemType ?: 21L).toInt() == 21) {
                    trackData.setReplyCommentId(item.root?.itemId)
                }
                trackData.setReplyUid(item.root?.userId)
                trackData.extras.putString("comment_id", item.comment?.commentId)
                CommonUtils2.trackEvent(
                    trackData,
                    "delete_comment"
                )
            }
        }
        // This click event is recorded once the dialog call returns, whether or not the user later
        // confirms.
        runCatching {
            val trackData = TrackData()
            trackData.extras.putString("tab_name", "mine")
            trackData.extras.putString("category_name", "my_comment")
            trackData.setGroupTypePost()
            trackData.setGroupId(item.root?.itemId)
            trackData.setGroupTitle(item.root?.name)
            val isReply = (item.root?.itemType ?: 21L).toInt() == 21
            trackData.setReply(isReply)
            if ((item.root?.itemType ?: 21L).toInt() == 21) {
                trackData.setReplyCommentId(item.root?.itemId)
            }
            trackData.setReplyUid(item.root?.userId)
            trackData.extras.putString("comment_id", item.comment?.commentId)
            CommonUtils2.trackEvent(
                trackData,
                "click_delete_comment"
            )
        }
    }
}
