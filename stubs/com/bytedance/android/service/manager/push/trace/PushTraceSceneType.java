// Stand-in for the push SDK's trace scenes: the flows whose steps are traced.
package com.bytedance.android.service.manager.push.trace;

public enum PushTraceSceneType {
    ALLIANCE_WAKEUP
}
