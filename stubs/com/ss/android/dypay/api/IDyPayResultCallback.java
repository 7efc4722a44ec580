// Stand-in for the partner-app pay SDK's result callback: receives resultCode, errorMsg and extraParams of a payment.
package com.ss.android.dypay.api;

import java.util.Map;

public interface IDyPayResultCallback {
    void onResult(Map<String, String> result);
}
