/*
 * A last-in, first-out stack over a LinkedList, where top and the public size field move together
 * on each push and pop, so the top element sits at index top - 1.
 */
package com.bytedance.apm.structure;

import java.util.LinkedList;
import java.util.List;

public class ListStack<T> implements IStack<T> {

    private List<T> container = new LinkedList<>();
    private int top = 0;
    public int size = 0;

    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    @Override
    public T peek() {
        // On an empty stack top - 1 is -1, so get throws IndexOutOfBoundsException.
        return container.get(top - 1);
    }

    @Override
    public T pop() {
        T t = container.get(top - 1);
        container.remove(top - 1);
        size--;
        top--;
        return t;
    }

    @Override
    public void push(T data) {
        container.add(data);
        size++;
        top++;
    }

    /**
     * Counts the container directly rather than reading the size field.
     */
    public int size() {
        return container.size();
    }

    @Override
    public void clear() {

    }

}
