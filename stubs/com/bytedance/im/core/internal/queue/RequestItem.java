// Stand-in for the IM SDK's in-flight request: the envelope sent, the reply or transport error received,
// the handler that owns it and the params it reads back.
package com.bytedance.im.core.internal.queue;

import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.model.TraceStruct;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.Response;

public class RequestItem {
    /** Code of a request that got no reply: network failure or no transport. */
    public static final int CODE_NETWORK_ERROR = -1000;

    private final long seqId;
    private final IMBaseHandler handler;
    private Request request;
    private Response response;
    private Object[] params;
    private RequestCallback callback;
    private boolean forceHttp;
    private int wsMaxRetryCount = -1;
    private int wsRetryInterval = -1;
    private int code = CODE_NETWORK_ERROR;
    private String errorMsg;
    private final TraceStruct traceStruct = new TraceStruct();

    public RequestItem(long seqId, IMBaseHandler handler) {
        this.seqId = seqId;
        this.handler = handler;
    }

    /** An item that failed on the client with the given code, before anything was sent. */
    public static RequestItem buildError(int code) {
        RequestItem item = new RequestItem(0, null);
        item.code = code;
        return item;
    }

    public long getSeqId() {
        return seqId;
    }

    public IMBaseHandler getHandler() {
        return handler;
    }

    public int getCmd() {
        return request != null && request.cmd != null ? request.cmd : (handler != null ? handler.cmd : 0);
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public Response getResponse() {
        return response;
    }

    /** A reply's status code becomes this item's code. */
    public void setResponse(Response response) {
        this.response = response;
        traceStruct.receiveTime = System.currentTimeMillis();
        if (response != null) {
            code = response.status_code != null ? response.status_code : IMEnum.StatusCode.OK;
            errorMsg = response.error_desc;
        }
    }

    public void setError(int code, String msg) {
        this.code = code;
        this.errorMsg = msg;
    }

    public boolean isSuccess() {
        return response != null && code == IMEnum.StatusCode.OK;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getResponseLogId() {
        return response != null ? response.log_id : null;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public boolean isForceHttp() {
        return forceHttp;
    }

    public void setForceHttp(boolean forceHttp) {
        this.forceHttp = forceHttp;
    }

    public void setWsMaxRetryCount(int wsMaxRetryCount) {
        this.wsMaxRetryCount = wsMaxRetryCount;
    }

    public void setWsRetryInterval(int wsRetryInterval) {
        this.wsRetryInterval = wsRetryInterval;
    }

    public TraceStruct getTraceStruct() {
        return traceStruct;
    }
}
