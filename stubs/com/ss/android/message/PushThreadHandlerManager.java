// Stand-in for the push SDK (PushThreadHandlerManager): plain calls that let the app's code run.
package com.ss.android.message;

import android.os.Handler;
import com.ss.android.pull.support.impl.ClientIntelligenceLocalPushServiceImpl;

public class PushThreadHandlerManager {
    private static final PushThreadHandlerManager INSTANCE = new PushThreadHandlerManager();
    public static PushThreadHandlerManager inst() {
        return INSTANCE;
    }
    public Handler getHandler(ClientIntelligenceLocalPushServiceImpl p0) {
        return null;
    }
}
