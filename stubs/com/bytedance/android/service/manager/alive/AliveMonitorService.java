// Stand-in for the push SDK's alive monitor: how the current process was started (name, pid, start time).
package com.bytedance.android.service.manager.alive;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.ss.android.message.util.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AliveMonitorService {
    public JSONObject getProcessStartInfoObject(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("process_name", ToolUtils.getCurProcessName(context));
            object.put("pid", Process.myPid());
            object.put("process_start_elapsed", Process.getStartElapsedRealtime());
            object.put("process_alive_millis", SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
        } catch (JSONException ignored) {
        }
        return object;
    }
}
