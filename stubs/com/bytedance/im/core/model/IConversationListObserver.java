// Stand-in for the IM SDK's conversation-list observer: told whenever the in-memory list of conversations changes.
package com.bytedance.im.core.model;

public interface IConversationListObserver {
    void onConversationListChanged();
}
