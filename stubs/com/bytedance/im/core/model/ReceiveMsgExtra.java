// Stand-in for the IM SDK's extra info handed to observers with received messages.
package com.bytedance.im.core.model;

public class ReceiveMsgExtra {
    @Override
    public String toString() {
        return "ReceiveMsgExtra{}";
    }
}
