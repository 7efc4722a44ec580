/*
 * Shows a short toast when playback starts and when it ends; the ids passed in are unused.
 */
package app.chat

import android.widget.Toast
import app.chat.listener.StringPairListener
import com.quasavex.assistant.FriendTestFragment

class PlaybackToastListener(
    private val fragment: FriendTestFragment
) : StringPairListener {

    override fun onFirstEvent(conversationId: String, msgUuid: String) {
        // Throws if the fragment is detached.
        Toast.makeText(fragment.requireContext(), "开始播放", Toast.LENGTH_SHORT).show()
    }

    override fun onSecondEvent(conversationId: String, msgUuid: String) {
        Toast.makeText(fragment.requireContext(), "结束播放", Toast.LENGTH_SHORT).show()
    }


}
