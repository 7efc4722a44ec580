/*
 * Forwards static-hook callbacks for sensitive API calls to ActionInvokerEntrance, tagging each
 * one with a hook type. preInvoke uses 1 ("around" in the method's SensitiveApiConfig) or 2 (any
 * other case), and wraps the entrance's pair into a Result. postInvoke uses 3, maps the method id
 * through switchIdForPostHook, passes the return value and ignores the entrance's answer.
 */
package com.bytedance.helios.sdk;

import android.util.Pair;

import com.bytedance.helios.sdk.config.SensitiveApiConfig;
import com.bytedance.helios.sdk.utils.SensitiveAPIUtils;
import com.bytedance.helios.statichook.api.ActionInvoker;
import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.Result;

public class SensitiveActionInvoker implements ActionInvoker {

    @Override
    public void postInvoke(int methodId, String sourceClassName, String methodName, Object thisObject, Object[] param, Object retValue, ExtraInfo extraInfo, boolean oneTrack) {
        // hook type 3: post-invoke
        ActionInvokerEntrance.invoke(retValue, thisObject, param, SensitiveAPIUtils.INSTANCE.switchIdForPostHook(methodId), "", extraInfo.isReflection()
                ,3, sourceClassName, methodName);
    }

    /**
     * The return value is passed as null because the hooked call has not run yet. A missing config
     * or any invoke type other than "around" keeps type 2.
     */
    @Override
    public Result preInvoke(int methodId, String sourceClassName, String methodName, Object thisObject, Object[] param, String extraData, ExtraInfo extraInfo) {
        SensitiveApiConfig config = SensitiveAPIUtils.INSTANCE.getConfig(methodId);
        // hook type 2: default, 1: around
        int type = 2;
        if (config != null && "around".equals(config.getInvokeType())) {
            type = 1;
        }
        Pair<Boolean, Object> pair = ActionInvokerEntrance.invoke(null, thisObject, param, methodId, extraData, extraInfo.isReflection(), type, sourceClassName, methodName);
        return new Result(pair.first,pair.second);
    }
}
