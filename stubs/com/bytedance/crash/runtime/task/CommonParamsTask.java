// Stand-in for the crash SDK's params refresh: re-reads the app\'s common params into the runtime snapshot.
package com.bytedance.crash.runtime.task;

import com.bytedance.crash.NpthBus;
import com.bytedance.crash.runtime.RuntimeContext;

public final class CommonParamsTask {
    public static void updateWhenChange() {
        RuntimeContext.getInstance().update(NpthBus.getCommonParams().getParamsMapRaw(), null);
    }
}
