/*
 * Immutable event holding one int type fixed at construction.
 */
package com.quasavex.assistantphone.bean;

public class UserInfoEvent {
    private int type;

    public UserInfoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
