// Stand-in for the IM SDK's message list kept newest first (by order index, then time) without duplicates.
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageSortedList extends ArrayList<Message> {
    private static final Comparator<Message> NEWEST_FIRST = new Comparator<Message>() {
        @Override
        public int compare(Message a, Message b) {
            int c = Long.compare(b.getOrderIndex(), a.getOrderIndex());
            return c != 0 ? c : Long.compare(b.getCreatedAt(), a.getCreatedAt());
        }
    };

    /** Adds or replaces (same uuid) each message and keeps the order. */
    public synchronized void addList(List<Message> messages) {
        if (messages == null) {
            return;
        }
        for (Message m : messages) {
            int i = indexOf(m.getUuid());
            if (i >= 0) {
                set(i, m);
            } else {
                super.add(m);
            }
        }
        Collections.sort(this, NEWEST_FIRST);
    }

    /** Older messages after the current ones. */
    public synchronized void appendList(List<Message> messages) {
        addList(messages);
    }

    public synchronized int indexOf(String uuid) {
        for (int i = 0; i < size(); i++) {
            if (get(i).getUuid() != null && get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean removeByUuid(String uuid) {
        int i = indexOf(uuid);
        if (i >= 0) {
            remove(i);
            return true;
        }
        return false;
    }
}
