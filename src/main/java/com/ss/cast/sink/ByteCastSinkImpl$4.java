/*
 * Remote-config pull listener bound to a ByteCastSinkImpl that only logs the outcome: a warning
 * carrying the error text on failure, an info line on success.
 */
package com.ss.cast.sink;

import com.zaltatro.cast.common.Logger;
import com.zaltatro.cast.common.auth.IPullRemoteConfigListener;

public class ByteCastSinkImpl$4 implements IPullRemoteConfigListener {
    public final ByteCastSinkImpl this$0;

    public ByteCastSinkImpl$4(ByteCastSinkImpl byteCastSinkImpl) {
        this.this$0 = byteCastSinkImpl;
    }

    @Override
    public void onError(String str) {
        Logger.w("ByteCastSinkImpl", "RemoteConfig onError: " + str);
    }

    @Override
    public void onSuccess() {
        Logger.i("ByteCastSinkImpl", "RemoteConfig onSuccess ");
    }
}
