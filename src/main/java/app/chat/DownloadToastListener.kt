/*
 * Shows a short toast for each of three download events: start, success and failure. The
 * conversation and message ids are ignored.
 */
package app.chat

import android.widget.Toast
import app.chat.listener.StringTripleListener
import com.quasavex.assistant.FriendTestFragment

class DownloadToastListener(
    private val fragment: FriendTestFragment
) : StringTripleListener {

    override fun onFirstEvent(conversationId: String, msgUuid: String) {
        // requireContext throws if the fragment is detached when an event arrives.
        Toast.makeText(fragment.requireContext(), "开始下载", Toast.LENGTH_SHORT).show()
    }

    override fun onSecondEvent(conversationId: String, msgUuid: String) {
        Toast.makeText(fragment.requireContext(), "下载成功", Toast.LENGTH_SHORT).show()
    }

    override fun onThirdEvent(conversationId: String, msgUuid: String) {
        Toast.makeText(fragment.requireContext(), "下载失败", Toast.LENGTH_SHORT).show()
    }
}
