/*
 * Keeps a bounded first-in, first-out history in a LinkedList, dropping the oldest item when a new
 * one arrives over the limit.
 */
package com.bytedance.apm.structure;

import java.util.LinkedList;

public class LimitQueue<T> {
    private LinkedList<T> list = new LinkedList<>();
    private int maxSize;

    public LimitQueue(int size) {
        maxSize = size;
    }

    public void clear() {
        list.clear();
    }

    public void enqueue(T data) {
        // The check runs before the add, so with maxSize 3 the list reaches 4 items before the
        // oldest is removed.
        if (list.size() > maxSize) {
            list.removeFirst();
        }
        list.addLast(data);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public int size() {
        return list.size();
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public LinkedList<T> toList() {
        return list;
    }
}
