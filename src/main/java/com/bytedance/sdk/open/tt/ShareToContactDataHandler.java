/*
 * Routes a data bundle for the share-to-contact feature to the event handler, parsed as a request
 * for api value 5 or as a response for 6.
 */
package com.bytedance.sdk.open.tt;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.handler.IDataHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.ShareToContact;

public class ShareToContactDataHandler implements IDataHandler {

    @Override
    public boolean handle(
        final int apiValue,
        final Bundle bundle,
        final IApiEventHandler iApiEventHandler
    ) {
        if (bundle == null || iApiEventHandler == null) {
            return false;
        }

        if (apiValue == 5) {
            final ShareToContact.Request req = new ShareToContact.Request(bundle);
            if (req.checkArgs()) {
                iApiEventHandler.onReq(req);
                return true;
            }
        } else if (apiValue == 6) {
            final BaseResp resp = new ShareToContact.Response(bundle);
            if (resp.checkArgs()) {
                iApiEventHandler.onResp(resp);
                return true;
            }
        }

        // False means not handled: a null bundle or handler, any other api value, or a parsed
        // object that fails checkArgs.
        return false;
    }
}
