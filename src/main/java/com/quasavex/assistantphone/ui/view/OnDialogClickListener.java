/*
 * Generic callback reporting a confirm or cancel action together with its payload.
 */
package com.quasavex.assistantphone.ui.view;

public interface OnDialogClickListener<T> {
    void confirm(T t);

    void cancel(T t);
}
