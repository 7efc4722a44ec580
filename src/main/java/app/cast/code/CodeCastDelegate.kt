/*
 * Drives entry of a screen-cast code and the wait for the room to answer. The constructor hooks
 * the code input's completion and text-change listeners to this delegate, and onCodeChanged passes
 * codes on to the host. A RoomEventListener, kept in entry, hears joins, leaves and confirm
 * messages from RtcRoomManager. On any outcome it clears the host's loading state and reports
 * through reportCodeResult. A main-thread handler runs a 10-second failure timer while a join is
 * unconfirmed.
 */
package app.cast.code

import android.os.Handler
import android.os.Looper
import app.download.callback.AbstractTaggedCallback
import app.rtc.cast.RtcRoomManager
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo
import com.quasavex.assistantphone.connect.widget.CodeInputLayout
import com.blankj.utilcode.util.KeyboardUtils
import java.lang.ref.WeakReference
import org.json.JSONObject
import screencast.report.event.EventTracker

class CodeCastDelegate(
    @JvmField val host: CastHostPage,
    @JvmField val inputLayout: CodeInputLayout,
    val useCase: CodeCastConfig,
) {
    /**
     * Cached room listener; EntryFactory fills it on first use and returns it afterwards.
     */
    @JvmField var entry: RoomEventListener? = null
    /**
     * Cleared when a new code arrives and when the remote user leaves.
     */
    var casting: Boolean = false

    /**
     * Focus is cleared before the listeners are attached, and both listeners get this delegate as
     * their owner.
     */
    init {
        with(inputLayout) {
            clearFocus()
            setOnCodeCompleteListener(CodeInputWatcher(this@CodeCastDelegate))
            setAfterTextChangeListener(CodeInputCallback(this@CodeCastDelegate))
        }
    }

    /**
     * For a non-empty code, shows the keyboard, resets casting and clears the input. The host gets
     * the code in every case, including an empty one.
     */
    fun onCodeChanged(code: String) {
        if (code.isNotEmpty()) {
            KeyboardUtils.showSoftInput(inputLayout)
            casting = false
            inputLayout.clear()
        }
        host.onCodeEntered(code)
    }

    /**
     * The roomId goes to AbstractTaggedCallback and is read back as tag, which is what onRoomReady
     * and the logs receive. The host is held weakly, so each host call is skipped once the page is
     * gone.
     */
    inner class RoomEventListener(
        val hostRef: WeakReference<CastHostPage>,
        roomId: String
    ) : AbstractTaggedCallback(roomId), RtcRoomManager.RoomMessageListener {

        /**
         * Bound to the main looper, so the delayed failure task runs on the UI thread.
         */
        val handler = Handler(Looper.getMainLooper())

        override fun onUserJoined(userId: String?, info: ExtraInfo) {
            Logger.d("CastDelegate", "onUserJoined uid $userId  roomId = $tag extraInfo $info")
            val currentId = ServiceManager.getService(IServiceLogin::class.java).userId
            // Success when info carries no _autoUpdateVersion or the joined user is the logged-in
            // user. Otherwise each such join resets the timer, so failure fires 10000 ms after the
            // last one.
            if (info._autoUpdateVersion == null || currentId == userId) {
                cancelPendingCallbacks()
                RtcRoomManager.getInstance().simpleListeners.remove(this)
                hostRef.get()?.setLoading(false)
                hostRef.get()?.onRoomReady(tag)
                reportCodeResult(this@CodeCastDelegate, "success")
            } else {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(CastFailureTask(this, this@CodeCastDelegate), 10000L)
            }
        }

        /**
         * Ends the wait: cancels the timer, unregisters from message listeners, stops loading and
         * resets casting.
         */
        override fun onUserLeave(userId: String?, reason: Int) {
            Logger.d("CastDelegate", "onUserLeave $userId")
            cancelPendingCallbacks()
            RtcRoomManager.getInstance().messageListeners.remove(this)
            hostRef.get()?.setLoading(false)
            // The denial toast and the report, which uses the toast text as its result, happen
            // only if a context and resources are available.
            ServiceManager.getService(AppCommonContext::class.java).context
                ?.resources?.getString(R.string.casting_denied_toast)
                ?.let {
                    hostRef.get()?.showToast(it)
                    reportCodeResult(this@CodeCastDelegate, it)
                }
            casting = false
        }

        /**
         * Only messages that carry code_cast_confirm end the wait. Other JSON is ignored.
         */
        override fun onRoomMessage(userId: String?, message: String?) {
            if (message == null) return
            val json = JSONObject(message)
            if (json.has("code_cast_confirm")) {
                hostRef.get()?.setLoading(false)
                cancelPendingCallbacks()
                RtcRoomManager.getInstance().messageListeners.remove(this)
                // Only a true value opens the room and reports success. A false value ends loading
                // without a toast or report.
                if (json.optBoolean("code_cast_confirm", false)) {
                    hostRef.get()?.onRoomReady(tag)
                    reportCodeResult(this@CodeCastDelegate, "success")
                }
            }
        }

        /**
         * Removes every pending callback and message, and runCatching swallows any exception from
         * that removal.
         */
        fun cancelPendingCallbacks() {
            runCatching {
                handler.removeCallbacksAndMessages(null)
            }
        }
    }

    companion object {
        @JvmStatic
        fun reportCodeResult(owner: CodeCastDelegate, result: String) {
            EventTracker.instance.trackEvent(
                "input_screencast_code_result",
                mapOf(
                    "is_online" to if (owner.host.isOnline()) 1 else 0,
                    "result" to result,
                )
            )
        }
    }
}
