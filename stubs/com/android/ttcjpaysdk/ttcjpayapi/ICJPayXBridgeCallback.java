// Stand-in for the pay SDK's bridge-call callback: the SDK's answer to a pay bridge method.
package com.android.ttcjpaysdk.ttcjpayapi;

import java.util.Map;

public interface ICJPayXBridgeCallback {
    void success(Map<String, Object> ret);

    void fail(Map<String, Object> ret);
}
