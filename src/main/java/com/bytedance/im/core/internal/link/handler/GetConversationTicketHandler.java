/*
 * Requests a ticket string for a one-to-one conversation and returns it to the listener, recording
 * a metric with the outcome.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.GetTicketRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.TicketType;

public class GetConversationTicketHandler extends IMBaseHandler<String> {

    public GetConversationTicketHandler(IRequestListener<String> listener) {
        super(IMCMD.GET_TICKET.getValue(), listener);
    }

    public GetConversationTicketHandler() {
        super(IMCMD.GET_TICKET.getValue());
    }

    /**
     * The conversation type is always ONE_TO_ONE_CHAT and the ticket type is always
     * TICKET_TYPE_APP. Only the short id and target id come from the caller.
     */
    public void getTicket(int inboxType, long conversationShortId, long toId) {
        GetTicketRequestBody getTicketRequestBody
            = new GetTicketRequestBody.Builder()
            .conversation_short_id(conversationShortId)
            .conversation_type(ConversationType.ONE_TO_ONE_CHAT)
            .ticket_type(TicketType.TICKET_TYPE_APP)
            .to_id(toId)
            .build();
        RequestBody body =
            new RequestBody.Builder().get_ticket_body(getTicketRequestBody).build();
        // No extra parameters are attached, because handleResponse needs only the response.
        sendRequest(inboxType, body, null);
    }

    @Override
    public void handleResponse(RequestItem item, Runnable next) {
        boolean success = item.isSuccess() && isSuccess(item);
        if (success) {
            // The ticket is passed on as received and may be null, since isSuccess checks only
            // that get_ticket_body exists.
            callbackResult(item.getResponse().body.get_ticket_body.ticket);
            IMMonitor.wrapMonitor(item, success).monitor();
        } else {
            callbackError(item);
            IMMonitor.wrapMonitor(item, success).monitor();
        }
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        // A null item, response, body or ticket body makes the response a failure.
        return item != null && item.getResponse() != null && item.getResponse().body != null
            && item.getResponse().body.get_ticket_body != null;
    }
}
