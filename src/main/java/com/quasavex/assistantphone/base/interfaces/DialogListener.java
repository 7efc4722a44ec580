/*
 * Two callbacks that report a confirm or a cancel choice.
 */
package com.quasavex.assistantphone.base.interfaces;

public interface DialogListener {
    void confirm();

    void cancel();
}
