/*
 * Click handler that reads the message list of a fixed conversation, picks the first audio-type
 * message in iteration order, and asks the message service to play it, reporting through a
 * PlaybackToastListener tied to the fragment. Nothing is played when the list is null or holds no
 * audio message.
 */
package app.chat;

import android.view.View;

import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageType;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.assistant.FriendTestFragment;
import com.quasavex.assistant.im.service.IMessageService;

import java.util.Iterator;

/**
 * 播放音频点击事件
 */
public final class PlayAudioClickListener implements View.OnClickListener {

    public final FriendTestFragment fragment;

    public PlayAudioClickListener(FriendTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FriendTestFragment fragment = this.fragment;
        Message audioMessage = null;
        Object found = null;
        Iterable allMessageList = ServiceManager.getService(IMessageService.class).getAllMessageList("0:1:1111111111111111:2222222222222222");
        if (allMessageList != null) {
            Iterator iterator = allMessageList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                // Each element is cast to Message, so a non-Message element throws
                // ClassCastException; the search stops at the first audio match.
                if (((Message) next).getMsgType() == MessageType.MESSAGE_TYPE_AUDIO.getValue()) {
                    found = next;
                    break;
                }
            }
            audioMessage = (Message) found;
        }
        if (audioMessage != null) {
            IMessageService iMessageService = ServiceManager.getService(IMessageService.class);
            String uuid = audioMessage.getUuid();
            iMessageService.playAudioMessage("0:1:1111111111111111:2222222222222222", uuid, new PlaybackToastListener(fragment));
        }
    }
}
