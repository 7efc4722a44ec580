/*
 * Click handler that reads the message list of a fixed conversation, picks the first audio-type
 * message in iteration order, and asks the message service to download its audio file, reporting
 * through a DownloadToastListener tied to the fragment. Nothing happens when the list is null or
 * holds no audio message.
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
 * 下载音频点击事件
 */
public final class DownloadAudioClickListener implements View.OnClickListener {

    public final FriendTestFragment fragment;

    public DownloadAudioClickListener(FriendTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FriendTestFragment fragment = this.fragment;
        Message message = null;
        Object obj = null;
        Iterable allMessageList = ServiceManager.getService(IMessageService.class).getAllMessageList("0:1:1111111111111111:2222222222222222");
        if (allMessageList != null) {
            Iterator iterator = allMessageList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                // Each element is cast to Message, so a list holding anything else throws
                // ClassCastException here; the loop stops at the first audio match.
                if (((Message) next).getMsgType() == MessageType.MESSAGE_TYPE_AUDIO.getValue()) {
                    obj = next;
                    break;
                }
            }
            message = (Message) obj;
        }
        if (message != null) {
            IMessageService iMessageService = ServiceManager.getService(IMessageService.class);
            String uuid = message.getUuid();
            iMessageService.downloadAudioFile("0:1:1111111111111111:2222222222222222", uuid, new DownloadToastListener(fragment));
        }
    }
}
