/*
 * Tells the server the client has gone offline by delegating to IMHandlerCenter.notifyOffline.
 * handleResponse ignores any reply, and isSuccess always returns true.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.IMCMD;

/**
 * 告知服务端已进入离线状态
 */
public final class SendOfflineHandler extends IMBaseHandler {

    @Override
    public void handleResponse(RequestItem item, Runnable doneCall) {

    }

    @Override
    public boolean isSuccess(RequestItem item) {
        return true;
    }

    public void send() {
        IMHandlerCenter.inst().notifyOffline();
    }

    public SendOfflineHandler() {
        super(IMCMD.SEND_OFFLINE.getValue());
    }

}
