// Stand-in for the IM SDK's fetch of one message by its server id (read only, not stored).
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.GetMessageByIdRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.RequestBody;

public class GetMessageByIdHandler extends IMBaseHandler<Message> {
    public GetMessageByIdHandler(IRequestListener<Message> listener) {
        super(IMCMD.GET_MESSAGE_BY_ID.getValue(), listener);
    }

    public void doRequest(long msgId, String conversationId, long shortId, int conversationType, int inboxType) {
        GetMessageByIdRequestBody body = new GetMessageByIdRequestBody.Builder().conversation_id(conversationId)
                .conversation_short_id(shortId).conversation_type(conversationType).server_message_id(msgId).build();
        sendRequest(inboxType, new RequestBody.Builder().get_message_by_id_body(body).build(), null);
    }

    @Override
    public boolean forceHttp() {
        return true;
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        return item.getResponse().body != null && item.getResponse().body.get_message_by_id_body != null
                && item.getResponse().body.get_message_by_id_body.msg_info != null;
    }

    @Override
    public void handleResponse(RequestItem item, Runnable doneCall) {
        if (item.isSuccess() && isSuccess(item)) {
            MessageBody body = item.getResponse().body.get_message_by_id_body.msg_info;
            String uuid = body.ext != null ? body.ext.get(ConvertUtils.KEY_CLIENT_MESSAGE_ID) : null;
            callbackResult(ConvertUtils.convert(uuid, null, body, false, true));
        } else {
            callbackError(item);
        }
    }
}
