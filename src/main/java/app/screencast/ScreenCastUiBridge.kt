/*
 * Implements CastHostPage on top of a weakly held ScreenCastActivity. Cast code can ask whether a
 * device is online, post the room code or error messages to the UI thread, toggle the global
 * loading toast and set the title text. Once the activity has been collected, every call does
 * nothing, and isOnline returns false.
 */
package app.screencast

import android.text.TextUtils
import android.view.View
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import app.cast.code.CastHostPage
import app.connect.ScreenCastCodeRunnable
import app.connect.ScreenCastErrorRunnable
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity
import java.lang.ref.WeakReference

/**
 * 将 ScreenCastActivity 的具体实现转换为外部可调用的外部接口 实现对页面的依赖
 */
class ScreenCastUiBridge(private val activityRef: WeakReference<ScreenCastActivity>) : CastHostPage {


    override fun isOnline(): Boolean {
        return activity?.hasOnlineDevice() == true
    }

    override fun onRoomReady(roomId: String) {
        activity?.let { it.runOnUiThread(ScreenCastCodeRunnable(it, roomId)) }
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            activity?.let { GlobalUIManager.showLoading(Loading.Style.Toast) }
        } else {
            activity?.let { GlobalUIManager.hideLoading() }
        }
    }

    override fun showToast(message: String) {
        activity?.let { it.runOnUiThread(ScreenCastErrorRunnable(it, message)) }
    }

    override fun onCodeEntered(msg: String) {
        val screenCastActivity = activity ?: return
        screenCastActivity.binding?.run {
            // An empty msg hides the title but keeps its layout space.
            titleText.visibility =
                if (TextUtils.isEmpty(msg)) View.INVISIBLE else View.VISIBLE
            screenCastActivity.binding.titleText.text = msg
        }

    }

    /**
     * The activity is read again on each access, so it can become null between two calls.
     */
    val activity: ScreenCastActivity?
        get() = activityRef.get()
}
