/*
 * Handles notification responses. When the item succeeded and carries a response body, it keeps
 * the item and passes the inbox type, body and trace to the subclass's abstract handleResponse.
 * Any other item is ignored.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.TraceStruct;
import com.bytedance.im.core.proto.Response;
import com.bytedance.im.core.proto.ResponseBody;

public abstract class BaseNotifyHandler extends IMBaseHandler {

    /**
     * Set to the latest item that passed the check, and replaced by each later one.
     */
    public RequestItem mItem;

    public BaseNotifyHandler(int command) {
        super(command);
    }

    @Override
    public void handleResponse(RequestItem item, Runnable doneCall) {
        if (isSuccess(item) && item.getResponse().body != null) {
            mItem = item;
            Response response = item.getResponse();
            handleResponse(response.inbox_type.intValue(), response.body, item.getTraceStruct());
        }
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        return item.isSuccess() && item.getResponse() != null;
    }

    public abstract void handleResponse(int inboxType, ResponseBody body, TraceStruct trace);
}
