package com.quasavex.assistant.forum.ui;

/**
 * The reply page that waits on a login before its comment is sent.
 */
public class ReplyLoginCallback {
    public final ReplyBaseActivity activity;

    public ReplyLoginCallback(ReplyBaseActivity activity) {
        this.activity = activity;
    }
}
