// Stand-in for the IM SDK's message list of one conversation: loads pages from the database (through the
// FixMessageModel checks when enabled), takes in sent and received messages and tells its observer; its
// static methods store, send and update messages.
package com.bytedance.im.core.model;

import android.util.Pair;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.link.handler.SendMsgHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.MessageSortedList;
import com.bytedance.im.core.internal.utils.ObserverUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MessageModel extends FixMessageModel {
    private final boolean mEnableFix;
    private final MessageSortedList mList = new MessageSortedList();
    private volatile IMessageObserver mObserver;
    private volatile boolean mStopped;
    private ReceiveMsgExtra mExtra = new ReceiveMsgExtra();

    public MessageModel(String conversationId, boolean enableFix) {
        super(conversationId);
        mEnableFix = enableFix;
    }

    public void register(IMessageObserver observer) {
        mObserver = observer;
        ObserverUtils.inst().addMessageModel(this);
    }

    @Override
    public void unregister() {
        super.unregister();
        mObserver = null;
        ObserverUtils.inst().removeMessageModel(this);
    }

    /** While stopped the list still follows new messages, but the observer hears nothing. */
    public void stop() {
        mStopped = true;
    }

    /** Resumes telling the observer and hands it the current list. */
    public void resume() {
        mStopped = false;
        IMessageObserver observer = mObserver;
        if (observer != null) {
            observer.onQueryMessage(getMessageListSync(), 0, "resume");
        }
    }

    private IMessageObserver observer() {
        return mStopped ? null : mObserver;
    }

    /** The messages in memory, newest first. */
    public List<Message> getMessageListSync() {
        synchronized (mList) {
            return new ArrayList<>(mList);
        }
    }

    private static int pageLimit() {
        return IMClient.inst().getOptions().msgPageLimit;
    }

    /** Loads the newest page; more pages exist when the database returned more than a page. */
    public void initMessageList() {
        final int limit = pageLimit();
        Task.execute(new ITaskRunnable<List<Message>>() {
            @Override
            public List<Message> onRun() {
                List<Message> list = IMMsgDao.queryLatest(mConversationId, limit + 1);
                boolean hasMore = list.size() > limit;
                list = hasMore ? list.subList(0, limit) : list;
                return mEnableFix ? checkInit(list, hasMore, limit).first : list;
            }
        }, new ITaskCallback<List<Message>>() {
            @Override
            public void onCallback(List<Message> list) {
                onProcessInit(list != null ? list : Collections.<Message>emptyList(), true, limit);
            }
        });
    }

    public void loadOlderMessageList() {
        final List<Message> current = getMessageListSync();
        final long oldest = current.isEmpty() ? Long.MAX_VALUE : current.get(current.size() - 1).getOrderIndex();
        final int limit = pageLimit();
        Task.execute(new ITaskRunnable<Pair<List<Message>, Boolean>>() {
            @Override
            public Pair<List<Message>, Boolean> onRun() {
                List<Message> list = IMMsgDao.queryOlder(mConversationId, oldest, limit + 1);
                boolean hasMore = list.size() > limit;
                list = hasMore ? list.subList(0, limit) : list;
                return mEnableFix ? new Pair<>(checkLoadMore(list, hasMore).first, hasMore) : new Pair<>(list, hasMore);
            }
        }, new ITaskCallback<Pair<List<Message>, Boolean>>() {
            @Override
            public void onCallback(Pair<List<Message>, Boolean> result) {
                onProcessLoadMore(result.first, result.second);
            }
        });
    }

    public void loadNewerMessageList() {
        final List<Message> current = getMessageListSync();
        final long newest = current.isEmpty() ? 0 : current.get(0).getOrderIndex();
        final int limit = pageLimit();
        Task.execute(new ITaskRunnable<Pair<List<Message>, Boolean>>() {
            @Override
            public Pair<List<Message>, Boolean> onRun() {
                List<Message> list = IMMsgDao.queryNewer(mConversationId, newest, limit + 1);
                boolean hasMore = list.size() > limit;
                list = hasMore ? list.subList(0, limit) : list;
                return mEnableFix ? new Pair<>(checkLoadNewer(list, hasMore).first, hasMore) : new Pair<>(list, hasMore);
            }
        }, new ITaskCallback<Pair<List<Message>, Boolean>>() {
            @Override
            public void onCallback(Pair<List<Message>, Boolean> result) {
                onProcessLoadNewer(result.first, result.second);
            }
        });
    }

    @Override
    public void onProcessInit(List<Message> list, boolean isSuccess, int pageLimit) {
        mList.addList(list);
        IMessageObserver observer = observer();
        if (observer != null) {
            observer.onQueryMessage(getMessageListSync(), 0, "init");
        }
    }

    @Override
    public void onProcessLoadMore(List<Message> list, boolean hasMore) {
        mList.appendList(list);
        IMessageObserver observer = observer();
        if (observer != null) {
            observer.onLoadOlder(list, hasMore);
        }
    }

    @Override
    public void onProcessLoadNewer(List<Message> list, boolean hasMore) {
        mList.addList(list);
        IMessageObserver observer = observer();
        if (observer != null) {
            observer.onLoadNewer(list, hasMore);
        }
    }

    @Override
    public void onProcessGetMessage(List<Message> list, int source) {
        mList.addList(list);
        IMessageObserver observer = observer();
        if (observer != null) {
            observer.onGetMessage(list, source, mExtra);
        }
    }

    public void onGetMessage(List<Message> messages, int source, ReceiveMsgExtra extra) {
        mExtra = extra;
        if (mEnableFix) {
            checkOnGet(messages, source);
        } else {
            onProcessGetMessage(messages, source);
        }
    }

    public void onAddMessage(int statusCode, Message message) {
        mList.addList(Collections.singletonList(message));
        IMessageObserver observer = observer();
        if (observer != null) {
            observer.onAddMessage(statusCode, message);
        }
    }

    public void onSendMessage(int statusCode, Message message, SendMsgMetrics metrics) {
        mList.addList(Collections.singletonList(message));
        IMessageObserver observer = observer();
        if (observer != null) {
            observer.onSendMessage(statusCode, message, metrics);
        }
    }

    public void onRecallMessage(Message message) {
        mList.addList(Collections.singletonList(message));
        IMessageObserver observer = observer();
        if (observer != null) {
            observer.onRecallMessage(message);
        }
    }

    public void onUpdateMessage(List<Message> messages, Map<String, Map<String, String>> properties, int reason) {
        mList.addList(messages);
        IMessageObserver observer = observer();
        if (observer != null) {
            observer.onUpdateMessage(messages, properties, reason);
        }
    }

    public static void addMessage(Message message) {
        addMessage(message, null);
    }

    /**
     * Stores a new message of the signed-in user (after the conversation's newest) or stores again one being
     * resent, makes it the conversation's last message and puts it in the open lists.
     */
    public static void addMessage(final Message message, final IRequestListener<Message> listener) {
        if (message == null || message.invalid()) {
            if (listener != null) {
                listener.onFailure(IMError.from(RequestItem.buildError(-1015)));
            }
            return;
        }
        Task.execute(new ITaskRunnable<Pair<Boolean, Conversation>>() {
            @Override
            public Pair<Boolean, Conversation> onRun() {
                boolean ok;
                if (IMMsgDao.getMsgByUuid(message.getUuid()) == null) {
                    message.setOrderIndex(IMMsgDao.getMaxOrderIndex(message.getConversationId()) + 1);
                    ok = IMMsgDao.insertMessage(message);
                } else {
                    ok = IMMsgDao.updateMessage(message);
                }
                Conversation conversation = IMConversationDao.getConversation(message.getConversationId());
                if (ok && conversation != null) {
                    conversation.setLastMessage(message);
                    conversation.setUpdatedTime(Math.max(conversation.getUpdatedTime(), message.getCreatedAt()));
                    IMConversationDao.updateConversation(conversation);
                }
                return new Pair<>(ok, conversation);
            }
        }, new ITaskCallback<Pair<Boolean, Conversation>>() {
            @Override
            public void onCallback(Pair<Boolean, Conversation> result) {
                boolean ok = result != null && result.first;
                if (ok && result.second != null) {
                    ConversationListModel.inst().onUpdateConversation(result.second, 2);
                }
                if (!ok) {
                    message.setMsgStatus(IMEnum.MessageStatus.MSG_SEND_FAIL);
                }
                ObserverUtils.inst().onAddMessage(ok ? 0 : -3001, message);
                if (listener != null) {
                    if (ok) {
                        listener.onSuccess(message);
                    } else {
                        listener.onFailure(IMError.from(RequestItem.buildError(-3001)));
                    }
                }
            }
        });
    }

    public static void sendMessage(Message message, IRequestListener<Message> listener) {
        new SendMsgHandler(listener).send(message);
    }

    /** Stores the message's changes and tells the open lists. */
    public static void updateMessage(final Message message, final IRequestListener<Message> listener) {
        Task.execute(new ITaskRunnable<Boolean>() {
            @Override
            public Boolean onRun() {
                return IMMsgDao.updateMessage(message);
            }
        }, new ITaskCallback<Boolean>() {
            @Override
            public void onCallback(Boolean ok) {
                if (Boolean.TRUE.equals(ok)) {
                    ObserverUtils.inst().onUpdateMessage(Collections.singletonList(message), null, 0);
                    if (listener != null) {
                        listener.onSuccess(message);
                    }
                } else if (listener != null) {
                    listener.onFailure(IMError.from(RequestItem.buildError(-3001)));
                }
            }
        });
    }
}
