// Stand-in for the Lynx engine's native module a page's JS calls into.
package com.lynx.jsbridge;

import android.content.Context;

public abstract class LynxModule {
    protected final Context mContext;

    public LynxModule(Context context) {
        this.mContext = context;
    }
}
