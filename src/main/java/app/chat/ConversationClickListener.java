/*
 * Click handler that logs every conversation the IM model holds, fetched synchronously on the
 * clicking thread, then asks the conversation service for the conversation with a fixed account id
 * and hands the result to an AudioSender built around the fragment.
 */
package app.chat;

import android.view.View;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.assistant.FriendTestFragment;
import com.quasavex.assistant.im.service.IConversationService;

/**
 * 创建会话
 */
public final class ConversationClickListener implements View.OnClickListener {
    public final FriendTestFragment fragment;

    public ConversationClickListener(FriendTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FriendTestFragment fragment = this.fragment;
        Logger.i("FriendFragment", String.valueOf(ConversationListModel.inst().getAllConversationSync()));
        ServiceManager.getService(IConversationService.class).getConversationByAccountId("3333333333333333", new AudioSender(fragment));
    }
}
