// Stand-in for the privacy SDK's call-site hook: hands each sensitive call on to the installed ActionInvoker (HeliosApiHook.setHandler); with none installed every call goes through.
package com.bytedance.helios.statichook.api;

public class HeliosApiHook {
    private static final Result PASS = new Result(false, null);
    private static volatile ActionInvoker sHandler;

    /** Installs the invoker that decides on every hooked call (null: let every call through). */
    public static void setHandler(ActionInvoker handler) {
        sHandler = handler;
    }

    public static ActionInvoker getHandler() {
        return sHandler;
    }

    public Result preInvoke(int apiId, String className, String memberName, Object thisOrClass, Object[] parameters, String returnType, ExtraInfo extraInfo) {
        ActionInvoker handler = sHandler;
        if (handler == null) {
            return PASS;
        }
        Result result = handler.preInvoke(apiId, className, memberName, thisOrClass, parameters, returnType, extraInfo);
        return result == null ? PASS : result;
    }

    public void postInvoke(int apiId, String className, String memberName, Object thisOrClass, Object[] parameters, Object returnValue, ExtraInfo extraInfo, boolean intercepted) {
        ActionInvoker handler = sHandler;
        if (handler != null) {
            handler.postInvoke(apiId, className, memberName, thisOrClass, parameters, returnValue, extraInfo, intercepted);
        }
    }
}
