/*
 * RxJava observer for a like or unlike request on one of the user's posts. On success it adjusts
 * the item's cached like count and like state, then redraws its row. The new count is derived from
 * MyPostAdapter.parseCount on the shown likeView, not from the response.
 */
package app.forum.listeners

import android.widget.TextView
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.GlobalUIManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter
import com.quasavex.assistantphone.base.bean.v2.MyPostResult
import com.quasavex.assistantphone.bean.forum.BaseBean
import io.reactivex.observers.DisposableObserver
import kotlin.math.max

class LikeUnlikeObserver(
    private val like: Boolean,
    private val adapter: MyPostAdapter,
    private val likeView: TextView,
    private val item: MyPostResult.DataBean,
    private val positionSelected: Int
) : DisposableObserver<Any>() {
    override fun onComplete() {
        dispose()
    }

    /**
     * An error shows its message as a toast and disposes the observer.
     */
    override fun onError(e: Throwable) {
        Logger.e(BaseQuickAdapter.TAG, e.message)
        GlobalUIManager.showToast(e.message, null, null)
        dispose()
    }

    override fun onNext(t: Any) {
        t as BaseBean<*>
        if (like) {
            if (t.isSuccess()) {
                val countText = MyPostAdapter.parseCount(adapter, likeView) + 1
                item
                    .interactStatus
                    ?.likeCount = countText.toLong()
                item
                    .interactStatus
                    ?.isLike = true
                adapter.notifyItemChanged(positionSelected)
            } else {
                // A failed like shows the server's error message, while a failed unlike shows
                // nothing.
                GlobalUIManager.showToast(t.errMsg, null, null)
            }
        } else {
            if (t.isSuccess()) {
                // Unliking never drops below zero: a shown count of 0 gives max(-1, 0) = 0.
                val countText = max(MyPostAdapter.parseCount(adapter, likeView) - 1, 0)
                item
                    .interactStatus
                    ?.likeCount = countText.toLong()

                item.interactStatus?.isLike = false

                adapter.notifyItemChanged(positionSelected)
            }
        }
    }
}
