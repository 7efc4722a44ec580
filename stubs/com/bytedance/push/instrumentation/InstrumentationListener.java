// Stand-in for the push SDK's instrumentation hook: told when a partner started this app's instrumentation.
package com.bytedance.push.instrumentation;

import android.content.Context;
import android.os.Bundle;

public interface InstrumentationListener {
    void onInstrumentationCreate(Context context, Bundle bundle);
}
