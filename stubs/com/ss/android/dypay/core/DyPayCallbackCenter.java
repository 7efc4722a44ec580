// Stand-in for the partner-app pay SDK's callback holder: the result callback of the payment in progress.
package com.ss.android.dypay.core;

import com.ss.android.dypay.api.IDyPayResultCallback;

public final class DyPayCallbackCenter {
    public static volatile IDyPayResultCallback dyPayResultCallback;

    private DyPayCallbackCenter() {
    }
}
