// Stand-in for the partner video app's "share to a contact" request and answer, read from its bundle.
package com.bytedance.sdk.open.douyin;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class ShareToContact {
    public static class Request extends BaseReq {
        public final String state;
        public final Bundle extras;

        public Request(Bundle bundle) {
            state = bundle.getString("_aweme_open_sdk_params_state");
            extras = bundle.getBundle("_aweme_open_sdk_params_extra");
        }

        @Override
        public boolean checkArgs() {
            return extras != null;
        }
    }

    public static class Response extends BaseResp {
        public final String state;

        public Response(Bundle bundle) {
            errorCode = bundle.getInt("_aweme_open_sdk_params_error_code", -1);
            errorMsg = bundle.getString("_aweme_open_sdk_params_error_msg");
            state = bundle.getString("_aweme_open_sdk_params_state");
        }

        @Override
        public boolean checkArgs() {
            return true;
        }
    }
}
