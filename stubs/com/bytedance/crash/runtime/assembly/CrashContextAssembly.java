// Stand-in for the crash SDK's report assembler: adds the crash type, process and the app\'s common params to a report.
package com.bytedance.crash.runtime.assembly;

import android.content.Context;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.entity.CrashBody;
import com.bytedance.crash.util.App;
import org.json.JSONObject;

public final class CrashContextAssembly {
    private static final CrashContextAssembly INSTANCE = new CrashContextAssembly();

    public static CrashContextAssembly getInstance() {
        return INSTANCE;
    }

    public CrashBody assemblyCrash(CrashType type, CrashBody body) {
        body.put("crash_type", type.getName());
        Context context = NpthBus.getApplicationContext();
        if (context != null) {
            body.put(CrashBody.PROCESS_NAME, App.getCurProcessName(context));
        }
        body.put("common_params", new JSONObject(NpthBus.getCommonParams().getParamsMapRaw()));
        return body;
    }
}
