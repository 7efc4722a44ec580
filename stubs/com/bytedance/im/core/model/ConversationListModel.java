// Stand-in for the IM SDK's conversation list: the signed-in user's conversations in memory (from the
// snapshot, then the database), kept current by the send and receive paths; it also creates conversations.
package com.bytedance.im.core.model;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.link.handler.CreateConversationV2Handler;
import com.bytedance.im.core.internal.link.handler.DeleteConversationHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.CommonUtil;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.SnapshotHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationListModel {
    private static final String TAG = "ConversationListModel";
    private static final ConversationListModel sInstance = new ConversationListModel();

    private final Map<String, Conversation> mConversations = new ConcurrentHashMap<>();
    private final List<IConversationListObserver> mObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static ConversationListModel inst() {
        return sInstance;
    }

    /** Shows the last snapshot at once, then replaces it with the database's conversations. */
    public void loadLocal() {
        List<Conversation> snapshot = SnapshotHelper.inst().readSnapshot();
        if (snapshot != null) {
            for (Conversation c : snapshot) {
                mConversations.put(c.getConversationId(), c);
            }
        }
        Task.execute(new ITaskRunnable<List<Conversation>>() {
            @Override
            public List<Conversation> onRun() {
                List<Conversation> list = new ArrayList<>();
                for (int inbox : CommonUtil.getInboxes()) {
                    list.addAll(IMConversationDao.getAllConversation(inbox));
                }
                return list;
            }
        }, new ITaskCallback<List<Conversation>>() {
            @Override
            public void onCallback(List<Conversation> list) {
                if (list != null) {
                    onUpdateConversation(0, list.toArray(new Conversation[0]));
                }
            }
        });
    }

    public void reset() {
        mConversations.clear();
        notifyChanged();
    }

    public void addObserver(IConversationListObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeObserver(IConversationListObserver observer) {
        mObservers.remove(observer);
    }

    private void notifyChanged() {
        for (IConversationListObserver observer : mObservers) {
            observer.onConversationListChanged();
        }
    }

    public Conversation getConversation(String conversationId) {
        return conversationId == null ? null : mConversations.get(conversationId);
    }

    /** From memory, else the database; null when neither has it. */
    public void getConversation(final String conversationId, final IRequestListener<Conversation> listener) {
        Conversation cached = getConversation(conversationId);
        if (cached != null) {
            listener.onSuccess(cached);
            return;
        }
        Task.execute(new ITaskRunnable<Conversation>() {
            @Override
            public Conversation onRun() {
                return IMConversationDao.getConversation(conversationId);
            }
        }, new ITaskCallback<Conversation>() {
            @Override
            public void onCallback(Conversation stored) {
                if (stored != null) {
                    putConversation(stored);
                    listener.onSuccess(stored);
                } else {
                    listener.onSuccess(null);
                }
            }
        });
    }

    /** Conversations the host may show, most recently updated first. */
    public List<Conversation> getAllConversationSync() {
        List<Conversation> list = getAllConversationSyncNoSort();
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getUpdatedTime(), a.getUpdatedTime());
            }
        });
        return list;
    }

    public List<Conversation> getAllConversationSyncNoSort() {
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : mConversations.values()) {
            if (!c.isPreview() && IMClient.inst().getBridge().canShowConversation(c)) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Opens a conversation with the given participants (besides the signed-in user) through the server;
     * the listener gets the stored conversation.
     */
    public void createConversation(int inboxType, int conversationType, List<Long> participants,
                                   Map<String, String> bizExt, IRequestListener<Conversation> listener) {
        new CreateConversationV2Handler(listener).create(inboxType, conversationType, participants, bizExt);
    }

    public void deleteConversation(String conversationId, IRequestListener<String> listener) {
        Conversation conversation = getConversation(conversationId);
        if (conversation == null) {
            listener.onFailure(IMError.from(RequestItem.buildError(-1017)));
            return;
        }
        new DeleteConversationHandler(listener).doDeleteReq(conversation);
    }

    /** Puts a conversation read from the database into the list, without notice. */
    public void putConversation(Conversation conversation) {
        if (conversation != null && conversation.getConversationId() != null) {
            mConversations.put(conversation.getConversationId(), conversation);
        }
    }

    public void onUpdateConversation(Conversation conversation, int reason) {
        onUpdateConversation(reason, new Conversation[]{conversation});
    }

    public void onUpdateConversation(int reason, Conversation[] conversations) {
        onUpdateConversation(false, reason, conversations);
    }

    /** Takes the updated conversations into the list and writes a new snapshot of it. */
    public void onUpdateConversation(boolean fromInfoList, int reason, Conversation[] conversations) {
        if (conversations == null) {
            return;
        }
        for (Conversation c : conversations) {
            putConversation(c);
        }
        IMLog.d(TAG, "update " + conversations.length + " conversations, reason " + reason);
        SnapshotHelper.inst().writeSnapshot();
        notifyChanged();
    }

    public void onDeleteConversation(Conversation conversation) {
        if (conversation != null) {
            mConversations.remove(conversation.getConversationId());
            SnapshotHelper.inst().writeSnapshot();
            notifyChanged();
        }
    }

    public void onLoadMember(String conversationId, List<Member> members) {
        Conversation c = getConversation(conversationId);
        if (c != null && members != null) {
            c.setMembers(members);
            List<Long> ids = new ArrayList<>();
            for (Member m : members) {
                ids.add(m.getUid());
            }
            c.setMemberIds(ids);
        }
    }

    public void onAddMembers(List<Member> members) {
        for (Member m : members) {
            Conversation c = getConversation(m.getConversationId());
            if (c != null && !c.getMemberIds().contains(m.getUid())) {
                c.getMemberIds().add(m.getUid());
            }
        }
    }

    public void onRemoveMembers(List<Member> members) {
        for (Member m : members) {
            Conversation c = getConversation(m.getConversationId());
            if (c != null) {
                c.getMemberIds().remove(Long.valueOf(m.getUid()));
            }
        }
    }

    public void onUpdateMembers(List<Member> members) {
        for (Member m : members) {
            Conversation c = getConversation(m.getConversationId());
            if (c != null && c.getMember() != null && c.getMember().getUid() == m.getUid()) {
                c.setMember(m);
            }
        }
    }
}
