package com.quasavex.assistantphone.base.bean.v2;

/**
 * The "action" a page hands to navi.open with a link (parsed with Gson): whether the opened post
 * should show its replies.
 */
public class NaviOpenAction {
    private boolean isContentReply;

    public boolean isContentReply() {
        return isContentReply;
    }
}
