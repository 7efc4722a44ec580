// Stand-in for the performance SDK's stack interface.
package com.bytedance.apm.structure;

public interface IStack<T> {
    boolean isEmpty();

    T peek();

    T pop();

    void push(T data);

    void clear();
}
