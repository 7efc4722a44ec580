package com.quasavex.assistantphone.store.viewholder;

/** A store row that shows one item of the list at its position. */
public interface Bindable<T> {
    void bindData(int position, T data);
}
