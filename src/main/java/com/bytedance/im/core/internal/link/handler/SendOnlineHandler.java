/*
 * Tells the server the client is online. send() first initializes IM for each inbox type from
 * CommonUtil.getInboxes and only then calls IMHandlerCenter.notifyOnline. Replies are ignored.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.CommonUtil;
import com.bytedance.im.core.proto.IMCMD;

/**
 * 告知服务端已进入在线状态
 */
public final class SendOnlineHandler extends IMBaseHandler {

    @Override
    public void handleResponse(RequestItem item, Runnable doneCall) {

    }

    @Override
    public boolean isSuccess(RequestItem item) {
        return true;
    }

    public void send() {
        int[] inboxes = CommonUtil.getInboxes();
        for (int inboxType : inboxes) {
            IMHandlerCenter.inst().initIM(inboxType);
        }
        IMHandlerCenter.inst().notifyOnline();
    }

    public SendOnlineHandler() {
        super(IMCMD.SEND_ONLINE.getValue());
    }

}
