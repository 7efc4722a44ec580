/*
 * Asks for a media upload token with GET_MEDIA_UPLOAD_TOKEN and turns the reply into an
 * UploadTokenInfo for the listener. getToken sends the token type with a fixed "v4" vsdk_version
 * as extension 2003 of the generic body. handleResponse treats the call as successful only when
 * isSuccess finds that extension and the item reports success, and it records a monitor event
 * either way.
 */
package com.bytedance.im.sugar.multimedia.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.proto.GetUploadTokenRequestBody;
import com.bytedance.im.core.proto.GetUploadTokenResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MediaTokenType;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.sugar.multimedia.UploadTokenInfo;

public class GetUploadTokenHandler extends IMBaseHandler<UploadTokenInfo> {

    static {
        // Registers the adapters for extension 2003 when the class is loaded, before any token
        // request is built.
        GetUploadTokenRequestBody.registerAdapter();
        GetUploadTokenResponseBody.registerAdapter();
    }

    public GetUploadTokenHandler() {
        super(IMCMD.GET_MEDIA_UPLOAD_TOKEN.getValue());
    }


    public GetUploadTokenHandler(IRequestListener<UploadTokenInfo> listener) {
        super(IMCMD.GET_MEDIA_UPLOAD_TOKEN.getValue(), listener);
    }

    /**
     * mediaTokenType must be non-null, since its getValue is called for the log line before the
     * body is built.
     */
    public void getToken(int requestId,MediaTokenType mediaTokenType){
        IMLog.e("Uploadmxm", "start getToken " + mediaTokenType.getValue());
        GetUploadTokenRequestBody body = new GetUploadTokenRequestBody.Builder()
                .token_type(mediaTokenType)
                .vsdk_version("v4")
                .build();
        // The params array is empty because handleResponse reads no params back.
        sendRequest(requestId, new RequestBody.Builder().addExtension(2003, GetUploadTokenRequestBody.ADAPTER, body).build(), null, new Object[]{});
    }

    @Override
    public void handleResponse(RequestItem requestItem, Runnable defaultOnSuccess) {
        boolean isSendSuccess = isSuccess(requestItem) && requestItem.isSuccess();
        if (isSendSuccess) {
            // This cast relies on isSuccess having confirmed that extension 2003 is present.
            GetUploadTokenResponseBody responseBody = (GetUploadTokenResponseBody) requestItem.getResponse().body.getExtension(2003);
            IMLog.e("ttmn", "get token handle response " + responseBody);
            UploadTokenInfo uploadTokenInfo = new UploadTokenInfo(responseBody);
            callbackResult(uploadTokenInfo);
        } else {
            IMLog.e("ttmm", "get token handle response fail");
            callbackError(requestItem);
        }
        IMMonitor.wrapMonitor(requestItem, isSendSuccess)
                .monitor();
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        // Null-checks each step down to extension 2003, so an item with no response or no body
        // yields false instead of throwing.
        return null != item && null != item.getResponse() && null != item.getResponse().body &&
                null != item.getResponse().body.getExtension(2003);
    }

}
